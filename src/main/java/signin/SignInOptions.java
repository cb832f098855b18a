/*
 * Api options type whose equals and hashCode both always throw NoSuchMethodError, so instances can
 * be neither compared nor hashed.
 */
package signin;

import androidx.annotation.Nullable;

import com.google.android.gms.common.api.Api;

public final class SignInOptions implements Api.ApiOptions {

    @Override
    public final boolean equals(@Nullable Object o) {
        throw new NoSuchMethodError();
    }

    @Override
    public final int hashCode() {
        throw new NoSuchMethodError();
    }
}
