// STAND-IN: the MobilePay payment (the app switch to the MobilePay app and back) is a payment
// service that can't be had here, so this stand-in answers unpaid: no MobilePay app is installed
// (or, where one is, the user cancelled). Nothing is withdrawn, no order is paid.
package dk.brarono.okbilistkit.components.models.payment.mobilepay

import app.bootstrap.AppState
import app.mobilepay.MobilePayConfig
import android.content.pm.PackageManager
import dk.brarono.componentkit2.Component
import dk.brarono.componentkit2.Promise
import java.math.BigDecimal
import torsaria.definitions.ProductType
import torsaria.flowcomponents.MobilePayTransaction
import torsaria.flowcomponents.MobilePayTransactionComponentProtocol
import torsaria.flowcomponents.MobilePayTransactionError

class MobilePayTransactionComponent : Component(), MobilePayTransactionComponentProtocol {

    override fun prepareForTransaction() {}

    override fun startTransaction(
        orderId: String,
        price: BigDecimal,
        productType: ProductType
    ): Promise<MobilePayTransaction, MobilePayTransactionError, Unit> {
        return async { _ ->
            val packageName = MobilePayConfig.getInstance().packageName
            val installed = packageName != null && try {
                AppState.appContext.packageManager.getPackageInfo(packageName, 0)
                true
            } catch (e: PackageManager.NameNotFoundException) {
                false
            }
            if (installed) error(MobilePayTransactionError.cancelledByUser()) else error(MobilePayTransactionError.mobilePayAppNotInstalled())
        }
    }
}
