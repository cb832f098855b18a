package app.components2

import app.di.AppComponentFactory
import dk.brarono.okbilistkit.components.models.credit_agreement.CreditAgreementStateComponentInterface

/**
 * Creates the credit agreement state component on each call, through
 * CreditAgreementStateComponentFactory, from the components of the factory (the one object,
 * which the factories read as AppComponentFactory.instance). The state component asks it for one.
 */
class CreditAgreementStateGetter(@Suppress("UNUSED_PARAMETER") factory: AppComponentFactory) : () -> CreditAgreementStateComponentInterface {
    override fun invoke(): CreditAgreementStateComponentInterface {
        return CreditAgreementStateComponentFactory() as CreditAgreementStateComponentInterface
    }
}
