package arrays;

/** Stand-in for the library's int-array search that CueFormatAdapter's copied library code uses. */
public final class IntArrays {
    /** The first index of target in array from start up to end, else -1. */
    public static int indexOf(int[] array, int target, int start, int end) {
        for (int i = start; i < end; i++) {
            if (array[i] == target) {
                return i;
            }
        }
        return -1;
    }
}
