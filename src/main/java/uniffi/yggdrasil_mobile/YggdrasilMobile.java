/*
 * Wraps a native object reached through a long handle and guards each use of it with a reference
 * count, so that the native side is freed once and not while one of these calls is running. The
 * stateListener constructor builds the handle through the native constructor and registers a clean
 * action that frees it. Destroy or close drops the one count the object starts with. Each method
 * adds one count for its duration, fetches a cloned handle, makes the native call with a fresh
 * status object, checks that status and then drops its count; whichever decrement reaches zero
 * runs the cleanable. Arguments are lowered and results lifted through FfiConverter types, and a
 * NoHandle object carries handle 0 and no cleanable, so it frees nothing and its method calls fail
 * when the handle is cloned.
 */
package uniffi.yggdrasil_mobile;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicLong;

import kotlin.jvm.functions.Function1;
import unnamed.ThrowHelper;

/**
 * All lifetime state sits in the two atomic fields below plus the final handle and cleanable, and
 * no method locks anything except close, so calls from several threads coordinate only through
 * those atomics.
 */
public class YggdrasilMobile implements Disposable, AutoCloseable, YggdrasilMobileInterface
{

    /**
     * Flipped once by destroy; its compareAndSet makes later destroy or close calls do nothing, so
     * the count the object starts with is dropped at most once.
     */
    private final AtomicBoolean wasDestroyed = new AtomicBoolean(false);
    /**
     * Starts at 1 for the object's own reference and grows by one for each running call. Example:
     * an idle object holds 1; two concurrent calls make it 3; destroy leaves 2; the last call to
     * finish brings it to 0 and runs the cleanable. No path increments from 0, so 0 is final.
     */
    private final AtomicLong callCounter = new AtomicLong(1L);

    @Override
    public void destroy() {
        // Only allow a single call to this method.
        if (this.wasDestroyed.compareAndSet(false, true)) {
            // This decrement aligns with the AtomicLong initialization.
            // We are now destroyed, but there may still be outstanding calls to complete.
            if (this.callCounter.decrementAndGet() == 0L) {
                // Copied to a local and null-checked because NoHandle objects have no cleanable,
                // and destroy on them only flips the flag and drops the count.
                UniffiCleaner.Cleanable cleanable = this.cleanable;
                if (cleanable != null) {
                    cleanable.clean();
                }
            }
        }
    }

    @Override
    public synchronized void close() {
        this.destroy();
    }

    /**
     * Generic form of the pattern the interface methods repeat inline: block receives a freshly
     * cloned handle and its return value is cast to R unchecked. It refuses to run block when the
     * count is 0, meaning destroyed and drained, or Long.MAX_VALUE, where one more increment would
     * wrap to Long.MIN_VALUE.
     */
    public final <R> R callWithHandle(Function1 block) {
        // Check and increment the call counter, to keep the object alive.
        // This needs a compare-and-set retry loop in case of concurrent updates.
        do {
            long c = this.callCounter.get();
            if (c == 0L) {
                ThrowHelper.throwIllegalState(MessageFormatter.format(this, " object has already been destroyed"));
                return null;
            } else if (c == Long.MAX_VALUE) {
                ThrowHelper.throwIllegalState(MessageFormatter.format(this, " call counter would overflow"));
                return null;
            }
            // A failed compareAndSet means another thread changed the count between the get and
            // here; the loop rereads it instead of incrementing blindly, which could lift a count
            // that just reached 0 back to 1.
            if (this.callCounter.compareAndSet(c, c + 1L)) {
                break;
            }
        } while (true);
        // The clone happens inside try, so if uniffiCloneHandle throws, for example on a NoHandle
        // object, the count taken above is still released in finally.
        try {
            // Now we can safely do the method call without the handle being freed concurrently.
            return (R) block.invoke(this.uniffiCloneHandle());
        } finally {
            // If destroy ran while block was executing, this decrement is the one that reaches 0,
            // so the native object is freed only after block has returned.
            if (this.callCounter.decrementAndGet() == 0L) {
                UniffiCleaner.Cleanable cleanable = this.cleanable;
                if (cleanable != null) {
                    cleanable.clean();
                }
            }
        }
    }

    /**
     * Native handle, 0 for a NoHandle object. Methods never pass it to a native operation
     * directly; they pass a clone from uniffiCloneHandle, and only the clone and free calls see
     * this value.
     */
    private final long handle;
    /**
     * Null only for NoHandle objects; otherwise the registration made in the constructor, whose
     * clean() is called when the count reaches 0 and runs UniffiCleanAction.
     */
    private final UniffiCleaner.Cleanable cleanable;

