/*
 * Dispatches a consumed value to one of three FindStationSearchViewModel methods by the index
 * fixed at construction: 0 reports a delete error, 1 passes a search result status, and any other
 * index stores a list of previous stations. The index meanings differ from
 * FindStationSearchResultConsumer, where 0 is the list case, so an index must be chosen for the
 * class it is given to.
 */
package shape.dk.okbil.pages.find.station.search;

import dk.brarono.componentkit2.functions.Consumer;
import dk.brarono.okbilistkit.components.models.station.search.StationSearchHistoryCacheError;
import dk.brarono.okbilistkit.entities.station.search.StationSearchResultStatus;

import java.util.List;

public final class FindStationSearchUpdateConsumer implements Consumer {
    // Selects which view model callback receives the consumed value.
    public final int caseIndex;
    public final FindStationSearchViewModel viewModel;

    public FindStationSearchUpdateConsumer(FindStationSearchViewModel findStationSearchViewModel, int i) {
        this.caseIndex = i;
        this.viewModel = findStationSearchViewModel;
    }

    @Override
    public final void consume(Object obj) {
        switch (this.caseIndex) {
            case 0:
                this.viewModel.reportDeleteError((StationSearchHistoryCacheError) obj);
                return;
            case 1:
                this.viewModel.onStationSearchResultStatus((StationSearchResultStatus) obj);
                return;
            // The value is passed on as a raw List with no check of its elements; a value that is
            // not a List throws ClassCastException here.
            default:
                this.viewModel.setPreviousStations((List) obj);
                return;
        }
    }
}
