/*
 * Defines how a value crosses the native boundary. It either goes directly through lift and lower,
 * or it is serialized with read and write into a native RustBuffer sized by allocationSize. The
 * two default helpers below own that buffer's allocation and release.
 */
package uniffi.yggdrasil_mobile;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * Moves a value between its Java type and the type that crosses the native boundary, and in and
 * out of a serialized buffer.
 */
public interface FfiConverter<KotlinType, FfiType> {
    KotlinType lift(FfiType value);

    FfiType lower(KotlinType value);

    KotlinType read(ByteBuffer buf);

    /**
     * An upper bound of the bytes that write puts into the buffer.
     */
    long allocationSize(KotlinType value);

    void write(KotlinType value, ByteBuffer buf);

    default RustBuffer.ByValue lowerIntoRustBuffer(KotlinType value) {
        RustBuffer.ByValue rbuf = RustBuffer.Companion.alloc(allocationSize(value));
        try {
            // The view spans the whole allocated capacity, so write may fill up to allocationSize
            // bytes.
            ByteBuffer bbuf = rbuf.data.getByteBuffer(0L, rbuf.capacity);
            // Big-endian matches the order RustBuffer.asByteBuffer uses when the buffer is read
            // back.
            bbuf.order(ByteOrder.BIG_ENDIAN);
            write(value, bbuf);
            // len records only the bytes actually written, which can be fewer than capacity
            // because allocationSize is an upper bound.
            rbuf.writeField("len", (long) bbuf.position());
            return rbuf;
        } catch (Throwable e) {
            // Without this free, a failed write would leave the native allocation unreleased; the
            // original exception is still rethrown.
            RustBuffer.Companion.free(rbuf);
            throw e;
        }
    }

    /**
     * Reads one value and frees the buffer; the value must fill the buffer exactly.
     */
    default KotlinType liftFromRustBuffer(RustBuffer.ByValue rbuf) {
        ByteBuffer byteBuf = rbuf.asByteBuffer();
        try {
            KotlinType item = read(byteBuf);
            // Leftover bytes mean read consumed less than was written, so the two layouts
            // disagree.
            if (byteBuf.hasRemaining()) {
                throw new RuntimeException("junk remaining in buffer after lifting, something is very wrong!!");
            }
            return item;
        } finally {
            RustBuffer.Companion.free(rbuf);
        }
    }
}
