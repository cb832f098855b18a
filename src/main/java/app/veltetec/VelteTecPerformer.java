/*
 * Forwards perform to one of two VelteTecSubscriptionsComponent methods: mode 0 calls
 * observeUserLogin, and any other mode calls fetchVelteTecSubscriptions.
 */
package app.veltetec;

import dk.brarono.componentkit2.functions.Performer;
import dk.brarono.okbilistkit.components.models.free_wash.VelteTecSubscriptionsComponent;

public final class VelteTecPerformer implements Performer {
    // Selects which component callback this performer forwards to.
    public final int mode;
    public final VelteTecSubscriptionsComponent component;

    public VelteTecPerformer(VelteTecSubscriptionsComponent velteTecSubscriptionsComponent, int mode) {
        this.mode = mode;
        this.component = velteTecSubscriptionsComponent;
    }

    @Override
    public final void perform() {
        // Any nonzero mode, not only 1, takes the fetch branch.
        switch (this.mode) {
            case 0:
                this.component.observeUserLogin();
                return;
            default:
                this.component.fetchVelteTecSubscriptions();
                return;
        }
    }
}
