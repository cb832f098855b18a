/*
 * Registers a new device by blocking, inside async, on each step: the registrar, then the cache
 * writer. An 'app id already used' failure clears the cache and is counted. On the fifth such
 * failure the deprecation screen is presented, and every later call fails at once without
 * contacting the registrar. Registrar errors are sent to the error tracker and returned unchanged.
 * On success the device is cached, the runtime flag is set, and feature flags are requested before
 * the device is returned.
 */
package app.device3

import app.device.CacheCleaner
import app.device.DeviceRegistrar
import app.device.ErrorTracker
import app.devicecache.DeviceCacheWriter
import deprecation.AppDeprecationScreen
import shape.dk.okbil.pages.other.app_deprecation.AppDeprecationPresenter
import app.logging.FirebaseCrashlyticsLogger
import app.onboarding2.DeviceListener
import dk.brarono.componentkit2.Component
import dk.brarono.componentkit2.Promise
import dk.brarono.okdevicekit.DeviceError
import dk.brarono.okdevicekit.DeviceRegistrationError
import dk.brarono.okdevicekit.entities.Device
import timber.log.Timber

class DeviceRegistrationComponent(
	private val deviceRegistrationRequestComponent: DeviceRegistrar, 
	private val deviceCacheWriteComponent: DeviceCacheWriter, 
	private val appIdentificationClearingComponent: CacheCleaner, 
	private val deviceObserverNotifyingComponent: DeviceListener, 
	private val appMetricsTrackingComponent: ErrorTracker, 
	private val appDeprecationPresenter: AppDeprecationPresenter, 
	private val firebaseCrashlyticsLogger: FirebaseCrashlyticsLogger,
): Component(), DeviceRegistrationComponentInterface {
	
	/**
	 * Set only after both registration and caching succeed. It is sent with each tracked error to
	 * separate failures before a success in this runtime from failures after one.
	 */
	private var didRegisterDeviceInCurrentRuntime: Boolean = false
	
	/**
	 * Set once registration has failed with 'app id already used' [maximumAllowedTries] times and the app deprecation screen is shown.
	 */
	private var deviceIsBlockedAndDeprecationScreenIsPresented = false
	
	/**
	 * Counts the registrations that failed with 'app id already used'.
	 */
	private var appIdAlreadyUsedErrorCounter = 0
	private val maximumAllowedTries = 5
	
	override fun registerNewDevice(): Promise<Device, DeviceError, Unit> = async { response ->
		Timber.d("[DeviceKT] [registerNewDevice]")
		if(deviceIsBlockedAndDeprecationScreenIsPresented){
			Timber.d("[DeviceKT] [registerNewDevice] device Is blocked and appdeprecation screen is presented")
			// Nothing in this class clears the flag, so once it is set every call ends here.
			return@async error(DeviceError.registrationError(error= DeviceRegistrationError.appIdAlreadyUsed(10036)))
		}
		
		// Blocks this async task until the registrar finishes; the result carries either an error
		// or a value.
		val newDeviceResult =
			deviceRegistrationRequestComponent.registerNewDevice().waitForResult()
		
		val newDeviceError = newDeviceResult.error
		if (newDeviceError != null) {
			//If we cannot register device because another device has been registered with the same app id, we force change the app id
			if (newDeviceError is DeviceError.registrationError && newDeviceError.error is DeviceRegistrationError.appIdAlreadyUsed) {
				Timber.d("[DeviceRegistrationComponent] [registerNewDevice] clearing app id due to error 10036")
				
				// The clear is awaited, so the next registerNewDevice call starts after the cache
				// has been cleared.
				appIdentificationClearingComponent.clearCache().waitForResult()
				appIdAlreadyUsedErrorCounter++
				firebaseCrashlyticsLogger.log(message = "[DeviceKT] [registerNewDevice] clearing app id due to DeviceRegistrationError.appIdAlreadyUsed (10036): appIdAlreadyUsedErrorCounter: $appIdAlreadyUsedErrorCounter")
				Timber.d("[DeviceKT] [registerNewDevice] appIdAlreadyUsedErrorCounter :  $appIdAlreadyUsedErrorCounter")
				
				// Example: the fifth appIdAlreadyUsed failure makes the counter 5, sets the flag
				// and presents the screen once. This failure still falls through and returns the
				// registrar's error, and the early return above stops any sixth increment.
				if (appIdAlreadyUsedErrorCounter == maximumAllowedTries) {
					//Show app is blocked screen
					deviceIsBlockedAndDeprecationScreenIsPresented = true
					appDeprecationPresenter.present(AppDeprecationScreen.PresentedScreen)
					firebaseCrashlyticsLogger.log(message = "[DeviceKT] [registerNewDevice] the app is blocked due to DeviceRegistrationError.appIdAlreadyUsed (10036) was executed $maximumAllowedTries times")
				}
			}
			
			val errorInfo: String
			
			// Turns the error into short text for the tracker: its code where it has one,
			// otherwise a fixed label. errorInfo must be set on every path, so a new DeviceError
			// subtype needs a branch here.
			when (newDeviceError) {
				
				is DeviceError.unknown -> {
					errorInfo = "unknown"
				}
				is DeviceError.invalidDevice -> {
					errorInfo = "${newDeviceError.code}"
				}
				is DeviceError.definedApiError -> {
					errorInfo = "${newDeviceError.code}"
				}
				is DeviceError.registrationError -> {
					errorInfo = when (newDeviceError.error) {
						is DeviceRegistrationError.appIdAlreadyUsed -> {
							Timber.d("[DeviceKT] [registerNewDevice] clearing app id due to error 10036")
							"${newDeviceError.error.code}"
						}
						
						is DeviceRegistrationError.unknown -> {
							"registrationError: unknown"
						}
					}
				}
			}
			
			// Each registrar error, including appIdAlreadyUsed, is tracked before being returned.
			appMetricsTrackingComponent.trackError(
				error = newDeviceError,
				extras = hashMapOf(
					"registrationType" to "newDevice",
					"error" to errorInfo,
					"didRegisterDeviceInCurrentRuntime" to this.didRegisterDeviceInCurrentRuntime
				)
			)
			Timber.d("[DeviceKT] [registerNewDevice] Device registration failed $newDeviceError.")
			return@async error(newDeviceError)
		}
		
		val newDevice = newDeviceResult.value
		// A result with neither error nor value is reported as an unknown registration error and
		// is not tracked.
		if (newDevice == null) {
			Timber.d("[DeviceKT] [registerNewDevice] Device registration failed.")
			return@async error(DeviceError.registrationError(error = DeviceRegistrationError.unknown))
		}
		
		Timber.d("[DeviceKT] [registerNewDevice] Registered new device")
		// If caching fails, the registered device is not returned and the caller gets an unknown
		// registration error.
		val cacheResult = deviceCacheWriteComponent.evictDevice(device = newDevice).waitForResult()
		if (cacheResult.error != null) {
			Timber.d("[DeviceKT] [registerNewDevice] Failed to cache device, ${cacheResult.error}")
			return@async error(DeviceError.registrationError(error = DeviceRegistrationError.unknown))
		}
		
		this.didRegisterDeviceInCurrentRuntime = true
		// Feature flags are requested for the new device before success is returned.
		deviceObserverNotifyingComponent.loadFeatureFlags(newDevice)
		return@async success(newDevice)
	}
}
