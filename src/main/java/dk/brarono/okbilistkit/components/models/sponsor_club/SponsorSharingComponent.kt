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

/**
 * Gives one sponsor club to the payment methods whose club may be changed: the user is asked to
 * log in first when needed, then each payment method (at most six, see paymentMethodsSafeToUpdate)
 * is set to the club.
 */
class SponsorSharingComponent(
	private val bradaRaComponent: BradaRaComponentInterfaceV2
) : dk.brarono.componentkit2.Component(), SponsorSharingComponentProtocol
{
	override fun updateBradaRa(bradaRaId: Int, navigationPresenterCreator: app.dialog.NavigationPresenterCreator, userCoordinatorStatus: dk.brarono.okbilistkit.components.models.user.flow.UserCoordinatorStatusComponentInterface, userCreationConfirmedProvider: dk.brarono.okbilistkit.components.models.user.UserCreationConfirmedProviderInterface): dk.brarono.componentkit2.Promise<Unit, Exception, Unit>
	{
		val promise = dk.brarono.componentkit2.Promise<Unit, Exception, Unit>()
		async(Runnable {
			val permission = bradaRaComponent.canSelectBradaRa(navigationPresenterCreator, userCoordinatorStatus).waitForResult()
			when (permission.resultType) {
				dk.brarono.componentkit2.Result.ResultType.ERROR -> { promise.returnError(permission.error); return@Runnable }
				dk.brarono.componentkit2.Result.ResultType.CANCELLED -> { promise.cancel(); return@Runnable }
				else -> {}
			}
			val paymentMethodSponsorClubs = bradaRaComponent.paymentMethodSponsorClubs().waitForResult()
			val paymentMethods = paymentMethodSponsorClubs.value?.map { it.paymentMethod }?.distinct()
			if (paymentMethods == null) {
				promise.returnError(paymentMethodSponsorClubs.error ?: dk.brarono.okdevicekit.entities.errors.BradaRaError.unknown())
				return@Runnable
			}
			Timber.d("[SponsorSupportSharedPageComponent] [updateBradaRa] club = ($bradaRaId)")
			for (paymentMethod in paymentMethods.paymentMethodsSafeToUpdate()) {
				val selected = bradaRaComponent.selectPaymentMethodBradaRa(paymentMethod, bradaRaId).waitForResult()
				if (selected.resultType == dk.brarono.componentkit2.Result.ResultType.ERROR) {
					promise.returnError(selected.error)
					return@Runnable
				}
			}
			promise.returnValue(Unit)
		})
		return promise
	}
}
