/*
 * Creates a ParkingDemoComponent from AppComponentFactory's registeredPaymentMethod and vehicles
 * on each invoke.
 */
package app.di

import parking.component.ParkingDemoComponent

object ParkingReceiptProvider : () -> ParkingDemoComponent {
    override fun invoke(): ParkingDemoComponent
            = ParkingDemoComponent(AppComponentFactory.registeredPaymentMethod, AppComponentFactory.vehicles)

}
