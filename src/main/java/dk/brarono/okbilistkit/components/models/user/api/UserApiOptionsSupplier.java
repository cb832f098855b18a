/*
 * Wraps a call to one of two three-string UserApiComponent methods as a Component.Supplier. The
 * call is made only when get() runs, and its result is what waitForResult() yields on the returned
 * promise.
 */
package dk.brarono.okbilistkit.components.models.user.api;

import dk.brarono.componentkit2.Component;
import dk.brarono.componentkit2.Promise;
import dk.brarono.componentkit2.Result;

// Supplies the result of the UserApiComponent action selected by kind.
public final class UserApiOptionsSupplier implements Component.Supplier {
    public final UserApiComponent owner;
    public final String stringOne;
    public final String stringTwo;
    public final String stringThree;
    public final int kind;

    public UserApiOptionsSupplier(final UserApiComponent owner,
                                  final String stringOne,
                                  final String stringTwo,
                                  final String stringThree,
                                  final int kind) {
        this.kind = kind;
        this.owner = owner;
        this.stringOne = stringOne;
        this.stringTwo = stringTwo;
        this.stringThree = stringThree;
    }

    @Override
    public final Result get(final Promise promise) {
        // kind 0 calls registerValidation, and every other value calls login. Both get the three
        // strings in the order they were stored.
        switch (kind) {
            case 0:
                return owner.registerValidation(stringOne, stringTwo, stringThree).waitForResult();
            default:
                return owner.login(stringOne, stringTwo, stringThree).waitForResult();
        }
    }
}
