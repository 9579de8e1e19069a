/*
 * Top-level bindings that let Java call the native yggdrasil_mobile library and let the library
 * call back into Java. The five exported functions (derivePublicKey, expandCkrCidrs,
 * generateConfig, getVersion, verifyLicense) follow one path: arguments are lowered into
 * RustBuffers by FfiConverter singletons, the matching UniffiLib entry point runs with a fresh
 * UniffiRustCallStatus, uniffiCheckCallStatus turns a non-success status into an exception, and
 * only then is the returned buffer lifted back into a Java value. Support code picks the library
 * name and a cleaner implementation, checks the contract version and per-function checksums
 * against the loaded library, and runs Java callback bodies so that failures are reported through
 * the status object rather than thrown across the native boundary.
 */
package uniffi.yggdrasil_mobile;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.List;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import unnamed.ThrowHelper;

public final class Yggdrasil_mobileKt {
    public static final int IDX_CALLBACK_FREE = 0;
    public static final int UNIFFI_CALLBACK_ERROR = 1;
    /**
     * Status codes that Java callback code writes into UniffiRustCallStatus.code;
     * uniffiTraitInterfaceCall writes 2, the unexpected-error value, when the callback throws.
     */
    public static final int UNIFFI_CALLBACK_SUCCESS = 0;
    public static final int UNIFFI_CALLBACK_UNEXPECTED_ERROR = 2;
    /**
     * Byte-typed versions of the same three outcomes, for the one-byte status code carried by a
     * call into the library.
     */
    public static final byte UNIFFI_CALL_ERROR = ((byte) 1);
    public static final byte UNIFFI_CALL_SUCCESS = ((byte) 0);
    public static final byte UNIFFI_CALL_UNEXPECTED_ERROR = ((byte) 2);
    private static final long UNIFFI_HANDLEMAP_DELTA = 2;
    private static final long UNIFFI_HANDLEMAP_INITIAL = 1;
    /**
     * Probes for java.lang.ref.Cleaner by name at runtime; if the class is missing,
     * ClassNotFoundException selects the JNA-based cleaner, so the same bindings run on runtimes
     * with or without that API.
     */
    static final UniffiCleaner create(UniffiCleaner.Companion companion) {
        try {
            Class.forName("java.lang.ref.Cleaner");
            return new JavaLangRefCleaner();
        } catch (ClassNotFoundException ex) {
            return new UniffiJnaCleaner();
        }
    }

    /**
     * The hex private key goes in as a lowered string buffer, and the derived key comes back as a
     * string buffer that is lifted only after the status check passes.
     */
    public static final String derivePublicKey(String privateKeyHex) {
        FfiConverterString ffiConverterString = FfiConverterString.INSTANCE;
        UniffiNullRustCallStatusErrorHandler uniffiNullRustCallStatusErrorHandler = UniffiNullRustCallStatusErrorHandler.INSTANCE;
        UniffiRustCallStatus _status = new UniffiRustCallStatus();
        RustBuffer.ByValue _uniffi_lift_return = UniffiLib.INSTANCE.uniffi_yggdrasil_mobile_fn_func_derive_public_key(ffiConverterString.lower(privateKeyHex), _status);
        // The status check has to come before the lift: when the call fails, the exception is
        // thrown here and the return buffer is never decoded.
        uniffiCheckCallStatus(uniffiNullRustCallStatusErrorHandler, _status);
        return ffiConverterString.lift(_uniffi_lift_return);
    }

