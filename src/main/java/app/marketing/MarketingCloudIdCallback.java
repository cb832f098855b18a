/*
 * Stores the marketing cloud id handed to an Adobe callback in a shared concurrent map under a
 * fixed key, replacing any earlier value.
 */
package app.marketing;

import com.adobe.marketing.mobile.AdobeCallback;

import java.util.concurrent.ConcurrentHashMap;

import kotlin.jvm.internal.Intrinsics;

public final class MarketingCloudIdCallback implements AdobeCallback {
    public final ConcurrentHashMap appContext;

    public MarketingCloudIdCallback(ConcurrentHashMap appContext) {
        this.appContext = appContext;
    }

    @Override // com.adobe.marketing.mobile.AdobeCallback
    public final void call(Object value) {
        ConcurrentHashMap appContext = this.appContext;
        String marketingCloudId = (String) value;
        Intrinsics.checkNotNullParameter(appContext, "$appContext");
        // A null id fails here, and ConcurrentHashMap would reject a null value as well; a
        // non-String value already fails at the cast above.
        Intrinsics.checkNotNullExpressionValue(marketingCloudId, "it");
        appContext.put("okapp.marketing.cloud.id", marketingCloudId);
    }
}
