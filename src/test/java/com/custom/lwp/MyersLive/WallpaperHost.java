package com.custom.lwp.MyersLive;

import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.service.wallpaper.WallpaperService;
import android.view.SurfaceHolder;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowCanvas;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

/**
 * The start: stands in for the phone's wallpaper host under Robolectric. It shows LiveWallpaper on a
 * 480×800 surface and prints each frame drawn in its first three seconds.
 */
@RunWith(RobolectricTestRunner.class)
public class WallpaperHost {
    static final int WIDTH = 480;
    static final int HEIGHT = 800;

    /** Creates the wallpaper's engine, gives it a surface and shows it, as the host does. */
    static WallpaperService.Engine show() {
        WallpaperService.Engine engine = Robolectric.setupService(LiveWallpaper.class).onCreateEngine();
        engine.onCreate(engine.getSurfaceHolder());
        ReflectionHelpers.setField(engine, "mDrawingAllowed", true);
        engine.onSurfaceChanged(engine.getSurfaceHolder(), PixelFormat.RGBX_8888, WIDTH, HEIGHT);
        engine.onVisibilityChanged(true);
        return engine;
    }

    /** Runs the main looper for ms of simulated time; gives each frame drawn meanwhile, or since the last run, as "time ms: drawable/nNN at (x,y) with height=h and width=w". */
    static List<String> run(WallpaperService.Engine engine, int ms) {
        SurfaceHolder holder = engine.getSurfaceHolder();
        Canvas canvas = holder.lockCanvas();
        holder.unlockCanvasAndPost(canvas);
        ShadowCanvas drawn = Shadows.shadowOf(canvas);
        List<String> frames = new ArrayList<>();
        for (int t = 0; t < ms; t++) {
            for (String line : drawn.getDescription().split("\n")) {
                if (line.startsWith("Bitmap")) {
                    frames.add(t + " ms: " + line.substring(line.indexOf("drawable/")));
                }
            }
            drawn.resetCanvasHistory();
            ShadowLooper.idleMainLooper(1, TimeUnit.MILLISECONDS);
        }
        return frames;
    }

    @Test
    public void start() {
        for (String frame : run(show(), 3000)) {
            System.out.println(frame);
        }
    }
}
