/*
 * Sets up tracking once at startup. It builds a ServiceCache, keeps it in a static field, and gets
 * a tracker from it. It saves the given app ids to preferences. If a first-launch flag reads true,
 * it tracks an install event and clears the flag. It then tracks an open event on every call.
 */
package app.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import tracking.EventType;
import tracking.SnapKitTracker;
import tracking.TrackingEvent;

import java.util.List;

import preferences.PreferenceWrapper;
import kotlin.jvm.internal.Intrinsics;

public final class SnapKitInitializer {

    public static ServiceCache serviceCache;

    public static final void initialize(Context appContext, List<String> appIds) {
        SnapKitInitializer.serviceCache = new ServiceCache(appContext, null);
        SnapKitTracker manager = serviceCache.createManager();
        SharedPreferences ps = null;
        PreferenceWrapper ph = manager.preferenceWrapper;

        // An unset preference wrapper throws here, before any preference is written.
        if (ph == null) {
            Intrinsics.throwUninitializedPropertyAccessException("sAAKPreference");
            throw null;
        }

        ps = ph.getPreferences();

        SharedPreferences.Editor editor = null;
        // If preferences or the editor are null, the ids are not saved. apply writes in the
        // background, and repeated ids collapse in the set.
        if (ps != null) {
            editor = ps.edit();
            if (editor != null) {
                SharedPreferences.Editor updated = editor.putStringSet("SP_KEY_AAK_SNAPKIT_APP_IDS", new java.util.LinkedHashSet<>(appIds));
                if (updated != null) {
                    updated.apply();
                }
            }
        }

        ph = manager.preferenceWrapper;
        if (ph == null) {
            Intrinsics.throwUninitializedPropertyAccessException("sAAKPreference");
            throw null;
        }
        ps = ph.getPreferences();
        // Missing preferences count as a first launch. Without preferences, then, every call
        // tracks an install.
        boolean isFirstLaunch = ps != null ? ps.getBoolean("SP_KEY_AAK_FIRST_LAUNCH", true) : true;

        if (isFirstLaunch) {
            // The install is tracked before the flag is cleared. If tracking throws, the flag
            // stays true and the next launch tracks the install again.
            SnapKitTracker.track$default(manager, new TrackingEvent(EventType.APP_INSTALL), 2);
            ph = manager.preferenceWrapper;
            if (ph == null) {
                Intrinsics.throwUninitializedPropertyAccessException("sAAKPreference");
                throw null;
            }
            ps = ph.getPreferences();

            if(ps != null) {
                editor = ps.edit();
                if(editor != null) {
                    SharedPreferences.Editor updated = editor.putBoolean("SP_KEY_AAK_FIRST_LAUNCH", false);
                    if (updated != null) {
                        updated.apply();
                    }
                }
            }
        }

        // Runs on every call, after the install branch whether or not that branch ran.
        SnapKitTracker.track$default(manager, new TrackingEvent(EventType.APP_OPEN), 2);
    }

}
