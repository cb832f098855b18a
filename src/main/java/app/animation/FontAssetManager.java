/*
 * Keeps font lookup caches and the asset manager of the hosting view's context. A callback that is
 * not a View only logs a warning and leaves assets null, so any code reading assets must allow for
 * null.
 */
package app.animation;

import android.content.res.AssetManager;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.view.View;

import app.model.LookupKey;
import logging.Logger;

import java.util.HashMap;
import java.util.Map;

public class FontAssetManager {

    public final LookupKey<String> stringKeyCache = new LookupKey<>();
    public final Map<LookupKey<String>, Typeface> typefaceCache = new HashMap<>();
    public final Map<String, Typeface> fontFamilyCache = new HashMap<>();
    /**
     * Defaults to the TrueType suffix; unlike the final caches, this field is public and can be
     * reassigned.
     */
    public String fontExtension = ".ttf";
    public final AssetManager assets;

    public FontAssetManager(Drawable.Callback callback) {
        if (!(callback instanceof View)) {
            Logger.warning("LottieDrawable must be inside of a view for images to work.");
            assets = null;
            return;
        }

        assets = ((View) callback).getContext().getAssets();
    }
}
