package shape.dk.okbil.pages.new_onboarding.ui

import android.view.View
import androidx.databinding.ObservableField
import app.actions2.DeferredAction
import vehicles.AddVehicleFlow
import app.di.AppComponentFactory
import app.parking.flow.AddVehicleActivityHolder
import dk.ok.android.findtank.business.R
import dk.brarono.dk.onboarding_kit.components.onboarding_tasks.OnboardingMessageTask
import dk.brarono.dk.onboarding_kit.components.onboarding_tasks.OnboardingMessageTaskState
import dk.brarono.sharedapplication.ui.dialog.DialogPriority
import shape.dk.okbil.pages.new_onboarding.OnboardingTaskItem

/**
 * ViewModel class, handles the logic for onboarding task for adding a vehicle
 *
 * (Not in the first commit; written from OnboardingTaskContainerViewmodel, the
 * item_onboarding_task_addvehicle binding and its sibling task items. A tap starts the same add
 * vehicle flow as the vehicles page.)
 */
class TaskItemAddVehicle(
    val taskOnboarding: OnboardingMessageTask
) : OnboardingTaskItem {
    override val layoutResId: Int = R.layout.item_onboarding_task_addvehicle
    val complete = ObservableField<Boolean>()

    init {
        complete.set(taskOnboarding.state == OnboardingMessageTaskState.complete)
    }

    override fun onClick(view: View) {
        val activityHolder = AddVehicleActivityHolder(AppComponentFactory.instance.addVehicle())
        activityHolder.async(DeferredAction { AddVehicleFlow(activityHolder.addVehicleComponent).addVehicle() })
    }
}
