// Stand-in for Adobe's Experience Platform Mobile SDK's Analytics extension (not served).
package com.adobe.marketing.mobile;

public final class Analytics {
    private Analytics() {
    }

    /** registerExtension */
    public static void c() {
    }
}
