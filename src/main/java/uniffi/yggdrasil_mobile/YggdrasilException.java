/*
 * Checked exception for failed native calls, with three nested variants, Io, Config and Runtime,
 * each of which carries only a message. ErrorHandler turns an error RustBuffer into one of these
 * variants by delegating to FfiConverterTypeYggdrasilError. The static ErrorHandler field is a
 * shared instance of that handler.
 */
package uniffi.yggdrasil_mobile;

import kotlin.jvm.internal.DefaultConstructorMarker;

public abstract class YggdrasilException extends Exception {
    
    
    public static final ErrorHandler ErrorHandler = new ErrorHandler(null);
    
    public static final class ErrorHandler implements UniffiRustCallStatusErrorHandler<YggdrasilException> {
        public ErrorHandler(DefaultConstructorMarker marker) {
            this();
        }

        private ErrorHandler() {
        }
        
        

        @Override
        public YggdrasilException lift(RustBuffer.ByValue errorBuf) {
            // Which variant comes back depends entirely on the converter reading errorBuf; this
            // class adds no handling of its own.
            return FfiConverterTypeYggdrasilError.INSTANCE.lift(errorBuf);
        }
    }

    
    public static final class Io extends YggdrasilException {
        
        public Io(String message) {
            super(message);
        }
    }
 

    public static final class Config extends YggdrasilException {
        
        public Config(String message) {
            super(message);
        }
    }
 

    public static final class Runtime extends YggdrasilException {
        
        public Runtime(String message) {
            super(message);
        }
    }
 
    // Each variant is a nested class
    // Flat enums carries a string error message, so no special implementation is necessary.

    public YggdrasilException(String message, DefaultConstructorMarker marker) {
        this(message);
    }

    private YggdrasilException(String message) {
        super(message);
    }

    
    
}
