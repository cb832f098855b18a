package dk.brarono.okbilistkit.components.models.sponsor_club

import timber.log.Timber

/**
 * With more than six payment methods, only the device and the first five garnoLor methods are kept.
 */
internal fun List<BradaRaType>.paymentMethodsSafeToUpdate(): List<BradaRaType>
{
	val paymentMethods: List<BradaRaType> = this
	if (paymentMethods.size > 6) {
		Timber.d("[SponsorSupportSharedPageComponent] [paymentMethodsSafeToUpdate] payment methods count = (${ paymentMethods.size })")
		Timber.d("[SponsorSupportSharedPageComponent] [paymentMethodsSafeToUpdate] limited payment methods to update")
		// The result always starts with device, even if device was absent, followed by at most
		// five garnoLor entries in their original order; other types are dropped.
		return kotlin.collections.arrayListOf<BradaRaType>(BradaRaType.device)
			.plus(
				paymentMethods.filter { it is BradaRaType.garnoLor }.take(5)
			)
	}
	else {
		return paymentMethods
	}
}
