/*
 * initialValue runs on each thread's first get, so every thread lazily gets its own separate
 * Random.
 */
package unnamed;

import java.util.Random;

/**
 * Gives each thread its own Random.
 */
public final class ThreadLocalHolder extends ThreadLocal<Random> {
    @Override
    protected Random initialValue() {
        return new Random();
    }
}
