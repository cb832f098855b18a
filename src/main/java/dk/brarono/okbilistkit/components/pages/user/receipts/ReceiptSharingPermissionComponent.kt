package dk.brarono.okbilistkit.components.pages.user.receipts

import dk.brarono.componentkit2.Component
import dk.brarono.componentkit2.Promise
import dk.brarono.okbilistkit.components.models.application.configuration.AppConfigurationModule
import dk.brarono.okdevicekit.entities.PaymentMethodType2

class ReceiptSharingPermissionComponent(private val applicationSettingsComponent: AppConfigurationModule) : Component(), ReceiptSharingPermissionComponentProtocol {

    override fun canShareReceipt(paymentMethodType: PaymentMethodType2, receiptType: ReceiptSharingType): Promise<Void, ReceiptSharingPermissionError, Unit> {

        // Receipts sharing logic
        // * Parking receipts can be shared for all payment methods
        // * Station receipts can be shared for OK cards and all others if isSharingAvailableForAllPaymentMethods is true

        return async { promise ->

            // This `when` is exhaustive over the sealed type, so a new ReceiptSharingType will not
            // compile until promise gets a rule here.
            val canShareReceipt = when (receiptType) {
                is ReceiptSharingType.station -> {
                    if (paymentMethodType == PaymentMethodType2.garnoLor) {
                        true
                    } else {
                        // Any non-OK-card method depends on remote settings; a missing settings
                        // value or a missing flag counts as not allowed.
                        applicationSettingsComponent.remoteSettings().waitForResult().value?.sharingAvailableForAllPaymentMethods ?: false
                    }
                }
                is ReceiptSharingType.parking -> receiptType.isCancelled.not()
                is ReceiptSharingType.ev -> receiptType.isFullReceipt
            }

            // Permission is reported as success versus the sharingNotAllowed error, not as a
            // Boolean value.
            if (canShareReceipt) {
                return@async success(null)
            } else {
                return@async error(ReceiptSharingPermissionError.sharingNotAllowed)
            }
        }
    }

}
