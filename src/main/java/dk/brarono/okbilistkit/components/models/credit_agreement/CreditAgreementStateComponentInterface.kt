package dk.brarono.okbilistkit.components.models.credit_agreement

import app.util.date.ObserverKey
import dk.brarono.componentkit2.Promise
import dk.brarono.okbilistkit.entities.state.CreditAgreementState

/**
 * Where the user stands with credit agreements: none, not validated, validated, or just logged in
 * with a validated one.
 */
interface CreditAgreementStateComponentInterface {
    fun creditAgreementState(): Promise<CreditAgreementState, Exception, Unit>

    /**
     * Each change of the state arrives as progress.
     */
    fun observeCreditAgreementState(key: ObserverKey): Promise<Unit, Exception, CreditAgreementState>
}
