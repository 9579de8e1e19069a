/*
 * Buffers come from and return to the native library through Companion.alloc and Companion.free,
 * each of which checks the call status. asByteBuffer gives a big-endian view of the filled part
 * for reading.
 */
package uniffi.yggdrasil_mobile;

import com.sun.jna.Pointer;
import com.sun.jna.Structure;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * A buffer owned by the native side: capacity, length and data pointer. Values inside it are
 * big-endian.
 */
@Structure.FieldOrder({ "capacity", "len", "data" })
public class RustBuffer extends Structure {
    public static final Companion Companion = new Companion();

    // Bytes allocated at data; writers may fill up to this many.
    public long capacity;
    // asByteBuffer exposes only this many bytes.
    public long len;
    public Pointer data;

    // ByValue passes the struct by value in native calls, while ByReference passes a pointer to
    // it.
    public static class ByValue extends RustBuffer implements Structure.ByValue {
    }

    public static class ByReference extends RustBuffer implements Structure.ByReference {
    }

    /**
     * A view of the len bytes at data, or null when there is no data pointer.
     */
    public final ByteBuffer asByteBuffer() {
        if (this.data == null) {
            return null;
        }
        // Only len bytes are viewed, so unused capacity past them is not visible to readers.
        ByteBuffer buf = this.data.getByteBuffer(0L, this.len);
        buf.order(ByteOrder.BIG_ENDIAN);
        return buf;
    }

    public static final class Companion {
        private Companion() {
        }

        public final ByValue alloc(long size) {
            // A fresh status object is used for each call, so no earlier error carries over.
            UniffiRustCallStatus status = new UniffiRustCallStatus();
            ByValue buf = UniffiLib.INSTANCE.ffi_yggdrasil_mobile_rustbuffer_alloc(size, status);
            // The status is checked before the returned data pointer is examined.
            Yggdrasil_mobileKt.uniffiCheckCallStatus(UniffiNullRustCallStatusErrorHandler.INSTANCE, status);
            // A missing data pointer becomes a RuntimeException naming the requested size, so
            // callers never get a buffer without data.
            if (buf.data == null) {
                throw new RuntimeException("RustBuffer.alloc() returned null data pointer (size=" + size + ")");
            }
            return buf;
        }

        public final void free(ByValue buf) {
            UniffiRustCallStatus status = new UniffiRustCallStatus();
            UniffiLib.INSTANCE.ffi_yggdrasil_mobile_rustbuffer_free(buf, status);
            Yggdrasil_mobileKt.uniffiCheckCallStatus(UniffiNullRustCallStatusErrorHandler.INSTANCE, status);
        }
    }
}
