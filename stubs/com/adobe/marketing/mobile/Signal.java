// Stand-in for Adobe's Experience Platform Mobile SDK's Signal extension (not served).
package com.adobe.marketing.mobile;

public final class Signal {
    private Signal() {
    }

    /** registerExtension */
    public static void a() {
    }
}
