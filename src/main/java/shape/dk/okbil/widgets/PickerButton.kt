package shape.dk.okbil.widgets

import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import app.pages.PickerStep
import app.pages.PickerTimeListener

/**
 * View model of one up/down time picker (the arrow_vote layout): the value shown between the
 * arrows, which arrows are on, and the step it moves by. A tap on an arrow steps once through the
 * listener; a long press runs task (IncrementTask / DecrementTask) again and again until
 * cancelTask.
 */
class PickerButton(
    @JvmField val step: PickerStep,
    @JvmField val listener: PickerTimeListener?,
    @JvmField val amount: Int
) {
    enum class VoteState { NORMAL }

    /** The value shown between the arrows. */
    @JvmField
    val score = ObservableField<String>("")

    @JvmField
    val upSelected = ObservableField<Boolean>(true)

    @JvmField
    val downSelected = ObservableField<Boolean>(true)

    /** The controller's name for the shown value (the same field as score). */
    val text: ObservableField<String> get() = score

    /** The controller's name for whether the down arrow is on (the same field as downSelected). */
    val canDecrement: ObservableField<Boolean> get() = downSelected

    val visible = ObservableBoolean(true)
    val enabled = ObservableBoolean(true)

    @JvmField
    var touchListener: View.OnTouchListener? = null

    @JvmField
    var state: VoteState = VoteState.NORMAL

    @JvmField
    var task: () -> Unit = {}

    private val handler = Handler(Looper.getMainLooper())

    private val repeat: Runnable = object : Runnable {
        override fun run() {
            task()
            handler.postDelayed(this, REPEAT_DELAY_MILLIS)
        }
    }

    /** Runs task now and then every REPEAT_DELAY_MILLIS until cancelTask. */
    fun startTask() {
        handler.removeCallbacks(repeat)
        repeat.run()
    }

    fun cancelTask() {
        handler.removeCallbacks(repeat)
    }

    companion object {
        private const val REPEAT_DELAY_MILLIS = 150L
    }
}
