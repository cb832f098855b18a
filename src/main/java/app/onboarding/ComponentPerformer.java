/*
 * Adapts twenty-one component types to the no-argument Performer interface. The constructor
 * overload matching the target's type records a kind number, and perform switches on that number,
 * casts the stored target back and calls one method on it. Most kinds call an instance method.
 * Kinds 1, 17 and 20 go through static helpers that take the target, and kind 2 notifies every
 * pending promise of a navigation component. Results and exceptions from the called methods pass
 * straight to the caller of perform.
 */
package app.onboarding;

import dk.brarono.componentkit2.Promise;
import dk.brarono.componentkit2.functions.Performer;

import java.io.IOException;

import app.pages.NavigationComponent;
import kotlin.jvm.internal.Intrinsics;

import shape.dk.okbil.pages.new_onboarding.components.page.OnboardingLoginPageComponent;
import shape.dk.okbil.pages.onboarding.ConsumerOnboardingMessageFlowController;

import torsaria.UIComponents.ParkingExtendProductSelectionProviderComponent;
import torsaria.UIComponents.ParkingProductSelectionProviderComponent;
import torsaria.UIComponents.PinProviderComponent;
import torsaria.UIComponents.ProductSelectionProvider;
import torsaria.UIComponents.PumpOpenProviderComponent;
import torsaria.UIComponents.VehicleInformationProviderComponent;
import torsaria.flowcomponents.ParkingTransactionComponent;
import torsaria.flowcomponents.PaymentTransactionComponent;
import torsaria.flowcomponents.ev.progress.EVChargingProgressComponent;
import torsaria.flowcomponents.ev.receipt.EVQuickReceiptComponent;
import torsaria.flowcomponents.ev.transaction.EVChargingTransactionComponent;
import torsaria.flowcomponents.parking.extend.end_time_selection.ParkingProductExtendEndTimeSelectionComponent;
import torsaria.flowcomponents.parking.product_selection.end_time_selection.ParkingProductEndTimeSelectionComponent;
import torsaria.flowcomponents.parking.product_selection.end_time_validation.ParkingProductEndTimeValidationComponent;
import torsaria.flowcomponents.station.pump.PumpTransactionComponent;
import torsaria.flowcomponents.station.wash.WashStatusComponent;
import torsaria.flowcomponents.station.wash.WashTransactionComponent;
import torsaria.helpers.PollingComponent;

public final class ComponentPerformer implements Performer
{
    /**
     * Set by the chosen constructor to a number from 0 to 20, and read only by perform to select
     * the cast and the call.
     */
    public final int kind;
    /**
     * Held as Object and cast back in perform; the kind stored with it always names its
     * constructor parameter type, so the matching case's cast succeeds.
     */
    public final Object target;

    /**
     * Overloads are resolved from the argument's static type at compile time, so callers must pass
     * a reference typed as one of these component classes.
     */
    public ComponentPerformer(OnboardingLoginPageComponent target)
    {
        this.kind = 0;
        this.target = target;
    }

    public ComponentPerformer(ConsumerOnboardingMessageFlowController target)
    {
        this.kind = 1;
        this.target = target;
    }

    public ComponentPerformer(NavigationComponent target)
    {
        this.kind = 2;
        this.target = target;
    }

    public ComponentPerformer(ParkingExtendProductSelectionProviderComponent target)
    {
        this.kind = 3;
        this.target = target;
    }

    public ComponentPerformer(ParkingProductSelectionProviderComponent target)
    {
        this.kind = 4;
        this.target = target;
    }

    public ComponentPerformer(PinProviderComponent target)
    {
        this.kind = 5;
        this.target = target;
    }

    public ComponentPerformer(ProductSelectionProvider target)
    {
        this.kind = 6;
        this.target = target;
    }

    public ComponentPerformer(PumpOpenProviderComponent target)
    {
        this.kind = 7;
        this.target = target;
    }

    public ComponentPerformer(VehicleInformationProviderComponent target)
    {
        this.kind = 8;
        this.target = target;
    }

    public ComponentPerformer(ParkingTransactionComponent target)
    {
        this.kind = 9;
        this.target = target;
    }

    public ComponentPerformer(PaymentTransactionComponent target)
    {
        this.kind = 10;
        this.target = target;
    }

