// Stand-in for Adobe's Experience Platform Mobile SDK (not served; the analytics service can't be
// reached here). Keeps the app context, lifecycle, push id and the tracked states and actions in
// memory, sending nothing. Method names are the ones the app's minified calls use.
package com.adobe.marketing.mobile;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class MobileCore {
    private static Context context;
    private static boolean started;
    private static boolean lifecycleRunning;
    private static String pushIdentifier;
    private static final List<String> tracked = Collections.synchronizedList(new ArrayList<>());

    private MobileCore() {
    }

    /** setApplication */
    public static void a(Context application) {
        context = application == null ? null : application.getApplicationContext();
    }

    /** lifecyclePause */
    public static void e() {
        lifecycleRunning = false;
    }

    /** lifecycleStart(additionalContextData) */
    public static void f(Map<String, String> additionalContextData) {
        lifecycleRunning = true;
    }

    /** setApplication, from the resumed activity */
    public static void h(Context activityOrApplication) {
        a(activityOrApplication);
    }

    /** setPushIdentifier */
    public static void i(String token) {
        pushIdentifier = token;
    }

    /** start(callback) */
    public static void j(AdobeCallback<Object> callback) {
        started = true;
        if (callback != null) {
            callback.call(null);
        }
    }

    /** trackState */
    public static void k(String state, Map<String, String> contextData) {
        tracked.add("state:" + state + (contextData == null ? "" : new HashMap<>(contextData).toString()));
    }

    /** trackAction */
    public static void l(String action, Map<String, String> contextData) {
        tracked.add("action:" + action + (contextData == null ? "" : new HashMap<>(contextData).toString()));
    }

    public static boolean isLifecycleRunning() {
        return lifecycleRunning;
    }

    public static String getPushIdentifier() {
        return pushIdentifier;
    }

    public static List<String> getTracked() {
        return new ArrayList<>(tracked);
    }
}
