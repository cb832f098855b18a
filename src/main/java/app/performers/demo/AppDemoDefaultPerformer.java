/*
 * Defers a demo-mode switch on a component: perform disables app demo mode when the id is 0 and
 * enables it for any other id, including negative values.
 */
package app.performers.demo;

import dk.brarono.componentkit2.functions.Performer;
import dk.brarono.okbilistkit.components.models.application.demo.AppDemoComponent;

public final class AppDemoDefaultPerformer implements Performer {
    public final int id;
    public final AppDemoComponent component;

    public AppDemoDefaultPerformer(AppDemoComponent appDemoComponent, int id) {
        this.id = id;
        this.component = appDemoComponent;
    }

    @Override
    public final void perform() {
        switch (this.id) {
            case 0:
                this.component.disableAppDemoMode();
                return;
            default:
                this.component.enableAppDemoMode();
                return;
        }
    }
}
