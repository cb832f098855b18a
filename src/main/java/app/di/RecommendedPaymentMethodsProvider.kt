/*
 * Builds a RecommendedPaymentMethodsComponent from AppComponentFactory's registeredPaymentMethod,
 * appConfigurationModule and velteTecSubscriptions, plus a recommendation configuration chosen
 * here.
 */
package app.di

import app.bootstrap.AppState
import dk.brarono.okbilistkit.components.models.payment.HardcodedRecommendPaymentMethodConfigurationComponent
import dk.brarono.okbilistkit.components.models.payment.RecommendPaymentMethodConfigurationComponent
import dk.brarono.okbilistkit.components.models.payment.RecommendedPaymentMethodsComponent

internal object RecommendedPaymentMethodsProvider : () -> RecommendedPaymentMethodsComponent {
    override fun invoke(): RecommendedPaymentMethodsComponent {
        val component = AppComponentFactory

        // isHardcodedRecommend() is checked on each invoke: when true the hardcoded configuration
        // component is passed, otherwise the regular RecommendPaymentMethodConfigurationComponent.
        return RecommendedPaymentMethodsComponent(
            component.registeredPaymentMethod,
            component.appConfigurationModule,
            if (AppState.buildTypeConfig.isHardcodedRecommend()) { HardcodedRecommendPaymentMethodConfigurationComponent() } else { RecommendPaymentMethodConfigurationComponent() },
            component.velteTecSubscriptions,
        )
    }
}
