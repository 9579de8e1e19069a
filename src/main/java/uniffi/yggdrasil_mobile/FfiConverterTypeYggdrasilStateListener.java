/*
 * Lowers a listener to a long handle by inserting it into handleMap. The same map is exposed
 * through getHandleMap, so code receiving native callbacks can find the listener by that handle.
 */
package uniffi.yggdrasil_mobile;

/**
 * A listener crosses as a handle into handleMap; the native side calls back through the vtable
 * with that handle.
 */
public final class FfiConverterTypeYggdrasilStateListener {
    public static final FfiConverterTypeYggdrasilStateListener INSTANCE = new FfiConverterTypeYggdrasilStateListener();

    private final UniffiHandleMap<YggdrasilStateListener> handleMap = new UniffiHandleMap<>();

    private FfiConverterTypeYggdrasilStateListener() {
    }

    public final UniffiHandleMap<YggdrasilStateListener> getHandleMap() {
        return this.handleMap;
    }

    /**
     * Each call inserts into the map and returns the handle it assigns.
     */
    public final long lower(YggdrasilStateListener value) {
        return this.handleMap.insert(value);
    }
}
