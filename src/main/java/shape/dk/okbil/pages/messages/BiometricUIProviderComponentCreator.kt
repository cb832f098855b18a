package shape.dk.okbil.pages.messages

import androidx.core.hardware.fingerprint.FingerprintManagerCompat
import androidx.core.os.CancellationSignal
import app.di.AppComponentFactory
import dk.brarono.componentkit2.ComponentKit
import dk.brarono.componentkit2.Promise
import dk.brarono.okbilistkit.components.models.parking.BiometricUIProviderComponentCreatorProtocol
import dk.brarono.okbilistkit.components.models.user.pin_storage.BiometricProviderComponent
import shape.dk.okbil.CustomApplication
import torsaria.flowcomponents.BiometricError
import torsaria.flowcomponents.BiometricProviderComponentInterface

/**
 * Gives the purchase flows the fingerprint check that unlocks a stored PIN: BiometricProviderComponent
 * checks that fingerprint is the device's biometric type, then this class's sensor reading decides.
 *
 * (Not in the first commit; written from its callers StationPopoverViewModel and
 * ParkingPurchaseFlowCreator, and the protocol they hand it on as.)
 */
class BiometricUIProviderComponentCreator : BiometricUIProviderComponentCreatorProtocol {

    override fun createBiometricUIProviderComponent(): BiometricProviderComponentInterface =
        BiometricProviderComponent(AppComponentFactory.biometricAuthentication, FingerprintSensorComponent())

    /**
     * Reads one finger on the sensor; an unavailable sensor, an error or a rejected finger is
     * reported as notAvailable, so the flow asks for the PIN instead.
     */
    private class FingerprintSensorComponent : BiometricProviderComponentInterface {
        override fun authenticate(): Promise<Void, BiometricError, Void> {
            val promise = Promise<Void, BiometricError, Void>()
            ComponentKit.getMainExecutor().execute {
                val manager = FingerprintManagerCompat.from(CustomApplication.context)
                if (!manager.isHardwareDetected || !manager.hasEnrolledFingerprints()) {
                    promise.returnError(BiometricError.notAvailable)
                    return@execute
                }
                val signal = CancellationSignal()
                manager.authenticate(null, 0, signal, object : FingerprintManagerCompat.AuthenticationCallback() {
                    override fun onAuthenticationSucceeded(result: FingerprintManagerCompat.AuthenticationResult) {
                        promise.returnValue(null)
                    }

                    override fun onAuthenticationError(errMsgId: Int, errString: CharSequence) {
                        if (!signal.isCanceled) promise.returnError(BiometricError.notAvailable)
                    }

                    override fun onAuthenticationFailed() {
                        signal.cancel()
                        promise.returnError(BiometricError.notAvailable)
                    }
                }, null)
            }
            return promise
        }
    }
}
