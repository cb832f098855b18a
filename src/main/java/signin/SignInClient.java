/*
 * Client contract with a signIn call taking callbacks and a start call.
 */
package signin;

import com.google.android.gms.common.api.Api;

import signinimpl.SignInCallbacks;

public interface SignInClient extends Api.Client {

    void signIn(SignInCallbacks callbacks);

    void start();
}
