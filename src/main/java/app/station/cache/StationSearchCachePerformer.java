/*
 * Performer whose constructor fixes the mode. Mode 0 saves a station search with the stored value,
 * and mode 1 selects the navigation tab at that index. target is stored as Object and cast back in
 * perform.
 */
package app.station.cache;

import app.pages.NavigationComponent;

import dk.brarono.componentkit2.functions.Performer;
import dk.brarono.okbilistkit.components.models.station.search.StationSearchCacheComponent;

public final class StationSearchCachePerformer implements Performer {
    public final int mode;
    public final Object target;
    public final int value;

    @Override
    public final void perform() {
        // Each constructor sets mode and target together, so every cast below matches the stored
        // object. Any mode other than 0 takes the navigation branch.
        switch (this.mode) {
            case 0:
                ((StationSearchCacheComponent) this.target).saveStationSearch(this.value);
                return;
            default:
                {
                    NavigationComponent navigationComponent = (NavigationComponent) this.target;
                    navigationComponent.selectTab(this.value);
                    return;
                }
        }
    }

    public StationSearchCachePerformer(StationSearchCacheComponent stationSearchCacheComponent, int value) {
        mode = 0;
        target = stationSearchCacheComponent;
        this.value = value;
    }

    public StationSearchCachePerformer(NavigationComponent navigationComponent, int value) {
        mode = 1;
        target = navigationComponent;
        this.value = value;
    }
}
