package shape.dk.okbil.pages.user.favorite_locations

import android.app.Application
import android.view.View
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import dk.ok.android.findtank.business.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Choosing a favourite place's kind: the stored kind starts selected, a tap on another icon moves
 * the selection and reports the kind's code (1 home, 2 work, 3 other).
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class FavoriteLocationsIconsViewModelTest {

    private fun icon(id: Int) = View(RuntimeEnvironment.getApplication()).apply { this.id = id }

    @Test
    fun selectsTheStoredKindAndReportsTheTappedOne() {
        val pressed = mutableListOf<Int>()
        val icons = FavoriteLocationsIconsViewModel(2) { pressed.add(it) }
        assertTrue(icons.favoriteIconWorkSelection.get())
        assertFalse(icons.favoriteIconOtherSelection.get())

        icons.onFavoriteIconPressed(icon(R.id.favorit_icon_home))
        icons.onFavoriteIconPressed(icon(View.NO_ID))

        assertTrue(icons.favoriteIconHomeSelection.get())
        assertFalse(icons.favoriteIconWorkSelection.get())
        assertEquals(listOf(1), pressed)
    }
}
