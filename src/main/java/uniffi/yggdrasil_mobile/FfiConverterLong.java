/*
 * Handles i64 values both as direct results through lift and inside serialized buffers, where each
 * takes a fixed 8 bytes.
 */
package uniffi.yggdrasil_mobile;

import java.nio.ByteBuffer;

/**
 * An i64 crosses unchanged and takes 8 bytes in a buffer.
 */
public final class FfiConverterLong {
    public static final FfiConverterLong INSTANCE = new FfiConverterLong();

    private FfiConverterLong() {
    }

    public final long lift(long value) {
        return value;
    }

    public final long allocationSize(long value) {
        return 8L;
    }

    /**
     * Reads in whatever order the buffer is set to; the helpers in FfiConverter and RustBuffer set
     * big-endian.
     */
    public final long read(ByteBuffer buf) {
        return buf.getLong();
    }

    public final void write(long value, ByteBuffer buf) {
        buf.putLong(value);
    }
}
