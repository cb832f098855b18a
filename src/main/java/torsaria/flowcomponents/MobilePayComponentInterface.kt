package torsaria.flowcomponents

import android.content.pm.PackageManager
import app.bootstrap.AppState
import app.mobilepay.MobilePayConfig
import java.io.IOException
import app.errorhandling.ErrorHandler
import dk.brarono.componentkit2.Promise
import torsaria.definitions.PaymentAuthorizationError
import torsaria.definitions.PurchaseProduct
import torsaria.flowcomponents.station.pump.PaymentAuthorization

/**
 * Entry point for a first MobilePay authorization of any purchase product.
 */
interface MobilePayComponentInterface {
    fun <ID> authorizePayment(product: PurchaseProduct<ID>, errorHandler: ErrorHandler): Promise<PaymentAuthorization, PaymentAuthorizationError, Unit>

    /**
     * Whether this device can pay with MobilePay: the MobilePay app of the configured country is
     * installed.
     */
    fun canMakePaymentsWithMobilePay(): Promise<Boolean, IOException, Unit> =
        Promise<Boolean, IOException, Unit>().also { promise ->
            val packageName = MobilePayConfig.getInstance().packageName
            promise.returnValue(packageName != null && try {
                AppState.appContext.packageManager.getPackageInfo(packageName, 0)
                true
            } catch (e: PackageManager.NameNotFoundException) {
                false
            })
        }

    /**
     * The package of the configured country's MobilePay app (empty until MobilePay is configured).
     */
    fun getMobilePayPackageName(): String = MobilePayConfig.getInstance().packageName ?: ""
}