    /**
     * The routing config is lowered by its own converter; the result is a buffer that holds a
     * sequence of strings.
     */
    public static final List<String> expandCkrCidrs(TunnelRoutingConfig config) {
        FfiConverterSequenceString ffiConverterSequenceString = FfiConverterSequenceString.INSTANCE;
        UniffiNullRustCallStatusErrorHandler uniffiNullRustCallStatusErrorHandler = UniffiNullRustCallStatusErrorHandler.INSTANCE;
        UniffiRustCallStatus _status = new UniffiRustCallStatus();
        RustBuffer.ByValue _uniffi_lift_return = UniffiLib.INSTANCE.uniffi_yggdrasil_mobile_fn_func_expand_ckr_cidrs(FfiConverterTypeTunnelRoutingConfig.INSTANCE.lower(config), _status);
        uniffiCheckCallStatus(uniffiNullRustCallStatusErrorHandler, _status);
        // The sequence converter's lift is not typed as List<String>, so the result is cast.
        return (List) ffiConverterSequenceString.lift(_uniffi_lift_return);
    }

    /**
     * Lets a system property replace the native library name. For componentName
     * "yggdrasil_mobile", the property read is
     * "uniffi.component.yggdrasil_mobile.libraryOverride"; if it is unset (null), the default
     * "yggdrasil_mobile" is returned.
     */
    static final synchronized String findLibraryName(String componentName) {
        String property = System.getProperty("uniffi.component." + componentName + ".libraryOverride");
        return property == null ? "yggdrasil_mobile" : property;
    }

    /**
     * Takes no arguments, so the only thing sent across is the status object; the returned buffer
     * is lifted into a YggdrasilConfig.
     */
    public static final YggdrasilConfig generateConfig() {
        FfiConverterTypeYggdrasilConfig ffiConverterTypeYggdrasilConfig = FfiConverterTypeYggdrasilConfig.INSTANCE;
        UniffiNullRustCallStatusErrorHandler uniffiNullRustCallStatusErrorHandler = UniffiNullRustCallStatusErrorHandler.INSTANCE;
        UniffiRustCallStatus _status = new UniffiRustCallStatus();
        RustBuffer.ByValue _uniffi_lift_return = UniffiLib.INSTANCE.uniffi_yggdrasil_mobile_fn_func_generate_config(_status);
        uniffiCheckCallStatus(uniffiNullRustCallStatusErrorHandler, _status);
        return ffiConverterTypeYggdrasilConfig.lift(_uniffi_lift_return);
    }

    /**
     * Same pattern as generateConfig, but the returned buffer is lifted as a plain string.
     */
    public static final String getVersion() {
        FfiConverterString ffiConverterString = FfiConverterString.INSTANCE;
        UniffiNullRustCallStatusErrorHandler uniffiNullRustCallStatusErrorHandler = UniffiNullRustCallStatusErrorHandler.INSTANCE;
        UniffiRustCallStatus _status = new UniffiRustCallStatus();
        RustBuffer.ByValue _uniffi_lift_return = UniffiLib.INSTANCE.uniffi_yggdrasil_mobile_fn_func_get_version(_status);
        uniffiCheckCallStatus(uniffiNullRustCallStatusErrorHandler, _status);
        return ffiConverterString.lift(_uniffi_lift_return);
    }

