package app.ui.clicks

import androidx.databinding.ObservableInt

/**
 * The progress of a list of onboarding steps, as the progress indicator shows it.
 */
interface OnboardingStepsState {
    val shouldAnimate: Boolean
    val numberOfSteps: ObservableInt
    val completedSteps: ObservableInt
}
