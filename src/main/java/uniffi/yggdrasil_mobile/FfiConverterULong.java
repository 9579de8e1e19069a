/*
 * Passes a u64 unchanged as a call argument through lower and stores it as 8 bytes in buffers.
 * Values above Long.MAX_VALUE are held as negative longs, for example 2^64-1 as -1.
 */
package uniffi.yggdrasil_mobile;

import java.nio.ByteBuffer;

/**
 * A u64, held in a long of the same bits.
 */
public final class FfiConverterULong {
    public static final FfiConverterULong INSTANCE = new FfiConverterULong();

    private FfiConverterULong() {
    }

    public final long lower(long value) {
        return value;
    }

    public final long allocationSize(long value) {
        return 8L;
    }

    public final long read(ByteBuffer buf) {
        return buf.getLong();
    }

    public final void write(long value, ByteBuffer buf) {
        buf.putLong(value);
    }
}
