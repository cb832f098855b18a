/*
 * Declares what the wash program selection page asks of its model: the vehicle and subscription to
 * show, payment method recommendations and observation, vehicle resolution and the wash products
 * list.
 */
package dk.brarono.okbilistkit.components.models.station.wash.select_program

import app.cardstate.PaymentCard2

import definitions.TransactionError

import dk.brarono.componentkit2.Promise
import dk.brarono.okbilistkit.components.models.credit_agreement.RecommendedPaymentMethodsError
import dk.brarono.okbilistkit.components.models.payment.PreferredPaymentMethodComponent
import dk.brarono.okdevicekit.entities.Vehicle

import app.util.date.ObserverKey

import java.io.IOException

import torsaria.WashProductsError
import torsaria.flowcomponents.station.wash.VelteTecSubscriptionProduct
import torsaria.flowcomponents.station.wash.WashProductProtocol

interface WashSelectProgramPageComponentProtocol {
    /**
     * Resolves to Disallow when the list is empty, otherwise to Allow with the vehicle and
     * subscription to show.
     */
    fun velteTecSubscriptionAndVehicleInfo(velteTecSubsriptionProducts: List<VelteTecSubscriptionProduct>, selectedVehicle: Vehicle?): Promise<WashSelectProgramState, Exception, Unit>
    fun hasPaymentMethodsToRecommendForWash(currentPaymentMethod: PaymentCard2?, velteTecSubscriptionAvailable: Boolean): Promise<Unit, RecommendedPaymentMethodsError, Unit>
    /**
     * Progress values carry status updates; pass the same key to stopObserving to end them.
     */
    fun observePreferredPaymentMethod(key: ObserverKey): Promise<Void, IOException, PreferredPaymentMethodComponent.PreferredPaymentMethodStatus>
    /**
     * Turns a flow-component vehicle, possibly null, into the device kit Vehicle.
     */
    fun resolveVehicle(selectedVehicle: torsaria.flowcomponents.Vehicle?): Promise<Vehicle, Exception, Unit>
    fun stopObserving(key: ObserverKey)
    fun washProducts(stationId: Int, carwashId: Int, paymentToken: String, transactionError: TransactionError?): Promise<List<WashProductProtocol>, WashProductsError, Unit>
}
