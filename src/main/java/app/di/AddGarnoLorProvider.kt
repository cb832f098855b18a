/*
 * Builds an AddGarnoLorComponent on each call from AppComponentFactory's garnoLor and
 * registeredPaymentMethodType members plus a new AppConfigurationComponentV2.
 */
package app.di

import dk.brarono.okbilistkit.components.models.application.configuration.AppConfigurationComponentV2
import dk.brarono.okbilistkit.components.models.payment.ok_card.AddGarnoLorComponent

object AddGarnoLorProvider : () -> AddGarnoLorComponent {
    override fun invoke() = AddGarnoLorComponent(

        AppComponentFactory.garnoLor,
        AppComponentFactory.registeredPaymentMethodType,

        AppConfigurationComponentV2()

    )

}
