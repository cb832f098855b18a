/*
 * A static block builds two Api descriptors for sign-in: the public one uses the API builder and
 * the internal one uses SignInClientBuilder. Each descriptor gets its own client key. Only the
 * builder is kept, in API.
 */
package signin;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.Scope;

import signinimpl.SignInClientImpl;

public final class SignIn {

    public static final Api.AbstractClientBuilder<SignInClientImpl, NoOptions> API;

    static {
        Api.ClientKey clientKey = new Api.ClientKey<>();
        Api.ClientKey internalClientKey = new Api.ClientKey<>();
        API = new SignInApiClientBuilder();
        SignInClientBuilder internalBuilder = new SignInClientBuilder();
        new Scope("profile");
        new Scope("email");
        new Api<>("SignIn.API", API, clientKey);
        new Api<>("SignIn.INTERNAL_API", internalBuilder, internalClientKey);
    }
}
