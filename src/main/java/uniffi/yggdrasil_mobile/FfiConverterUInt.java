package uniffi.yggdrasil_mobile;

import java.nio.ByteBuffer;

/**
 * A u32, held in an int of the same bits.
 */
public final class FfiConverterUInt {
    public static final FfiConverterUInt INSTANCE = new FfiConverterUInt();

    private FfiConverterUInt() {
    }

    public final long allocationSize_j8A87jM(int value) {
        return 4L;
    }

    public final int read_OGnWXxg(ByteBuffer buf) {
        return buf.getInt();
    }

    public final void write_qim9Vi0(int value, ByteBuffer buf) {
        buf.putInt(value);
    }
}
