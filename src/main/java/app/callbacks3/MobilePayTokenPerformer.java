package app.callbacks3;

import dk.brarono.componentkit2.Promise;
import dk.brarono.componentkit2.functions.Performer;
import dk.brarono.okbilistkit.components.models.payment.mobilepay.MobilePayTokenComponent;

/**
 * Runs a {@link MobilePayTokenComponent} action and uses the {@link Promise} in an action to return
 * a value from it.
 */
public final class MobilePayTokenPerformer implements Performer {

    public final MobilePayTokenComponent component;
    public final Promise promise;
    /**
     * Selects the action: 0 fetches a token, and any other value runs the invalid-token check.
     */
    public final int type;

    public MobilePayTokenPerformer(MobilePayTokenComponent component, Promise promise, int type) {
        this.type = type;
        this.component = component;
        this.promise = promise;
    }

    /**
     * The promise is handed to the chosen action unchanged; this class never completes it itself.
     */
    @Override
    public void perform() {
        switch (type) {
            case 0:
                MobilePayTokenComponent.fetchToken(component, promise);
                break;
            default:
                MobilePayTokenComponent.checkTokenInvalid(component, promise);
                break;
        }
    }
}
