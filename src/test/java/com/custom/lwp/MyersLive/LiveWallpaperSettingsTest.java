/*
 * Checks that the settings screen named in the wallpaper's metadata shows the fps and size
 * preferences, and that edits made there reach an engine already running. The engine only rereads
 * its settings when a preference changes, and a new fps applies from the next delay it schedules.
 */
package com.custom.lwp.MyersLive;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.WallpaperInfo;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.preference.EditTextPreference;
import android.preference.ListPreference;
import android.preference.PreferenceActivity;
import android.service.wallpaper.WallpaperService;
import java.util.Arrays;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;

@RunWith(RobolectricTestRunner.class)
public class LiveWallpaperSettingsTest {
    @Test
    public void changesMadeInTheSettingsScreenShowInTheRunningWallpaper() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        ShadowChoreographer.setPaused(true); // else the screen's redraws move the simulated clock on
        WallpaperService.Engine engine = WallpaperHost.show();
        // The activity is found through the wallpaper's metadata, as a picker would, so the test
        // fails if the metadata names the wrong class.
        String settings = new WallpaperInfo(context, context.getPackageManager().queryIntentServices(
                new Intent(WallpaperService.SERVICE_INTERFACE), PackageManager.GET_META_DATA).get(0)).getSettingsActivity();
        PreferenceActivity screen = (PreferenceActivity) Robolectric.setupActivity(Class.forName(settings).asSubclass(Activity.class));
        EditTextPreference fps = (EditTextPreference) screen.findPreference("fps");
        ListPreference size = (ListPreference) screen.findPreference("size");
        assertEquals(context.getString(R.string.preference_fps_title), fps.getTitle().toString());
        assertEquals(context.getString(R.string.preference_fps_summary), fps.getSummary().toString());
        assertArrayEquals(context.getResources().getStringArray(R.array.size_names), size.getEntries());

        fps.setText("20");
        size.setValue("0.5");
        // n01 was drawn by show() with the defaults, at full width and top 160, and the next frame
        // was queued for 100 ms later. The edits take effect in that frame, and then 20 fps gives
        // 50 ms to the next frame.
        assertEquals(Arrays.asList("0 ms: drawable/n01 at (0,160) with height=480 and width=480",
                "100 ms: drawable/n02 at (120,280) with height=240 and width=240",
                "150 ms: drawable/n03 at (120,280) with height=240 and width=240"), WallpaperHost.run(engine, 151));

        fps.setText("");
        // An empty fps means 10 fps. The frame queued for 200 ms by the 20 fps delay falls 49 ms
        // into this run, which starts at 151 ms, and the next frame comes 100 ms after it.
        assertEquals(Arrays.asList("49 ms: drawable/n04 at (120,280) with height=240 and width=240",
                "149 ms: drawable/n05 at (120,280) with height=240 and width=240"), WallpaperHost.run(engine, 150));
    }
}
