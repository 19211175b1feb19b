package core;

import com.github.kittinunf.fuel.Fuel;
import com.github.kittinunf.fuel.core.Request;

import app.recalls.Article;

/**
 * The built-in lists of the main screen, and the requests of every page the app loads.
 */
public final class ListRegistry {
    public static Article latest;
    public static Article codex;
    public static Article settings;

    private ListRegistry() {
    }

    public static Request request(String url) {
        return Fuel.INSTANCE.get(url, null);
    }
}
