/*
 * Error type for the receipt step's promise. Its only case carries no detail.
 */
package torsaria.flowcomponents

import dk.brarono.handleable.exception.HandleableException

sealed class PurchaseReceiptComponentError: HandleableException() {

    class unknown: PurchaseReceiptComponentError() {
    }

}
