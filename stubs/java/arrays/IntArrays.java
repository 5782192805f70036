package arrays;

/** Plain stand-in for a library internal that only unreachable library code in CueFormatAdapter uses. */
public final class IntArrays {
    public static int indexOf(int[] array, int target, int start, int end) {
        return 0;
    }
}
