/*
 * Turns a downloaded page buffer into the article's list of FeedItem entries, with mode choosing
 * the parser: 0 reads a line-based tweet list and any other value parses wiki HTML. notifyChanged
 * is the entry point; it rebuilds entries, may set title for wiki pages, and then reports to the
 * inherited listener through onArticleChanged. The tweet-list path merges comment links that
 * arrive split into neighbouring items. The wiki path handles either a publication-order episode
 * table or a work page cut into headings, links and comment blocks. The comment marker strings are
 * loaded from resources on first use and need NJApp.instance.
 */
package app.recalls;

import comments.CommentFormat;

import application.NJApp;

import common.AppPrefs;

import java.util.ArrayList;
import java.util.List;

import jp.lorvino.NJRecalls.R;

import kotlin.collections.CollectionsKt;
import kotlin.collections.EmptyList;
import kotlin.text.StringsKt;

import scanner.HtmlScanner;

import util.HtmlText;
import util.TextJoiner;

public class WikiPageParser extends Article {
    /** 解析モード 0: ツイートリスト, 1: Wikiページ */
    public int mode;

    /**
     * Any mode other than 1 becomes 0, so WikiPageParser(5, t, u) parses a tweet list; the
     * argument order differs from the other constructor.
     */
    public WikiPageParser(int mode, String title, String urlString) {
        this(title, urlString, mode != 1 ? 0 : 1);
    }

    /**
     * Stores mode as given, so a value such as 2 is kept: notifyChanged then takes its wiki branch
     * while getLabel returns an empty label. Entries start empty until notifyChanged fills them.
     */
    public WikiPageParser(String title, String urlString, int mode) {
        super(title, urlString, EmptyList.INSTANCE);
        this.mode = mode;
    }

    @Override
    public final String getLabel() {
        // Only mode 1 shows its url as the label.
        switch (mode) {
            case 1:
                return url;
            default:
                return "";
        }
    }

