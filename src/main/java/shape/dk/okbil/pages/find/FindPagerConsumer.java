/*
 * Feeds values from Consumer sources into a FindViewModelPager, with a caller-chosen type deciding
 * which static pager callback receives them: 0 a Boolean flag, 1 a MapFilter, 2 a
 * FindStationObserverResult, anything else a FindStationSettings.
 */
package shape.dk.okbil.pages.find;

import dk.brarono.componentkit2.functions.Consumer;
import dk.brarono.okbilistkit.components.models.station.FindStationObserverResult;
import dk.brarono.okbilistkit.entities.find.FindStationSettings;
import dk.brarono.okbilistkit.entities.find.MapFilter;

public final class FindPagerConsumer implements Consumer {
    public final FindViewModelPager pager;
    // Selects which pager callback receives the value.
    public final int type;

    /**
     * type comes straight from the caller, so it must agree with the kind of value the source
     * emits, or the cast in consume throws ClassCastException.
     */
    public FindPagerConsumer(FindViewModelPager findViewModelPager, int type) {
        this.type = type;
        this.pager = findViewModelPager;
    }

    @Override // dk.brarono.componentkit2.functions.Consumer
    public final void consume(Object value) {
        switch (this.type) {
            case 0:
                FindViewModelPager.onFlagChanged(this.pager, (Boolean) value);
                return;
            case 1:
                FindViewModelPager.onMapFilterChanged(this.pager, (MapFilter) value);
                return;
            case 2:
                FindViewModelPager.onFindStationResult(this.pager, (FindStationObserverResult) value);
                return;
            // Any type other than 0, 1 or 2 ends up here.
            default:
                FindViewModelPager.onFindStationSettingsChanged(this.pager, (FindStationSettings) value);
                return;
        }
    }
}
