package shape.dk.okbil.pages.new_onboarding

import android.view.View

/**
 * Onboarding task item.
 */
interface OnboardingTaskItem {

    /**
     * The layout res id used to inflate the task item
     */
    val layoutResId: Int

    /**
     * Callback for when the task item is clicked
     *
     * @param view the task item view
     */
    fun onClick(view: View)
}
