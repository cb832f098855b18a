/*
 * Stores bitmaps into a map of image assets keyed by string, under one class-wide lock. The
 * context, map and delegate come from the constructor only when the callback is a View. Any other
 * callback leaves context and delegate null and swaps in a fresh empty map.
 */
package app.animation;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;

import app.asset.ImageAsset;
import app.asset.ImageAssetDelegate;
import logging.Logger;

import java.util.HashMap;
import java.util.Map;

public class ImageAssetManager {
    /**
     * Static, so every instance serializes its bitmap writes on the same monitor.
     */
    public static final Object lock = new Object();
    public final String imageDirectory;
    public final Map<String, ImageAsset> imageAssets;
    public final Context context;
    @Nullable
    public ImageAssetDelegate delegate;

    public ImageAssetManager(Drawable.Callback callback, String imageDirectory, ImageAssetDelegate delegate, Map<String, ImageAsset> imageAssets) {
        // Ensure Directory gets a '/' suffix.
        if (!TextUtils.isEmpty(imageDirectory) && imageDirectory.charAt(imageDirectory.length() - 1) != '/') {
            // For example "images" becomes "images/"; a null or empty directory is kept as given.
            imageDirectory += '/';
        }
        this.imageDirectory = imageDirectory;
        if (!(callback instanceof View)) {
            Logger.warning("LottieDrawable must be inside of a view for images to work.");
            this.imageAssets = new HashMap<>();
            context = null;
            return;
        }
        context = ((View) callback).getContext();
        this.imageAssets = imageAssets;
        this.delegate = delegate;
    }

    /**
     * The key must already map to an asset, or get returns null and the assignment throws
     * NullPointerException. It returns the bitmap passed in, which may be null.
     */
    public final Bitmap putBitmap(String key, @Nullable Bitmap bitmap) {
        synchronized (lock) {
            imageAssets.get(key).bitmap = bitmap;
            return bitmap;
        }
    }
}
