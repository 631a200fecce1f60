/*
 * Checks what a wallpaper picker sees in the installed package. Exactly one service must answer
 * the wallpaper intent and require the bind permission. Its metadata must give a label, a
 * description, a thumbnail and a settings activity that is declared. It also checks that the
 * generated R ids match their resources.
 */
package com.custom.lwp.MyersLive;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.Manifest;
import android.app.WallpaperInfo;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.service.wallpaper.WallpaperService;
import java.lang.reflect.Field;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PickerTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void thePickerFindsTheWallpaperWithItsLabelDescriptionThumbnailAndSettings() throws Exception {
        PackageManager pm = context.getPackageManager();
        // GET_META_DATA is needed so that WallpaperInfo can read the wallpaper's metadata from the
        // result.
        List<ResolveInfo> found = pm.queryIntentServices(new Intent(WallpaperService.SERVICE_INTERFACE), PackageManager.GET_META_DATA);
        assertEquals(1, found.size());
        assertEquals(LiveWallpaper.class.getName(), found.get(0).serviceInfo.name);
        assertEquals(Manifest.permission.BIND_WALLPAPER, found.get(0).serviceInfo.permission);
        WallpaperInfo info = new WallpaperInfo(context, found.get(0));
        assertEquals(context.getString(R.string.app_name), info.loadLabel(pm).toString());
        assertEquals(context.getString(R.string.description), info.loadDescription(pm).toString());
        assertNotNull(info.loadThumbnail(pm));
        assertEquals(LiveWallpaperSettings.class.getName(), info.getSettingsActivity());
        // getActivityInfo throws if the named activity is not declared in the manifest.
        assertNotNull(pm.getActivityInfo(new ComponentName(context, info.getSettingsActivity()), 0));
    }

    @Test
    public void everyIdOfRNamesItsOwnResourceInThePackage() throws Exception {
        for (Class<?> type : R.class.getClasses()) {
            for (Field id : type.getFields()) {
                // getResourceName gives package:type/entry, so each field must resolve to a
                // resource whose type and name match its nested class and its own name.
                assertEquals("com.custom.lwp.MyersLive:" + type.getSimpleName() + "/" + id.getName(),
                        context.getResources().getResourceName(id.getInt(null)));
            }
        }
    }
}
