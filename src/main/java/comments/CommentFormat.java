package comments;

/**
 * The comment separator and mark of the line lists, read from the resources on first use.
 */
public final class CommentFormat {
    public static String separator = "";
    public static String mark = "";

    private CommentFormat() {
    }
}
