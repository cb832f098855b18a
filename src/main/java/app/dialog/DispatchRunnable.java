/*
 * Packs a single deferred action into one Runnable class: each constructor records a numeric case
 * and the object that action needs, and run switches on that case to perform it. Most cases cast
 * the payload back and hand it to a static method on a related class. A few do the work inline:
 * the dialog queue pause, moving an EditText cursor, presenting the EV providers, push token
 * refresh and the picker button callback. The two fields are fixed at construction, so one
 * instance always repeats the same action each time it runs.
 */
package app.dialog;

import kotlin.jvm.internal.Intrinsics;
import android.widget.EditText;

import app.async.TrackingPerformer;
import app.di.AppComponentFactory;
import app.evcharging.EVChargingProgressComponent;
import app.evcharging.EVChargingProgressProvider;
import app.evcharging.EVProductSelectionComponent;
import app.evcharging.EVProductSelectionProvider;
import dk.brarono.componentkit2.Promise;
import dk.brarono.okbilistkit.entities.parking.parking_areas.ParkingAreaNotSupportedMessage;

import okhttp3.internal.ws.RealWebSocket;

import shape.dk.okbil.library.DateTimePickerViewModel;
import shape.dk.okbil.pages.app_demo.AppDemoActivationInformer;
import shape.dk.okbil.pages.find.FindViewModelPager;
import shape.dk.okbil.pages.find.ev_charging.popover.QrScanningView;
import shape.dk.okbil.pages.find.parking.MapParkingViewModel;
import shape.dk.okbil.pages.find.station.MapStationsViewModel;
import shape.dk.okbil.pages.find.station.popover.RestartStationPopoverComponent;
import shape.dk.okbil.pages.find.station.popover.StationPopoverViewModel;
import shape.dk.okbil.pages.find.station.popover.wash.WashConfirmationNavigationStepViewModel;
import shape.dk.okbil.pages.find.station.search.FindStationSearchActivity;
import shape.dk.okbil.pages.find.station.search.FindStationSearchViewModel;
import shape.dk.okbil.pages.messages.FingerPrintMessageDialog;
import shape.dk.okbil.pages.other.app_deprecation.AppDeprecationPresenter;
import shape.dk.okbil.pages.user.receipts.ReceiptDialogComponent;
import shape.dk.okbil.push.MyFirebaseMessagingService;
import shape.dk.okbil.widgets.PickerButton;

import torsaria.UIComponents.ParkingExtendProductSelectionProviderComponent;
import torsaria.UIComponents.ProductPurchaseCoordinator;
import torsaria.UIComponents.ProductSelectionProvider;
import torsaria.UIComponents.PumpOpenProviderComponent;
import torsaria.UIComponents.VehicleInformationProviderComponent;
import torsaria.flowcomponents.ev.product_selection.EVChargingProductSelectionProviderProtocol;
import torsaria.flowcomponents.ev.progress.EVChargingProgressProviderProtocol;

// Runs one of several posted actions; the constructor used picks which one.
public final class DispatchRunnable implements Runnable {
    /**
     * Set only by the constructors, each of which uses a distinct value between 0 and 26, and read
     * only by run to select the branch.
     */
    public final int caseId;
    /**
     * Holds the constructor argument as Object; run casts it to the type implied by caseId, so a
     * new constructor needs its own case, because any unmatched id reaches default and is cast to
     * VehicleInformationProviderComponent.
     */
    public final Object payload;

    public DispatchRunnable(EVProductSelectionComponent productSelectionComponent) {
        this.caseId = 5;
        this.payload = productSelectionComponent;
    }

    public DispatchRunnable(EVChargingProgressComponent progressComponent) {
        this.caseId = 6;
        this.payload = progressComponent;
    }

    public DispatchRunnable(RealWebSocket webSocket) {
        this.caseId = 2;
        this.payload = webSocket;
    }

    public DispatchRunnable(PopoverDialog popoverDialog) {
        this.caseId = 1;
        this.payload = popoverDialog;
    }

    public DispatchRunnable(DateTimePickerViewModel dateTimePickerViewModel) {
        this.caseId = 7;
        this.payload = dateTimePickerViewModel;
    }

    public DispatchRunnable(ProductSelectionProvider productSelectionProvider) {
        this.caseId = 24;
        this.payload = productSelectionProvider;
    }

    public DispatchRunnable(AppDemoActivationInformer appDemoActivationInformer) {
        this.caseId = 8;
        this.payload = appDemoActivationInformer;
    }

