/*
 * Exposes the entry points of the yggdrasil_mobile native library as JNA-bound native methods on
 * the single INSTANCE, along with a lazily built cleaner. Loading the class runs the static block.
 * That block creates the lazy cleaner holder, binds the native methods with Native.register
 * against the library name that findLibraryName resolves, and then registers the state-listener
 * callback with INSTANCE. Object methods take a long handle first and a UniffiRustCallStatus last,
 * which the native side fills in, while text and byte data cross as RustBuffer.ByValue.
 * Asynchronous results are reached through poll, cancel, free and complete functions for each
 * result type.
 */
package uniffi.yggdrasil_mobile;

import com.sun.jna.Native;

import kotlin.Lazy;
import kotlin.LazyKt;

// JNA bindings to the native yggdrasil_mobile library
public final class UniffiLib  {
    
    /**
     * Declared above the static block because static initializers run in textual order. INSTANCE
     * is therefore already set when the block passes it to register; moving this line below the
     * block would hand over null.
     */
    public static final UniffiLib INSTANCE = new UniffiLib();

    /**
     * The cleaner for this `UniffiLib`, created lazily on first access.
     */
    private static final Lazy cleanerDelegate;
    
    static {
        // Only the lazy holder is built here; the cleaner itself is not created until
        // getCLEANER is first called.
        Initializer init = new Initializer();
        // Kotlin's lazy with no mode argument is synchronized, so concurrent first calls to
        // getCLEANER run the Initializer once and share its result.
        cleanerDelegate = LazyKt.lazy(init);
        // If the library cannot be found or loaded, Native.register throws and class
        // initialization fails. The first access then sees ExceptionInInitializerError and later
        // accesses see NoClassDefFoundError, so none of the native methods here can be used.
        Native.register(UniffiLib.class, Yggdrasil_mobileKt.findLibraryName("yggdrasil_mobile"));
        // Runs after Native.register, so any native call made through INSTANCE during this
        // registration is already bound.
        uniffiCallbackInterfaceYggdrasilStateListener.INSTANCE.register(INSTANCE);
    }

    /**
     * Private, so INSTANCE stays the only instance and every native call goes through it.
     */
    private UniffiLib() {}

    /**
     * Builds a cleaner through the companion on every call and bypasses cleanerDelegate, unlike
     * getCLEANER.
     */
    public static UniffiCleaner getCleaner() {
        return Yggdrasil_mobileKt.create(UniffiCleaner.COMPANION);
    }

    /**
     * The cleaner is built on the first call; later calls return the same one.
     */
    public final UniffiCleaner getCLEANER() {
        // Lazy is used as a raw type, so getValue returns Object and the cast relies on the
        // Initializer yielding a UniffiCleaner; any other result throws ClassCastException here.
        return (UniffiCleaner) cleanerDelegate.getValue();
    }

    /**
     * These are the methods on a YggdrasilMobile object. The long handle identifies the native
     * object, and versionMin is passed through unchanged. The result comes back as a RustBuffer,
     * and status has to be checked with isSuccess, isError or isPanic before that buffer is used.
     */
    public final native RustBuffer.ByValue uniffi_yggdrasil_mobile_fn_method_yggdrasilmobile_wait_for_state_update(long handle, long versionMin, UniffiRustCallStatus status);

    public final native RustBuffer.ByValue uniffi_yggdrasil_mobile_fn_method_yggdrasilmobile_get_address_string(long handle, UniffiRustCallStatus status);

    public final native RustBuffer.ByValue uniffi_yggdrasil_mobile_fn_method_yggdrasilmobile_get_subnet_string(long handle, UniffiRustCallStatus status);

    public final native RustBuffer.ByValue uniffi_yggdrasil_mobile_fn_method_yggdrasilmobile_get_public_key_string(long handle, UniffiRustCallStatus status);

    public final native RustBuffer.ByValue uniffi_yggdrasil_mobile_fn_method_yggdrasilmobile_get_peers_json(long handle, UniffiRustCallStatus status);

    public final native RustBuffer.ByValue uniffi_yggdrasil_mobile_fn_method_yggdrasilmobile_get_tree_json(long handle, UniffiRustCallStatus status);

    /**
     * The result is a plain signed 64-bit long rather than a RustBuffer.
     */
    public final native long uniffi_yggdrasil_mobile_fn_method_yggdrasilmobile_get_mtu(long handle, UniffiRustCallStatus status);

    /**
     * config goes by value, so native code receives a copy of the struct, and any change it makes
     * to those fields is not reflected back into the Java object.
     */
    public final native void uniffi_yggdrasil_mobile_fn_method_yggdrasilmobile_start(long handle, RustBuffer.ByValue config, UniffiRustCallStatus status);

    public final native void uniffi_yggdrasil_mobile_fn_method_yggdrasilmobile_stop(long handle, UniffiRustCallStatus status);

    public final native void uniffi_yggdrasil_mobile_fn_method_yggdrasilmobile_force_router_refresh(long handle, UniffiRustCallStatus status);

    public final native void uniffi_yggdrasil_mobile_fn_method_yggdrasilmobile_start_multicast(long handle, UniffiRustCallStatus status);

