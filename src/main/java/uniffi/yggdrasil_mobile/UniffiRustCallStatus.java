/*
 * JNA structure that native calls fill with a result code and an error buffer; three tests on the
 * code report the outcome.
 */
package uniffi.yggdrasil_mobile;

import com.sun.jna.Structure;

import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * Error wrapper for calls to Rust.
 */
@Structure.FieldOrder({ "code", "error_buf" })
public class UniffiRustCallStatus extends Structure {
    public static final Companion Companion = new Companion(null);
    
    public byte code;
    public RustBuffer.ByValue error_buf;

    public UniffiRustCallStatus() {
        // Starts error_buf as an empty ByValue, so the field is never null when the struct is
        // handed to native code.
        error_buf = new RustBuffer.ByValue();
    }
    
      static public final class ByValue extends UniffiRustCallStatus implements Structure.ByValue {
          
      }
    
    
    // Codes 0, 1 and 2 mean success, error and panic; any other byte makes all three tests return
    // false.
    public final boolean isSuccess() {
        return (this.code == (byte)0);
    }

    public final boolean isError() {
        return (this.code == (byte)1);
    }

    public final boolean isPanic() {
        return (this.code == (byte)2);
    }
    public static final class Companion  {
        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        private Companion()  {
        }

        /**
         * Builds a by-value status whose error_buf refers to the same errorBuf object that was
         * passed in; plain field assignment makes no copy.
         */
        public final ByValue create(byte code, RustBuffer.ByValue errorBuf) {
            ByValue t = new ByValue();
            t.code = code;
            t.error_buf = errorBuf;
            return t;
        }

        
    }
}
