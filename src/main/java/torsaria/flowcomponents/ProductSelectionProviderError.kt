/*
 * Errors a product selection can fail with, handled through the handleable-exception base.
 */
package torsaria.flowcomponents

import dk.brarono.handleable.exception.HandleableException

sealed class ProductSelectionProviderError: HandleableException() {

        class cancelled: ProductSelectionProviderError() {
        }

}
