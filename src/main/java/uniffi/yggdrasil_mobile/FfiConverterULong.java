package uniffi.yggdrasil_mobile;

import java.nio.ByteBuffer;

/**
 * A u64, held in a long of the same bits.
 */
public final class FfiConverterULong {
    public static final FfiConverterULong INSTANCE = new FfiConverterULong();

    private FfiConverterULong() {
    }

    public final long lower_VKZWuLQ(long value) {
        return value;
    }

    public final long allocationSize_PUiSbYQ(long value) {
        return 8L;
    }

    public final long read_I7RO_PI(ByteBuffer buf) {
        return buf.getLong();
    }

    public final void write_4PLdz1A(long value, ByteBuffer buf) {
        buf.putLong(value);
    }
}
