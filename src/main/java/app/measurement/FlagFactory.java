/*
 * Makes typed flags that share one Uri. Each create call boxes its default and passes this factory
 * to the flag's constructor, so every flag receives the factory that holds the uri.
 */
package app.measurement;

import android.net.Uri;

public final class FlagFactory {
    public final Uri uri;

    public FlagFactory(Uri uri) {
        this.uri = uri;
    }

    public final FlagBase<Long> createLongFlag(String name, long defaultValue) {
        return new LongFlag(this, name, Long.valueOf(defaultValue));
    }

    public final FlagBase<Boolean> createBooleanFlag(String name, boolean defaultValue) {
        return new BooleanFlag(this, name, Boolean.valueOf(defaultValue));
    }
}