    /**
     * Every checksum the native library reports must equal the value compiled here, or the
     * bindings and library disagree on a signature; checks stop at the first mismatch, which
     * reaches ThrowHelper.throwIllegalState.
     */
    static final void uniffiCheckApiChecksums(IntegrityCheckingUniffiLib lib) {
        if (lib.uniffi_yggdrasil_mobile_checksum_func_derive_public_key() != -10553) {
            ThrowHelper.throwIllegalState("UniFFI API checksum mismatch: try cleaning and rebuilding your project");
        } else if (lib.uniffi_yggdrasil_mobile_checksum_func_expand_ckr_cidrs() != -17310) {
            ThrowHelper.throwIllegalState("UniFFI API checksum mismatch: try cleaning and rebuilding your project");
        } else if (lib.uniffi_yggdrasil_mobile_checksum_func_generate_config() != -31591) {
            ThrowHelper.throwIllegalState("UniFFI API checksum mismatch: try cleaning and rebuilding your project");
        } else if (lib.uniffi_yggdrasil_mobile_checksum_func_get_version() != -16327) {
            ThrowHelper.throwIllegalState("UniFFI API checksum mismatch: try cleaning and rebuilding your project");
        } else if (lib.uniffi_yggdrasil_mobile_checksum_func_verify_license() != 10115) {
            ThrowHelper.throwIllegalState("UniFFI API checksum mismatch: try cleaning and rebuilding your project");
        } else if (lib.uniffi_yggdrasil_mobile_checksum_method_yggdrasilmobile_force_router_refresh() != 1225) {
            ThrowHelper.throwIllegalState("UniFFI API checksum mismatch: try cleaning and rebuilding your project");
        } else if (lib.uniffi_yggdrasil_mobile_checksum_method_yggdrasilmobile_get_address_string() != -20493) {
            ThrowHelper.throwIllegalState("UniFFI API checksum mismatch: try cleaning and rebuilding your project");
        } else if (lib.uniffi_yggdrasil_mobile_checksum_method_yggdrasilmobile_get_mtu() != -20790) {
            ThrowHelper.throwIllegalState("UniFFI API checksum mismatch: try cleaning and rebuilding your project");
        } else if (lib.uniffi_yggdrasil_mobile_checksum_method_yggdrasilmobile_get_peers_json() != 30445) {
            ThrowHelper.throwIllegalState("UniFFI API checksum mismatch: try cleaning and rebuilding your project");
        } else if (lib.uniffi_yggdrasil_mobile_checksum_method_yggdrasilmobile_get_public_key_string() != 7016) {
            ThrowHelper.throwIllegalState("UniFFI API checksum mismatch: try cleaning and rebuilding your project");
        } else if (lib.uniffi_yggdrasil_mobile_checksum_method_yggdrasilmobile_get_routing_entries() != 8991) {
            ThrowHelper.throwIllegalState("UniFFI API checksum mismatch: try cleaning and rebuilding your project");
        } else if (lib.uniffi_yggdrasil_mobile_checksum_method_yggdrasilmobile_get_subnet_string() != -7426) {
            ThrowHelper.throwIllegalState("UniFFI API checksum mismatch: try cleaning and rebuilding your project");
        } else if (lib.uniffi_yggdrasil_mobile_checksum_method_yggdrasilmobile_get_tree_json() != -9003) {
            ThrowHelper.throwIllegalState("UniFFI API checksum mismatch: try cleaning and rebuilding your project");
        } else if (lib.uniffi_yggdrasil_mobile_checksum_method_yggdrasilmobile_recv_buffer() != 6217) {
            ThrowHelper.throwIllegalState("UniFFI API checksum mismatch: try cleaning and rebuilding your project");
        } else if (lib.uniffi_yggdrasil_mobile_checksum_method_yggdrasilmobile_retry_peers_now() != 5792) {
            ThrowHelper.throwIllegalState("UniFFI API checksum mismatch: try cleaning and rebuilding your project");
        } else if (lib.uniffi_yggdrasil_mobile_checksum_method_yggdrasilmobile_send_buffer() != -8952) {
            ThrowHelper.throwIllegalState("UniFFI API checksum mismatch: try cleaning and rebuilding your project");
        } else if (lib.uniffi_yggdrasil_mobile_checksum_method_yggdrasilmobile_start() != 27036) {
            ThrowHelper.throwIllegalState("UniFFI API checksum mismatch: try cleaning and rebuilding your project");
        } else if (lib.uniffi_yggdrasil_mobile_checksum_method_yggdrasilmobile_start_multicast() != -22338) {
            ThrowHelper.throwIllegalState("UniFFI API checksum mismatch: try cleaning and rebuilding your project");
        } else if (lib.uniffi_yggdrasil_mobile_checksum_method_yggdrasilmobile_start_tun() != -8141) {
            ThrowHelper.throwIllegalState("UniFFI API checksum mismatch: try cleaning and rebuilding your project");
        } else if (lib.uniffi_yggdrasil_mobile_checksum_method_yggdrasilmobile_stop() != -16493) {
            ThrowHelper.throwIllegalState("UniFFI API checksum mismatch: try cleaning and rebuilding your project");
        } else if (lib.uniffi_yggdrasil_mobile_checksum_method_yggdrasilmobile_stop_tun() != -21764) {
            ThrowHelper.throwIllegalState("UniFFI API checksum mismatch: try cleaning and rebuilding your project");
        } else if (lib.uniffi_yggdrasil_mobile_checksum_method_yggdrasilmobile_update_network_interfaces() != -27744) {
            ThrowHelper.throwIllegalState("UniFFI API checksum mismatch: try cleaning and rebuilding your project");
        } else if (lib.uniffi_yggdrasil_mobile_checksum_method_yggdrasilmobile_wait_for_state_update() != -20948) {
            ThrowHelper.throwIllegalState("UniFFI API checksum mismatch: try cleaning and rebuilding your project");
        } else if (lib.uniffi_yggdrasil_mobile_checksum_constructor_yggdrasilmobile_new() != -10976) {
            ThrowHelper.throwIllegalState("UniFFI API checksum mismatch: try cleaning and rebuilding your project");
        } else if (lib.uniffi_yggdrasil_mobile_checksum_method_yggdrasilstatelistener_on_connectivity_changed() != -30592) {
            ThrowHelper.throwIllegalState("UniFFI API checksum mismatch: try cleaning and rebuilding your project");
        }
    }

