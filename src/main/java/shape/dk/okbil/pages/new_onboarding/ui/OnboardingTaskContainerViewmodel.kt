/*
 * Builds the observable list of onboarding task rows. On construction it asks the preferred
 * payment coordinator to perform the given task action. On each main-thread notification it clears
 * the list and refills it with one item view model per supported task type. The item binder reads
 * each item's layout resource, so every entry must be an OnboardingTaskItem. When a close callback
 * was supplied and LocationFactory.shouldClose accepts the new task list, the callback is invoked
 * with null.
 */
package shape.dk.okbil.pages.new_onboarding.ui

import androidx.databinding.ObservableArrayList
import app.callbacks2.OnboardingTaskAction
import app.callbacks2.OnboardingTaskComponentDelegateInterface
import app.di.AppComponentFactory
import app.util.date.ObserverKey
import dk.brarono.dk.onboarding_kit.components.onboarding_tasks.OnboardingTaskType
import dk.ok.android.findtank.business.BR
import me.tatarka.bindingcollectionadapter2.OnItemBind
import shape.dk.okbil.pages.new_onboarding.OnboardingTaskItem
import util.LocationFactory

/**
 * ViewModel class, handles the logic for list of onboarding tasks
 */
class OnboardingTaskContainerViewmodel(
        private val onboardingFlowTasks: OnboardingTaskAction, private val close:((Unit?) -> Unit)? = null
    ) {
    // Items shown in the list of onboarding tasks
    var items = ObservableArrayList<Any>()
    /**
     * Casts each item to OnboardingTaskItem, so adding anything else to items throws
     * ClassCastException during binding.
     */
    val itemView: OnItemBind<Any> = OnItemBind { itemBinding, _, item ->
        itemBinding.set(BR.viewModel, (item as OnboardingTaskItem).layoutResId)
    }

    private val page: OnboardingTaskComponentDelegateInterface = AppComponentFactory.instance.preferredPaymentCoordinator()
    private val observerKey = ObserverKey()

    init {
        page.performAction(observerKey, onboardingFlowTasks)
            .onMainNotification { tasks ->
                items.clear()
                // Types other than vehicle, sponsor and payment card are skipped, so the list can
                // hold fewer rows than there are tasks.
                tasks.forEach { task ->
                    when (task.type) {
                        is OnboardingTaskType.addVehicle -> items.add(TaskItemAddVehicle(task))
                        is OnboardingTaskType.addSponsor -> items.add(TaskItemAddSponsor(task))
                        is OnboardingTaskType.addPaymentCard -> items.add(TaskItemAddPaymentMethod(task))
                        else -> {}
                    }
                }

                // Checked after the rebuild on every notification, not just the first.
                if (close != null && LocationFactory.shouldClose(tasks)) {
                    close.invoke(null)
                }
            }
    }
}
