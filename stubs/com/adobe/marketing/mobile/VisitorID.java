// Stand-in for Adobe's Experience Platform Mobile SDK (not served): the authentication states only.
package com.adobe.marketing.mobile;

public final class VisitorID {
    public enum AuthenticationState { UNKNOWN, AUTHENTICATED, LOGGED_OUT }

    private VisitorID() {
    }
}
