package shape.dk.okbil.library

import android.app.Application
import android.view.View
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import java.util.Calendar
import java.util.Date

/**
 * The parking end-time picker: the user sets the time, then the day, and chooses; the time handed on
 * is the day and the time that the user set.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DateTimePickerViewModelTest {

    @Test
    fun aTimeSetBeforeTheDayIsKept() {
        var chosen: Date? = null
        val picker = DateTimePickerViewModel(Date()) { chosen = it }
        val hour = (Calendar.getInstance().get(Calendar.HOUR_OF_DAY) + 3) % 24
        picker.onTimeChangedListener.onTimeChanged(null, hour, 7)
        val day = Calendar.getInstance().apply { add(Calendar.DAY_OF_MONTH, 2) }
        picker.onDateChangedListener.onDateChanged(null, day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH))
        picker.onChooseTimeClicked(View(RuntimeEnvironment.getApplication()))

        val at = Calendar.getInstance().apply { time = chosen!! }
        assertEquals(listOf(day.get(Calendar.DAY_OF_MONTH), hour, 7), listOf(at.get(Calendar.DAY_OF_MONTH), at.get(Calendar.HOUR_OF_DAY), at.get(Calendar.MINUTE)))
    }
}
