/*
 * Converts primitive arrays into arrays of their boxed wrapper types, with one public box method
 * per element type, each delegating to a private copy loop. Each result is a new array of the same
 * length whose element i is autoboxed from input i. An empty input gives an empty array, and a
 * null input throws NullPointerException when its length is read.
 */
package app.work;

public final class ArrayBoxingKt {
    /**
     * The name is under 20 characters, so tagWithPrefix turns "Data" into "WM-Data".
     */
    private static final String TAG = Logger.tagWithPrefix("Data");

    public static final String getTag() {
        return TAG;
    }

    /**
     * Copies element by element into a new array, so later changes to either array are not seen in
     * the other.
     */
    private static final Integer[] copyInts(int[] values) {
        int length = values.length;
        Integer[] result = new Integer[length];
        for (int i = 0; i < length; i++) {
            result[i] = values[i];
        }
        return result;
    }

    private static final Float[] copyFloats(float[] values) {
        int length = values.length;
        Float[] result = new Float[length];
        for (int i = 0; i < length; i++) {
            result[i] = values[i];
        }
        return result;
    }

    private static final Boolean[] copyBooleans(boolean[] values) {
        int length = values.length;
        Boolean[] result = new Boolean[length];
        for (int i = 0; i < length; i++) {
            result[i] = values[i];
        }
        return result;
    }

    private static final Long[] copyLongs(long[] values) {
        int length = values.length;
        Long[] result = new Long[length];
        for (int i = 0; i < length; i++) {
            result[i] = values[i];
        }
        return result;
    }

    private static final Double[] copyDoubles(double[] values) {
        int length = values.length;
        Double[] result = new Double[length];
        for (int i = 0; i < length; i++) {
            result[i] = values[i];
        }
        return result;
    }

    private static final Byte[] copyBytes(byte[] values) {
        int length = values.length;
        Byte[] result = new Byte[length];
        for (int i = 0; i < length; i++) {
            result[i] = values[i];
        }
        return result;
    }

    /**
     * Each call returns a fresh array, even for the same input.
     */
    public static final Integer[] boxInts(int[] values) {
        return copyInts(values);
    }

    public static final Float[] boxFloats(float[] values) {
        return copyFloats(values);
    }

    public static final Boolean[] boxBooleans(boolean[] values) {
        return copyBooleans(values);
    }

    public static final Long[] boxLongs(long[] values) {
        return copyLongs(values);
    }

    public static final Double[] boxDoubles(double[] values) {
        return copyDoubles(values);
    }

    public static final Byte[] boxBytes(byte[] values) {
        return copyBytes(values);
    }
}
