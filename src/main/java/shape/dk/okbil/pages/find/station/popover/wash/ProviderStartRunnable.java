/*
 * Holds a receiver, a boolean and one more argument, and on run passes them to one of four static
 * component handlers chosen by a kind code that each constructor fixes. Kind 0 gives the
 * wash-started component a flag and a Promise, kinds 1 and 2 give a ParkingProduct and the flag to
 * the two parking selection providers, and kind 3 gives a vehicle and the flag. As a Runnable it
 * can be passed to any API that accepts one, and each run repeats the same call.
 */
package shape.dk.okbil.pages.find.station.popover.wash;

import dk.brarono.componentkit2.Promise;

import torsaria.UIComponents.ParkingExtendProductSelectionProviderComponent;
import torsaria.UIComponents.ParkingProductSelectionProviderComponent;
import torsaria.UIComponents.VehicleInformationProviderComponent;
import torsaria.flowcomponents.ParkingProduct;
import torsaria.paymentauthorization.garnolor.providers.GarnoLorVehicleProviderVehicle;

public final class ProviderStartRunnable implements Runnable
{
	// Selects which component handler is invoked with target, argument and flag
	public final int kind;
	public final Object target;
	public final boolean flag;
	public final Object argument;

	@Override
	public final void run()
	{
		// Kind 3 is reached through default; the flag comes before the Promise for kind 0 and
		// after the argument in every other case, matching each handler's parameter order.
		switch (this.kind)
		{
			case 0:
				WashStartedProviderComponent.handleFlagAndPromise((WashStartedProviderComponent) this.target, this.flag, (Promise) this.argument);
				break;
			case 1:
				ParkingExtendProductSelectionProviderComponent.handleParkingProduct((ParkingExtendProductSelectionProviderComponent) this.target, (ParkingProduct) this.argument, this.flag);
				break;
			case 2:
				ParkingProductSelectionProviderComponent.handleParkingProduct((ParkingProductSelectionProviderComponent) this.target, (ParkingProduct) this.argument, this.flag);
				break;
			default:
				VehicleInformationProviderComponent.handleVehicle((VehicleInformationProviderComponent) this.target, (GarnoLorVehicleProviderVehicle) this.argument, this.flag);
				break;
		}
	}

	public ProviderStartRunnable(final WashStartedProviderComponent target, final boolean flag, final Promise argument)
	{
		this.kind = 0;
		this.target = target;
		this.flag = flag;
		this.argument = argument;
	}

	public ProviderStartRunnable(final ParkingExtendProductSelectionProviderComponent target, final ParkingProduct argument, final boolean flag)
	{
		this.kind = 1;
		this.target = target;
		this.argument = argument;
		this.flag = flag;
	}

	public ProviderStartRunnable(final ParkingProductSelectionProviderComponent target, final ParkingProduct argument, final boolean flag)
	{
		this.kind = 2;
		this.target = target;
		this.argument = argument;
		this.flag = flag;
	}

	public ProviderStartRunnable(final VehicleInformationProviderComponent target, final GarnoLorVehicleProviderVehicle argument, final boolean flag)
	{
		this.kind = 3;
		this.target = target;
		this.argument = argument;
		this.flag = flag;
	}
}