    /**
     * Turns a status filled in by native code into the matching outcome. Success returns. The
     * error code hands error_buf to the caller's handler, which builds a typed exception. A panic
     * becomes an InternalException whose message comes from error_buf when the buffer is non-empty
     * and is "Rust panic" otherwise. Every exception thrown inside goes through rethrow, so a
     * checked E escapes even though this method declares no throws clause.
     */
    static final <E extends Exception> void uniffiCheckCallStatus(UniffiRustCallStatusErrorHandler<E> errorHandler, UniffiRustCallStatus status) {
        try {
            if (status.isSuccess()) {
                return;
            }
            if (status.isError()) {
                // The handler builds the exception and this method throws it, so a handler only
                // decides what is thrown, not whether.
                throw errorHandler.lift(status.error_buf);
            }
            if (!status.isPanic()) {
                throw new InternalException("Unknown rust call status: " + status + ".code");
            } else if (status.error_buf.len > 0) {
                throw new InternalException(FfiConverterString.INSTANCE.lift(status.error_buf));
            } else {
                throw new InternalException("Rust panic");
            }
        } catch (Throwable th) {
            throw rethrow(th);
        }
    }

    /**
     * The library's reported contract version must be exactly 30; any other value throws through
     * ThrowHelper, before any checksum is compared.
     */
    static final void uniffiCheckContractApiVersion(IntegrityCheckingUniffiLib lib) {
        if (30 != lib.ffi_yggdrasil_mobile_uniffi_contract_version()) {
            ThrowHelper.throwIllegalState("UniFFI contract version mismatch: try cleaning and rebuilding your project");
        }
    }

    /**
     * Each INSTANCE reference forces static initialization of its class, the integrity-checking
     * library first and then the call library; getClass() only exists to make that reference, and
     * its result is discarded.
     */
    public static final void uniffiEnsureInitialized() {
        IntegrityCheckingUniffiLib.INSTANCE.getClass();
        UniffiLib.INSTANCE.getClass();
    }

    /**
     * Runs a native call through the callback with a fresh status, checks the status using the
     * null handler, and returns the callback's result only when the check passes.
     */
    private static final <U> U uniffiRustCall(Function1<? super UniffiRustCallStatus, ? extends U> callback) {
        UniffiNullRustCallStatusErrorHandler uniffiNullRustCallStatusErrorHandler = UniffiNullRustCallStatusErrorHandler.INSTANCE;
        UniffiRustCallStatus _status = new UniffiRustCallStatus();
        Object invoke = callback.invoke(_status);
        uniffiCheckCallStatus(uniffiNullRustCallStatusErrorHandler, _status);
        return (U) invoke;
    }

