/*
 * Routes a value delivered through the Consumer interface to one of three
 * FindStationSearchViewModel methods, chosen by the index fixed at construction: 0 stores a list
 * of previous stations, 1 reports a lookup exception, and any other index reports a history cache
 * error.
 */
package shape.dk.okbil.pages.find.station.search;

import dk.brarono.componentkit2.functions.Consumer;
import dk.brarono.okbilistkit.components.models.station.search.StationSearchHistoryCacheError;

import java.util.List;

public final class FindStationSearchResultConsumer implements Consumer {
    // Selects which view model callback receives the consumed value.
    public final int caseIndex;
    public final FindStationSearchViewModel viewModel;

    public FindStationSearchResultConsumer(FindStationSearchViewModel findStationSearchViewModel, int i) {
        this.caseIndex = i;
        this.viewModel = findStationSearchViewModel;
    }

    @Override
    public final void consume(Object obj) {
        switch (this.caseIndex) {
            case 0:
                this.viewModel.setPreviousStations((List) obj);
                return;
            case 1:
                this.viewModel.reportLookupError((Exception) obj);
                return;
            // Every index other than 0 and 1 lands here, so a value that is not a
            // StationSearchHistoryCacheError fails with a ClassCastException.
            default:
                this.viewModel.reportHistoryError((StationSearchHistoryCacheError) obj);
                return;
        }
    }
}