    public final native void uniffi_yggdrasil_mobile_fn_method_yggdrasilmobile_retry_peers_now(long handle, UniffiRustCallStatus status);

    public final native void uniffi_yggdrasil_mobile_fn_method_yggdrasilmobile_update_network_interfaces(long handle, RustBuffer.ByValue interfaces, UniffiRustCallStatus status);

    /**
     * The descriptor crosses as a 32-bit int.
     */
    public final native void uniffi_yggdrasil_mobile_fn_method_yggdrasilmobile_start_tun(long handle, int fd, UniffiRustCallStatus status);

    public final native void uniffi_yggdrasil_mobile_fn_method_yggdrasilmobile_stop_tun(long handle, UniffiRustCallStatus status);

    public final native long uniffi_yggdrasil_mobile_fn_method_yggdrasilmobile_get_routing_entries(long handle, UniffiRustCallStatus status);

    public final native void uniffi_yggdrasil_mobile_fn_method_yggdrasilmobile_send_buffer(long handle, RustBuffer.ByValue buffer, UniffiRustCallStatus status);

    public final native RustBuffer.ByValue uniffi_yggdrasil_mobile_fn_method_yggdrasilmobile_recv_buffer(long handle, UniffiRustCallStatus status);

    /**
     * Takes no status argument, so failures here cannot be reported through UniffiRustCallStatus.
     * The vtable Structure is passed by reference, which is JNA's default for Structure
     * parameters.
     */
    public final native void uniffi_yggdrasil_mobile_fn_init_callback_vtable_yggdrasilstatelistener(UniffiVTableCallbackInterfaceYggdrasilStateListener vtable);

    /**
     * These are free functions: no object handle, only buffers in and a status out.
     */
    public final native RustBuffer.ByValue uniffi_yggdrasil_mobile_fn_func_derive_public_key(RustBuffer.ByValue key, UniffiRustCallStatus status);

    public final native RustBuffer.ByValue uniffi_yggdrasil_mobile_fn_func_expand_ckr_cidrs(RustBuffer.ByValue cidrs, UniffiRustCallStatus status);

    public final native RustBuffer.ByValue uniffi_yggdrasil_mobile_fn_func_generate_config(UniffiRustCallStatus status);

    public final native RustBuffer.ByValue uniffi_yggdrasil_mobile_fn_func_get_version(UniffiRustCallStatus status);

    /**
     * Takes two independent buffers, first and second, and returns a single buffer.
     */
    public final native RustBuffer.ByValue uniffi_yggdrasil_mobile_fn_func_verify_license(RustBuffer.ByValue first, RustBuffer.ByValue second, UniffiRustCallStatus status);

    /**
     * Each result type, u8 through f64 plus rust_buffer and void, has the same four functions
     * keyed by the future as a long. poll gives native code a callback and callbackData; cancel
     * and free act on the future; complete returns the value and fills status. Java has no
     * unsigned types, so u8 and i8 share byte, u16 and i16 share short, u32 and i32 share int, and
     * u64 and i64 share long. For example, a u8 of 200 arrives as byte -56 and needs (b & 0xFF) to
     * read back as 200.
     */
    public final native void ffi_yggdrasil_mobile_rust_future_poll_u8(long future, UniffiRustFutureContinuationCallback callback, long callbackData);

    public final native void ffi_yggdrasil_mobile_rust_future_cancel_u8(long future);

    public final native void ffi_yggdrasil_mobile_rust_future_free_u8(long future);

    public final native byte ffi_yggdrasil_mobile_rust_future_complete_u8(long future, UniffiRustCallStatus status);

    public final native void ffi_yggdrasil_mobile_rust_future_poll_i8(long future, UniffiRustFutureContinuationCallback callback, long callbackData);

    public final native void ffi_yggdrasil_mobile_rust_future_cancel_i8(long future);

    public final native void ffi_yggdrasil_mobile_rust_future_free_i8(long future);

    public final native byte ffi_yggdrasil_mobile_rust_future_complete_i8(long future, UniffiRustCallStatus status);

    public final native void ffi_yggdrasil_mobile_rust_future_poll_u16(long future, UniffiRustFutureContinuationCallback callback, long callbackData);

    public final native void ffi_yggdrasil_mobile_rust_future_cancel_u16(long future);

    public final native void ffi_yggdrasil_mobile_rust_future_free_u16(long future);

    public final native short ffi_yggdrasil_mobile_rust_future_complete_u16(long future, UniffiRustCallStatus status);

    public final native void ffi_yggdrasil_mobile_rust_future_poll_i16(long future, UniffiRustFutureContinuationCallback callback, long callbackData);

    public final native void ffi_yggdrasil_mobile_rust_future_cancel_i16(long future);

    public final native void ffi_yggdrasil_mobile_rust_future_free_i16(long future);

    public final native short ffi_yggdrasil_mobile_rust_future_complete_i16(long future, UniffiRustCallStatus status);

    public final native void ffi_yggdrasil_mobile_rust_future_poll_u32(long future, UniffiRustFutureContinuationCallback callback, long callbackData);

