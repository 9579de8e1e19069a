/*
 * Moves a u16 as 2 bytes in the same bits; 65535 is held as the short -1, which
 * MulticastInterfaceConfig's toString masks with 0xFFFF to print.
 */
package uniffi.yggdrasil_mobile;

import java.nio.ByteBuffer;

/**
 * A u16, held in a short of the same bits.
 */
public final class FfiConverterUShort {
    public static final FfiConverterUShort INSTANCE = new FfiConverterUShort();

    private FfiConverterUShort() {
    }

    public final long allocationSize(short value) {
        return 2L;
    }

    public final short read(ByteBuffer buf) {
        return buf.getShort();
    }

    public final void write(short value, ByteBuffer buf) {
        buf.putShort(value);
    }
}
