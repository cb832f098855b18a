/*
 * Combines six child components into one held ScreenBindings value. buildState asks each
 * dependency for its current state and passes the six results, in a fixed order, to the
 * ScreenBindings constructor, so the composite reflects the children as they are at the moment it
 * is built.
 */
package app.components;

import app.holder.StateHolder;

import app.binding.ScreenBindings;
import app.find.state.ActiveStateComponent;
import app.find.state.SettingsState;

import features.ModelFeature;
import app.model.StateComponent;

public class CompositeComponent extends StateComponent<ScreenBindings> {
    public final Dependencies components;

    public final StateHolder stateHolder = new StateHolder();

    public CompositeComponent(Dependencies components) {
        this.components = components;
    }

    /**
     * Runs while holding this component's monitor, and each child's synchronized buildState then
     * takes that child's monitor too, one child at a time inside this lock. The argument order
     * must match the ScreenBindings constructor: dataComponent goes fifth and sessionComponent
     * sixth, the reverse of their declaration order below.
     */
    @Override
    public synchronized ModelFeature<ScreenBindings> buildState() {
        return this.stateHolder
            .hold(
                new ScreenBindings(
                    this.components
                        .locationComponent
                        .buildState(),
                    this.components
                        .chargerComponent
                        .buildState(),
                    this.components
                        .stationComponent
                        .buildState(),
                    this.components
                        .filterComponent
                        .buildState(),
                    this.components
                        .dataComponent
                        .buildState(),
                    this.components
                        .sessionComponent
                        .buildState()
                )
            );
    }

    //region Dependencies
    public static class Dependencies {

        /**
         * The field names do not follow the types: locationComponent is a FlagStatusComponent and
         * filterComponent an AppModeComponent, and buildState uses each by its name.
         */
        public final FlagStatusComponent locationComponent;
        public final SettingsState chargerComponent;
        public final SelectionViewModel stationComponent;
        public final AppModeComponent filterComponent;
        public final ActiveStateComponent sessionComponent;
        public final ToggleViewModel dataComponent;

        public Dependencies(
            FlagStatusComponent locationComponent,
            SettingsState chargerComponent,
            SelectionViewModel stationComponent,
            AppModeComponent filterComponent,
            ActiveStateComponent sessionComponent,
            ToggleViewModel dataComponent
        ) {
            this.locationComponent = locationComponent;
            this.chargerComponent = chargerComponent;
            this.stationComponent = stationComponent;
            this.filterComponent = filterComponent;
            this.sessionComponent = sessionComponent;
            this.dataComponent = dataComponent;
        }
    }
    //endregion
}
