package app.recalls;

import application.NJApp;

/**
 * A list read from a string-array resource, "stringArray://<id>", one line-list line per item.
 */
public final class StringArrayTarget extends WikiPageParser {
    public StringArrayTarget(String title, String urlString) {
        super(0, title, urlString);
    }

    @Override
    public void fetch() {
        int id = Integer.parseInt(url.substring("stringArray://".length()));
        NJApp app = NJApp.instance;
        if (app == null) {
            throw new RuntimeException("NJApp should be initialized!");
        }
        String[] lines = app.context.getResources().getStringArray(id);
        // the line-list parser skips the first line
        notifyChanged(url + "\n" + String.join("\n", lines));
    }
}
