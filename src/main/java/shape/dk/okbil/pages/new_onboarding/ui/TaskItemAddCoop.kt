/*
 * Row model for the cooperative-membership task. Its complete flag is copied once from the task
 * state at construction. A click builds a CoopViewModel from the current user's fragments provider
 * and calls onDradaZaClicked with null.
 */
package shape.dk.okbil.pages.new_onboarding.ui

import android.view.View
import androidx.databinding.ObservableField
import app.di.AppComponentFactory
import dk.ok.android.findtank.business.R
import dk.brarono.dk.onboarding_kit.components.onboarding_tasks.OnboardingMessageTask
import dk.brarono.dk.onboarding_kit.components.onboarding_tasks.OnboardingMessageTaskState
import shape.dk.okbil.pages.new_onboarding.OnboardingTaskItem
import shape.dk.okbil.pages.user.coop.CoopViewModel

/**
 * ViewModel class, handles the logic for onboarding task for adding a cooperative membership
 */
data class TaskItemAddCoop(var taskOnboarding: OnboardingMessageTask) :
    OnboardingTaskItem {
    override val layoutResId: Int = R.layout.item_onboarding_task_addcoop
    val complete = ObservableField<Boolean>()

    init {
        // Evaluated once, so later changes to the task state or to taskOnboarding do not update
        // complete.
        complete.set(taskOnboarding.state == OnboardingMessageTaskState.complete)
    }

    override fun onClick(view: View) {
        val feature = AppComponentFactory.mAppFeature.current.user.current.fragmentsProvider
        CoopViewModel(feature).onDradaZaClicked(null)
    }
}