    /**
     * In mode 0 the listener is always notified. In the wiki branch it is notified only when buf
     * contains the first section header, so a buffer from another page leaves entries untouched
     * and sends no notification.
     */
    @Override
    public void notifyChanged(String buf) {
        switch (mode) {
            case 0: {
                // ツイッタリストの解析
                if (CommentFormat.separator.length() == 0) {
                    // Separator and mark are loaded together the first time, keyed on separator
                    // being empty; a missing NJApp instance throws RuntimeException.
                    NJApp app = NJApp.instance;
                    if (app == null) {
                        throw new RuntimeException("NJApp should be initialized!");
                    }
                    CommentFormat.separator = app.context.getString(R.string.comments_TG_separator);
                    NJApp app1 = NJApp.instance;
                    if (app1 == null) {
                        throw new RuntimeException("NJApp should be initialized!");
                    }
                    CommentFormat.mark = app1.context.getString(R.string.comments_TG_mark);
                }

                // Lines are split on newline only, so a trailing carriage return stays in each
                // line and in the tag or url cut from it.
                List<String> arr0 = StringsKt.split(buf, new String[]{"\n"}, false, 0);
                ArrayList<FeedItem> tmpEntries = new ArrayList<>();
                int count = 0;
                for (String line0 : arr0) {
                    // 先頭行は読み飛ばす
                    if (count != 0) {
                        int pos = StringsKt.indexOf(line0, ":", 0, false);
                        if (pos < 0) {
                            tmpEntries.add(new FeedItem(line0, null, null, null, false, 62));
                        } else {
                            // tag:url の形式
                            String tag = line0.substring(0, pos);
                            String url = line0.substring(pos + 1);
                            if (StringsKt.contains(url, "://", false)) {
                                // リンク
                                tmpEntries.add(new FeedItem(tag, "", url, null, false, 56));
                            } else {
                                // ツイート
                                tmpEntries.add(new FeedItem(tag, url, null, null, false, 60));
                            }
                        }
                    }
                    // count advances for every line, including the skipped first one.
                    count++;
                }

                // When no item was parsed, entries keep their previous value.
                if (tmpEntries.size() > 0) {
                    // コメント先頭または末尾文字列
                    String cmt1 = CommentFormat.separator;
                    String cmt2 = CommentFormat.mark;

                    // A snapshot is iterated so tmpEntries can be refilled with the merged result.
                    // Both lists hold the same FeedItem objects, so setting altUrl or title on a
                    // buffered item changes the item already placed in tmpEntries.
                    List<FeedItem> arrItem = CollectionsKt.toList(tmpEntries);
                    tmpEntries.clear();
                    // コメント文字を含む前後のツイートは分割されるので、検出してマージ。
                    ArrayList<FeedItem> bufCmt = new ArrayList<>();
                    // bufCmt holds the links seen since the last plain item; cmtStarted stays true
                    // across the following link items until a plain item without the separator
                    // arrives.
                    boolean cmtStarted = false;
                    for (int index = 0; index < arrItem.size(); index++) {
                        FeedItem item1 = arrItem.get(index);

                        // Items with an empty url are plain text. One that starts with the
                        // separator while links are buffered is not emitted and switches to merge
                        // mode; one without the separator, or with nothing buffered, is emitted
                        // and resets the state.
                        if (item1.url.length() == 0) {
                            if (!StringsKt.startsWith(item1.title, cmt1, false)) {
                                bufCmt.clear();
                                tmpEntries.add(item1);
                                cmtStarted = false;
                                continue;
                            }
                            if (bufCmt.size() <= 0) {
                                tmpEntries.add(item1);
                                cmtStarted = false;
                                continue;
                            }
                            // コメントの開始マークを含む
                            cmtStarted = true;
                        } else {
                            // リンク
                            String url = item1.url;
                            // Before merge mode, a link whose title starts with the mark attaches
                            // its url to the preceding item when that item's trimmed title is
                            // short enough, and is itself dropped; a mark link at index 0 is
                            // dropped entirely. Other links are both emitted and buffered.
                            if (!cmtStarted) {
                                if (StringsKt.startsWith(item1.title, cmt2, false)) {
                                    if (index > 0) {
                                        FeedItem item0 = arrItem.get(index - 1);
                                        // The limit is 19 characters of trimmed title. A 19-character
                                        // predecessor takes the link as imageUrl; a 20-character
                                        // one does not, so the link is kept and buffered.
                                        if (StringsKt.trim((CharSequence) item0.title).toString().length() <= 19) {
                                            // 直前アイテムにコメントリンクを追加
                                            item0.altUrl = url;
                                        } else {
                                            bufCmt.add(item1);
                                            tmpEntries.add(item1);
                                        }
                                    }
                                } else {
                                    bufCmt.add(item1);
                                    tmpEntries.add(item1);
                                }
                            } else {
                                // コメント開始マーク発見後
                                boolean cmtFound = false;
                                // Every buffered item with equal trimmed title receives the url, so one
                                // link can update several items.
                                for (FeedItem item2 : bufCmt) {
                                    if (StringsKt.trim((CharSequence) item2.title).toString().equals(StringsKt.trim((CharSequence) item1.title).toString())) {
                                        item2.altUrl = url;
                                        if (StringsKt.endsWith(item1.title, " ", false) && !StringsKt.endsWith(item2.title, " ", false)) {
                                            item2.title = item2.title + " ";
                                        }
                                        cmtFound = true;
                                    }
                                }
                                // A link matching nothing buffered is emitted but not buffered, so
                                // later links cannot merge into it.
                                if (!cmtFound) {
                                    tmpEntries.add(item1);
                                }
                            }
                        }
                    }

                    entries = CollectionsKt.toList(tmpEntries);
                }

                FeedItemCallback listener = this.listener;
                if (listener != null) {
                    listener.onArticleChanged(this);
                }
                return;
            }
            default: {
                final String SECTION_HEADER0 = "ニンジャスレイヤー Wiki";
                final String SECTION_HEADER1 = "<title>エピソード一覧/公開順";
                final String SECTION_HEADER2 = "<h2";         // ヘッダーセクションの開始文字列
                final String SECTION_HEADER3 = ">";           // ヘッダータグの終端
                final String SECTION_HEADER4 = "<table";      // コンテンツテーブルの開始文字列
                final String SECTION_HEADER5 = "</table";     // コンテンツテーブルの終了文字列
                final String ROW_START1 = "<tr>";
                final String ROW_START2 = "<td";
                final String LINK_START1 = "<a ";
                // A buffer without HEADER0 is ignored. With HEADER1 it is read as the
                // publication-order table; otherwise it is read as a single work page.
                if (StringsKt.indexOf(buf, SECTION_HEADER0, 0, false) >= 0) {
                    if (StringsKt.indexOf(buf, SECTION_HEADER1, 0, false) >= 0) {
                        // 公開順URL群の解析
                        if (buf.length() != 0) {
                            ArrayList<FeedItem> tmpEntries = new ArrayList<>();

                            // One scanner walks the whole buffer, each read continuing where the
                            // previous one stopped; every loop pass takes the next h2 heading and
                            // then the next table.
                            HtmlScanner htmlString = new HtmlScanner(buf);
                            while (!htmlString.isAtEnd()) {
                                HtmlScanner.read(htmlString, SECTION_HEADER2, false, 4);                 // <h2 を探す
                                if (HtmlScanner.read(htmlString, SECTION_HEADER3, true, 4).length() > 0) {  // > があったら開始位置をスキップ
                                    // The text from the end of the h2 tag up to the next '<'
                                    // becomes a trimmed section item; an empty label adds nothing.
                                    String transitionLabel = HtmlScanner.read(htmlString, "<", false, 4);
                                    if (transitionLabel.length() > 0) {
                                        transitionLabel = StringsKt.trim((CharSequence) transitionLabel).toString();
                                        tmpEntries.add(new FeedItem(transitionLabel, null, null, null, false, 62));
                                    }
                                }
                                HtmlScanner.read(htmlString, SECTION_HEADER4, false, 4);                 // <table
                                String tableString = HtmlScanner.read(htmlString, SECTION_HEADER5, false, 4);   // </table 前の要素
                                if (tableString.length() > 0) {
                                    // Rows and cells are split case-insensitively, so <TR> and
                                    // <TD> also match. The piece before the first <tr> is handled
                                    // as a row too and yields an item only if it has the needed
                                    // columns.
                                    List<String> rows = StringsKt.split(tableString, new String[]{ROW_START1}, true, 0);
                                    for (String str1 : rows) {
                                        List<String> cols = StringsKt.split(str1, new String[]{ROW_START2}, true, 0);
                                        ArrayList<String> buildText = new ArrayList<>();
                                        int colIndex = 0;
                                        String tweetUserName = "";
                                        String tweetDate = "";
                                        String tweetUserURL = "";
                                        String tweetUserlabel = "";
                                        // rowLoop lets the link search in column 1 abandon the
                                        // whole row when it runs out of anchors, so no item is
                                        // added for that row.
                                        rowLoop:
                                        {
                                            for (String col2 : cols) {
                                                // Empty pieces are skipped without advancing
                                                // colIndex, so column numbers count only non-empty
                                                // pieces.
                                                if (col2.length() <= 0) {
                                                    continue;
                                                }
                                                HtmlScanner tmpHtml = new HtmlScanner(col2);
                                                HtmlScanner.read(tmpHtml, ">", true, 4);
                                                // Columns by index: 0 gives tweetDate, 1 the link
                                                // and its title, 2 tweetUserName, 3 the book label,
                                                // and 4 to 8 the flags marked with ○.
                                                if (colIndex == 0) {
                                                    tweetDate = StringsKt.trim((CharSequence) HtmlText.toPlainText(HtmlScanner.read(tmpHtml, "</td", false, 4)))
                                                            .toString();
                                                } else if (colIndex == 1) {
                                                    // ツイッタユーザー, <a href, title
                                                    List<String> lines = StringsKt.split(col2, new String[]{LINK_START1}, true, 0);
                                                    // 末尾のaタグから順に調べる
                                                    String str3 = (String) CollectionsKt.last(lines);
                                                    // Anchors are tried from the last one backwards
                                                    // until one has an href of at least 2 characters.
                                                    // Example: pieces [pre, a1, a2] where a2 has href
                                                    // "#" reject a2, shrink to [pre, a1] and try a1; if
                                                    // every piece is dropped the row is abandoned.
                                                    HtmlScanner linkHtml = new HtmlScanner(str3);
                                                    while (tweetUserURL.length() < 2) {
                                                        linkHtml = new HtmlScanner(str3);
                                                        HtmlScanner.read(linkHtml, "href=\"", true, 4);
                                                        tweetUserURL = HtmlScanner.read(linkHtml, "\"", false, 4);
                                                        if (tweetUserURL.length() >= 2 || lines.size() <= 0) {
                                                            break;
                                                        }
                                                        // 前のaタグ
                                                        lines = lines.subList(0, lines.size() - 1);
                                                        if (lines.size() == 0) {
                                                            break rowLoop;
                                                        }
                                                        str3 = (String) CollectionsKt.last(lines);
                                                    }

                                                    // The title attribute is read from the scanner left
                                                    // just after the accepted href, so it must follow
                                                    // href inside the same anchor piece.
                                                    if (tweetUserURL.length() > 0) {
                                                        HtmlScanner.read(linkHtml, "title=\"", true, 4);
                                                        tweetUserlabel = StringsKt.trim((CharSequence) HtmlScanner.read(linkHtml, "\"", false, 4)).toString();
                                                    }
                                                } else if (colIndex == 2) {
                                                    tweetUserName = HtmlText.toPlainText(HtmlScanner.read(tmpHtml, "</td", false, 4));
                                                } else if (colIndex == 3) {
                                                    String str2 = HtmlScanner.read(tmpHtml, "</td", false, 4);
                                                    if (str2.length() > 0) {
                                                        // A <strong> tag in the book cell puts the
                                                        // list_build_limited string in front of the book
                                                        // label.
                                                        boolean flags2 = StringsKt.indexOf(str2, "<strong>", 0, false) >= 0;
                                                        str2 = AppPrefs.getString(R.string.list_build_book)
                                                                .concat(HtmlText.toPlainText(str2));     // 本文に収録
                                                        if (flags2) {
                                                            str2 = AppPrefs.getString(R.string.list_build_limited) + str2;
                                                        }
                                                        buildText.add(str2);
                                                    }
                                                } else if (4 <= colIndex && colIndex < 9) {
                                                    // 収録その他
                                                    String str2 = HtmlScanner.read(tmpHtml, "</td", false, 4);
                                                    // A cell counts only when it contains ○; each of
                                                    // columns 4 to 8 adds its own resource label, and
                                                    // columns from 9 on are ignored.
                                                    if (str2.length() > 0 && StringsKt.indexOf(str2, "○", 0, false) >= 0) {
                                                        int strFlag;
                                                        switch (colIndex) {
                                                            case 4:
                                                                strFlag = R.string.list_build_audiodrama;
                                                                break;
                                                            case 5:
                                                                strFlag = R.string.list_build_origin;
                                                                break;
                                                            case 6:
                                                                strFlag = R.string.list_build_gk;
                                                                break;
                                                            case 7:
                                                                strFlag = R.string.list_build_kills;
                                                                break;
                                                            case 8:
                                                                strFlag = R.string.list_build_anime;
                                                                break;
                                                            default:
                                                                strFlag = R.string.list_build_other;
                                                                break;
                                                        }
                                                        buildText.add(AppPrefs.getString(strFlag));
                                                    }
                                                }
                                                colIndex++;
                                            }

                                            // A row yields an item only with both a link label and
                                            // an href, and the href is taken as a path on the wiki
                                            // host. When date and user name are both known, the
                                            // text is the tweeted label, the date, the comma part
                                            // and the name, then the build labels; e.g. buildText
                                            // [X, Y] appends ", X, Y". Otherwise the text is
                                            // empty.
                                            if (tweetUserlabel.length() > 0 && tweetUserURL.length() > 0) {
                                                String str4 = "http://wikiwiki.jp".concat(tweetUserURL);
                                                if (tweetDate.length() > 0 && tweetUserName.length() > 0) {
                                                    String str5 = AppPrefs.getString(R.string.list_build_tweeted) + tweetDate
                                                            + AppPrefs.getString(R.string.list_build_comma_part) + tweetUserName;
                                                    if (buildText.size() > 0) {
                                                        str5 = str5 + ", " + String.join(", ", buildText);
                                                    }
                                                    tmpEntries.add(new FeedItem(tweetUserlabel, str5, str4, null, false, 56));
                                                } else {
                                                    tmpEntries.add(new FeedItem(tweetUserlabel, "", str4, null, false, 56));
                                                }
                                            }
                                        }
                                    }
                                }
                            }

                            // Unlike the other branches, entries are replaced here even when no
                            // row was parsed.
                            entries = CollectionsKt.toList(tmpEntries);
                        }
                    } else {
                        // 作品リストを取得
                        String contentElem = buf;
                        // The work page is cut to the span from the body div up to the first
                        // footer-like div, trying prframe, then sidebar, then footer. If the body
                        // div is missing, or all three are missing, the whole buffer is used.
                        int bodyIndex = StringsKt.indexOf(buf, "<div id=\"body\">", 0, false);
                        int footerIndex = StringsKt.indexOf(buf, "<div id=\"prframe\"", 0, false);
                        if (footerIndex < 0) {
                            footerIndex = StringsKt.indexOf(buf, "<div id=\"sidebar\">", 0, false); // フッターの前の要素
                        }
                        if (footerIndex < 0) {
                            footerIndex = StringsKt.indexOf(buf, "<div id=\"footer\">", 0, false);
                        }
                        if (bodyIndex >= 0 && footerIndex >= 0) {
                            contentElem = buf.substring(bodyIndex, footerIndex);
                        }

                        // The jump-menu markup is removed before splitting so that it does not end
                        // up in any section's text.
                        String replaceStr = "<div class=\"jumpmenu\"><a href=\"#header\">▲</a>&nbsp;<a href=\"#footer\">▼</a></div>";

                        // Splitting on "<h" (case-sensitive) leaves each piece starting with the
                        // rest of its tag, e.g. "1 class=..." for the page title, "4" for an h4,
                        // "r" for an hr, and other digits for the remaining headings.
                        List<String> arrSectionsString = StringsKt.split(StringsKt.replace(contentElem, replaceStr, "", false),
                                new String[]{"<h"}, false, 0);
                        ArrayList<FeedItem> tmpEntries = new ArrayList<>();
                        // Pieces are classified by their starts in order: the "1 class=\"title\""
                        // title, then "4" links, then "r" comments. Anything else is a heading
                        // with a body.
                        for (String sectionStr : arrSectionsString) {
                            HtmlScanner htmlTranslator = new HtmlScanner(sectionStr);
                            if (StringsKt.startsWith(sectionStr, "1 class=\"title\"", false)) {
                                // section title
                                HtmlScanner.read(htmlTranslator, ">", true, 4);
                                String str0 = HtmlScanner.read(htmlTranslator, "</h1>", false, 4);
                                if (str0.length() <= 0) {
                                    continue;
                                }
                                str0 = StringsKt.trim((CharSequence) HtmlText.toPlainText(str0)).toString();
                                // Every h1 title found overwrites title, so the last one wins.
                                title = str0;
                                tmpEntries.add(new FeedItem(str0, null, null, null, false, 62));
                            } else if (StringsKt.startsWith(sectionStr, "4", false)) {
                                HtmlScanner.read(htmlTranslator, "<a href=\"", true, 4);
                                String href0 = HtmlScanner.read(htmlTranslator, "\"", false, 4);
                                // Relative hrefs get the wiki host: a path that starts with
                                // /njslyr/ gets only the host, and any other path gets the host
                                // plus /njslyr/.
                                if (!StringsKt.startsWith(href0, "http", false)) {
                                    // 相対パスを補完
                                    href0 = (StringsKt.startsWith(href0, "/njslyr/", false) ? "https://wikiwiki.jp"
                                            : "https://wikiwiki.jp/njslyr/").concat(href0);
                                }
                                HtmlScanner.read(htmlTranslator, ">", true, 4);
                                // The anchor text becomes the item title and the rest of the h4
                                // after </a> becomes its text; an h4 with no anchor text is
                                // skipped.
                                String tmpStr0 = HtmlText.toPlainText(HtmlScanner.read(htmlTranslator, "</a>", false, 4));
                                HtmlScanner.read(htmlTranslator, "</a>", true, 4);
                                String label0 = HtmlText.toPlainText(HtmlScanner.read(htmlTranslator, "</h4>", false, 4));
                                if (tmpStr0.length() <= 0) {
                                    continue;
                                }
                                tmpEntries.add(new FeedItem(tmpStr0, label0, href0, null, false, 56));
                            } else if (StringsKt.startsWith(sectionStr, "r", false)) {
                                String rightAlignDiv = "<div style=\"text-align:right\">";

                                // An hr piece counts as a section comment only when it holds a
                                // table, a list item and a right-aligned div; its plain text after
                                // the first '>' becomes a single body item.
                                if (StringsKt.indexOf(sectionStr, "<table", 0, false) < 0        // data table
                                        || StringsKt.indexOf(sectionStr, "<li>", 0, false) < 0   // story
                                        || StringsKt.indexOf(sectionStr, rightAlignDiv, 0, false) < 0) {
                                    continue;
                                }

                                int startIndex = StringsKt.indexOf(sectionStr, ">", 0, false);
                                if (startIndex < 0) {
                                    continue;
                                }
                                String str0 = sectionStr.substring(startIndex + 1);
                                str0 = StringsKt.trim((CharSequence) HtmlText.toPlainText(str0)).toString();
                                if (str0.length() <= 0) {
                                    continue;
                                }
                                // comments for section
                                tmpEntries.add(new FeedItem(null, str0, null, null, false, 61));
                            } else {
                                // 見出しと本文・リンクを解析
                                ArrayList<FeedItem> childItems = new ArrayList<>();
                                HtmlScanner.read(htmlTranslator, ">", true, 4);
                                // The heading text runs up to the next closing heading tag; the
                                // following read past '>' skips that closing tag, so bodyStart
                                // marks where the body begins.
                                String headline = HtmlScanner.read(htmlTranslator, "</h", false, 6);
                                if (headline.length() > 0) {
                                    headline = StringsKt.trim((CharSequence) HtmlText.toPlainText(headline)).toString();
                                    childItems.add(new FeedItem(headline, null, null, null, false, 62));
                                }
                                HtmlScanner.read(htmlTranslator, ">", true, 4);
                                int bodyStart = htmlTranslator.position;
                                FeedItem item0;
                                // This asks whether headline occurs inside the fixed text, not the
                                // reverse, so an empty headline, or one equal to either of its
                                // words, goes to the plain-body branch without any link scanning.
                                if (StringsKt.indexOf("あらすじ 解説", headline, 0, false) < 0) {
                                    boolean linkFound = false;
                                    String pendingText = "";
                                    // Text before each <a is collected into pendingText; any text
                                    // that still starts with '<' after conversion is dropped.
                                    while (!htmlTranslator.isAtEnd()) {
                                        String str1 = HtmlScanner.read(htmlTranslator, "<a", false, 4);
                                        HtmlScanner.read(htmlTranslator, "href=\"", true, 4);
                                        String href1 = StringsKt.trim((CharSequence) HtmlScanner.read(htmlTranslator, "\"", false, 4)).toString();
                                        if (str1.length() > 0) {
                                            String tmpStr0 = StringsKt.trim((CharSequence) HtmlText.toPlainText(str1)).toString();
                                            if (!StringsKt.startsWith(tmpStr0, "<", false)) {
                                                pendingText = TextJoiner.join(pendingText, tmpStr0);
                                            }
                                        }
                                        HtmlScanner.read(htmlTranslator, ">", true, 4);
                                        String tmpStr1 = StringsKt.trim((CharSequence) HtmlScanner.read(htmlTranslator, "</a>", false, 4)).toString();
                                        // Before an external link, pendingText is flushed: 25
                                        // characters become a body item, 5 characters a title item
                                        // through toTitle, and 0 or 1 characters are dropped; the
                                        // link item follows. Links to the wiki itself only add
                                        // their text to pendingText.
                                        if (tmpStr1.length() > 0 && href1.length() > 0) {
                                            if (!StringsKt.startsWith(href1, "http", false)) {
                                                href1 = (StringsKt.startsWith(href1, "/njslyr/", false) ? "https://wikiwiki.jp"
                                                        : "https://wikiwiki.jp/njslyr/").concat(href1);
                                            }
                                            if (StringsKt.indexOf(href1, "wikiwiki.jp", 0, false) < 0) {
                                                // 外部リンク: それまでのテキストを先に追加
                                                if (pendingText.length() > 20) {
                                                    childItems.add(new FeedItem(null, pendingText, null, null, false, 61));
                                                } else if (pendingText.length() > 1) {
                                                    childItems.add(new FeedItem(HtmlText.toTitle(pendingText), null, null, null, false, 62));
                                                }
                                                childItems.add(new FeedItem(StringsKt.trim((CharSequence) HtmlText.toPlainText(tmpStr1)).toString(), null,
                                                        href1, null, false, 58));
                                                linkFound = true;
                                                pendingText = "";
                                            } else {
                                                // Wiki内リンクはテキストとして扱う
                                                pendingText = pendingText + StringsKt.trim((CharSequence) HtmlText.toPlainText(tmpStr1)).toString();
                                            }
                                        }
                                    }
                                    // When an external link was seen, the collected children, the
                                    // headline item among them, are used and the body text is not
                                    // parsed.
                                    if (linkFound) {
                                        if (pendingText.length() > 0) {
                                            if (pendingText.length() > 20) {
                                                childItems.add(new FeedItem(null, pendingText, null, null, false, 61));
                                            } else if (pendingText.length() > 1) {
                                                childItems.add(new FeedItem(HtmlText.toTitle(pendingText), null, null, null, false, 62));
                                            }
                                        }
                                        tmpEntries.addAll(childItems);
                                        continue;
                                    }
                                    // Without external links, the body runs from bodyStart to the
                                    // section's first <table, or to its end. childItems is
                                    // discarded, and the headline is added on its own only when
                                    // the body has text.
                                    int tableIndex = StringsKt.indexOf(sectionStr, "<table", 0, false);
                                    if (tableIndex < 0) {
                                        tableIndex = sectionStr.length();
                                    }
                                    String bodyHtml = sectionStr.substring(bodyStart, tableIndex);
                                    String bodyText = StringsKt.trim((CharSequence) HtmlText.toPlainText(bodyHtml)).toString();
                                    if (bodyText.length() > 0) {
                                        if (headline.length() > 0) {
                                            tmpEntries.add(new FeedItem(headline, null, null, null, false, 62));
                                        }
                                        item0 = new FeedItem(null, bodyText, null, null, false, 61);
                                    } else {
                                        // When the body has no text, only headlines that start
                                        // with ※ are kept, as title items.
                                        if (!StringsKt.startsWith(headline, "※", false)) {
                                            continue;
                                        }
                                        item0 = new FeedItem(headline, null, null, null, false, 62);
                                    }
                                } else {
                                    // Headlines that match the fixed text take their body the same
                                    // way, and the section is dropped when that body has no text.
                                    int tableIndex = StringsKt.indexOf(sectionStr, "<table", 0, false);
                                    if (tableIndex < 0) {
                                        tableIndex = sectionStr.length();
                                    }
                                    String bodyHtml = sectionStr.substring(bodyStart, tableIndex);
                                    String bodyText = StringsKt.trim((CharSequence) HtmlText.toPlainText(bodyHtml)).toString();
                                    if (bodyText.length() <= 0) {
                                        continue;
                                    }
                                    if (headline.length() > 0) {
                                        tmpEntries.add(new FeedItem(headline, null, null, null, false, 62));
                                    }
                                    item0 = new FeedItem(null, bodyText, null, null, false, 61);
                                }
                                tmpEntries.add(item0);
                            }
                        }

                        // Entries and title change only when at least one item was parsed; an
                        // empty title then falls back to the title of the first entry.
                        if (tmpEntries.size() > 0) {
                            entries = CollectionsKt.toList(tmpEntries);

                            // title が空欄なら首項目をタイトルとする
                            if (title.length() == 0) {
                                title = ((FeedItem) CollectionsKt.first(entries)).title;
                            }
                        }
                    }

                    // Both kinds of wiki page notify the listener, but only inside the branch for
                    // a recognised page.
                    FeedItemCallback listener = this.listener;
                    if (listener != null) {
                        listener.onArticleChanged(this);
                    }
                }
                return;
            }
        }
    }
}
