/*
 * Stand-in for the GalleryFinal camera and gallery picker (a device feature, not rebuilt): opening
 * the camera or the gallery hands back at once an image file that exists on this machine, a small
 * PNG written to the app's cache, to the caller's callback.
 */
package cn.finalteam.galleryfinal;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Collections;

import cn.finalteam.galleryfinal.model.PhotoInfo;

public class GalleryFinal {
    private static Context context;

    public interface OnHanlderResultCallback {
        void onHanlderSuccess(int requestCode, java.util.List<PhotoInfo> resultList);

        void onHanlderFailure(int requestCode, String errorMsg);
    }

    public static void init(Context appContext) {
        context = appContext.getApplicationContext();
    }

    private static File dir() {
        return new File(context.getCacheDir(), "galleryfinal");
    }

    public static void cleanCacheFile() {
        File[] files = dir().listFiles();
        if (files != null) {
            for (File f : files) f.delete();
        }
    }

    public static void openCamera(int requestCode, FunctionConfig config, OnHanlderResultCallback callback) {
        deliver(requestCode, callback, "camera", Color.rgb(42, 151, 255));
    }

    public static void openGallerySingle(int requestCode, FunctionConfig config, OnHanlderResultCallback callback) {
        deliver(requestCode, callback, "gallery", Color.rgb(126, 211, 33));
    }

    private static void deliver(int requestCode, OnHanlderResultCallback callback, String name, int color) {
        File file = new File(dir(), name + "_" + System.currentTimeMillis() + ".png");
        file.getParentFile().mkdirs();
        Bitmap bitmap = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            callback.onHanlderFailure(requestCode, e.getMessage());
            return;
        }
        callback.onHanlderSuccess(requestCode, Collections.singletonList(new PhotoInfo(file.getAbsolutePath())));
    }
}
