/*
 * Adapter holding one JNA Cleaner.Cleanable; clean() passes straight through to it, so the cleanup
 * runs exactly as JNA's cleaner defines.
 */
package uniffi.yggdrasil_mobile;

import com.sun.jna.internal.Cleaner;

/**
 * Implements the [UniffiCleaner.Cleanable] interface using [Cleaner].
 */
final class UniffiJnaCleanable implements UniffiCleaner.Cleanable {
    private final Cleaner.Cleanable cleanable;

    
    public UniffiJnaCleanable(Cleaner.Cleanable cleanable)  {
        this.cleanable = cleanable;
    }

    @Override
    public void clean() {
        this.cleanable.clean();
    }

    
}
