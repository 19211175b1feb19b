package application;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import androidx.appcompat.app.AppCompatDelegate;

import common.AppPrefs;

/**
 * The application: it keeps itself and its context for the code that has no other, and applies
 * the stored color mode and font size at start.
 */
public class NJApp extends Application {
    public static NJApp instance;

    public Context context;

    /** Text sizes of the font-size steps 0 to 4. */
    private static final float[] TEXT_SIZES = {12f, 14f, 16f, 20f, 24f};

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        context = getApplicationContext();
        SharedPreferences prefs = AppPrefs.getPrefs();
        setColorMode(prefs.getInt("colorMode", 0));
        int step = prefs.getInt("fontSize", 1);
        if (step >= 0 && step < TEXT_SIZES.length) {
            AppPrefs.textSize = TEXT_SIZES[step];
            AppPrefs.captionSize = AppPrefs.textSize - 2f;
        }
    }

    /** 0 light, 1 dark, 2 as the system says. */
    public void setColorMode(int colorMode) {
        int mode = AppCompatDelegate.MODE_NIGHT_NO;
        if (colorMode == 1) {
            mode = AppCompatDelegate.MODE_NIGHT_YES;
        } else if (colorMode == 2) {
            mode = AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM;
        }
        AppCompatDelegate.setDefaultNightMode(mode);
    }
}
