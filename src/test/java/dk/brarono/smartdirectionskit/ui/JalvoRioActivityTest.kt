package dk.brarono.smartdirectionskit.ui

import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import app.actions2.LatLngPoint
import app.bootstrap.AppState
import app.databinding3.MainBinding
import com.google.firebase.FirebaseApp
import databinding.ActivitySmartDirectionsBinding
import dk.brarono.okdevicekit.entities.favorite_location.FavoriteLocation
import dk.brarono.smartdirectionskit.ui.views.JalvoRioSupportMapFragment
import dk.ok.android.findtank.business.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import shape.dk.okbil.library.BrandedLaunchActivity
import shape.dk.okbil.pages.MainActivity

/**
 * Smart directions from the app's start: the find map's button opens it with its map, a favourite
 * place is picked as the destination, the map shows and its route card calculates the routes (Google's
 * Directions service can't be had here, so no route comes back).
 */
@RunWith(RobolectricTestRunner::class)
class JalvoRioActivityTest {

    @After
    fun clearFirebase() = FirebaseApp.clearInstancesForTest()

    @Test
    fun smartDirectionsCalculatesRoutesToAFavouritePlace() {
        val launcher = Robolectric.buildActivity(BrandedLaunchActivity::class.java).setup().get()
        val main = Robolectric.buildActivity(MainActivity::class.java, shadowOf(launcher).nextStartedActivity).setup().get()
        // The find map keeps the user's location once Google's map is there, which it never is here.
        AppState.userLocation = LatLngPoint(55.68, 12.57)
        val mainBinding = DataBindingUtil.getBinding<MainBinding>(main.findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0))!!
        mainBinding.viewModel!!.findViewModelPager.mapViewModel.onJalvoRioClicked(main.window.decorView)
        val intent = shadowOf(main).nextStartedActivity
        assertEquals(JalvoRioActivity::class.java.name, intent.component?.className)

        val page = Robolectric.buildActivity(JalvoRioActivity::class.java, intent).setup().get()
        assertTrue(page.supportFragmentManager.findFragmentById(R.id.jalvo_rio_map) is JalvoRioSupportMapFragment)
        val viewModel = DataBindingUtil.getBinding<ActivitySmartDirectionsBinding>(page.findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0))!!.viewModel!!
        val card = viewModel.pickerProvider.state
        val titles = mutableListOf<String?>()
        val idle = { ShadowLooper.idleMainLooper(); titles += card.title.get(); Thread.sleep(100) }
        repeat(10) { idle() }

        viewModel.searchProvider.selectSearchResult(FavoriteLocation("t1", 3, "Hjem", "Vej 1", 55.70, 12.55, emptyList()))
        idle()
        assertEquals(View.VISIBLE, page.findViewById<View>(R.id.map_view)!!.visibility)
        for (i in 0 until 50) {
            idle()
            if (titles.contains(page.getString(R.string.SMART_DIRECTIONS_CALCULATING_ROUTE))) break
        }
        assertTrue(titles.contains(page.getString(R.string.SMART_DIRECTIONS_CALCULATING_ROUTE)))
    }
}
