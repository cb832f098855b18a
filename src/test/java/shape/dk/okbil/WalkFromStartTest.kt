package shape.dk.okbil

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Rect
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.AbsListView
import android.widget.EditText
import android.widget.HorizontalScrollView
import android.widget.ImageView
import android.widget.ScrollView
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import app.databinding3.MainBinding
import app.databinding3.MapFindBinding
import app.databinding3.SettingsFaqBinding
import app.databinding3.UserInfoBinding
import com.google.android.material.bottomsheet.BottomSheetDialog
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import shape.dk.okbil.pages.find.FindViewModelPager
import shape.dk.okbil.pages.find.station.search.FindStationSearchActivity
import shape.dk.okbil.pages.settings.faq.FaqActivity
import java.io.File
import java.time.Duration

/**
 * Walks the app by touch from its start on a phone of 360 x 740 dp: the find page and its list, the station search,
 * the Me tab and its login card, the messages and settings tabs and the FAQ. On each screen every control shows
 * (not 0 px), lies on the screen unless a list or pager scrolls it there, and is the view that a touch at its middle
 * reaches; each touch goes through the window as a finger's would. A picture of each screen goes to target/walk/.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp", shadows = [ShadowSupportMapFragment::class, ShadowMapView::class])
class WalkFromStartTest : WithAccountBackend() {

    @After fun clear() = clearSharedAppState()

    @Test
    fun everyScreenWithinThreeTouchesIsUsable() {
        val main = startApp()
        val binding = bindingOf<MainBinding>(main)
        val find = bound<MapFindBinding>(main.root)
        check(main.root, "find")

        touch(find.listButton)
        assertEquals(FindViewModelPager.PAGE_LIST, find.viewModel!!.pagerItem.get())
        check(main.root, "find-list")
        touch(find.listButton)

        touch(find.searchButton)
        check(openStarted(main, FindStationSearchActivity::class.java).window.decorView, "station-search")

        val tabs = binding.bottomNavigation.getChildAt(0) as ViewGroup
        touch(tabs.getChildAt(2))
        assertEquals(2, binding.viewPager.currentItem)
        check(main.root, "me")
        touch(bound<UserInfoBinding>(main.root).loginContainer)
        assertTrue("the login card shows", waitFor { ShadowDialog.getShownDialogs().any { it.isShowing && it is BottomSheetDialog } })
        val login = ShadowDialog.getShownDialogs().last { it.isShowing && it is BottomSheetDialog }
        check(login.window!!.decorView, "login")
        assertTrue(views(login.window!!.decorView).any { it is EditText })
        login.dismiss()

        touch(tabs.getChildAt(1))
        assertEquals(1, binding.viewPager.currentItem)
        check(main.root, "messages")

        touch(tabs.getChildAt(3))
        assertEquals(3, binding.viewPager.currentItem)
        check(main.root, "settings")
        touch(bound<SettingsFaqBinding>(main.root).faqCard)
        check(openStarted(main, FaqActivity::class.java).window.decorView, "faq")
    }

    private fun views(v: View): List<View> = if (v.visibility != View.VISIBLE) emptyList() else
        listOf(v) + ((v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it)) } } ?: emptyList())

    private inline fun <reified T : ViewDataBinding> bound(root: View): T =
        views(root).firstNotNullOf { DataBindingUtil.getBinding<ViewDataBinding>(it) as? T }

    private fun scrolls(v: View): Boolean = generateSequence(v.parent as? View) { it.parent as? View }.any {
        it is RecyclerView || it is ScrollView || it is NestedScrollView || it is HorizontalScrollView || it is AbsListView || it is ViewPager
    }

    /** Whether [v] has something to show: a text field, a text, a picture, or a child that has. */
    private fun shows(v: View): Boolean = v is EditText || (v as? TextView)?.text?.isNotBlank() == true ||
        (v as? ImageView)?.let { it.drawable != null || it.background != null } == true || views(v).drop(1).any { shows(it) }

    private fun layoutOf(v: View): String = generateSequence(v) { it.parent as? View }
        .firstNotNullOfOrNull { DataBindingUtil.getBinding<ViewDataBinding>(it)?.javaClass?.simpleName } ?: "?"

    private fun middle(v: View): IntArray {
        val at = IntArray(2).also { v.getLocationInWindow(it) }
        return intArrayOf(at[0] + v.width / 2, at[1] + v.height / 2)
    }

    /** The view that a touch at [x], [y] reaches: the last-drawn shown child under the point that takes it, else the clickable group. */
    private fun hit(v: View, x: Int, y: Int): View? {
        val at = IntArray(2).also { v.getLocationInWindow(it) }
        if (v.visibility != View.VISIBLE || x < at[0] || y < at[1] || x >= at[0] + v.width || y >= at[1] + v.height) return null
        if (v is ViewGroup) for (i in v.childCount - 1 downTo 0) hit(v.getChildAt(i), x, y)?.let { return it }
        return v.takeIf { it.isClickable || it.isLongClickable }
    }

    private fun reaches(v: View): Boolean {
        val (x, y) = middle(v).let { it[0] to it[1] }
        val got = hit(v.rootView, x, y) ?: return false
        return generateSequence(got) { it.parent as? View }.any { it === v }
    }

    /** Every shown control of [root] is more than 0 px, on the screen (or in a list or pager) and reached by a touch at its middle. */
    private fun check(root: View, name: String) {
        // Lets a second pass, drawing each frame as a screen does, so that the map's card transitions end.
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        repeat(20) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)); root.draw(Canvas(bitmap)) }
        val screen = Rect(0, 0, root.width, root.height)
        val faults = views(root).filter { (it.hasOnClickListeners() || it is EditText) && shows(it) }.mapNotNull { v ->
            val at = IntArray(2).also { v.getLocationInWindow(it) }
            val place = Rect(at[0], at[1], at[0] + v.width, at[1] + v.height)
            when {
                v.width == 0 || v.height == 0 -> "0 px"
                scrolls(v) -> null
                !screen.contains(place) -> "off the screen at $place"
                !reaches(v) -> "covered at $place"
                else -> null
            }?.let { "${v.javaClass.simpleName} ${if (v.id > 0) v.resources.getResourceEntryName(v.id) else ""} ${(v as? TextView)?.text ?: ""} in ${layoutOf(v)}: $it" }
        }
        File("target/walk").mkdirs()
        File("target/walk/$name.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        assertTrue("$name:\n" + faults.joinToString("\n"), faults.isEmpty())
    }

    /** Touches [v] at its middle through its window, as a finger does, once a touch there reaches it. */
    private fun touch(v: View) {
        assertTrue("${v.javaClass.simpleName} is not reached by a touch", v.width > 0 && v.height > 0 && reaches(v))
        val (x, y) = middle(v).let { it[0].toFloat() to it[1].toFloat() }
        val now = SystemClock.uptimeMillis()
        v.rootView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0))
        v.rootView.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0))
        repeat(5) { shadowOf(Looper.getMainLooper()).idle() }
    }
}
