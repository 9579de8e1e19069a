/*
 * Standalone boolean converter used as a building block by other converters. read and write go
 * through lift and lower, so the buffer and direct forms stay identical.
 */
package uniffi.yggdrasil_mobile;

import java.nio.ByteBuffer;

/**
 * A boolean crosses as one byte: 0 false, anything else true.
 */
public final class FfiConverterBoolean {
    public static final FfiConverterBoolean INSTANCE = new FfiConverterBoolean();

    private FfiConverterBoolean() {
    }

    public final boolean lift(byte value) {
        // Any nonzero byte, for example 2, lifts to true.
        return value != 0;
    }

    public final byte lower(boolean value) {
        return value ? (byte) 1 : (byte) 0;
    }

    public final long allocationSize(boolean value) {
        return 1L;
    }

    public final boolean read(ByteBuffer buf) {
        return lift(buf.get());
    }

    public final void write(boolean value, ByteBuffer buf) {
        buf.put(lower(value));
    }
}
