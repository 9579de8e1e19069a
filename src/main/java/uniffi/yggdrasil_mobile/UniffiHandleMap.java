/*
 * Maps long handles to objects so that native code can refer to JVM objects by number. insert
 * stores an object under a fresh handle, get looks it up, clone stores the same object again under
 * a new handle, and remove takes a handle out. A lookup on an unknown or already removed handle
 * throws InternalException unchecked.
 */
package uniffi.yggdrasil_mobile;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Hands out a handle for each object given to the native side. Handles start at 1 and step by 2
 * (UNIFFI_HANDLEMAP_INITIAL, UNIFFI_HANDLEMAP_DELTA), so they are always odd.
 */
public final class UniffiHandleMap<T> {
    private final ConcurrentHashMap<Long, T> map = new ConcurrentHashMap<>();
    private final AtomicLong counter = new AtomicLong(1L);

    public final long insert(T obj) {
        // getAndAdd returns the old value, so handles run 1, 3, 5 and so on, and they stay unique
        // across threads without a lock.
        long handle = this.counter.getAndAdd(2L);
        this.map.put(handle, obj);
        return handle;
    }

    /**
     * A second handle to the same object; each handle is removed on its own.
     */
    public final long clone(long handle) {
        T obj = this.map.get(handle);
        if (obj == null) {
            throw sneakyThrow(new InternalException("UniffiHandleMap.clone: Invalid handle"));
        }
        return insert(obj);
    }

    public final T get(long handle) {
        T obj = this.map.get(handle);
        if (obj == null) {
            throw sneakyThrow(new InternalException("UniffiHandleMap.get: Invalid handle"));
        }
        return obj;
    }

    public final T remove(long handle) {
        // Removing the same handle twice throws on the second call, since the map no longer holds
        // it.
        T obj = this.map.remove(handle);
        if (obj == null) {
            throw sneakyThrow(new InternalException("UniffiHandleMap: Invalid handle"));
        }
        return obj;
    }

    // Throws the checked InternalException without declaring it.
    private static <E extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws E {
        // The cast to the erased type E is unchecked, so the checked exception escapes undeclared.
        // The RuntimeException return type lets callers write throw in front of the call.
        throw (E) thrown;
    }
}
