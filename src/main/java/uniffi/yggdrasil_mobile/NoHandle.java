/*
 * Stateless singleton whose private constructor allows just the one INSTANCE.
 */
package uniffi.yggdrasil_mobile;

/**
 * Marks the constructor of a wrapper that holds no native object.
 */
public final class NoHandle {
    public static final NoHandle INSTANCE = new NoHandle();

    private NoHandle() {
    }
}
