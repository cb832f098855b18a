/*
 * Closed set of order failures; orderNotRequired is one shared object.
 */
package torsaria.flowcomponents

import dk.brarono.handleable.exception.HandleableException

sealed class MobilePayOrderError: HandleableException() {
    class orderError: MobilePayOrderError()
    object orderNotRequired: MobilePayOrderError()
}
