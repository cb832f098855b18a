package dk.brarono.okbilistkit.components.models.payment

import app.dialog.NavigationElement
import dk.brarono.okbilistkit.components.models.transaction.flow.SelectedPaymentMethodProviderInterface

/**
 * Combines the selected payment method provider with NavigationElement so one object fills both roles.
 */
interface SelectedPaymentMethodProviderNavigationStepInterface :
    SelectedPaymentMethodProviderInterface,
    NavigationElement
