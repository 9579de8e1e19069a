package unnamed;

import java.util.Random;

public final class ThreadLocalRandomProvider extends RandomProvider {
    public final ThreadLocalHolder threadLocalRandom = new ThreadLocalHolder();

    /**
     * Each thread gets its own Random from the holder; a null value throws NullPointerException.
     */
    @Override
    public final Random getRandom() {
        Object obj = this.threadLocalRandom.get();
        obj.getClass();
        return (Random) obj;
    }
}
