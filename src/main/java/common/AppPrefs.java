package common;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.TypedValue;

import application.NJApp;

/**
 * The app-wide display settings: the theme colors MainActivity copies in, the text sizes the
 * settings choose, and access to the stored preferences and string resources.
 */
public final class AppPrefs {
    public static int textBlack;
    public static int textGray;
    public static int backgroundGray;
    public static int backgroundTint;
    public static int backgroundWhite;
    public static int tintColor;
    public static int weakTintColor;

    /** Body text size in sp; captions are 2 sp smaller. */
    public static float textSize = 14f;
    public static float captionSize = 12f;

    private AppPrefs() {
    }

    public static int resolveColor(Context context, int attr) {
        TypedValue value = new TypedValue();
        context.getTheme().resolveAttribute(attr, value, true);
        return value.data;
    }

    public static String getString(int id) {
        return context().getString(id);
    }

    public static SharedPreferences getPrefs() {
        return context().getSharedPreferences("NJRecalls", Context.MODE_PRIVATE);
    }

    private static Context context() {
        NJApp app = NJApp.instance;
        if (app == null) {
            throw new RuntimeException("NJApp should be initialized!");
        }
        return app.context;
    }
}
