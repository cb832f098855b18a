/*
 * Gives the sponsor page its sponsor club list by passing the BradaRa component's result into a
 * new promise that a background block settles.
 */
package dk.brarono.okbilistkit.components.pages.user.sponsor

import dk.brarono.componentkit2.Component
import dk.brarono.componentkit2.Promise
import dk.brarono.componentkit2.Result
import dk.brarono.okbilistkit.components.models.sponsor_club.PaymentMethodBradaRa
import dk.brarono.okbilistkit.components.models.sponsor_club.BradaRaComponentInterfaceV2

class SponsorPageComponent(
  private val bradaRaComponent: BradaRaComponentInterfaceV2
) : Component(), SponsorPageComponentInterface {

  companion object {
    /**
     * Runs inside async and blocks on waitForResult until the club list settles. Its value, error
     * or cancellation becomes this promise's.
     */
    private fun loadSponsorClubs(
      component: SponsorPageComponent,
      promise: Promise<List<PaymentMethodBradaRa>, Exception, Void>
    ) {
      val result = component
              .bradaRaComponent
              .paymentMethodSponsorClubs()
              .waitForResult()
      when (result.resultType) {
        Result.ResultType.SUCCESS -> promise.returnValue(result.value)
        // The BradaRaError object passes through unchanged, and only the promise's declared error
        // type widens to Exception.
        Result.ResultType.ERROR -> promise.returnError(result.error)
        else -> promise.cancel()
      }
    }
  }

  /**
   * Returns before the list loads, and callers wait on the promise, which settles once the async
   * block finishes.
   */
  override fun sponsorClubs(): Promise<List<PaymentMethodBradaRa>, Exception, Void> {
    val promise = Promise<List<PaymentMethodBradaRa>, Exception, Void>()
    async { loadSponsorClubs(this, promise) }
    return promise
  }
}
