/*
 * Runs a search on every text change and updates the search UI. The lowercased text is stored in
 * the caller's queries array and passed to the view model. The optional hint shows only while the
 * text is empty, and the optional clear button fades in or hides.
 */
package app.map.overlay

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.ImageView
import android.widget.TextView
import shape.dk.okbil.pages.user.sponsor.BradaRaListViewModel
import java.util.Locale

class SearchTextWatcher constructor(
    private val queries: Array<String>,
    private val viewModel: BradaRaListViewModel,
    private val hintView: TextView?,
    private val clearButton: ImageView?
) : TextWatcher {
    override fun onTextChanged(charSequence: CharSequence, start: Int, before: Int, count: Int) {
        // queries needs at least one slot; slot 0 is overwritten on each change, so the array's
        // holder sees the latest query, with "Abc" stored as "abc".
        queries[0] = charSequence.toString().lowercase(Locale.getDefault())
        viewModel.doSearch(queries[0])

        if (hintView !== null) {
            if (charSequence.isEmpty()) {
                hintView.visibility = View.VISIBLE
            } else {
                hintView.visibility = View.GONE
            }
        }
        if (clearButton != null) {
            if (charSequence.isEmpty()) {
                // Empty text hides the button at once (0 ms), while typing fades it in over 200
                // ms; the animator starts without an explicit start call.
                clearButton.animate()
                    .alpha(0f)
                    .setDuration(0)
                    .setInterpolator(LinearInterpolator())
            } else {
                clearButton.animate()
                    .alpha(1f)
                    .setDuration(200)
                    .setInterpolator(LinearInterpolator())
            }
        }
    }

    override fun afterTextChanged(editable: Editable) {}
    override fun beforeTextChanged(charSequence: CharSequence, start: Int, count: Int, after: Int) {}
}
