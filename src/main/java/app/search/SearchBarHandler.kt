/*
 * Backs a search bar with clear-button and hint state, a clear click handler and search text
 * input.
 */
package app.search

import android.view.View
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField

interface SearchBarHandler {
    val clearSearch: ObservableBoolean
    val searchFieldHintLabel: ObservableField<String?>

    fun onClearClicked(view: View)

    fun doSearch(searchString: String)
}
