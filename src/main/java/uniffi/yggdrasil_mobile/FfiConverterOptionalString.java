/*
 * Wraps FfiConverterString with a presence tag so a null string can cross the boundary. A null
 * takes 1 byte, and a present string takes 1 byte more than FfiConverterString needs.
 */
package uniffi.yggdrasil_mobile;

import java.nio.ByteBuffer;

/**
 * A tag byte, 0 for null or 1 followed by the string.
 */
public final class FfiConverterOptionalString implements FfiConverterRustBuffer<String> {
    public static final FfiConverterOptionalString INSTANCE = new FfiConverterOptionalString();

    private FfiConverterOptionalString() {
    }

    @Override
    public String read(ByteBuffer buf) {
        // Only a tag of 0 means null; any other tag value is read as present and followed by the
        // string.
        if (buf.get() == 0) {
            return null;
        }
        return FfiConverterString.INSTANCE.read(buf);
    }

    @Override
    public long allocationSize(String value) {
        // The null check comes first because FfiConverterString is never asked to size a null.
        if (value == null) {
            return 1L;
        }
        return 1L + FfiConverterString.INSTANCE.allocationSize(value);
    }

    @Override
    public void write(String value, ByteBuffer buf) {
        if (value == null) {
            buf.put((byte) 0);
        } else {
            buf.put((byte) 1);
            FfiConverterString.INSTANCE.write(value, buf);
        }
    }
}
