/*
 * Backs kotlin.random's platform Random with the Random that ThreadLocalHolder.get returns,
 * fetched on every getImpl call; a null there throws NullPointerException.
 */
package unnamed;

import java.util.Random;

import kotlin.random.AbstractPlatformRandom;

public final class ThreadLocalRandomProvider extends AbstractPlatformRandom {
    public final ThreadLocalHolder threadLocalRandom = new ThreadLocalHolder();

    @Override
    public final Random getImpl() {
        Object obj = this.threadLocalRandom.get();
        obj.getClass();
        return (Random) obj;
    }
}
