import java.util.Random;

public final class RandomSource {

    public int seed = 0;
    public int multiplier;
    public int increment;
    private Random random;

    /**
     * Keeps seed within 0 to 255 and makes multiplier and increment odd. For example, seed 10
     * gives multiplier 281, increment 451 and a new seed of 189.
     */
    private void mixSeed() {
        seed += (int) System.currentTimeMillis();
        seed += (int) Runtime.getRuntime().freeMemory();
        if (seed < 0) {
            seed = -seed;
        }
        seed = seed % 512;
        multiplier = (((seed * 7) % 256) * 4) + 1;
        increment = (((multiplier * 9) % 256) * 2) + 1;
        seed = ((seed * multiplier) + increment) % 256;
    }

    public RandomSource() {
        seed += (int) System.currentTimeMillis();
        seed += (int) Runtime.getRuntime().freeMemory();
        if (seed < 0) {
            seed = -seed;
        }
        random = new Random();
        this.mixSeed();
    }

    /**
     * Both ends are inclusive. For example, nextInRange(5, 9) returns a value from 5 to 9.
     */
    public final int nextInRange(int start, int end) {
        return start + (Math.abs(this.random.nextInt()) % (end - start + 1));
    }
}
