/*
 * Maps the checked radio button to a color mode number (light 0, dark 1, auto 2) and saves it
 * under "colorMode" in the app preferences. It then applies the mode through the application
 * object and relaunches the hosting activity so the new mode is drawn. SettingsAdapter creates one
 * each time it binds the color row, passing that row's three buttons and itself. The listener
 * reaches the fragment through adapter.host.
 */
package app.recalls;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.fragment.app.Fragment;

import application.NJApp;
import common.AppPrefs;

public final class ColorModeListener implements RadioGroup.OnCheckedChangeListener {
    public final RadioButton lightRadio;
    public final SettingsAdapter adapter;
    public final RadioButton darkRadio;
    public final RadioButton autoRadio;

    public ColorModeListener(RadioButton lightRadio,
                             SettingsAdapter adapter,
                             RadioButton darkRadio,
                             RadioButton autoRadio) {
        this.lightRadio = lightRadio;
        this.adapter = adapter;
        this.darkRadio = darkRadio;
        this.autoRadio = autoRadio;
    }

    @Override
    public final void onCheckedChanged(RadioGroup group, int checkedId) {
        int colorMode;
        if (checkedId == lightRadio.getId()) {
            colorMode = 0;
        } else if (checkedId == darkRadio.getId()) {
            colorMode = 1;
        } else {
            // An id that matches none of the three buttons returns before anything is saved or
            // restarted. For example, the -1 that RadioGroup reports when its check is cleared.
            if (checkedId != autoRadio.getId()) {
                return;
            }
            colorMode = 2;
        }
        ListHost host = adapter.host;
        SharedPreferences.Editor edit = AppPrefs.getPrefs().edit();
        edit.putInt("colorMode", colorMode);
        edit.apply();
        NJApp application = NJApp.instance;
        // The preference has already been applied at this point. If the application is missing,
        // the new mode stays stored but is not applied, and the exception ends the callback.
        if (application == null) {
            throw new RuntimeException("NJApp should be initialized!");
        }
        application.setColorMode(colorMode);
        Fragment fragment = host.fragment;
        Activity activity = fragment.getActivity();
        Intent intent = (activity != null) ? activity.getIntent() : null;
        if (intent != null) {
            // Restart the activity without animation
            intent.putExtra("selectedTab", 3);
            activity = fragment.getActivity();
            if (activity != null) {
                activity.finish();
            }
            // Finishing first and then starting the same intent replaces the running activity with
            // a fresh instance that reads the new mode.
            fragment.startActivity(intent);
            activity = fragment.getActivity();
            if (activity != null) {
                // Zero for both animations suppresses the transition, so the relaunch is not
                // visibly animated.
                activity.overridePendingTransition(0, 0);
            }
        }
    }
}
