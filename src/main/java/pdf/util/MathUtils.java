package pdf.util;

/**
 * Float-to-int rounding and clamp, min and max helpers for ints and floats.
 */
public class MathUtils {

    private MathUtils() {
    }
    
    /**
     * The offset is added so the sum stays positive, where the int cast, which truncates toward
     * zero, acts as floor; this holds only for v above -16384.
     */
    private static final int BIG_ENOUGH_INT = 16 * 1024;
    private static final double BIG_ENOUGH_FLOOR = BIG_ENOUGH_INT;
    /**
     * Just below 16385, so adding it before truncating rounds any fractional part up:
     * ceilToInt(-2.5) gives 16382.49… truncated to 16382, minus 16384, which is -2, and
     * ceilToInt(2.0) gives 2.
     */
    private static final double BIG_ENOUGH_CEIL = 16384.999999999996;

    public static int ceilToInt(float v) {
        return (int) (BIG_ENOUGH_CEIL + v) - BIG_ENOUGH_INT;
    }

    public static int floorToInt(float v) {
        // floorToInt(-2.5) computes 16381.5, truncated to 16381, minus 16384, which is -3.
        return (int) (BIG_ENOUGH_FLOOR + v) - BIG_ENOUGH_INT;
    }

    public static float clampFloat(float value, float min, float max) {
        // min is checked first, so if min is greater than max the result is min; values equal to a
        // bound return that bound.
        if (value <= min) return min;
        if (value >= max) return max;
        return value;
    }

    public static int clampInt(int value, int min, int max) {
        if (value <= min) return min;
        if (value >= max) return max;
        return value;
    }

    public static float minFloat(float value0, float value1) {
        // When the values are equal the first one is returned; the max helpers also keep the first
        // on a tie.
        if (value0 > value1) {
            return value1;
        }
        return value0;
    }

    public static int minInt(int value0, int value1) {
        if (value0 > value1) {
            return value1;
        }
        return value0;
    }

    public static float maxFloat(float value0, float value1) {
        if (value0 < value1) {
            return value1;
        }
        return value0;
    }

    public static int maxInt(int value0, int value1) {
        if (value0 < value1) {
            return value1;
        }
        return value0;
    }
}
