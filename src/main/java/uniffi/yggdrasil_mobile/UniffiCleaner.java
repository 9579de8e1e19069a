/*
 * Declares a cleaner contract. register pairs a value with a task and returns a Cleanable whose
 * clean runs the task on demand. Companion is a stateless singleton.
 */
package uniffi.yggdrasil_mobile;

/**
 * Runs a clean-up task once the registered value is unreachable, or earlier through clean().
 */
public interface UniffiCleaner {
    Companion COMPANION = Companion.INSTANCE;

    Cleanable register(Object value, Runnable cleanUpTask);

    interface Cleanable {
        void clean();
    }

    final class Companion {
        static final Companion INSTANCE = new Companion();

        private Companion() {
        }
    }
}
