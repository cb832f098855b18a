/*
 * Each call builds a RecommendedPaymentMethodsPageComponent from the recommended payment methods
 * and AppComponentFactory.paymentMethodDeletePage's value.
 */
package app.components2

import app.di.AppComponentFactory
import dk.brarono.okbilistkit.components.pages.find.station.popover.RecommendedPaymentMethodsPageComponent

object RecommendedPaymentMethodsPageProvider : () -> Any {
    override fun invoke(): Any {
        return RecommendedPaymentMethodsPageComponent(
                AppComponentFactory.instance.recommendedPaymentMethods(),
            AppComponentFactory.paymentMethodDeletePage.value
        )
    }
}
