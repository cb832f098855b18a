package app.veltetec;

import dk.brarono.componentkit2.functions.Consumer;
import dk.brarono.okbilistkit.components.models.free_wash.VelteTecSubscriptionsComponent;
import dk.brarono.okbilistkit.components.models.user.login.UserLoginAction;

import java.util.List;

/**
 * Routes each consume call to one of two callbacks on the component, chosen by mode.
 */
public final class VelteTecConsumer implements Consumer {
    // Selects which component callback this consumer forwards to.
    public final int mode;
    public final VelteTecSubscriptionsComponent component;

    public VelteTecConsumer(VelteTecSubscriptionsComponent velteTecSubscriptionsComponent, int mode) {
        this.mode = mode;
        this.component = velteTecSubscriptionsComponent;
    }

    @Override
    public final void consume(Object value) {
        // Mode 0 expects a UserLoginAction and any other mode expects a List. An argument of the
        // wrong type fails with ClassCastException.
        switch (this.mode) {
            case 0:
                this.component.refreshOnUserLogin((UserLoginAction) value);
                return;
            default:
                this.component.persistVelteTecSubscriptions((List) value);
                return;
        }
    }
}
