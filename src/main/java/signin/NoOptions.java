/*
 * Api options type for sign-in with no settings of its own, and INSTANCE is the shared value.
 * equals looks at no instance state. hashCode hashes a fixed array of false and null entries, so
 * every instance has the same hash.
 */
package signin;

import androidx.annotation.Nullable;
import androidx.annotation.RecentlyNonNull;

import com.google.android.gms.common.api.Api;

import common.ObjectUtils;

import java.util.Arrays;

public final class NoOptions implements Api.ApiOptions {

    @RecentlyNonNull
    public static final NoOptions INSTANCE = new NoOptions();

    @Override
    @RecentlyNonNull
    public final boolean equals(@Nullable Object object) {
        if (object == this) return true;
        if (!(object instanceof NoOptions))
            return false;
        NoOptions that = (NoOptions) object;
        // Only null constants are compared, never fields of that, so every pair of NoOptions gets
        // the same result.
        return ObjectUtils.equal((null), (null)) && ObjectUtils.equal((null), (null)) && ObjectUtils.equal((null), (null)) && ObjectUtils.equal((null), (null)) && ObjectUtils.equal((null), (null));
    }

    @Override
    @RecentlyNonNull
    public final int hashCode() {
        return Arrays.hashCode(new Object[]{false, false, null, false, false, null, null, null, null});
    }
}
