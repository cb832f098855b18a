/*
 * Keeps two lazily built values per instance: a config from getConfig and an API object that
 * createManager uses. Both start as k9_2 instances. The first call that still sees one builds the
 * real value through SharedHolder.sharedInstance and stores it in the volatile field.
 * createManager needs the config, so it can trigger getConfig's build as well.
 */
package app.prefs;

import android.content.Context;

import tracking.SnapKitTracker;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.Objects;

import services.ServiceFactory2;
import la.f3_2;
import la.g9_2;
import la.k9_2;
import la.k_2;
import la.l3_2;
import la.q7_2;
import la.s6_2;
import la.y6_2;
import ixvatix.IxvaTixApi;
import ixvatix.IxvaTixClient;
import constants.AppConstants;
import preferences.ContextHelper;
import preferences.PreferenceWrapper;

public final class ServiceCache {

    public final Context appContext;
    /**
     * Both fields are volatile so that a replacement written under the lock is seen by threads
     * that read without locking.
     */
    public volatile Object serviceConfig;
    public volatile Object preferenceStore;

    public ServiceCache(Context context, ServiceFactory2 configFactory) {
        this.serviceConfig = new k9_2();
        this.preferenceStore = new k9_2();
        this.appContext = context;
    }

    // Builds the client with every pin added for every host pattern
    public final l3_2 buildPatternFilter() {
        f3_2 builder = new f3_2();
        ArrayList list = new ArrayList<>();
        // Adds one s6_2 per pattern and pin pair, grouped by pattern. For example, 2 patterns and
        // 3 pins give 6 entries.
        for (String pattern : AppConstants.hostPatterns) {
            for (String pin : AppConstants.pins) {
                String[] pinArray = new String[1];
                int i = 0;
                pinArray[0] = pin;
                // A null pattern throws here with that message. When pins is empty this line never
                // runs, so a null pattern passes unnoticed.
                Objects.requireNonNull(pattern, "pattern == null");
                for (; i < 1; i++) {
                    list.add(new s6_2(pattern, pinArray[i]));
                }
            }
        }
        // The LinkedHashSet keeps the entries in the order the loops added them.
        builder.k = new y6_2(new LinkedHashSet<>(list), null);
        return new l3_2(builder);
    }

    public SnapKitTracker createManager() {
        SnapKitTracker manager = new SnapKitTracker();
        manager.preferenceWrapper = new PreferenceWrapper(appContext);

        // Double-checked: the field is read once without a lock, then read again under the lock of
        // the instance it held. This ensures only one thread builds and stores the API object.
        Object currentInstance = this.preferenceStore;
        if (currentInstance instanceof k9_2) {
            synchronized(currentInstance) {
                currentInstance = this.preferenceStore;
                if (currentInstance instanceof k9_2) {
                    // getConfig may lock and build serviceConfig while this thread still holds the
                    // preferenceStore lock.
                    Object newInstance = SharedHolder.sharedInstance.provideApi(getConfig());
                    g9_2.a(currentInstance, newInstance);
                    currentInstance = newInstance;
                    this.preferenceStore = newInstance;
                }
            }
        }

        // If the stored object is not an IxvaTixApi, this cast throws ClassCastException.
        manager.ixvaTixClient = new IxvaTixClient((IxvaTixApi) currentInstance, new k_2<>(7), new ContextHelper(appContext));
        return manager;
    }

    public final q7_2 getConfig(){
        Object currentInstance = this.serviceConfig;
        if (currentInstance instanceof k9_2) {
            synchronized(currentInstance) {
                currentInstance = this.serviceConfig;
                if (currentInstance instanceof k9_2) {
                    Object newInstance = SharedHolder.sharedInstance.provideConfig(buildPatternFilter());
                    g9_2.a(currentInstance, newInstance);
                    currentInstance = newInstance;
                    this.serviceConfig = newInstance;
                }
            }
        }

        return (q7_2) currentInstance;
    }

}