    /**
     * Same as uniffiRustCall, except that the caller supplies the error handler, so an error
     * status becomes that handler's exception type.
     */
    private static final <U, E extends Exception> U uniffiRustCallWithError(UniffiRustCallStatusErrorHandler<E> errorHandler, Function1<? super UniffiRustCallStatus, ? extends U> callback) {
        UniffiRustCallStatus _status = new UniffiRustCallStatus();
        Object invoke = callback.invoke(_status);
        uniffiCheckCallStatus(errorHandler, _status);
        return (U) invoke;
    }

    /**
     * Runs a Java implementation on behalf of native code: makeCall produces the value and
     * writeReturn stores it. An Exception is not allowed to propagate. Its printed stack trace is
     * lowered into error_buf and the code is set to 2. Throwables that are not Exceptions are not
     * caught here.
     */
    public static final <T> void uniffiTraitInterfaceCall(UniffiRustCallStatus uniffiCallStatus, Function0<? extends T> makeCall, Function1<? super T, ? extends Object> writeReturn) {
        try {
            writeReturn.invoke(makeCall.invoke());
        } catch (Exception e) {
            String str = "";
            // If printing the stack trace fails, the message falls back to an empty string, so the
            // status is still marked as failed.
            try {
                StringWriter writer = new StringWriter();
                PrintWriter printWriter = new PrintWriter(writer);
                e.printStackTrace(printWriter);
                printWriter.flush();
                str = writer.toString();
            } catch (Throwable th) {
                str = "";
            }
            uniffiCallStatus.code = 2;
            uniffiCallStatus.error_buf = FfiConverterString.INSTANCE.lower(str);
        }
    }

    public static final <T, E extends Throwable> void uniffiTraitInterfaceCallWithError(UniffiRustCallStatus uniffiCallStatus, Function0<? extends T> makeCall, Function1<? super T, ? extends Object> writeReturn, Function1<? super E, ? extends Object> lowerError) {
        try {
            writeReturn.invoke(makeCall.invoke());
        } catch (Exception e) {
            throw new UnsupportedOperationException("This function has a reified type parameter and thus can only be inlined at compilation time, not called directly.");
        }
    }

    /**
     * Calls block and then destroys the disposable in a finally block, whether block returns or
     * throws. Exceptions from destroy are swallowed, so they never replace block's result or its
     * exception. A null disposable skips the destroy step.
     */
    public static final <T extends Disposable, R> R use(T disposable, Function1<? super T, ? extends R> block) {
        try {
            return block.invoke(disposable);
        } finally {
            if (disposable != null) {
                try {
                    disposable.destroy();
                } catch (Throwable th) {
                }
            }
        }
    }

    /**
     * Both strings are lowered in argument order, token first and then public key, to match the
     * native signature. The result buffer is lifted as a LicenseStatus.
     */
    public static final LicenseStatus verifyLicense(String tokenB64, String publicKeyHex) {
        FfiConverterTypeLicenseStatus ffiConverterTypeLicenseStatus = FfiConverterTypeLicenseStatus.INSTANCE;
        UniffiNullRustCallStatusErrorHandler uniffiNullRustCallStatusErrorHandler = UniffiNullRustCallStatusErrorHandler.INSTANCE;
        UniffiRustCallStatus _status = new UniffiRustCallStatus();
        UniffiLib uniffiLib = UniffiLib.INSTANCE;
        FfiConverterString ffiConverterString = FfiConverterString.INSTANCE;
        RustBuffer.ByValue _uniffi_lift_return = uniffiLib.uniffi_yggdrasil_mobile_fn_func_verify_license(ffiConverterString.lower(tokenB64), ffiConverterString.lower(publicKeyHex), _status);
        uniffiCheckCallStatus(uniffiNullRustCallStatusErrorHandler, _status);
        return (LicenseStatus) ffiConverterTypeLicenseStatus.lift(_uniffi_lift_return);
    }

    // Rethrows any throwable, checked or not, without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable th) throws T {
        throw (T) th;
    }
}
