/*
 * Processes freshly pulled credit agreements and asynchronously yields the resulting agreement
 * list.
 */
package app.device

import dk.brarono.componentkit2.Promise
import dk.brarono.okdevicekit.entities.CreditAgreement

interface CreditAgreementPullHandler {
    fun handleSuccessfulPull(creditAgreements: List<CreditAgreement>): Promise<List<CreditAgreement>, Exception, Unit>
}
