// Stand-in for the Snap App Ad Kit SDK (an ad service, not rebuilt): the tracker that the app's
// SnapKitInitializer and ServiceCache set up. It keeps the SDK's preferences and sends nothing;
// tracked events are only logged.
package tracking;

import android.util.Log;

import preferences.PreferenceWrapper;

public final class SnapKitTracker {
    public PreferenceWrapper preferenceWrapper;
    public Object ixvaTixClient;

    public static void track(SnapKitTracker tracker, TrackingEvent event, int flags) {
        Log.d("SnapKitTracker", "event not sent (ad SDK stand-in): " + event.type);
    }

    public static void track$default(SnapKitTracker tracker, TrackingEvent event, int flags) {
        track(tracker, event, flags);
    }
}
