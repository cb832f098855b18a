// Stand-in for Adobe's Experience Platform Mobile SDK's Identity extension (not served). The
// visitor id is made on this device once per process; synced identifiers are kept in memory.
package com.adobe.marketing.mobile;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public final class Identity {
    private static String experienceCloudId;
    private static final Map<String, String> identifiers = new HashMap<>();
    private static VisitorID.AuthenticationState state = VisitorID.AuthenticationState.UNKNOWN;

    private Identity() {
    }

    /** getExperienceCloudId */
    @SuppressWarnings({"rawtypes", "unchecked"})
    public static synchronized void a(AdobeCallback callback) {
        if (experienceCloudId == null) {
            experienceCloudId = UUID.randomUUID().toString();
        }
        callback.call(experienceCloudId);
    }

    /** registerExtension */
    public static void b() {
    }

    public static synchronized void syncIdentifiers(Map<String, String> ids, VisitorID.AuthenticationState authenticationState) {
        identifiers.putAll(ids);
        state = authenticationState;
    }

    public static synchronized VisitorID.AuthenticationState getAuthenticationState() {
        return state;
    }
}
