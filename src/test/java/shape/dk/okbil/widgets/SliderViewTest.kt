/*
 * Drives a SliderView with no activity. The view gets a FrameLayout parent and is laid out at 100
 * by 40. Its onTouchEvent is then fed a down and a move event by hand, and computeScroll stands in
 * for the frames drawn afterwards. A counter in the listener is read after each stage.
 */
package shape.dk.okbil.widgets

import android.app.Application
import android.os.SystemClock
import android.view.MotionEvent
import android.widget.FrameLayout
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/**
 * The slider dragged past its end reports the slide once, also over the frames drawn after it.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SliderViewTest {

    @Test
    fun slideToEndIsReportedOnce() {
        val slider = SliderView(RuntimeEnvironment.getApplication())
        FrameLayout(RuntimeEnvironment.getApplication()).addView(slider)
        var ends = 0
        slider.setListener(object : SliderView.OnSlideToEndListener {
            override fun onSlideToEnd(slider: SliderView?) { ends++ }
        })
        slider.layout(0, 0, 100, 40)
        val time = SystemClock.uptimeMillis()
        slider.onTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 1f, 10f, 0))
        // The move reaches x 200, twice the 100 px width, so the thumb passes the end in a single
        // event.
        slider.onTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_MOVE, 200f, 10f, 0))
        assertEquals(1, ends)

        repeat(3) { slider.computeScroll() }
        assertEquals(1, ends)
    }
}
