/*
 * Builds a MobilePayTokenComponent from a token request component plus AppComponentFactory's
 * registeredPaymentMethod and apiClient.
 */
package app.di

import dk.brarono.okbilistkit.components.models.payment.mobilepay.MobilePayTokenComponent
import dk.brarono.okbilistkit.components.models.payment.mobilepay.MobilePayTokenRequestComponent

object MobilePayTokenProvider : () -> MobilePayTokenComponent {
    override fun invoke(): MobilePayTokenComponent {
        val instance = AppComponentFactory
        return MobilePayTokenComponent(
            MobilePayTokenRequestComponent(
                KotlinxWrapperFactory.createKotlinxWrapper(
                    instance,
                    false
                )
            ),
            instance.registeredPaymentMethod,
            instance.apiClient
        )
    }
}
