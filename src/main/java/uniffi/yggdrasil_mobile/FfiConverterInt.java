/*
 * Passes an i32 to native calls as is; having only lower, it converts in one direction.
 */
package uniffi.yggdrasil_mobile;

/**
 * An i32 crosses unchanged.
 */
public final class FfiConverterInt {
    public static final FfiConverterInt INSTANCE = new FfiConverterInt();

    private FfiConverterInt() {
    }

    public final int lower(int value) {
        return value;
    }
}
