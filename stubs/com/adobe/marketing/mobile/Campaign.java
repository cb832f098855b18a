// Stand-in for Adobe's Experience Platform Mobile SDK's Campaign extension (not served).
package com.adobe.marketing.mobile;

public final class Campaign {
    private Campaign() {
    }

    /** registerExtension */
    public static void a() {
    }
}
