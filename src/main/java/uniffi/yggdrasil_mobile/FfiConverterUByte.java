/*
 * Moves a u8 one byte at a time in the same bits; 255 is held as the byte -1, so callers needing
 * the unsigned value mask with 0xFF.
 */
package uniffi.yggdrasil_mobile;

import java.nio.ByteBuffer;

/**
 * A u8, held in a byte of the same bits.
 */
public final class FfiConverterUByte {
    public static final FfiConverterUByte INSTANCE = new FfiConverterUByte();

    private FfiConverterUByte() {
    }

    public final long allocationSize(byte value) {
        return 1L;
    }

    public final byte read(ByteBuffer buf) {
        return buf.get();
    }

    public final void write(byte value, ByteBuffer buf) {
        buf.put(value);
    }
}
