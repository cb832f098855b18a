/*
 * Closed set of MobilePay transaction failures; each case is a class, so every raised failure is a
 * new instance with its own handled flag.
 */
package torsaria.flowcomponents

import dk.brarono.handleable.exception.HandleableException

sealed class MobilePayTransactionError : HandleableException() {
    class unknown : MobilePayTransactionError()
    class updateApp : MobilePayTransactionError()
    class timeout : MobilePayTransactionError()
    class limistExceeded : MobilePayTransactionError()
    class merchantTimeout : MobilePayTransactionError()
    class cancelledByUser : MobilePayTransactionError()
    class noCallback : MobilePayTransactionError()
    class mobilePayAppNotInstalled : MobilePayTransactionError()
    class deprecatedImplementation : MobilePayTransactionError()
}
