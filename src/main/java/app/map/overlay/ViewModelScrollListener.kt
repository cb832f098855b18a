/*
 * Asks the view model to hide the keyboard on every scroll-state change of the RecyclerView,
 * including the change back to idle.
 */
package app.map.overlay

import androidx.recyclerview.widget.RecyclerView
import shape.dk.okbil.pages.user.sponsor.BradaRaListViewModel

class ViewModelScrollListener(private val viewModel: BradaRaListViewModel) : RecyclerView.OnScrollListener() {
    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        super.onScrollStateChanged(recyclerView, newState)
        viewModel.hideKeyboard()
    }
}