    public DispatchRunnable(ParkingAreaNotSupportedMessage parkingAreaNotSupportedMessage) {
        this.caseId = 9;
        this.payload = parkingAreaNotSupportedMessage;
    }

    public DispatchRunnable(QrScanningView qrScanningView) {
        this.caseId = 10;
        this.payload = qrScanningView;
    }

    public DispatchRunnable(VehicleInformationProviderComponent vehicleInformationProviderComponent) {
        this.caseId = 26;
        this.payload = vehicleInformationProviderComponent;
    }

    public DispatchRunnable(Promise promise) {
        this.caseId = 11;
        this.payload = promise;
    }

    public DispatchRunnable(MapStationsViewModel mapStationsViewModel) {
        this.caseId = 12;
        this.payload = mapStationsViewModel;
    }

    public DispatchRunnable(StationPopoverViewModel stationPopoverViewModel) {
        this.caseId = 13;
        this.payload = stationPopoverViewModel;
    }

    public DispatchRunnable(WashConfirmationNavigationStepViewModel washConfirmationNavigationStepViewModel) {
        this.caseId = 14;
        this.payload = washConfirmationNavigationStepViewModel;
    }

    public DispatchRunnable(FindStationSearchActivity findStationSearchActivity) {
        this.caseId = 15;
        this.payload = findStationSearchActivity;
    }

    public DispatchRunnable(FindStationSearchViewModel findStationSearchViewModel) {
        this.caseId = 16;
        this.payload = findStationSearchViewModel;
    }

    public DispatchRunnable(FingerPrintMessageDialog fingerPrintMessageDialog) {
        this.caseId = 17;
        this.payload = fingerPrintMessageDialog;
    }

    public DispatchRunnable(EditText editText) {
        this.caseId = 4;
        this.payload = editText;
    }

    public DispatchRunnable(AppDeprecationPresenter appDeprecationPresenter) {
        this.caseId = 18;
        this.payload = appDeprecationPresenter;
    }

    public DispatchRunnable(ReceiptDialogComponent receiptDialogComponent) {
        this.caseId = 19;
        this.payload = receiptDialogComponent;
    }

    /**
     * The string is a push token and is handled in case 20.
     */
    public DispatchRunnable(String str) {
        this.caseId = 20;
        this.payload = str;
    }

    public DispatchRunnable(PickerButton pickerButton) {
        this.caseId = 21;
        this.payload = pickerButton;
    }

    public DispatchRunnable(ParkingExtendProductSelectionProviderComponent parkingExtendProductSelectionProviderComponent) {
        this.caseId = 22;
        this.payload = parkingExtendProductSelectionProviderComponent;
    }

    public DispatchRunnable(ProductPurchaseCoordinator productPurchaseCoordinator) {
        this.caseId = 23;
        this.payload = productPurchaseCoordinator;
    }

    public DispatchRunnable(PumpOpenProviderComponent pumpOpenProviderComponent) {
        this.caseId = 25;
        this.payload = pumpOpenProviderComponent;
    }

    /**
     * Case 0 is the only branch that blocks the running thread before doing its work.
     */
    public DispatchRunnable(DialogQueue dialogQueue) {
        this.caseId = 0;
        this.payload = dialogQueue;
    }

