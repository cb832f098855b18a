// Stand-in for the Snap App Ad Kit SDK's service graph (an ad service, not rebuilt). The first
// commit's src/main/java/app/prefs/ServiceCache.java is that graph decompiled over minified
// dependency-injection and HTTP classes (la.*) that no served library has under those names, so
// it can't compile; this keeps the part the app uses: a tracker with the SDK's preferences.
package app.prefs;

import android.content.Context;

import preferences.PreferenceWrapper;
import tracking.SnapKitTracker;

public final class ServiceCache {

    public final Context appContext;

    public ServiceCache(Context context, Object configFactory) {
        this.appContext = context;
    }

    public SnapKitTracker createManager() {
        SnapKitTracker manager = new SnapKitTracker();
        manager.preferenceWrapper = new PreferenceWrapper(appContext);
        return manager;
    }
}
