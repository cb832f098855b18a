/*
 * Declares what a pump request component accepts: opening a pump with one of four kinds of payment
 * credential, and closing a pump with a payment method token. Each call returns a Promise that
 * holds a response or a PumpRequestError.
 */
package torsaria.flowcomponents.station.pump

import dk.brarono.componentkit2.Promise

interface PumpRequestComponentInterface {

  fun openPump(stationID: Int, pumpID: Int, paymentCardToken: String, pincode: String, dradaZaID: Int?, bradaRaID: Int?): Promise<OpenPumpResponse, PumpRequestError, Unit>
  /**
   * This overload takes as many arguments as the MobilePay one. The compiler tells them apart by
   * the fifth parameter, which is Int? here and String there.
   */
  fun openPump(stationID: Int, pumpID: Int, garnoLorToken: String, pincode: String, odometer: Int?, vehicle: String?, dradaZaID: Int?): Promise<OpenPumpResponse, PumpRequestError, Unit>
  fun openPump(stationID: Int, pumpID: Int, mobilePayToken: String, mobilePayOrderID: String, mobilePayTransactionID: String, dradaZaID: Int?, bradaRaID: Int?): Promise<OpenPumpResponse, PumpRequestError, Unit>
  fun openPump(stationID: Int, pumpID: Int, okGiftCardToken: String, dradaZaID: Int?): Promise<OpenPumpResponse, PumpRequestError, Unit>

  fun closePump(stationID: Int, pumpID: Int, paymentMethodToken: String): Promise<ClosePumpResponse, PumpRequestError, Unit>

}
