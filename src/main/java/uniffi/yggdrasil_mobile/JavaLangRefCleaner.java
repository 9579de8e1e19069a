/*
 * Each instance owns one JDK Cleaner, shared by all registrations made through it.
 */
package uniffi.yggdrasil_mobile;

import java.lang.ref.Cleaner;

/**
 * Implements the [UniffiCleaner] interface using java.lang.ref.Cleaner.
 */
final class JavaLangRefCleaner implements UniffiCleaner {
    private final Cleaner cleaner = Cleaner.create();

    @Override
    public UniffiCleaner.Cleanable register(Object value, Runnable cleanUpTask) {
        // clean on the returned Cleanable runs cleanUpTask at most once, whether called directly
        // or triggered after value becomes unreachable.
        return this.cleaner.register(value, cleanUpTask)::clean;
    }
}
