/*
 * Tracks which of three icons (home, work or other) is chosen for a favorite location, using three
 * observable flags. After any change exactly one flag is true. The optional initial state uses
 * codes 1 for home, 2 for work and 3 for other; null or any other value keeps the default, other.
 * Tapping one of the three icon views updates the flags first and then sends the same code to the
 * pressed callback.
 */
package shape.dk.okbil.pages.user.favorite_locations

import android.view.View

import androidx.databinding.ObservableBoolean

import dk.ok.android.findtank.business.R

class FavoriteLocationsIconsViewModel(
    private val initialState: Int? = null,
    private val pressed: (selectedIconId: Int) -> Unit
) {
    /**
     * Defaults make other the selection until the init block or a tap changes it.
     */
    var favoriteIconOtherSelection = ObservableBoolean(true)
    var favoriteIconHomeSelection = ObservableBoolean(false)
    var favoriteIconWorkSelection = ObservableBoolean(false)

    init {
        // For example, initialState 2 sets work true and the others false, while 5 matches no
        // branch and leaves other selected.
        initialState?.let {
            when(it) {
                1 -> { setToHome() }
                2 -> { setToWork() }
                3 -> { setToOther() }
            }
        }
    }

    /**
     * Each setter writes all three flags, which keeps the single-selection rule regardless of the
     * previous state.
     */
    private fun setToHome() {
        favoriteIconHomeSelection.set(true)
        favoriteIconWorkSelection.set(false)
        favoriteIconOtherSelection.set(false)
    }

    private fun setToOther() {
        favoriteIconHomeSelection.set(false)
        favoriteIconWorkSelection.set(false)
        favoriteIconOtherSelection.set(true)
    }

    private fun setToWork() {
        favoriteIconHomeSelection.set(false)
        favoriteIconWorkSelection.set(true)
        favoriteIconOtherSelection.set(false)
    }

    fun onFavoriteIconPressed(view: View) {
        // Views with any other id are ignored: the flags stay as they are and the callback is not
        // called.
        when (view.id) {
            R.id.favorit_icon_home -> {
                setToHome()
                pressed(1)
            }
            R.id.favorit_icon_work -> {
                setToWork()
                pressed(2)
            }
            R.id.favorit_icon_other -> {
                setToOther()
                pressed(3)
            }
            else -> {}
        }
    }
}
