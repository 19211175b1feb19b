package scanner;

/**
 * Reads a page from front to back, marker by marker.
 */
public final class HtmlScanner {
    public final String html;

    public int position;

    public HtmlScanner(String html) {
        this.html = html;
    }

    public boolean isAtEnd() {
        return position >= html.length();
    }

    /**
     * Returns the text from the position up to the marker and stops at the marker, or with
     * skipPast also returns and passes the marker itself. A missing marker moves to the end and
     * returns the rest, or "" with skipPast. The last argument is not used.
     */
    public static String read(HtmlScanner s, String marker, boolean skipPast, int unused) {
        int start = Math.min(s.position, s.html.length());
        int index = s.html.indexOf(marker, start);
        if (index < 0) {
            s.position = s.html.length();
            return skipPast ? "" : s.html.substring(start);
        }
        s.position = skipPast ? index + marker.length() : index;
        return s.html.substring(start, s.position);
    }

    public static boolean contains(HtmlScanner s, String marker) {
        return s.html.indexOf(marker, Math.min(s.position, s.html.length())) >= 0;
    }

    public static boolean lookingAt(HtmlScanner s, String marker) {
        return s.html.startsWith(marker, s.position);
    }
}
