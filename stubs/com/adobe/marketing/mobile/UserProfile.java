// Stand-in for Adobe's Experience Platform Mobile SDK's UserProfile extension (not served).
package com.adobe.marketing.mobile;

public final class UserProfile {
    private UserProfile() {
    }

    /** registerExtension */
    public static void a() {
    }
}
