/*
 * Row model for the payment-method task. It mirrors whether the task is complete into an
 * observable flag for the layout. A click asks a message display component to show the consumer
 * payment methods message.
 */
package shape.dk.okbil.pages.new_onboarding.ui

import android.view.View
import androidx.databinding.ObservableField
import app.di.AppComponentFactory
import dk.ok.android.findtank.business.R
import dk.brarono.dk.onboarding_kit.components.onboarding_tasks.OnboardingMessageTask
import dk.brarono.dk.onboarding_kit.components.onboarding_tasks.OnboardingMessageTaskState
import shape.dk.okbil.pages.messages.MessageDisplayComponentInterface
import shape.dk.okbil.pages.new_onboarding.OnboardingTaskItem

/**
 * ViewModel class, handles the logic for onboarding task for adding a payment method
 */
class TaskItemAddPaymentMethod(
    val taskOnboarding: OnboardingMessageTask
) :
    OnboardingTaskItem {
    override val layoutResId: Int = R.layout.item_onboarding_task_addpaymentmethod
    val complete = ObservableField<Boolean>()


    /**
     * Created once per row at construction and reused by every click on that row.
     */
    private val messageDisplayComponent: MessageDisplayComponentInterface = AppComponentFactory.instance.createMessageDisplay()

    init {
        // Set once from the task state. Fresh values come only when the container rebuilds its
        // list with new rows.
        complete.set(taskOnboarding.state == OnboardingMessageTaskState.complete)
    }

    override fun onClick(view: View) {
        messageDisplayComponent.displayConsumerPaymentMethodsMessage()
    }
}
