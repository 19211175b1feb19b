/*
 * Holds the user agent and the HTML markers that the feed and day-log parsers search for, all as
 * public static strings that can be reassigned at run time. Fields given a literal start with that
 * default. The rest are null until something assigns them.
 */
package config;

/**
 * The markers the feed parsers look for. RemoteConfigLoader replaces them with the values of the
 * key file; these defaults read the same pages until it has.
 */
public final class ParseConfig {
    /**
     * Nothing here ties this value to a request, so it takes effect only where request code reads
     * it.
     */
    public static String userAgent = "Mozilla/5.0 (Linux; Android 14) NJRecalls";

    // feed page: title, embedded more-tweets block, pagination
    public static String titleStart1 = "<title>";
    public static String titleEnd1 = "</title>";
    public static String titleTrim = " - Togetter";
    /**
     * This marker ends with a quote mark and moreEnd1 begins with one, so text cut between them
     * leaves out both quotes.
     */
    public static String moreStart1 = "<div class=\"more_box\"><script class=\"more_tweets\">\"";
    public static String moreEnd1 = "\"</script>";
    /**
     * It has no literal, so it stays null until assigned, unlike its end marker below.
     */
    public static String moreBoxStart1;
    public static String moreBoxEnd1 = "</script>";
    public static String moreBoxEnd2 = "</div>";
    public static String pageStart1 = "<div class=\"pagenation\">";
    public static String pageEnd1 = "</div>";
    public static String pageURLStart1 = "<a ";
    public static String pageURLStart2 = ">";
    public static String pageIntEnd1 = "</a>";

    // one tweet of a feed page
    public static String tweetBoxStart1 = "<div class=\"tweet_box\"";
    public static String tweetDivStart1;
    public static String tweetDivTagStart1;
    /**
     * This is a bare tag name with no angle brackets, unlike the other markers.
     */
    public static String tweetDivTag1 = "div";
    public static String userImageStart1 = "<div class=\"icon_box\">";
    public static String userImageStart2 = "src=\"";
    public static String userImageEnd1 = "\"";
    public static String userNameStart1 = "<strong class=\"user_name\"";
    public static String userNameValueStart = ">";
    public static String userNameEnd1 = "</strong>";
    /**
     * The marker already includes the "@", so text read after it starts just past the at sign.
     */
    public static String screenNameStart = "<span class=\"status_name\">@";
    public static String screenNameEnd = "</span>";
    public static String urlStart1 = "<a class=\"user_link\" href=\"";
    public static String urlStart2;
    public static String urlEnd1 = "\"";
    public static String dateStart1;
    public static String dateStart2;
    public static String dateEnd1;
    public static String contentStart1 = "<div class=\"tweet_text\"";
    public static String contentStart2 = ">";
    public static String contentEnd1 = "</div>";
    public static String contentImageStart1 = "<div class=\"media_box\">";
    public static String contentImageLazy1 = "class=\"lazy\"";
    public static String contentImageLazyStart1 = "data-src=\"";
    /**
     * "src=\"" is the tail of "data-src=\"", so a plain search for it also finds a match inside a
     * lazy data-src attribute.
     */
    public static String contentImageOldStart1 = "src=\"";
    public static String contentImageEnd1 = "\"";

    // day log page
    public static String logUrlStart1;
    /**
     * None of the day-log markers has a default, so every one of them is null until assigned.
     */
    public static String logUrlStart2;
    public static String logUrlEnd1;
    public static String logUserImageStart1;
    public static String logUserImageStart2;
    public static String logUserImageEnd1;
    public static String logScreenNameStart1;
    public static String logScreenNameStart2;
    public static String logScreenNameEnd1;
    public static String logScreenNameUnknown;
    public static String logUserNameStart1;
    public static String logUserNameEnd1;
    public static String logUserNamePrefix;
    public static String logContentStart1;
    public static String logContentEnd1;
    public static String logRTKeyword;
    public static String logTimeStart1;
    public static String logTimeStart2;
    public static String logTimeStart3;
    public static String logTimeEnd1;
    public static String logContentImageStart1;
    public static String logContentImageStart2;
    public static String logContentImageEnd1;

    /**
     * The private constructor allows no instances, so the fields are reached only statically.
     */
    private ParseConfig() {
    }
}
