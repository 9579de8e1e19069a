/*
 * hasNext returns hasMore as stored. This class never changes any of its fields itself.
 */
package unnamed;

/**
 * Iterates from nextValue to last in steps of step; hasMore is false once last has been returned.
 */
public final class StepIterator extends RangeIterator {
    public int nextValue;
    public int last;
    public int step;
    public boolean hasMore;

    @Override
    public final boolean hasNext() {
        return hasMore;
    }
}
