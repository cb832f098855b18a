// Stand-in for Adobe's Experience Platform Mobile SDK's Lifecycle extension (not served).
package com.adobe.marketing.mobile;

public final class Lifecycle {
    private Lifecycle() {
    }

    /** registerExtension */
    public static void a() {
    }
}
