/*
 * Maps a wash's progress state to what the wash popover shows: a Lottie animation, a status line
 * and a description line. Each function is a stateless `when` over WashProgress.State, so callers
 * can ask again on every state change. The two text functions also branch on whether the wash is a
 * takt wash, and they read localized strings through the application-wide
 * CustomApplication.context, which must be set before they run. States not listed give an empty
 * result instead of throwing.
 */
package shape.dk.okbil.pages.find.station.popover.wash

import dk.brarono.okarrivalkit.R
import shape.dk.okbil.CustomApplication
import torsaria.flowcomponents.station.wash.WashProgress

object WashProgressStateResourceProvider {

    /**
     * starting and inProgress share the SOAP animation, so moving between them doesn't change what
     * plays. Any state not listed, such as carPositionedCorrectly, gets a params object built from
     * two empty strings and false.
     */
    fun getLottieAnimationParams(state: WashProgress.State): LottieAnimationParams {
        return when (state) {
            WashProgress.State.busy -> {
                WashAnimationStates.GATE_INTRO.animationParams
            }
            WashProgress.State.ready -> {
                WashAnimationStates.ARROW.animationParams
            }
            WashProgress.State.starting -> {
                WashAnimationStates.SOAP.animationParams
            }
            WashProgress.State.inProgress -> {
                WashAnimationStates.SOAP.animationParams
            }
            WashProgress.State.complete -> {
                WashAnimationStates.ARROW2.animationParams
            }
            WashProgress.State.washCompleteAwaitingReceipt -> {
                WashAnimationStates.DRY.animationParams
            }
            else -> {
                LottieAnimationParams("", "", false)
            }
        }
    }

    /**
     * Both branches resolve strings at call time, so the result follows the current locale. Only
     * the takt branch colours its texts, using orange for complete and
     * washCompleteAwaitingReceipt. In the non-takt branch, complete has no case and gives empty
     * text.
     */
    fun getStatusText(state: WashProgress.State, isTaktWash: Boolean): AnimationTextParams {
        if (isTaktWash) {
            return when (state) {
                WashProgress.State.busy -> AnimationTextParams(CustomApplication.context.getString(R.string.wash_progress_status_taktwash_text))
                WashProgress.State.ready -> AnimationTextParams(CustomApplication.context.getString(R.string.wash_progress_status_takt_ready_text))
                WashProgress.State.starting -> AnimationTextParams(CustomApplication.context.getString(R.string.wash_progress_status_starting_text))
                WashProgress.State.inProgress -> AnimationTextParams(CustomApplication.context.getString(R.string.wash_progress_status_inprogress_text))
                WashProgress.State.carPositionedCorrectly -> AnimationTextParams(CustomApplication.context.getString(R.string.wash_progress_status_car_positioned_correctly_text))
                WashProgress.State.complete -> AnimationTextParams(CustomApplication.context.getString(R.string.wash_progress_status_takt_completed_text), R.color.text_wash_orange)
                WashProgress.State.washCompleteAwaitingReceipt -> AnimationTextParams(CustomApplication.context.getString(R.string.wash_progress_status_takt_completed_waiting_receipt_text), R.color.text_wash_orange)
                else -> AnimationTextParams("")
            }
        } else {
            return when (state) {
                WashProgress.State.ready -> AnimationTextParams(CustomApplication.context.getString(R.string.wash_progress_status_ready_text))
                WashProgress.State.starting -> AnimationTextParams(CustomApplication.context.getString(R.string.wash_progress_status_starting_text))
                WashProgress.State.inProgress -> AnimationTextParams(CustomApplication.context.getString(R.string.wash_progress_status_inprogress_text))
                WashProgress.State.carPositionedCorrectly -> AnimationTextParams(CustomApplication.context.getString(R.string.wash_progress_status_car_positioned_correctly_text))
                // This non-takt state uses an error string resource, while the takt branch uses a
                // "completed, waiting for receipt" text in orange.
                WashProgress.State.washCompleteAwaitingReceipt -> AnimationTextParams(CustomApplication.context.getString(R.string.wash_progress_error_wash_complete_awaiting_receipt_text))
                // busy uses the same takt-wash string in both branches.
                WashProgress.State.busy -> AnimationTextParams(CustomApplication.context.getString(R.string.wash_progress_status_taktwash_text))
                else -> AnimationTextParams("")
            }
        }
    }

    /**
     * program is passed through unchanged as display text, so an empty program gives an empty
     * description in the states that use it.
     */
    fun getDescriptionText(state: WashProgress.State, isTaktWash: Boolean, program: String): AnimationTextParams {
        if (isTaktWash) {
            // carPositionedCorrectly has no case here, so in a takt wash it shows no description.
            return when (state) {
                WashProgress.State.ready -> AnimationTextParams(CustomApplication.context.getString(R.string.wash_progress_status_ready_description))
                WashProgress.State.starting -> AnimationTextParams(program)
                WashProgress.State.inProgress -> AnimationTextParams(program)
                WashProgress.State.complete -> AnimationTextParams(CustomApplication.context.getString(R.string.wash_progress_status_complete_description))
                WashProgress.State.washCompleteAwaitingReceipt -> AnimationTextParams(program, R.color.text_wash_orange)
                WashProgress.State.busy -> AnimationTextParams(CustomApplication.context.getString(R.string.wash_progress_status_taktwash_description))
                else -> AnimationTextParams("")
            }
        } else {
            // For a non-takt wash, the description is the program for every state, including busy
            // and complete.
            return AnimationTextParams(program)
        }
    }
}
