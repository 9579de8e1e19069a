/*
 * Serializes a byte array as a 4-byte length followed by the raw bytes, so an array of 3 bytes
 * takes 7.
 */
package uniffi.yggdrasil_mobile;

import java.nio.ByteBuffer;

/**
 * Bytes cross as an i32 length followed by the bytes.
 */
public final class FfiConverterByteArray implements FfiConverterRustBuffer<byte[]> {
    public static final FfiConverterByteArray INSTANCE = new FfiConverterByteArray();

    private FfiConverterByteArray() {
    }

    @Override
    public byte[] read(ByteBuffer buf) {
        // The length prefix is read first and sizes the array; buf.get then fills it completely or
        // throws BufferUnderflowException.
        byte[] bytes = new byte[buf.getInt()];
        buf.get(bytes);
        return bytes;
    }

    @Override
    public long allocationSize(byte[] value) {
        return 4L + value.length;
    }

    @Override
    public void write(byte[] value, ByteBuffer buf) {
        buf.putInt(value.length);
        buf.put(value);
    }
}