    public final native void ffi_yggdrasil_mobile_rust_future_cancel_u32(long future);

    public final native void ffi_yggdrasil_mobile_rust_future_free_u32(long future);

    public final native int ffi_yggdrasil_mobile_rust_future_complete_u32(long future, UniffiRustCallStatus status);

    public final native void ffi_yggdrasil_mobile_rust_future_poll_i32(long future, UniffiRustFutureContinuationCallback callback, long callbackData);

    public final native void ffi_yggdrasil_mobile_rust_future_cancel_i32(long future);

    public final native void ffi_yggdrasil_mobile_rust_future_free_i32(long future);

    public final native int ffi_yggdrasil_mobile_rust_future_complete_i32(long future, UniffiRustCallStatus status);

    public final native void ffi_yggdrasil_mobile_rust_future_poll_u64(long future, UniffiRustFutureContinuationCallback callback, long callbackData);

    public final native void ffi_yggdrasil_mobile_rust_future_cancel_u64(long future);

    public final native void ffi_yggdrasil_mobile_rust_future_free_u64(long future);

    public final native long ffi_yggdrasil_mobile_rust_future_complete_u64(long future, UniffiRustCallStatus status);

    public final native void ffi_yggdrasil_mobile_rust_future_poll_i64(long future, UniffiRustFutureContinuationCallback callback, long callbackData);

    public final native void ffi_yggdrasil_mobile_rust_future_cancel_i64(long future);

    public final native void ffi_yggdrasil_mobile_rust_future_free_i64(long future);

    public final native long ffi_yggdrasil_mobile_rust_future_complete_i64(long future, UniffiRustCallStatus status);

    public final native void ffi_yggdrasil_mobile_rust_future_poll_f32(long future, UniffiRustFutureContinuationCallback callback, long callbackData);

    public final native void ffi_yggdrasil_mobile_rust_future_cancel_f32(long future);

    public final native void ffi_yggdrasil_mobile_rust_future_free_f32(long future);

    public final native float ffi_yggdrasil_mobile_rust_future_complete_f32(long future, UniffiRustCallStatus status);

    public final native void ffi_yggdrasil_mobile_rust_future_poll_f64(long future, UniffiRustFutureContinuationCallback callback, long callbackData);

    public final native void ffi_yggdrasil_mobile_rust_future_cancel_f64(long future);

    public final native void ffi_yggdrasil_mobile_rust_future_free_f64(long future);

    public final native double ffi_yggdrasil_mobile_rust_future_complete_f64(long future, UniffiRustCallStatus status);

    public final native void ffi_yggdrasil_mobile_rust_future_poll_rust_buffer(long future, UniffiRustFutureContinuationCallback callback, long callbackData);

    public final native void ffi_yggdrasil_mobile_rust_future_cancel_rust_buffer(long future);

    public final native void ffi_yggdrasil_mobile_rust_future_free_rust_buffer(long future);

    public final native RustBuffer.ByValue ffi_yggdrasil_mobile_rust_future_complete_rust_buffer(long future, UniffiRustCallStatus status);

    public final native void ffi_yggdrasil_mobile_rust_future_poll_void(long future, UniffiRustFutureContinuationCallback callback, long callbackData);

    public final native void ffi_yggdrasil_mobile_rust_future_cancel_void(long future);

    public final native void ffi_yggdrasil_mobile_rust_future_free_void(long future);

    /**
     * The void complete returns nothing, so status is the only way an error or a panic from the
     * future surfaces.
     */
    public final native void ffi_yggdrasil_mobile_rust_future_complete_void(long future, UniffiRustCallStatus status);

    /**
     * This is the constructor. The listener arrives as a long handle rather than as an object, and
     * the returned long is the new object's handle, which every object method above takes as its
     * first argument.
     */
    public final native long uniffi_yggdrasil_mobile_fn_constructor_yggdrasilmobile_new(long listener, UniffiRustCallStatus status);

    /**
     * Allocates a buffer on the native side; size is a 64-bit length.
     */
    public final native RustBuffer.ByValue ffi_yggdrasil_mobile_rustbuffer_alloc(long size, UniffiRustCallStatus status);

    public final native RustBuffer.ByValue ffi_yggdrasil_mobile_rustbuffer_from_bytes(ForeignBytes.ByValue bytes, UniffiRustCallStatus status);

    public final native void ffi_yggdrasil_mobile_rustbuffer_free(RustBuffer.ByValue buffer, UniffiRustCallStatus status);

    /**
     * buffer goes by value, so native code cannot update the caller's struct; the enlarged buffer
     * is available only through the returned value.
     */
    public final native RustBuffer.ByValue ffi_yggdrasil_mobile_rustbuffer_reserve(RustBuffer.ByValue buffer, long additional, UniffiRustCallStatus status);

    /**
     * Produces a new long handle from an existing one. The matching free function below takes a
     * handle and a status and returns nothing.
     */
    public final native long uniffi_yggdrasil_mobile_fn_clone_yggdrasilmobile(long handle, UniffiRustCallStatus status);

    public final native void uniffi_yggdrasil_mobile_fn_free_yggdrasilmobile(long handle, UniffiRustCallStatus status);
}
