package com.custom.lwp.MyersLive;

import android.os.Bundle;
import android.preference.PreferenceActivity;

/** The wallpaper's settings screen: its preferences go to the default shared preferences that the engine reads. */
public class LiveWallpaperSettings extends PreferenceActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.settings);
    }
}
