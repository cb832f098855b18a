/*
 * Defers one demo-mode step on an AppDemoComponent, chosen by the id given at construction. Id 0
 * runs runActivateAltAccountDemoMode, 1 makes demo mode available, and any other id makes it
 * unavailable. Each step goes through a static helper on the component class.
 */
package app.performers.demo;

import dk.brarono.componentkit2.functions.Performer;
import dk.brarono.okbilistkit.components.models.application.demo.AppDemoComponent;

public final class AppDemoAltPerformer implements Performer {
    public final int id;
    public final AppDemoComponent component;

    public AppDemoAltPerformer(AppDemoComponent appDemoComponent, int i) {
        this.id = i;
        this.component = appDemoComponent;
    }

    @Override
    public final void perform() {
        switch (this.id) {
            case 0:
                AppDemoComponent.runActivateAltAccountDemoMode(this.component);
                return;
            case 1:
                AppDemoComponent.runSetDemoModeAvailable(this.component);
                return;
            default:
                AppDemoComponent.runSetDemoModeUnavailable(this.component);
                return;
        }
    }
}
