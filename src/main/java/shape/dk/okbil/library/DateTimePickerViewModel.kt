/*
 * Keeps a picker selection that starts at the default date and follows the date and time
 * listeners. From construction, a runnable reposts itself every two seconds and, once the
 * selection has passed, moves both the selection and the observable date five minutes past the
 * current parking time. Choosing a time hands a still-future selection to the provider and hides
 * the card, and hiding the card stops the polling.
 */
package shape.dk.okbil.library

import android.os.Handler
import android.view.View
import android.widget.DatePicker
import android.widget.TimePicker
import androidx.databinding.Observable
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import app.dialog.InfoPopoverViewModel
import app.dialog.KeyboardHandler
import app.parking.payment2.PaymentComponent
import app.util.date.createParkingCalendar2
import dk.brarono.okarrivalkit.R
import dk.brarono.sharedapplication.ui.dialog.BottomSheetState
import dk.brarono.sharedapplication.ui.dialog.DaldaTraViewModel
import shape.dk.okbil.CustomApplication
import java.util.Calendar
import java.util.Date

/**
 * DateTimePickerViewModel - Model for date and time picker.
 * @constructor Creates the dateTimePickerViewModel.
 */
class DateTimePickerViewModel(defaultDate: Date, private val provider: (Date) -> Unit) : DaldaTraViewModel.CardItem {
    /**
     * Starts at defaultDate and is replaced only by the polling runnable, never by picker changes.
     */
    val date: ObservableField<Date> = ObservableField<Date>(defaultDate)

    private var selectedDate: Date = defaultDate

    /**
     * Year, month and day come from the picker, and the other Calendar fields keep the selected
     * date's values, so an earlier time pick is kept.
     */
    val onDateChangedListener = DatePicker.OnDateChangedListener { _, year, month, dayOfMonth ->
        val calendar = Calendar.getInstance()
        calendar.time = selectedDate
        calendar.set(year, month, dayOfMonth)
        selectedDate = calendar.time
    }

    /**
     * Sets hours and minutes on the selectedDate instance itself, so any other holder of that
     * instance, such as date after the runnable assigned it, sees the new time too.
     */
    val onTimeChangedListener = TimePicker.OnTimeChangedListener { _, hourOfDay, minute ->
        selectedDate.hours = hourOfDay
        selectedDate.minutes = minute
    }

    /**
     * Created without a looper argument, so it posts to the looper of the thread constructing this
     * model.
     */
    private val handler: Handler = Handler()

    // Once the selected time has passed, moves the shown date five minutes past now.
    private val checkTimeRunnable = Runnable {
        val current = createParkingCalendar2().time
        // Example: at 14:03:10 with 14:00 selected, both become 14:08:10; a selection still ahead
        // is left as it is.
        if (current > selectedDate) {
            // The shown date and selectedDate both move ahead together.
            current.setTime(current.time + 300000)
            selectedDate = current
            date.set(current)
        }
        // Reposts in every case, so the check repeats until the visibility callback removes it.
        startCheckTime()
    }
    private var cardVisible: ObservableBoolean? = null

    init {
        startCheckTime()
    }

    private fun startCheckTime() {
        handler.postDelayed(checkTimeRunnable, 2000)
    }

    private fun trackScreenVisit() {
        PaymentComponent.sendEvent(PaymentComponent.Event.ScreenVisitEvent)
    }

    override val navigationIdentifier: String get() = DateTimePickerViewModel::class.java.name

    override val isDraggable get() = super.isDraggable

    override val isFinishing get() = super.isFinishing


    override fun onCardItemResume(
            infoPopoverViewModel: InfoPopoverViewModel?,
            keyboardHandler: KeyboardHandler?,
            bottomSheetState: BottomSheetState?
    ) {
        infoPopoverViewModel?.showCancelMessage(CustomApplication.context.getString(R.string.PARKING_PRODUCTION_SELECTION_TIME_POPOVER_TITLE))
        // Runs on each resume, so the popover message and screen visit event are sent again every
        // time.
        trackScreenVisit()
    }

    override val isCardItemIntermediate: Boolean get() {
        return false
    }

    fun onChooseTimeClicked(view: View) {
        val current = createParkingCalendar2().time
        // A selection that has already passed is not handed to the provider, but the card is
        // hidden anyway.
        if (current < selectedDate) {
            provider.invoke(selectedDate)
        }

        // Nothing is hidden if no observable was given; setting false triggers the callback that
        // stops polling.
        cardVisible?.set(false)
    }

    override fun onDialogState(dialogState: BottomSheetState) {
        if (dialogState is BottomSheetState.DragToCollapsedState) {
            handleBackPressEvent(null)
        }
    }

    override fun setPopoverVisibilityObservable(isCardVisible: ObservableBoolean?) {
        cardVisible = isCardVisible
        isCardVisible?.addOnPropertyChangedCallback(object : Observable.OnPropertyChangedCallback() {
            override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
                // Only the first change to false acts: polling is removed and the callback
                // unregisters itself, so showing the card again does not restart the check.
                if (cardVisible != null && cardVisible?.get() == false) {
                    handler.removeCallbacks(checkTimeRunnable)
                    cardVisible?.removeOnPropertyChangedCallback(this)
                }
            }
        })
    }

    override fun handleBackPressEvent(isCardVisible: ObservableBoolean?) = false
}
