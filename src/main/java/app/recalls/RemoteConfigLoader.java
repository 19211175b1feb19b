/*
 * Turns downloaded text made of "key|value" lines into settings. notifyChanged splits the text on
 * newlines and drops the first line. It splits each remaining line on '|' and keeps the first two
 * fields as key and value. For the title "ParseKeys", each known key's value goes into the
 * ParseConfig static field of the same name, and a field keeps its current value when its key is
 * absent. For "SpeechReplace" the lines are parsed the same way. The ParseConfig fields are
 * static, so the new values are seen process-wide once assigned.
 */
package app.recalls;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import config.ParseConfig;

import kotlin.collections.MapsKt;
import kotlin.text.StringsKt;

public final class RemoteConfigLoader extends WikiPageParser {
   /**
    * Sets url after the WikiPageParser constructor has run with 0, "ParseKeys" and an empty
    * string, so this assignment is the value the field ends up with.
    */
   public RemoteConfigLoader() {
      super(0, "ParseKeys", "");
      this.url = "https://www.keyhost.example/recalls/ParseKeys.txt";
   }

   @Override
   public final void notifyChanged(String html) {
      // Kotlin split with limit 0 returns every piece, empty ones included. A blank line becomes
      // an empty string, and a trailing newline adds an empty last line; neither contains a bar,
      // so both are dropped by the size check below.
      List htmlNodes = StringsKt.split(html, new String[]{"\n"}, false, 0);
      String name = this.title;
      if (name.equals("ParseKeys")) {
         LinkedHashMap pairs = new LinkedHashMap<>();
         Iterator iterator = htmlNodes.iterator();
         // index counts every line, the skipped header included, and advances on each pass
         // whatever the branch.
         int index = 0;
         while (iterator.hasNext()) {
            int nextIndex = index + 1;
            String line = (String) iterator.next();
            // the first line is skipped; the rest are "key|value" lines
            if (index != 0) {
               // Example: "titleTrim|abc|x" gives three fields and stores titleTrim as abc,
               // ignoring the third; "titleTrim|" stores an empty string; a line with no bar
               // yields one field and is dropped. A repeated key keeps the later line's value,
               // because put replaces the earlier one.
               List fields = StringsKt.split(line, new String[]{"|"}, false, 0);
               if (fields.size() >= 2) {
                  pairs.put(fields.get(0), fields.get(1));
               }
            }
            index = nextIndex;
         }

         // The three branches differ only in map type: an empty map, a single-entry map or a
         // LinkedHashMap copy. The lookups below give the same answers in each case.
         int size = pairs.size();
         Map keys;
         if (size != 0) {
            if (size != 1) {
               keys = new LinkedHashMap<>(pairs);
            } else {
               keys = MapsKt.toMap(pairs);
            }
         } else {
            keys = MapsKt.emptyMap();
         }

         // Every setting follows one pattern: look up its exact, case-sensitive key, then assign
         // the value found, or reassign the current field when the key is missing. Example: a file
         // with only a header and "pageEnd1|q" changes pageEnd1 to q and leaves every other field
         // as it was.
         String value = (String) keys.get("NJTGUserAgent");
         if (value == null) {
            value = ParseConfig.userAgent;
         }

         ParseConfig.userAgent = value;
         // Keys that differ only in name or suffix, such as titleStart1 and titleEnd1, are
         // independent, so a file may update one and not the other.
         value = (String) keys.get("titleStart1");
         if (value == null) {
            value = ParseConfig.titleStart1;
         }

         ParseConfig.titleStart1 = value;
         value = (String) keys.get("titleEnd1");
         if (value == null) {
            value = ParseConfig.titleEnd1;
         }

         ParseConfig.titleEnd1 = value;
         value = (String) keys.get("titleTrim");
         if (value == null) {
            value = ParseConfig.titleTrim;
         }

         ParseConfig.titleTrim = value;
         // Values are stored exactly as written after the bar, with no trimming, so spaces around
         // the text become part of the field.
         value = (String) keys.get("moreStart1");
         if (value == null) {
            value = ParseConfig.moreStart1;
         }

         ParseConfig.moreStart1 = value;
         value = (String) keys.get("moreEnd1");
         if (value == null) {
            value = ParseConfig.moreEnd1;
         }

         ParseConfig.moreEnd1 = value;
         // An empty value is not null, so "moreBoxStart1|" sets the field to an empty string
         // instead of keeping its current value.
         value = (String) keys.get("moreBoxStart1");
         if (value == null) {
            value = ParseConfig.moreBoxStart1;
         }

         ParseConfig.moreBoxStart1 = value;
         value = (String) keys.get("moreBoxEnd1");
         if (value == null) {
            value = ParseConfig.moreBoxEnd1;
         }

         ParseConfig.moreBoxEnd1 = value;
         value = (String) keys.get("moreBoxEnd2");
         if (value == null) {
            value = ParseConfig.moreBoxEnd2;
         }

         ParseConfig.moreBoxEnd2 = value;
         // Each block reads only its own key and writes only its own field, so the order of these
         // blocks does not change the result.
         value = (String) keys.get("tweetBoxStart1");
         if (value == null) {
            value = ParseConfig.tweetBoxStart1;
         }

         ParseConfig.tweetBoxStart1 = value;
         value = (String) keys.get("tweetDivStart1");
         if (value == null) {
            value = ParseConfig.tweetDivStart1;
         }

         ParseConfig.tweetDivStart1 = value;
         value = (String) keys.get("tweetDivTagStart1");
         if (value == null) {
            value = ParseConfig.tweetDivTagStart1;
         }

         ParseConfig.tweetDivTagStart1 = value;
         value = (String) keys.get("tweetDivTag1");
         if (value == null) {
            value = ParseConfig.tweetDivTag1;
         }

         ParseConfig.tweetDivTag1 = value;
         // A bar cannot appear inside a value, since only the text between the first and second
         // bar is kept: "pageStart1|a|b" stores just a.
         value = (String) keys.get("pageStart1");
         if (value == null) {
            value = ParseConfig.pageStart1;
         }

         ParseConfig.pageStart1 = value;
         value = (String) keys.get("pageEnd1");
         if (value == null) {
            value = ParseConfig.pageEnd1;
         }

         ParseConfig.pageEnd1 = value;
         value = (String) keys.get("pageURLStart1");
         if (value == null) {
            value = ParseConfig.pageURLStart1;
         }

         ParseConfig.pageURLStart1 = value;
         value = (String) keys.get("pageURLStart2");
         if (value == null) {
            value = ParseConfig.pageURLStart2;
         }

         ParseConfig.pageURLStart2 = value;
         value = (String) keys.get("pageIntEnd1");
         if (value == null) {
            value = ParseConfig.pageIntEnd1;
         }

         ParseConfig.pageIntEnd1 = value;
         // The cast to String holds because every value put into the map came from splitting a
         // String.
         value = (String) keys.get("userImageStart1");
         if (value == null) {
            value = ParseConfig.userImageStart1;
         }

         ParseConfig.userImageStart1 = value;
         value = (String) keys.get("userImageStart2");
         if (value == null) {
            value = ParseConfig.userImageStart2;
         }

         ParseConfig.userImageStart2 = value;
         value = (String) keys.get("userImageEnd1");
         if (value == null) {
            value = ParseConfig.userImageEnd1;
         }

         ParseConfig.userImageEnd1 = value;
         value = (String) keys.get("userNameStart1");
         if (value == null) {
            value = ParseConfig.userNameStart1;
         }

         ParseConfig.userNameStart1 = value;
         value = (String) keys.get("userNameEnd1");
         if (value == null) {
            value = ParseConfig.userNameEnd1;
         }

         ParseConfig.userNameEnd1 = value;
         value = (String) keys.get("urlStart1");
         if (value == null) {
            value = ParseConfig.urlStart1;
         }

         ParseConfig.urlStart1 = value;
         value = (String) keys.get("urlStart2");
         if (value == null) {
            value = ParseConfig.urlStart2;
         }

         ParseConfig.urlStart2 = value;
         value = (String) keys.get("urlEnd1");
         if (value == null) {
            value = ParseConfig.urlEnd1;
         }

         ParseConfig.urlEnd1 = value;
         value = (String) keys.get("dateStart1");
         if (value == null) {
            value = ParseConfig.dateStart1;
         }

         ParseConfig.dateStart1 = value;
         value = (String) keys.get("dateStart2");
         if (value == null) {
            value = ParseConfig.dateStart2;
         }

         ParseConfig.dateStart2 = value;
         value = (String) keys.get("dateEnd1");
         if (value == null) {
            value = ParseConfig.dateEnd1;
         }

         ParseConfig.dateEnd1 = value;
         // The header line is always skipped, so a key written on the first line of the file is
         // never applied.
         value = (String) keys.get("contentStart1");
         if (value == null) {
            value = ParseConfig.contentStart1;
         }

         ParseConfig.contentStart1 = value;
         value = (String) keys.get("contentStart2");
         if (value == null) {
            value = ParseConfig.contentStart2;
         }

         ParseConfig.contentStart2 = value;
         value = (String) keys.get("contentEnd1");
         if (value == null) {
            value = ParseConfig.contentEnd1;
         }

         ParseConfig.contentEnd1 = value;
         value = (String) keys.get("contentImageStart1");
         if (value == null) {
            value = ParseConfig.contentImageStart1;
         }

         ParseConfig.contentImageStart1 = value;
         value = (String) keys.get("contentImageLazy1");
         if (value == null) {
            value = ParseConfig.contentImageLazy1;
         }

         ParseConfig.contentImageLazy1 = value;
         value = (String) keys.get("contentImageLazyStart1");
         if (value == null) {
            value = ParseConfig.contentImageLazyStart1;
         }

         ParseConfig.contentImageLazyStart1 = value;
         value = (String) keys.get("contentImageOldStart1");
         if (value == null) {
            value = ParseConfig.contentImageOldStart1;
         }

         ParseConfig.contentImageOldStart1 = value;
         value = (String) keys.get("contentImageEnd1");
         if (value == null) {
            value = ParseConfig.contentImageEnd1;
         }

         ParseConfig.contentImageEnd1 = value;
         // The log keys use the same lookup and fallback as the settings above; a file can carry
         // any subset of them.
         value = (String) keys.get("logUrlStart1");
         if (value == null) {
            value = ParseConfig.logUrlStart1;
         }

         ParseConfig.logUrlStart1 = value;
         value = (String) keys.get("logUrlStart2");
         if (value == null) {
            value = ParseConfig.logUrlStart2;
         }

         ParseConfig.logUrlStart2 = value;
         value = (String) keys.get("logUrlEnd1");
         if (value == null) {
            value = ParseConfig.logUrlEnd1;
         }

         ParseConfig.logUrlEnd1 = value;
         value = (String) keys.get("logUserImageStart1");
         if (value == null) {
            value = ParseConfig.logUserImageStart1;
         }

         ParseConfig.logUserImageStart1 = value;
         value = (String) keys.get("logUserImageStart2");
         if (value == null) {
            value = ParseConfig.logUserImageStart2;
         }

         ParseConfig.logUserImageStart2 = value;
         value = (String) keys.get("logUserImageEnd1");
         if (value == null) {
            value = ParseConfig.logUserImageEnd1;
         }

         ParseConfig.logUserImageEnd1 = value;
         value = (String) keys.get("logScreenNameStart1");
         if (value == null) {
            value = ParseConfig.logScreenNameStart1;
         }

         ParseConfig.logScreenNameStart1 = value;
         value = (String) keys.get("logScreenNameStart2");
         if (value == null) {
            value = ParseConfig.logScreenNameStart2;
         }

         ParseConfig.logScreenNameStart2 = value;
         value = (String) keys.get("logScreenNameEnd1");
         if (value == null) {
            value = ParseConfig.logScreenNameEnd1;
         }

         ParseConfig.logScreenNameEnd1 = value;
         value = (String) keys.get("logScreenNameUnknown");
         if (value == null) {
            value = ParseConfig.logScreenNameUnknown;
         }

         ParseConfig.logScreenNameUnknown = value;
         value = (String) keys.get("logUserNameStart1");
         if (value == null) {
            value = ParseConfig.logUserNameStart1;
         }

         ParseConfig.logUserNameStart1 = value;
         value = (String) keys.get("logUserNameEnd1");
         if (value == null) {
            value = ParseConfig.logUserNameEnd1;
         }

         ParseConfig.logUserNameEnd1 = value;
         value = (String) keys.get("logUserNamePrefix");
         if (value == null) {
            value = ParseConfig.logUserNamePrefix;
         }

         ParseConfig.logUserNamePrefix = value;
         value = (String) keys.get("logContentStart1");
         if (value == null) {
            value = ParseConfig.logContentStart1;
         }

         ParseConfig.logContentStart1 = value;
         value = (String) keys.get("logContentEnd1");
         if (value == null) {
            value = ParseConfig.logContentEnd1;
         }

         ParseConfig.logContentEnd1 = value;
         value = (String) keys.get("logRTKeyword");
         if (value == null) {
            value = ParseConfig.logRTKeyword;
         }

         ParseConfig.logRTKeyword = value;
         value = (String) keys.get("logTimeStart1");
         if (value == null) {
            value = ParseConfig.logTimeStart1;
         }

         ParseConfig.logTimeStart1 = value;
         value = (String) keys.get("logTimeStart2");
         if (value == null) {
            value = ParseConfig.logTimeStart2;
         }

         ParseConfig.logTimeStart2 = value;
         value = (String) keys.get("logTimeStart3");
         if (value == null) {
            value = ParseConfig.logTimeStart3;
         }

         ParseConfig.logTimeStart3 = value;
         value = (String) keys.get("logTimeEnd1");
         if (value == null) {
            value = ParseConfig.logTimeEnd1;
         }

         ParseConfig.logTimeEnd1 = value;
         value = (String) keys.get("logContentImageStart1");
         if (value == null) {
            value = ParseConfig.logContentImageStart1;
         }

         ParseConfig.logContentImageStart1 = value;
         value = (String) keys.get("logContentImageStart2");
         if (value == null) {
            value = ParseConfig.logContentImageStart2;
         }

         ParseConfig.logContentImageStart2 = value;
         value = (String) keys.get("logContentImageEnd1");
         if (value == null) {
            value = ParseConfig.logContentImageEnd1;
         }

         ParseConfig.logContentImageEnd1 = value;
      } else if (this.title.equals("SpeechReplace")) {
         LinkedHashMap replacements = new LinkedHashMap<>();
         Iterator iterator = htmlNodes.iterator();
         int index = 0;
         while (iterator.hasNext()) {
            int nextIndex = index + 1;
            String line = (String) iterator.next();
            // Same counting as the ParseKeys loop: the line at index 0 is the header and is never
            // split.
            if (index != 0) {
               List fields = StringsKt.split(line, new String[]{"|"}, false, 0);
               if (fields.size() >= 2) {
                  replacements.put(fields.get(0), fields.get(1));
               }
            }
            index = nextIndex;
         }

         // the parsed replacements are built but not kept
         int replacementCount = replacements.size();
         if (replacementCount != 0) {
            if (replacementCount != 1) {
               new LinkedHashMap<>(replacements);
            } else {
               MapsKt.toMap(replacements);
            }
         }
      }

   }
}
