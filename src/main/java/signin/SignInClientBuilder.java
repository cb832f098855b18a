/*
 * Client builder behind the internal sign-in Api made in SignIn. buildClient casts the options
 * object to SignInOptions, which throws ClassCastException for any other non-null type, and then
 * always throws NoSuchMethodError, so no client is ever returned.
 */
package signin;

import android.content.Context;
import android.os.Looper;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;

import common.ClientSettings;

public final class SignInClientBuilder extends Api.AbstractClientBuilder {

    @Override
    public final Api.Client buildClient(Context context, Looper looper, ClientSettings clientSettings, Object object, GoogleApiClient.ConnectionCallbacks connectedCallbacks, GoogleApiClient.OnConnectionFailedListener failedListener) {
        SignInOptions opts = (SignInOptions)object;
        throw new NoSuchMethodError();
    }
}
