/*
 * Defers one demo-mode update for a single GarnoLor. The constructor stores the GarnoLor, the
 * component and a selector id. perform then passes the GarnoLor to garnoLorRemoved when the id is
 * 0, or to garnoLorAdded for any other id, including negative values.
 */
package app.performers.demo;

import dk.brarono.componentkit2.functions.Performer;
import dk.brarono.okbilistkit.components.models.application.demo.AppDemoActivationComponent;
import dk.brarono.okdevicekit.entities.GarnoLor;

public final class AppDemoActivationPerformer implements Performer {
    public final int id;
    public final GarnoLor card;
    public final AppDemoActivationComponent component;

    public AppDemoActivationPerformer(GarnoLor garnoLor, AppDemoActivationComponent appDemoActivationComponent, int id) {
        this.id = id;
        this.card = garnoLor;
        this.component = appDemoActivationComponent;
    }

    @Override
    public final void perform() {
        switch (this.id) {
            case 0:
                this.component.garnoLorRemoved(this.card);
                return;
            default:
                this.component.garnoLorAdded(this.card);
                return;
        }
    }
}
