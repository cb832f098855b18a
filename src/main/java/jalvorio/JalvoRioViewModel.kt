package jalvorio

import androidx.appcompat.app.AppCompatActivity
import databinding.ActivitySmartDirectionsBinding
import dk.brarono.okbilistkit.components.pages.find.parking.search.FilteredParkingSearchPageComponentProtocol
import jalvorio.ui.JalvoRioSearchComponent

/**
 * The Smart Directions screen's view model: the destination search (its search bar is the flow's
 * search provider) and the route picker on the map (the flow's picker provider).
 */
class JalvoRioViewModel(
    activity: AppCompatActivity,
    binding: ActivitySmartDirectionsBinding,
    component: FilteredParkingSearchPageComponentProtocol
) {
    val searchPresenter = JalvoRioSearchComponent(activity, binding, component)

    val searchProvider get() = searchPresenter.searchBar

    val pickerProvider get() = searchPresenter.viewModel
}
