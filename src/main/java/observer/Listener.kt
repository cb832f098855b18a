/*
 * A DataSource of CreditAgreementPaymentMethodListBindingBase that adds no members of its own.
 */
package observer

import app.core.CreditAgreementPaymentMethodListBindingBase
import datasource.DataSource

interface Listener : DataSource<CreditAgreementPaymentMethodListBindingBase>
