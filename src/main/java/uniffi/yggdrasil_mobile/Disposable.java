/*
 * Single-method contract that native-backed wrappers implement so callers can release them.
 */
package uniffi.yggdrasil_mobile;

/**
 * An object that holds a native resource until destroy() is called.
 */
public interface Disposable {
    void destroy();
}
