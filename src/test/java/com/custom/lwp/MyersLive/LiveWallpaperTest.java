/*
 * Drives LiveWallpaper through WallpaperHost and writes the settings to the default shared
 * preferences before each engine is shown. Checks frame order, timing, looping, pausing while
 * hidden and the fps fallback.
 */
package com.custom.lwp.MyersLive;

import static org.junit.Assert.assertEquals;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.service.wallpaper.WallpaperService;
import java.util.Arrays;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LiveWallpaperTest {
    private final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());

    @Test
    public void playsTheFramesInOrderAtTheFpsAndLoopsButNotWhileHidden() {
        prefs.edit().putString("fps", "100").putString("size", "0.5").commit();
        WallpaperService.Engine engine = WallpaperHost.show();
        List<String> frames = WallpaperHost.run(engine, 3001);
        // At 100 fps frames come every 10 ms, so 3001 ms holds frames at 0 to 3000 ms, 301 in all,
        // and the last is n01 again.
        assertEquals(301, frames.size());
        for (int i = 0; i < frames.size(); i++) {
            assertEquals(String.format("%d ms: drawable/n%02d at (120,280) with height=240 and width=240", i * 10, i % 300 + 1), frames.get(i));
        }
        engine.onVisibilityChanged(false);
        assertEquals(0, WallpaperHost.run(engine, 1000).size());
        engine.onVisibilityChanged(true);
        // After 301 frames the index is 1, so showing the wallpaper again draws n02 at once.
        assertEquals(Arrays.asList("0 ms: drawable/n02 at (120,280) with height=240 and width=240"), WallpaperHost.run(engine, 1));
    }

    @Test
    public void aZeroOrUnreadableFpsPlaysAtTheDefaultRate() {
        // "0" fails the positive check and "fast" fails parsing; both give 10 fps, 100 ms apart,
        // at full width because size is unset.
        for (String fps : new String[] {"0", "fast"}) {
            prefs.edit().putString("fps", fps).commit();
            WallpaperService.Engine engine = WallpaperHost.show();
            assertEquals(Arrays.asList("0 ms: drawable/n01 at (0,160) with height=480 and width=480",
                    "100 ms: drawable/n02 at (0,160) with height=480 and width=480"), WallpaperHost.run(engine, 101));
            // Stops this engine's loop and listener so the next value written reaches only the new
            // engine.
            engine.onDestroy();
        }
    }
}
