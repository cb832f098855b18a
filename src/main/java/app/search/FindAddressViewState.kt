/*
 * Lists the screens a view switcher can show for address search, each naming the one view id it
 * reveals: live results, empty, error, loading or previous results.
 */
package app.search

import dk.ok.android.findtank.business.R
import dk.brarono.sharedapplication.ui.widgets.ViewSwitcher

sealed class FindAddressViewState(override val viewIds: IntArray) : ViewSwitcher.ViewState {

    object SearchResultsViewState : FindAddressViewState(intArrayOf(R.id.search_results))

    object EmptyViewState : FindAddressViewState(intArrayOf(R.id.search_and_previous_empty))

    object ErrorViewState : FindAddressViewState(intArrayOf(R.id.search_results_error))

    object LoadingViewState : FindAddressViewState(intArrayOf(R.id.search_results_loading))

    object PreviousResultsViewState : FindAddressViewState(intArrayOf(R.id.previous_search_results))
}
