/*
 * Defers one of two two-string UserApiComponent calls until get() runs. The caller picks the call
 * through kind, and the result comes from waitForResult() on the returned promise.
 */
package dk.brarono.okbilistkit.components.models.user.api;

import dk.brarono.componentkit2.Component;
import dk.brarono.componentkit2.Promise;
import dk.brarono.componentkit2.Result;

// Supplies the result of the UserApiComponent action selected by kind.
public final class UserApiSupplier implements Component.Supplier {
    public final UserApiComponent owner;
    public final String stringOne;
    public final String stringTwo;
    public final int kind;

    public UserApiSupplier(final UserApiComponent owner,
                           final String stringOne,
                           final String stringTwo,
                           final int kind) {
        this.kind = kind;
        this.owner = owner;
        this.stringOne = stringOne;
        this.stringTwo = stringTwo;
    }

    @Override
    public final Result get(final Promise promise) {
        // Only 0 selects initializeValidation; any other value, negative ones included, selects
        // loginType.
        switch (kind) {
            case 0:
                return owner.initializeValidation(stringOne, stringTwo).waitForResult();
            default:
                return owner.loginType(stringOne, stringTwo).waitForResult();
        }
    }
}
