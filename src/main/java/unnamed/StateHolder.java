/*
 * Three untyped final values set in the constructor. Readers must know what type each position
 * holds.
 */
package unnamed;

/**
 * Holds three values fixed at construction.
 */
public final class StateHolder {
    public final Object first;
    public final Object second;
    public final Object third;

    public StateHolder(Object first, Object second, Object third) {
        this.first = first;
        this.second = second;
        this.third = third;
    }
}
