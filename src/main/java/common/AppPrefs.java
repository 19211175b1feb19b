package common;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.TypedValue;

import application.NJApp;

/**
 * The app-wide display settings: the theme colours MainActivity copies in, the text sizes the
 * settings choose, and access to the stored preferences and string resources.
 */
public final class AppPrefs {
    public static int textBlack = 0xFF212121;
    public static int textGray = 0xFF666666;
    public static int backgroundGray = 0xFFEEEEEE;
    public static int backgroundTint = 0xFFFFF0E0;
    public static int backgroundWhite = 0xFFFFFFFF;
    public static int tintColor = 0xFFB71C1C;
    public static int weakTintColor = 0xFFE8A0A0;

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
