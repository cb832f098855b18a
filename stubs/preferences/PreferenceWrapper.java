// Stand-in for the Snap App Ad Kit SDK (an ad service): the SDK's own shared preferences, which
// the app reads and writes through SnapKitInitializer and releases when an activity is destroyed.
package preferences;

import android.content.Context;
import android.content.SharedPreferences;

public final class PreferenceWrapper {
    private Context context;
    private SharedPreferences preferences;

    public PreferenceWrapper(Context context) {
        this.context = context;
    }

    public SharedPreferences getPreferences() {
        if (preferences == null && context != null) {
            preferences = context.getSharedPreferences("snap_kit_app_ad_kit", Context.MODE_PRIVATE);
        }
        return preferences;
    }

    /** Drops the context and preferences it holds. */
    public void release() {
        preferences = null;
        context = null;
    }
}