    public ComponentPerformer(EVChargingProgressComponent target)
    {
        this.kind = 11;
        this.target = target;
    }

    public ComponentPerformer(EVQuickReceiptComponent target)
    {
        this.kind = 12;
        this.target = target;
    }

    public ComponentPerformer(EVChargingTransactionComponent target)
    {
        this.kind = 13;
        this.target = target;
    }

    public ComponentPerformer(ParkingProductExtendEndTimeSelectionComponent target)
    {
        this.kind = 14;
        this.target = target;
    }

    public ComponentPerformer(ParkingProductEndTimeSelectionComponent target)
    {
        this.kind = 15;
        this.target = target;
    }

    public ComponentPerformer(ParkingProductEndTimeValidationComponent target)
    {
        this.kind = 16;
        this.target = target;
    }

    public ComponentPerformer(PumpTransactionComponent target)
    {
        this.kind = 17;
        this.target = target;
    }

    public ComponentPerformer(WashStatusComponent target)
    {
        this.kind = 18;
        this.target = target;
    }

    public ComponentPerformer(WashTransactionComponent target)
    {
        this.kind = 19;
        this.target = target;
    }

    public ComponentPerformer(PollingComponent target)
    {
        this.kind = 20;
        this.target = target;
    }

    @Override
    public final void perform()
    {
        // Target is not checked for null, so a null target fails at the call.
        switch (kind)
        {
            case 0:
                ( (OnboardingLoginPageComponent) target ).dismissedLoginPromptCard();
                break;
            case 1:
                // Kinds 1, 17 and 20 call static helpers that receive the target as an argument,
                // instead of calling a method on it.
                ConsumerOnboardingMessageFlowController.presentWelcome(
                        ( (ConsumerOnboardingMessageFlowController) target )
                );
                break;
            case 2:
            {
                NavigationComponent navigation = ( (NavigationComponent) target );
                // A null navigation fails at this Kotlin check, before the loop starts.
                Intrinsics.checkNotNullParameter(navigation, "this$0");
                // Every promise in the pending map is passed the same request code through notify.
                for (Promise<Void, IOException, Integer> promise : navigation.getPendingPromises().values()) {
                    promise.notify(navigation.getRequestCode());
                }
                break;
            }
            // Kinds 3, 4, 6, 14 and 15 all call resetProductSelection, each on a different
            // component type, so each needs its own kind for the cast.
            case 3:
                ( (ParkingExtendProductSelectionProviderComponent) target ).resetProductSelection();
                break;
            case 4:
                ( (ParkingProductSelectionProviderComponent) target ).resetProductSelection();
                break;
            case 5:
                ( (PinProviderComponent) target ).proceeding();
                break;
            case 6:
                ( (ProductSelectionProvider) target ).resetProductSelection();
                break;
            case 7:
                ( (PumpOpenProviderComponent) target ).pumpClosing();
                break;
            case 8:
                ( (VehicleInformationProviderComponent) target ).resetVehicleSelection();
                break;
            case 9:
                ( (ParkingTransactionComponent) target ).authorizePayment();
                break;
            case 10:
                ( (PaymentTransactionComponent) target ).stopMonitoring();
                break;
            case 11:
                ( (EVChargingProgressComponent) target ).configure();
                break;
            case 12:
                ( (EVQuickReceiptComponent) target ).pollingExpired();
                break;
            case 13:
                ( (EVChargingTransactionComponent) target ).checkPolicy();
                break;
            case 14:
                ( (ParkingProductExtendEndTimeSelectionComponent) target ).resetProductSelection();
                break;
            case 15:
                ( (ParkingProductEndTimeSelectionComponent) target ).resetProductSelection();
                break;
            case 16:
                ( (ParkingProductEndTimeValidationComponent) target ).invalidate();
                break;
            case 17:
                PumpTransactionComponent.runAuthorizePayment(
                        ( (PumpTransactionComponent) target )
                );
                break;
            case 18:
                ( (WashStatusComponent) target ).stopMonitoring();
                break;
            case 19:
                ( (WashTransactionComponent) target ).beginWashFlow(null);
                break;
            // Only kind 20 reaches this branch, because the constructors set no other value, so
            // the cast to PollingComponent matches.
            default:
                PollingComponent.runPoll(( (PollingComponent) target ));
        }
    }
}
