package util;

import org.apache.commons.text.StringEscapeUtils;

import java.nio.charset.StandardCharsets;

/**
 * Text helpers for the pages the app reads.
 */
public final class HtmlText {
    /** Hashtags cut from the tweet summaries: skip_tag_1 and skip_tag_2, set on first use. */
    public static String removedText = "";
    public static String removedTextAlt = "";

    private HtmlText() {
    }

    /** Trims the url and percent-encodes what a request line cannot carry (spaces, non-ASCII). */
    public static String normalizeUrl(String url) {
        StringBuilder sb = new StringBuilder();
        for (byte b : url.trim().getBytes(StandardCharsets.UTF_8)) {
            if (b > ' ' && b < 0x7f) {
                sb.append((char) b);
            } else {
                sb.append(String.format("%%%02X", b & 0xff));
            }
        }
        return sb.toString();
    }

    /** Markup to plain text: line breaks kept, tags dropped, entities decoded. */
    public static String toPlainText(String html) {
        String text = html.replaceAll("(?i)<br\\s*/?>", "\n").replaceAll("<[^>]*>", "");
        return StringEscapeUtils.unescapeHtml4(text);
    }

    /** A text as a one-line title. */
    public static String toTitle(String text) {
        return text.replaceAll("\\s+", " ").trim();
    }
}
