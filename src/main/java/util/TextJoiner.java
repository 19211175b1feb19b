package util;

/**
 * Small text helpers of the list parsers.
 */
public final class TextJoiner {
    private TextJoiner() {
    }

    /** Link types 1 to 6 as ordinals 0 to 5. */
    public static int ordinal(int linkType) {
        return linkType - 1;
    }

    public static String join(String first, String second) {
        return first + second;
    }
}