    @Override
    public final void run() {
        switch (this.caseId) {
            case 0:
                // The 100 ms sleep delays the tracking work on whatever thread runs this; an
                // interrupt only cuts the pause short, and the async call still happens.
                DialogQueue queue = (DialogQueue) this.payload;
                Intrinsics.checkNotNullParameter(queue, "this$0");
                try {
                    Thread.sleep(100L);
                } catch (InterruptedException unused) {
                }
                // A new TrackingPerformer bound to the same queue is handed to the queue's own
                // async method.
                queue.async(new TrackingPerformer(queue));
                return;
            case 1:
                ((PopoverDialog) this.payload).present();
                return;
            case 2:
                RealWebSocket.a((RealWebSocket) this.payload);
                return;
            case 4:
                EditText editText = (EditText) this.payload;
                Intrinsics.checkNotNullParameter(editText, "$this_setRequestFocus");
                // Places the cursor after the last character; for the text "abcde" length is 5 and
                // setSelection(5) puts the caret at the end.
                int length = editText.getText().length();
                editText.setSelection(length);
                return;
            case 5:
                EVProductSelectionComponent selectionComponent = (EVProductSelectionComponent) this.payload;
                Intrinsics.checkNotNullParameter(selectionComponent, "this$0");
                // The provider is fetched first and then presented with the flag true; the
                // presenter's result is treated as the protocol, and the follow-up runs only when
                // that result is not null.
                EVProductSelectionProvider selectionProvider = selectionComponent.provider.get();
                EVChargingProductSelectionProviderProtocol selectionProtocol = (EVProductSelectionProvider) selectionComponent.getNavigationPresenterCreator().getPresenter().present(selectionProvider, true);
                if (selectionProtocol != null) {
                    selectionProtocol.resetProductSelection();
                    return;
                }
                return;
            case 6:
                EVChargingProgressComponent progressComponent = (EVChargingProgressComponent) this.payload;
                Intrinsics.checkNotNullParameter(progressComponent, "this$0");
                EVChargingProgressProvider progressProvider = progressComponent.provider.get();
                // Same flow as case 5, but a non-null presented provider is told that stopping the
                // charge failed.
                EVChargingProgressProviderProtocol progressProtocol = (EVChargingProgressProvider) progressComponent.getNavigationPresenterCreator().getPresenter().present(progressProvider, true);
                if (progressProtocol != null) {
                    progressProtocol.stoppingChargingFailed();
                    return;
                }
                return;
            // From here on, each case hands the payload to a single static method; cases 9, 11 and
            // 13 use a class other than the payload's own type.
            case 7:
                DateTimePickerViewModel.checkTime((DateTimePickerViewModel) this.payload);
                return;
            case 8:
                AppDemoActivationInformer.runWillDeactivate((AppDemoActivationInformer) this.payload);
                return;
            case 9:
                FindViewModelPager.showParkingAreaNotSupportedDialog((ParkingAreaNotSupportedMessage) this.payload);
                return;
            case 10:
                QrScanningView.onCameraProviderReady((QrScanningView) this.payload);
                return;
            case 11:
                MapParkingViewModel.hideSelectionPopupNow((Promise) this.payload);
                return;
            case 12:
                MapStationsViewModel.runPosted((MapStationsViewModel) this.payload);
                return;
            case 13:
                RestartStationPopoverComponent.presentNewPopover((StationPopoverViewModel) this.payload);
                return;
            case 14:
                WashConfirmationNavigationStepViewModel.showBottomPopupAnimated((WashConfirmationNavigationStepViewModel) this.payload);
                return;
            case 15:
                FindStationSearchActivity.focusSearchFieldAndShowKeyboard((FindStationSearchActivity) this.payload);
                return;
            case 16:
                FindStationSearchViewModel.trackDelayedSearch((FindStationSearchViewModel) this.payload);
                return;
            case 17:
                FingerPrintMessageDialog.hideMessageDialog((FingerPrintMessageDialog) this.payload);
                return;
            case 18:
                AppDeprecationPresenter.dismissOnMainExecutor((AppDeprecationPresenter) this.payload);
                return;
            case 19:
                ReceiptDialogComponent.runShowDialogCheck((ReceiptDialogComponent) this.payload);
                return;
            case 20:
                // The token is checked only for null; the log line receives a fixed string in
                // place of it, and the refresh goes through the app component's push token
                // service.
                String token = (String) this.payload;
                int defaultValue = MyFirebaseMessagingService.defaultValue;
                Intrinsics.checkNotNullParameter(token, "$token");
                // The log call is given a fixed string in place of the token.
                sn.a_2.a("Token from service: %s", "[redacted]");
                AppComponentFactory.instance.pushToken().fetchToken();
                return;
            case 21:
                PickerButton pickerButton = (PickerButton) this.payload;
                Intrinsics.checkNotNullParameter(pickerButton, "this$0");
                // The callback is optional; close always runs, whether or not a callback was set.
                nh.a_2<dh.q> callback = pickerButton.callback;
                if (callback != null) {
                    callback.invoke();
                }
                pickerButton.close();
                return;
            case 22:
                ParkingExtendProductSelectionProviderComponent.resetProductSelectionOnProtocol((ParkingExtendProductSelectionProviderComponent) this.payload);
                return;
            case 23:
                ProductPurchaseCoordinator.popToRootAndClearNavigation((ProductPurchaseCoordinator) this.payload);
                return;
            case 24:
                ProductSelectionProvider.applyResetProductSelection((ProductSelectionProvider) this.payload);
                return;
            case 25:
                PumpOpenProviderComponent.notifyPumpClosing((PumpOpenProviderComponent) this.payload);
                return;
            default:
                // Reached by caseId 26, the VehicleInformationProviderComponent constructor, and
                // by any value without a case of its own.
                VehicleInformationProviderComponent.notifyVehicleAndOdometerValuesReceived((VehicleInformationProviderComponent) this.payload);
                return;
        }
    }
}
