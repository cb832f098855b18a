package dk.brarono.okbilistkit.components.models.user.validation

import android.content.Context
import android.hardware.fingerprint.FingerprintManager
import android.os.Build

import dk.brarono.componentkit2.Component
import dk.brarono.componentkit2.ComponentKit
import dk.brarono.componentkit2.Promise

import java.io.File

import app.bootstrap.AppState

/**
 * Reports fingerprint as available only on a device with no su binary, API 23 or later, and
 * detected hardware with at least one enrolled fingerprint.
 */
internal class BiometricAuthenticationComponent : Component(), BiometricAuthenticationComponentInterface {
    override fun biometricAuthenticationType(): Promise<BiometricAuthenticationType, Exception, Void> {
        val promise = Promise<BiometricAuthenticationType, Exception, Void>()

        async {
            // The checks run on the main executor. Each branch resolves the promise exactly once.
            ComponentKit.getMainExecutor().execute {

                // An su binary in any known location marks the device as rooted; no biometrics then
                val rooted = SuBinaryPaths.paths.firstOrNull { File("$it/su").exists() } != null

                if (rooted) {
                    promise.returnValue(BiometricAuthenticationType.none)
                } else if (Build.VERSION.SDK_INT >= 23) {
                    val context = AppState.appContext
                    val fm = (context.getSystemService(Context.FINGERPRINT_SERVICE) as? FingerprintManager)

                    promise.returnValue(
                        if (fm != null && fm.isHardwareDetected && fm.hasEnrolledFingerprints()) {
                            BiometricAuthenticationType.fingerPrint
                        } else {
                            BiometricAuthenticationType.none
                        }
                    )
                } else {
                    promise.returnValue(BiometricAuthenticationType.none)
                }
            }
        }

        return promise
    }
}

/**
 * The directories an su binary is found in on rooted devices. (The first commit imported this list
 * as app.dialogs.SuBinaryPaths, which no file declares; this file is its only reader.)
 */
private object SuBinaryPaths {
    val paths = listOf(
        "/system/bin",
        "/system/xbin",
        "/sbin",
        "/system/sd/xbin",
        "/system/bin/failsafe",
        "/data/local/xbin",
        "/data/local/bin",
        "/data/local",
        "/su/bin",
    )
}
