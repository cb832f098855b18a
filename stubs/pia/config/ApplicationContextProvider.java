// STAND-IN for the card-payment SDK (the payment provider's card-entry SDK, not served): the context that the SDK's screens run in once the merchant app has styled them.
package config;

import android.content.Context;
import android.content.ContextWrapper;

public final class ApplicationContextProvider {

    private ApplicationContextProvider() {
    }

    /** The screen's context, kept apart from the merchant app's own so that the SDK's styling stays on its screens. */
    public static Context wrap(Context base) {
        return new ContextWrapper(base);
    }
}
