/*
 * Moves a u32 as 4 bytes in the same bits; 4294967295 is held as the int -1 and reads back
 * unchanged.
 */
package uniffi.yggdrasil_mobile;

import java.nio.ByteBuffer;

/**
 * A u32, held in an int of the same bits.
 */
public final class FfiConverterUInt {
    public static final FfiConverterUInt INSTANCE = new FfiConverterUInt();

    private FfiConverterUInt() {
    }

    public final long allocationSize(int value) {
        return 4L;
    }

    public final int read(ByteBuffer buf) {
        return buf.getInt();
    }

    public final void write(int value, ByteBuffer buf) {
        buf.putInt(value);
    }
}
