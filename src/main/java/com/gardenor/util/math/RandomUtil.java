/*
 * Shares one Random between a bounded random-int helper and an id counter that starts at a random
 * value.
 */
package com.gardenor.util.math;

import java.util.Random;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Random numbers and ids that are unique while the process runs.
 */
public final class RandomUtil {

    private static final Random RANDOM = new Random();
    /**
     * nextInt(0x00FFFFFF) yields 0 to 0x00FFFFFE, so the first id lies between 1 and 0x00FFFFFF.
     */
    private static final AtomicInteger NEXT_ID = new AtomicInteger(RANDOM.nextInt(0x00FFFFFF) + 1);

    private RandomUtil() {
    }

    /**
     * @return a positive id, different from every id returned before.
     */
    public static int getRandomId() {
        return NEXT_ID.getAndIncrement();
    }

    /**
     * @return a number between min and max, both included.
     */
    public static int getRandomInt(int min, int max) {
        // For min 3 and max 5, nextInt(3) gives 0 to 2, so the result is 3 to 5. A max below min
        // makes nextInt throw.
        return min + RANDOM.nextInt(max - min + 1);
    }
}
