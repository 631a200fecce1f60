/*
 * Plays a looping animation as a live wallpaper by decoding one numbered drawable per tick and
 * drawing it centred on a black surface. drawFrame both draws and reposts itself on a main-thread
 * Handler. The visibility, surface and destroy callbacks steer that loop only by setting visible
 * and calling drawFrame. Settings come from the default shared preferences when the engine is
 * created and again on every change.
 */
package com.custom.lwp.MyersLive;

import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.service.wallpaper.WallpaperService;
import android.view.SurfaceHolder;

/** The live wallpaper: plays the frames n01 to n300 in a loop. */
public class LiveWallpaper extends WallpaperService {
    /** R.java numbers the frames n01 … n300 contiguously from R.drawable.n01. */
    static final int FRAMES = 300;
    /** The defaults of xml/settings. */
    static final int DEFAULT_FPS = 10;
    static final String DEFAULT_SIZE = "1";

    @Override
    public Engine onCreateEngine() {
        return new FrameEngine();
    }

    class FrameEngine extends Engine implements SharedPreferences.OnSharedPreferenceChangeListener {
        private final Handler handler = new Handler();
        private final Runnable drawNext = new Runnable() {
            public void run() {
                drawFrame();
            }
        };
        private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
        private final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(LiveWallpaper.this);
        /**
         * Index of the next frame to draw, from 0 to FRAMES − 1; it is kept while hidden, so
         * playback resumes where it stopped.
         */
        private int frame;
        /**
         * Always positive once the preferences are read, because it divides 1000 for the delay.
         */
        private int fps;
        private float size;
        private int width;
        private int height;
        private boolean visible;

        @Override
        public void onCreate(SurfaceHolder surfaceHolder) {
            super.onCreate(surfaceHolder);
            prefs.registerOnSharedPreferenceChangeListener(this);
            // Loads the initial settings; the null key is fine because every setting is reread
            // whatever changed.
            onSharedPreferenceChanged(prefs, null);
        }

        @Override
        public void onSharedPreferenceChanged(SharedPreferences prefs, String key) {
            try {
                fps = Integer.parseInt(prefs.getString("fps", ""));
            } catch (NumberFormatException e) {
                fps = 0;
            }
            // An empty or non-numeric value becomes 0 above, and it, like any negative value,
            // falls back to DEFAULT_FPS.
            if (fps <= 0) {
                fps = DEFAULT_FPS;
            }
            size = Float.parseFloat(prefs.getString("size", DEFAULT_SIZE));
        }

        @Override
        public void onVisibilityChanged(boolean visible) {
            this.visible = visible;
            drawFrame();
        }

        @Override
        public void onSurfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            super.onSurfaceChanged(holder, format, width, height);
            this.width = width;
            this.height = height;
            drawFrame();
        }

        @Override
        public void onSurfaceDestroyed(SurfaceHolder holder) {
            super.onSurfaceDestroyed(holder);
            // With visible false, drawFrame drops the pending frame and posts no other, so the
            // loop stops.
            onVisibilityChanged(false);
        }

        @Override
        public void onDestroy() {
            super.onDestroy();
            onVisibilityChanged(false);
            prefs.unregisterOnSharedPreferenceChangeListener(this);
        }

        /** Draws the current frame, scaled to size × the surface's width and centred, and schedules the next. */
        void drawFrame() {
            // Cancelling first keeps at most one frame queued when a callback calls this while a
            // frame is already pending.
            handler.removeCallbacks(drawNext);
            if (!visible) {
                return;
            }
            SurfaceHolder holder = getSurfaceHolder();
            Canvas canvas = holder.lockCanvas();
            if (canvas != null) {
                try {
                    canvas.drawColor(Color.BLACK);
                    Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.n01 + frame);
                    // On a 480×800 surface with size 0.5, w is 240 and left is 120; h keeps the
                    // bitmap's aspect ratio, so a square frame gets h 240 and top 280.
                    int w = (int) (width * size);
                    int h = w * bitmap.getHeight() / bitmap.getWidth();
                    int left = (width - w) / 2;
                    int top = (height - h) / 2;
                    canvas.drawBitmap(bitmap, null, new Rect(left, top, left + w, top + h), paint);
                } finally {
                    holder.unlockCanvasAndPost(canvas);
                }
                // Advances only after a frame is drawn; frame 299 wraps to 0.
                frame = (frame + 1) % FRAMES;
            }
            // At 10 fps the next frame comes 100 ms later; this reposts even when no canvas was
            // available.
            handler.postDelayed(drawNext, 1000 / fps);
        }
    }
}
