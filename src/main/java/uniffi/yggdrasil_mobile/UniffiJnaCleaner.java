/*
 * register passes value and cleanUpTask to the JNA cleaner obtained when this object is built, and
 * wraps the returned handle in a UniffiJnaCleanable.
 */
package uniffi.yggdrasil_mobile;

import com.sun.jna.internal.Cleaner;

import java.util.Objects;

/**
 * Implements the [UniffiCleaner] interface using the JNA [Cleaner].
 */
final class UniffiJnaCleaner implements UniffiCleaner {
    private final Cleaner cleaner = Cleaner.getCleaner();

    public UniffiJnaCleaner()  {
    }

    @Override
    public UniffiCleaner.Cleanable register(Object value, Runnable cleanUpTask) {
        // requireNonNull fails at once with NullPointerException rather than wrapping a null
        // handle.
        return new UniffiJnaCleanable(
            Objects.requireNonNull(cleaner.register(value, cleanUpTask))
        );
    }

    
}