    public final UniffiCleaner.Cleanable getCleanable() {
        return cleanable;
    }

    public final long getHandle() {
        return handle;
    }

    /**
     * Wraps an existing native handle; withHandleObj only selects this overload. The clean action
     * is registered at once, so from here on this object is the one that frees the handle.
     */
    public YggdrasilMobile(UniffiWithHandle withHandleObj, long uniffiHandle) {
        this.handle = uniffiHandle;
        // The action is given the handle value rather than this object, so the action holds no
        // reference back to the wrapper it is registered for.
        this.cleanable = UniffiLib.INSTANCE.getCLEANER().register(this, new UniffiCleanAction(handle));
    }

    /**
     * Builds a new native object around stateListener and hands the resulting handle to the
     * wrapping constructor above, which registers the clean action.
     */
    public YggdrasilMobile(YggdrasilStateListener stateListener) {
        this(UniffiWithHandle.INSTANCE, constructHandle(stateListener));
    }

    /**
     * Placeholder with no native object: nothing is registered, destroy finds no cleanable, and
     * every interface method fails inside uniffiCloneHandle while still releasing its count.
     */
    public YggdrasilMobile(NoHandle noHandle) {
        this.handle = 0L;
        this.cleanable = null;
    }

    // Creates the native object; errors are rethrown unchanged without being declared.
    private static long constructHandle(YggdrasilStateListener stateListener) {
        try {
            // Construction errors are checked with YggdrasilException's handler, the same one used
            // by the methods declared to throw YggdrasilException, rather than the null handler.
            YggdrasilException.ErrorHandler handler = YggdrasilException.ErrorHandler;
            UniffiRustCallStatus status = new UniffiRustCallStatus();
            // The listener is lowered into its FFI form before the call; the call fills status,
            // and the new handle is returned only after the status check passes.
            long newHandle = UniffiLib.INSTANCE.uniffi_yggdrasil_mobile_fn_constructor_yggdrasilmobile_new(
            FfiConverterTypeYggdrasilStateListener.INSTANCE.lower(stateListener), status);
            Yggdrasil_mobileKt.uniffiCheckCallStatus(handler, status);
            return newHandle;
        } catch (Throwable thrown) {
            // Writing throw in front of the call lets the compiler see that this path ends, while
            // sneakyThrow does the actual throwing, so checked exceptions leave a method that
            // declares none.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * At the call sites T is inferred as RuntimeException and the cast to a type variable is
     * unchecked, so any Throwable, checked or not, is rethrown as the same object.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * Holds only the raw handle, so it can free the native object without any link to the
     * YggdrasilMobile instance it was registered for.
     */
    public static final class UniffiCleanAction implements Runnable {
        private final long handle;
        
        public UniffiCleanAction(long handle) {
            this.handle = handle;
        }
        
        @Override
        public void run() {
            if (handle == 0L) {
                // Fake object created with `NoHandle`, don't try to free.
                return;
            }
            // Freeing is checked with the null-error handler, as the plain getters are, not with
            // YggdrasilException's handler.
            UniffiNullRustCallStatusErrorHandler errorHandler = UniffiNullRustCallStatusErrorHandler.INSTANCE;
            UniffiRustCallStatus status = new UniffiRustCallStatus();
            UniffiLib.INSTANCE.uniffi_yggdrasil_mobile_fn_free_yggdrasilmobile(handle, status);
            Yggdrasil_mobileKt.uniffiCheckCallStatus(errorHandler, status);
        }
    }

    /**
     * Asks the native side for a further handle to the same object, so each call works on its own
     * handle. Every caller here calls it while holding a count, which keeps the original handle
     * from being freed during the clone.
     */
    public final long uniffiCloneHandle() {
        try {
            // A NoHandle object has no native object to clone, so this throws InternalException,
            // which the catch below passes on unchanged.
            if (this.handle == 0L) {
                throw new InternalException("uniffiCloneHandle() called on NoHandle object");
            } else {
                UniffiNullRustCallStatusErrorHandler handler = UniffiNullRustCallStatusErrorHandler.INSTANCE;
                UniffiRustCallStatus status = new UniffiRustCallStatus();
                long clonedHandle = UniffiLib.INSTANCE.uniffi_yggdrasil_mobile_fn_clone_yggdrasilmobile(this.handle, status);
                Yggdrasil_mobileKt.uniffiCheckCallStatus(handler, status);
                return clonedHandle;
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Every method below follows callWithHandle inline: take a count, call native with a
     * cloned handle, release the count in finally, then convert the result.
     */
    @Override
    public String getPublicKeyString() {
        // The converter is fetched before a count is taken, and lifting happens only after the
        // count is released, so a conversion failure does not hold the object alive.
        FfiConverterString converter = FfiConverterString.INSTANCE;
        while (true) {
            long c = this.callCounter.get();
            // A destroyed object leaves the loop and fails after it, instead of failing inside the
            // loop as callWithHandle does.
            if (c == 0L) {
                break;
            }
            // Refused before incrementing because c + 1 would wrap to Long.MIN_VALUE, after which
            // the zero tests on decrement would no longer line up with the number of running
            // calls.
            if (c == Long.MAX_VALUE) {
                ThrowHelper.throwIllegalState(MessageFormatter.format(this, " call counter would overflow"));
                return null;
            }
            if (this.callCounter.compareAndSet(c, c + 1L)) {
                // Assigned inside try and read after finally; if the native call or the status
                // check throws, the method leaves through finally without lifting.
                RustBuffer.ByValue value;
                try {
                    long clonedHandle = this.uniffiCloneHandle();
                    UniffiNullRustCallStatusErrorHandler handler = UniffiNullRustCallStatusErrorHandler.INSTANCE;
                    UniffiRustCallStatus status = new UniffiRustCallStatus();
                    value = UniffiLib.INSTANCE.uniffi_yggdrasil_mobile_fn_method_yggdrasilmobile_get_public_key_string(clonedHandle, status);
                    // Checked before lifting, so value is lifted only after the status check has
                    // returned.
                    Yggdrasil_mobileKt.uniffiCheckCallStatus(handler, status);
                } finally {
                    if (this.callCounter.decrementAndGet() == 0L) {
                        UniffiCleaner.Cleanable cleanable = this.cleanable;
                        if (cleanable != null) {
                            cleanable.clean();
                        }
                    }
                }
                // Runs after the count is released; FfiConverterString turns the returned
                // RustBuffer into a String.
                return converter.lift(value);
            }
        }
        ThrowHelper.throwIllegalState(MessageFormatter.format(this, " object has already been destroyed"));
        return null;
    }

    @Override
    public String getSubnetString() {
        // Same sequence as getPublicKeyString with a different native function; none of these
        // methods calls callWithHandle, so a change to the counting pattern must be repeated in
        // each of them.
        FfiConverterString converter = FfiConverterString.INSTANCE;
        while (true) {
            long c = this.callCounter.get();
            if (c == 0L) {
                break;
            }
            if (c == Long.MAX_VALUE) {
                ThrowHelper.throwIllegalState(MessageFormatter.format(this, " call counter would overflow"));
                return null;
            }
            if (this.callCounter.compareAndSet(c, c + 1L)) {
                RustBuffer.ByValue value;
                try {
                    long clonedHandle = this.uniffiCloneHandle();
                    UniffiNullRustCallStatusErrorHandler handler = UniffiNullRustCallStatusErrorHandler.INSTANCE;
                    UniffiRustCallStatus status = new UniffiRustCallStatus();
                    value = UniffiLib.INSTANCE.uniffi_yggdrasil_mobile_fn_method_yggdrasilmobile_get_subnet_string(clonedHandle, status);
                    Yggdrasil_mobileKt.uniffiCheckCallStatus(handler, status);
                } finally {
                    if (this.callCounter.decrementAndGet() == 0L) {
                        UniffiCleaner.Cleanable cleanable = this.cleanable;
                        if (cleanable != null) {
                            cleanable.clean();
                        }
                    }
                }
                return converter.lift(value);
            }
        }
        ThrowHelper.throwIllegalState(MessageFormatter.format(this, " object has already been destroyed"));
        return null;
    }

    @Override
    public String getAddressString() {
        // Same sequence again for the address string, with the buffer lifted by FfiConverterString
        // after the count is released.
        FfiConverterString converter = FfiConverterString.INSTANCE;
        while (true) {
            long c = this.callCounter.get();
            if (c == 0L) {
                break;
            }
            if (c == Long.MAX_VALUE) {
                ThrowHelper.throwIllegalState(MessageFormatter.format(this, " call counter would overflow"));
                return null;
            }
            if (this.callCounter.compareAndSet(c, c + 1L)) {
                RustBuffer.ByValue value;
                try {
                    long clonedHandle = this.uniffiCloneHandle();
                    UniffiNullRustCallStatusErrorHandler handler = UniffiNullRustCallStatusErrorHandler.INSTANCE;
                    UniffiRustCallStatus status = new UniffiRustCallStatus();
                    value = UniffiLib.INSTANCE.uniffi_yggdrasil_mobile_fn_method_yggdrasilmobile_get_address_string(clonedHandle, status);
                    Yggdrasil_mobileKt.uniffiCheckCallStatus(handler, status);
                } finally {
                    if (this.callCounter.decrementAndGet() == 0L) {
                        UniffiCleaner.Cleanable cleanable = this.cleanable;
                        if (cleanable != null) {
                            cleanable.clean();
                        }
                    }
                }
                return converter.lift(value);
            }
        }
        ThrowHelper.throwIllegalState(MessageFormatter.format(this, " object has already been destroyed"));
        return null;
    }

    @Override
    public long getMtu() {
        // The native call returns a long directly instead of a RustBuffer, and FfiConverterLong
        // lifts that value.
        FfiConverterLong converter = FfiConverterLong.INSTANCE;
        while (true) {
            long c = this.callCounter.get();
            if (c == 0L) {
                break;
            }
            if (c == Long.MAX_VALUE) {
                ThrowHelper.throwIllegalState(MessageFormatter.format(this, " call counter would overflow"));
                // A long cannot be null, so this method and its fallback after the loop return 0L
                // where the String methods return null.
                return 0L;
            }
            if (this.callCounter.compareAndSet(c, c + 1L)) {
                long mtu;
                try {
                    long clonedHandle = this.uniffiCloneHandle();
                    UniffiNullRustCallStatusErrorHandler handler = UniffiNullRustCallStatusErrorHandler.INSTANCE;
                    UniffiRustCallStatus status = new UniffiRustCallStatus();
                    mtu = UniffiLib.INSTANCE.uniffi_yggdrasil_mobile_fn_method_yggdrasilmobile_get_mtu(clonedHandle, status);
                    Yggdrasil_mobileKt.uniffiCheckCallStatus(handler, status);
                } finally {
                    if (this.callCounter.decrementAndGet() == 0L) {
                        UniffiCleaner.Cleanable cleanable = this.cleanable;
                        if (cleanable != null) {
                            cleanable.clean();
                        }
                    }
                }
                return converter.lift(mtu);
            }
        }
        ThrowHelper.throwIllegalState(MessageFormatter.format(this, " object has already been destroyed"));
        return 0L;
    }

    @Override
    public long getRoutingEntries() {
        // Same shape as getMtu: the native long is lifted by FfiConverterLong, and the fallback
        // paths return 0L.
        FfiConverterLong converter = FfiConverterLong.INSTANCE;
        while (true) {
            long c = this.callCounter.get();
            if (c == 0L) {
                break;
            }
            if (c == Long.MAX_VALUE) {
                ThrowHelper.throwIllegalState(MessageFormatter.format(this, " call counter would overflow"));
                return 0L;
            }
            if (this.callCounter.compareAndSet(c, c + 1L)) {
                long routingEntries;
                try {
                    long clonedHandle = this.uniffiCloneHandle();
                    UniffiNullRustCallStatusErrorHandler handler = UniffiNullRustCallStatusErrorHandler.INSTANCE;
                    UniffiRustCallStatus status = new UniffiRustCallStatus();
                    routingEntries = UniffiLib.INSTANCE.uniffi_yggdrasil_mobile_fn_method_yggdrasilmobile_get_routing_entries(clonedHandle, status);
                    Yggdrasil_mobileKt.uniffiCheckCallStatus(handler, status);
                } finally {
                    if (this.callCounter.decrementAndGet() == 0L) {
                        UniffiCleaner.Cleanable cleanable = this.cleanable;
                        if (cleanable != null) {
                            cleanable.clean();
                        }
                    }
                }
                return converter.lift(routingEntries);
            }
        }
        ThrowHelper.throwIllegalState(MessageFormatter.format(this, " object has already been destroyed"));
        return 0L;
    }

    @Override
    public String getPeersJson() {
        // Returns the text the native side produces, lifted by FfiConverterString; nothing here
        // parses or checks it.
        FfiConverterString converter = FfiConverterString.INSTANCE;
        while (true) {
            long c = this.callCounter.get();
            if (c == 0L) {
                break;
            }
            if (c == Long.MAX_VALUE) {
                ThrowHelper.throwIllegalState(MessageFormatter.format(this, " call counter would overflow"));
                return null;
            }
            if (this.callCounter.compareAndSet(c, c + 1L)) {
                RustBuffer.ByValue value;
                try {
                    long clonedHandle = this.uniffiCloneHandle();
                    UniffiNullRustCallStatusErrorHandler handler = UniffiNullRustCallStatusErrorHandler.INSTANCE;
                    UniffiRustCallStatus status = new UniffiRustCallStatus();
                    value = UniffiLib.INSTANCE.uniffi_yggdrasil_mobile_fn_method_yggdrasilmobile_get_peers_json(clonedHandle, status);
                    Yggdrasil_mobileKt.uniffiCheckCallStatus(handler, status);
                } finally {
                    if (this.callCounter.decrementAndGet() == 0L) {
                        UniffiCleaner.Cleanable cleanable = this.cleanable;
                        if (cleanable != null) {
                            cleanable.clean();
                        }
                    }
                }
                return converter.lift(value);
            }
        }
        ThrowHelper.throwIllegalState(MessageFormatter.format(this, " object has already been destroyed"));
        return null;
    }

    @Override
    public String getTreeJson() {
        // Same pattern as getPeersJson with its own native function; the text is lifted unchanged.
        FfiConverterString converter = FfiConverterString.INSTANCE;
        while (true) {
            long c = this.callCounter.get();
            if (c == 0L) {
                break;
            }
            if (c == Long.MAX_VALUE) {
                ThrowHelper.throwIllegalState(MessageFormatter.format(this, " call counter would overflow"));
                return null;
            }
            if (this.callCounter.compareAndSet(c, c + 1L)) {
                RustBuffer.ByValue value;
                try {
                    long clonedHandle = this.uniffiCloneHandle();
                    UniffiNullRustCallStatusErrorHandler handler = UniffiNullRustCallStatusErrorHandler.INSTANCE;
                    UniffiRustCallStatus status = new UniffiRustCallStatus();
                    value = UniffiLib.INSTANCE.uniffi_yggdrasil_mobile_fn_method_yggdrasilmobile_get_tree_json(clonedHandle, status);
                    Yggdrasil_mobileKt.uniffiCheckCallStatus(handler, status);
                } finally {
                    if (this.callCounter.decrementAndGet() == 0L) {
                        UniffiCleaner.Cleanable cleanable = this.cleanable;
                        if (cleanable != null) {
                            cleanable.clean();
                        }
                    }
                }
                return converter.lift(value);
            }
        }
        ThrowHelper.throwIllegalState(MessageFormatter.format(this, " object has already been destroyed"));
        return null;
    }

    @Override
    public byte[] recvBuffer() throws YggdrasilException {
        // The result buffer is lifted to a byte array by FfiConverterByteArray, the converter
        // sendBuffer lowers with.
        FfiConverterByteArray converter = FfiConverterByteArray.INSTANCE;
        while (true) {
            long c = this.callCounter.get();
            if (c == 0L) {
                break;
            }
            if (c == Long.MAX_VALUE) {
                ThrowHelper.throwIllegalState(MessageFormatter.format(this, " call counter would overflow"));
                return null;
            }
            if (this.callCounter.compareAndSet(c, c + 1L)) {
                RustBuffer.ByValue value;
                try {
                    long clonedHandle = this.uniffiCloneHandle();
                    // This method is declared to throw YggdrasilException, so its status is
                    // checked with that type's handler instead of the null handler.
                    YggdrasilException.ErrorHandler handler = YggdrasilException.ErrorHandler;
                    UniffiRustCallStatus status = new UniffiRustCallStatus();
                    value = UniffiLib.INSTANCE.uniffi_yggdrasil_mobile_fn_method_yggdrasilmobile_recv_buffer(clonedHandle, status);
                    Yggdrasil_mobileKt.uniffiCheckCallStatus(handler, status);
                } finally {
                    if (this.callCounter.decrementAndGet() == 0L) {
                        UniffiCleaner.Cleanable cleanable = this.cleanable;
                        if (cleanable != null) {
                            cleanable.clean();
                        }
                    }
                }
                return converter.lift(value);
            }
        }
        ThrowHelper.throwIllegalState(MessageFormatter.format(this, " object has already been destroyed"));
        return null;
    }

    @Override
    public void updateNetworkInterfaces(List<AndroidNetworkInterface> interfaces) {
        while (true) {
            long c = this.callCounter.get();
            if (c == 0L) {
                break;
            }
            if (c == Long.MAX_VALUE) {
                ThrowHelper.throwIllegalState(MessageFormatter.format(this, " call counter would overflow"));
                return;
            }
            if (this.callCounter.compareAndSet(c, c + 1L)) {
                try {
                    long clonedHandle = this.uniffiCloneHandle();
                    UniffiNullRustCallStatusErrorHandler handler = UniffiNullRustCallStatusErrorHandler.INSTANCE;
                    UniffiRustCallStatus status = new UniffiRustCallStatus();
                    // The list is lowered by the sequence converter inside try, after the count is
                    // taken, so a failure while lowering still releases the count in finally.
                    UniffiLib.INSTANCE.uniffi_yggdrasil_mobile_fn_method_yggdrasilmobile_update_network_interfaces(clonedHandle, FfiConverterSequenceTypeAndroidNetworkInterface.INSTANCE.lower(interfaces), status);
                    Yggdrasil_mobileKt.uniffiCheckCallStatus(handler, status);
                } finally {
                    if (this.callCounter.decrementAndGet() == 0L) {
                        UniffiCleaner.Cleanable cleanable = this.cleanable;
                        if (cleanable != null) {
                            cleanable.clean();
                        }
                    }
                }
                // No result to lift, so the method returns directly after finally has released the
                // count.
                return;
            }
        }
        ThrowHelper.throwIllegalState(MessageFormatter.format(this, " object has already been destroyed"));
    }

    @Override
    public YggdrasilState waitForStateUpdate(long timeoutMs) {
        // The count is held for as long as the native wait lasts, so a destroy that happens during
        // the wait defers freeing until the call returns.
        FfiConverterTypeYggdrasilState converter = FfiConverterTypeYggdrasilState.INSTANCE;
        while (true) {
            long c = this.callCounter.get();
            if (c == 0L) {
                break;
            }
            if (c == Long.MAX_VALUE) {
                ThrowHelper.throwIllegalState(MessageFormatter.format(this, " call counter would overflow"));
                return null;
            }
            if (this.callCounter.compareAndSet(c, c + 1L)) {
                RustBuffer.ByValue value;
                try {
                    long clonedHandle = this.uniffiCloneHandle();
                    UniffiNullRustCallStatusErrorHandler handler = UniffiNullRustCallStatusErrorHandler.INSTANCE;
                    UniffiRustCallStatus status = new UniffiRustCallStatus();
                    // timeoutMs is lowered through FfiConverterULong, the unsigned converter,
                    // rather than FfiConverterLong.
                    value = UniffiLib.INSTANCE.uniffi_yggdrasil_mobile_fn_method_yggdrasilmobile_wait_for_state_update(clonedHandle, FfiConverterULong.INSTANCE.lower(timeoutMs), status);
                    Yggdrasil_mobileKt.uniffiCheckCallStatus(handler, status);
                } finally {
                    if (this.callCounter.decrementAndGet() == 0L) {
                        UniffiCleaner.Cleanable cleanable = this.cleanable;
                        if (cleanable != null) {
                            cleanable.clean();
                        }
                    }
                }
                return converter.lift(value);
            }
        }
        ThrowHelper.throwIllegalState(MessageFormatter.format(this, " object has already been destroyed"));
        return null;
    }

    @Override
    public void sendBuffer(byte[] buffer) throws YggdrasilException {
        while (true) {
            long c = this.callCounter.get();
            if (c == 0L) {
                break;
            }
            if (c == Long.MAX_VALUE) {
                ThrowHelper.throwIllegalState(MessageFormatter.format(this, " call counter would overflow"));
                return;
            }
            if (this.callCounter.compareAndSet(c, c + 1L)) {
                try {
                    long clonedHandle = this.uniffiCloneHandle();
                    YggdrasilException.ErrorHandler handler = YggdrasilException.ErrorHandler;
                    UniffiRustCallStatus status = new UniffiRustCallStatus();
                    // The byte array is lowered to a RustBuffer by FfiConverterByteArray inside
                    // try, and errors are checked with YggdrasilException's handler to match the
                    // throws clause.
                    UniffiLib.INSTANCE.uniffi_yggdrasil_mobile_fn_method_yggdrasilmobile_send_buffer(clonedHandle, FfiConverterByteArray.INSTANCE.lower(buffer), status);
                    Yggdrasil_mobileKt.uniffiCheckCallStatus(handler, status);
                } finally {
                    if (this.callCounter.decrementAndGet() == 0L) {
                        UniffiCleaner.Cleanable cleanable = this.cleanable;
                        if (cleanable != null) {
                            cleanable.clean();
                        }
                    }
                }
                return;
            }
        }
        ThrowHelper.throwIllegalState(MessageFormatter.format(this, " object has already been destroyed"));
    }

    @Override
    public void forceRouterRefresh() {
        while (true) {
            long c = this.callCounter.get();
            if (c == 0L) {
                break;
            }
            if (c == Long.MAX_VALUE) {
                ThrowHelper.throwIllegalState(MessageFormatter.format(this, " call counter would overflow"));
                return;
            }
            if (this.callCounter.compareAndSet(c, c + 1L)) {
                try {
                    long clonedHandle = this.uniffiCloneHandle();
                    UniffiNullRustCallStatusErrorHandler handler = UniffiNullRustCallStatusErrorHandler.INSTANCE;
                    UniffiRustCallStatus status = new UniffiRustCallStatus();
                    UniffiLib.INSTANCE.uniffi_yggdrasil_mobile_fn_method_yggdrasilmobile_force_router_refresh(clonedHandle, status);
                    Yggdrasil_mobileKt.uniffiCheckCallStatus(handler, status);
                } finally {
                    if (this.callCounter.decrementAndGet() == 0L) {
                        UniffiCleaner.Cleanable cleanable = this.cleanable;
                        if (cleanable != null) {
                            cleanable.clean();
                        }
                    }
                }
                return;
            }
        }
        ThrowHelper.throwIllegalState(MessageFormatter.format(this, " object has already been destroyed"));
    }

    @Override
    public void retryPeersNow() {
        while (true) {
            long c = this.callCounter.get();
            if (c == 0L) {
                break;
            }
            if (c == Long.MAX_VALUE) {
                ThrowHelper.throwIllegalState(MessageFormatter.format(this, " call counter would overflow"));
                return;
            }
            if (this.callCounter.compareAndSet(c, c + 1L)) {
                try {
                    long clonedHandle = this.uniffiCloneHandle();
                    UniffiNullRustCallStatusErrorHandler handler = UniffiNullRustCallStatusErrorHandler.INSTANCE;
                    UniffiRustCallStatus status = new UniffiRustCallStatus();
                    UniffiLib.INSTANCE.uniffi_yggdrasil_mobile_fn_method_yggdrasilmobile_retry_peers_now(clonedHandle, status);
                    Yggdrasil_mobileKt.uniffiCheckCallStatus(handler, status);
                } finally {
                    if (this.callCounter.decrementAndGet() == 0L) {
                        UniffiCleaner.Cleanable cleanable = this.cleanable;
                        if (cleanable != null) {
                            cleanable.clean();
                        }
                    }
                }
                return;
            }
        }
        ThrowHelper.throwIllegalState(MessageFormatter.format(this, " object has already been destroyed"));
    }

    @Override
    public void start(YggdrasilConfig config) throws YggdrasilException {
        while (true) {
            long c = this.callCounter.get();
            if (c == 0L) {
                break;
            }
            if (c == Long.MAX_VALUE) {
                ThrowHelper.throwIllegalState(MessageFormatter.format(this, " call counter would overflow"));
                return;
            }
            if (this.callCounter.compareAndSet(c, c + 1L)) {
                try {
                    long clonedHandle = this.uniffiCloneHandle();
                    YggdrasilException.ErrorHandler handler = YggdrasilException.ErrorHandler;
                    UniffiRustCallStatus status = new UniffiRustCallStatus();
                    // The config is lowered through FfiConverterTypeYggdrasilConfig inside the
                    // counted section, and errors are checked with YggdrasilException's handler.
                    UniffiLib.INSTANCE.uniffi_yggdrasil_mobile_fn_method_yggdrasilmobile_start(clonedHandle, FfiConverterTypeYggdrasilConfig.INSTANCE.lower(config), status);
                    Yggdrasil_mobileKt.uniffiCheckCallStatus(handler, status);
                } finally {
                    if (this.callCounter.decrementAndGet() == 0L) {
                        UniffiCleaner.Cleanable cleanable = this.cleanable;
                        if (cleanable != null) {
                            cleanable.clean();
                        }
                    }
                }
                return;
            }
        }
        ThrowHelper.throwIllegalState(MessageFormatter.format(this, " object has already been destroyed"));
    }

    @Override
    public void startMulticast() {
        while (true) {
            long c = this.callCounter.get();
            if (c == 0L) {
                break;
            }
            if (c == Long.MAX_VALUE) {
                ThrowHelper.throwIllegalState(MessageFormatter.format(this, " call counter would overflow"));
                return;
            }
            if (this.callCounter.compareAndSet(c, c + 1L)) {
                try {
                    long clonedHandle = this.uniffiCloneHandle();
                    UniffiNullRustCallStatusErrorHandler handler = UniffiNullRustCallStatusErrorHandler.INSTANCE;
                    UniffiRustCallStatus status = new UniffiRustCallStatus();
                    UniffiLib.INSTANCE.uniffi_yggdrasil_mobile_fn_method_yggdrasilmobile_start_multicast(clonedHandle, status);
                    Yggdrasil_mobileKt.uniffiCheckCallStatus(handler, status);
                } finally {
                    if (this.callCounter.decrementAndGet() == 0L) {
                        UniffiCleaner.Cleanable cleanable = this.cleanable;
                        if (cleanable != null) {
                            cleanable.clean();
                        }
                    }
                }
                return;
            }
        }
        ThrowHelper.throwIllegalState(MessageFormatter.format(this, " object has already been destroyed"));
    }

    @Override
    public void startTun(int tunFd) throws YggdrasilException {
        while (true) {
            long c = this.callCounter.get();
            if (c == 0L) {
                break;
            }
            if (c == Long.MAX_VALUE) {
                ThrowHelper.throwIllegalState(MessageFormatter.format(this, " call counter would overflow"));
                return;
            }
            if (this.callCounter.compareAndSet(c, c + 1L)) {
                try {
                    long clonedHandle = this.uniffiCloneHandle();
                    YggdrasilException.ErrorHandler handler = YggdrasilException.ErrorHandler;
                    UniffiRustCallStatus status = new UniffiRustCallStatus();
                    // tunFd is passed through FfiConverterInt as a plain int; this method does not
                    // check its value.
                    UniffiLib.INSTANCE.uniffi_yggdrasil_mobile_fn_method_yggdrasilmobile_start_tun(clonedHandle, FfiConverterInt.INSTANCE.lower(tunFd), status);
                    Yggdrasil_mobileKt.uniffiCheckCallStatus(handler, status);
                } finally {
                    if (this.callCounter.decrementAndGet() == 0L) {
                        UniffiCleaner.Cleanable cleanable = this.cleanable;
                        if (cleanable != null) {
                            cleanable.clean();
                        }
                    }
                }
                return;
            }
        }
        ThrowHelper.throwIllegalState(MessageFormatter.format(this, " object has already been destroyed"));
    }

    @Override
    public void stop() throws YggdrasilException {
        while (true) {
            long c = this.callCounter.get();
            if (c == 0L) {
                break;
            }
            if (c == Long.MAX_VALUE) {
                ThrowHelper.throwIllegalState(MessageFormatter.format(this, " call counter would overflow"));
                return;
            }
            if (this.callCounter.compareAndSet(c, c + 1L)) {
                try {
                    long clonedHandle = this.uniffiCloneHandle();
                    YggdrasilException.ErrorHandler handler = YggdrasilException.ErrorHandler;
                    UniffiRustCallStatus status = new UniffiRustCallStatus();
                    UniffiLib.INSTANCE.uniffi_yggdrasil_mobile_fn_method_yggdrasilmobile_stop(clonedHandle, status);
                    Yggdrasil_mobileKt.uniffiCheckCallStatus(handler, status);
                } finally {
                    if (this.callCounter.decrementAndGet() == 0L) {
                        UniffiCleaner.Cleanable cleanable = this.cleanable;
                        if (cleanable != null) {
                            cleanable.clean();
                        }
                    }
                }
                return;
            }
        }
        ThrowHelper.throwIllegalState(MessageFormatter.format(this, " object has already been destroyed"));
    }

    @Override
    public void stopTun() throws YggdrasilException {
        while (true) {
            long c = this.callCounter.get();
            if (c == 0L) {
                break;
            }
            if (c == Long.MAX_VALUE) {
                ThrowHelper.throwIllegalState(MessageFormatter.format(this, " call counter would overflow"));
                return;
            }
            if (this.callCounter.compareAndSet(c, c + 1L)) {
                try {
                    long clonedHandle = this.uniffiCloneHandle();
                    YggdrasilException.ErrorHandler handler = YggdrasilException.ErrorHandler;
                    UniffiRustCallStatus status = new UniffiRustCallStatus();
                    UniffiLib.INSTANCE.uniffi_yggdrasil_mobile_fn_method_yggdrasilmobile_stop_tun(clonedHandle, status);
                    Yggdrasil_mobileKt.uniffiCheckCallStatus(handler, status);
                } finally {
                    if (this.callCounter.decrementAndGet() == 0L) {
                        UniffiCleaner.Cleanable cleanable = this.cleanable;
                        if (cleanable != null) {
                            cleanable.clean();
                        }
                    }
                }
                return;
            }
        }
        ThrowHelper.throwIllegalState(MessageFormatter.format(this, " object has already been destroyed"));
    }

    /**
     * Empty holder with a private constructor, so this field is its only instance.
     */
    public static final Companion Companion = new Companion();
    public static final class Companion {
        private Companion() {}
    }
}
