/*
 * Bundles the arguments for one of five deferred actions into four untyped slots, a promise and a
 * kind tag, so a single Runnable can be queued for each action. Each constructor fixes kind and
 * the slot order, and run casts the slots back in that order. Kinds 0 and 4 (the latter through
 * the default branch) delegate to static component methods. The other kinds work inline: they show
 * a card-choice dialog, reuse or build a station popover view model, or present and configure a
 * charging progress view. Results reach the caller through the shared promise, which the branches
 * either resolve or pass on.
 */
package app.callbacks3;

import app.ui.DialogPresenter;

import dk.brarono.componentkit2.Promise;
import dk.brarono.evchargingkit.entities.EVConnector;
import dk.brarono.evchargingkit.entities.EVIdentifier;
import dk.brarono.okarrivalkit.R;
import dk.brarono.okbilistkit.components.models.feature_flags.DispatchingConsumer;
import dk.brarono.okbilistkit.components.models.payment.mobilepay.MobilePayTransactionComponent;
import dk.brarono.okbilistkit.components.models.payment.payment_card.AddPaymentCardStatusComponentInterface;
import dk.brarono.okdevicekit.entities.PaymentCard;
import dk.brarono.okstationskit.entities.StationProtocol;
import dk.brarono.sharedapplication.ui.dialog.DialogPriority;

import app.dialog.MessageDialog;
import app.dialog.NavigationControllerCreator;
import app.evcharging.ChargingKey;
import app.evcharging.EVChargingLauncher;
import app.evcharging.ErrorForwarder;
import logging.Logger;
import app.parking.flow.AddNewCardAction;
import app.parking.flow.UseExistingCardAction;


import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Iterator;

import shape.dk.okbil.CustomApplication;
import shape.dk.okbil.creators.AddPaymentCardCreatorComponent;
import shape.dk.okbil.creators.StationPopoverCreatorComponent;
import shape.dk.okbil.pages.find.station.popover.StationPopoverViewModel;

import torsaria.UIComponents.WashProductProviderComponent;
import torsaria.definitions.ProductType;
import torsaria.definitions.StationTransaction;
import torsaria.flowcomponents.Vehicle;
import torsaria.flowcomponents.ev.progress.EVChargingProgressProviderProtocol;
import torsaria.flowcomponents.station.wash.WashProductRequestData;

/**
 * Runs one of several deferred component actions, selected by {@code kind}, and uses the
 * {@link Promise} to return a value from it.
 */
public final class ComponentRunnable implements Runnable {

    /**
     * The slots are untyped; what each one holds depends on kind, and run casts it back to the
     * type its constructor stored.
     */
    public final Object arg1;

    public final Object arg2;

    public final Object arg3;

    public final Object arg4;

    /**
     * Unlike the slots, this field is typed, because every constructor takes a promise.
     */
    public final Promise promise;
    /**
     * The constructors set values 0 to 4. Kind 4 has no case of its own and is handled by the
     * default branch of run.
     */
    public final int kind;

    public ComponentRunnable(
            MobilePayTransactionComponent transactionComponent,
            String mobilePayPhoneNumber,
            BigDecimal amount,
            ProductType productType,
            Promise promise) {
        this.kind = 0;
        this.arg1 = transactionComponent;
        this.arg2 = mobilePayPhoneNumber;
        this.arg3 = amount;
        this.arg4 = productType;
        this.promise = promise;
    }

    /**
     * Stores the card first. Case 1 later uses it both for the use-existing action and for the
     * dialog text.
     */
    public ComponentRunnable(PaymentCard paymentCard, AddPaymentCardCreatorComponent addPaymentCardCreatorComponent, final NavigationControllerCreator addPaymentNavigationControllerCreator, final AddPaymentCardStatusComponentInterface addPaymentCardStatusComponent, final Promise promise) {
        this.kind = 1;
        this.arg1 = paymentCard;
        this.arg2 = addPaymentCardCreatorComponent;
        this.arg3 = addPaymentNavigationControllerCreator;
        this.arg4 = addPaymentCardStatusComponent;
        this.promise = promise;
    }
    /**
     * Stores the promise out of parameter order. Case 2 reads the transaction from arg3 and the
     * priority from arg4.
     */
    public ComponentRunnable(final StationPopoverCreatorComponent stationPopoverCreatorComponent, final StationProtocol station, final Promise promise, final StationTransaction stationTransaction, final DialogPriority priority) {
        this.kind = 2;
        this.arg1 = stationPopoverCreatorComponent;
        this.arg2 = station;
        this.promise = promise;
        this.arg3 = stationTransaction;
        this.arg4 = priority;
    }
    public ComponentRunnable(final WashProductProviderComponent washProductProviderComponent, final String authToken, final Vehicle vehicle, final WashProductRequestData requestData, final Promise promise) {
        this.kind = 4;
        this.arg1 = washProductProviderComponent;
        this.arg2 = authToken;
        this.arg3 = vehicle;
        this.arg4 = requestData;
        this.promise = promise;
    }
    /**
     * Two identifiers are stored: case 3 reads arg2 as the charger id and arg4 as the charging
     * station id.
     */
    public ComponentRunnable(final EVChargingLauncher evChargingLauncher, final EVIdentifier evIdentifier, final EVConnector evConnector, final EVIdentifier evIdentifier2, final Promise promise) {
        this.kind = 3;
        this.arg1 = evChargingLauncher;
        this.arg2 = evIdentifier;
        this.arg3 = evConnector;
        this.arg4 = evIdentifier2;
        this.promise = promise;
    }

    @Override
    public void run() {
        switch (kind) {
            case 0: {
                MobilePayTransactionComponent transactionComponent = (MobilePayTransactionComponent) arg1;
                String mobilePayPhoneNumber = (String) arg2;
                BigDecimal amount = (BigDecimal) arg3;
                ProductType productType = (ProductType) arg4;
                Promise promise = this.promise;
                MobilePayTransactionComponent.onStartTransactionRequested(transactionComponent, mobilePayPhoneNumber, amount, productType, promise);
                return;
            }

            case 1:
                final PaymentCard paymentCard = (PaymentCard) arg1;
                final AddPaymentCardCreatorComponent addPaymentCardCreatorComponent = (AddPaymentCardCreatorComponent) arg2;
                final NavigationControllerCreator navigationControllerCreator = (NavigationControllerCreator) arg3;
                final AddPaymentCardStatusComponentInterface addPaymentCardStatusComponentInterface = (AddPaymentCardStatusComponentInterface) arg4;
                final Promise promise2 = this.promise;
                // The presenter is created before the buttons so that both button actions hold the
                // same presenter that later shows the dialog.
                final DialogPresenter temporaryDialog = new DialogPresenter();
                final ArrayList<MessageDialog.ButtonViewModel> mutableList = new ArrayList<>();
                mutableList.add(new MessageDialog.ButtonViewModel(new AddNewCardAction(temporaryDialog, addPaymentCardCreatorComponent, navigationControllerCreator, addPaymentCardStatusComponentInterface, promise2), "Tilf\u00f8j nyt kort", false));
                mutableList.add(new MessageDialog.ButtonViewModel(new UseExistingCardAction(addPaymentCardCreatorComponent, paymentCard, temporaryDialog, promise2), "Brug eksisterende kort", false, false));
                // The first button is also passed on its own. The body text is the localized
                // message, then a blank line, then the card's number.
                final MessageDialog messageDialog = new MessageDialog(mutableList, mutableList.get(0), true, R.drawable.kort_ikon_dk_kort, CustomApplication.Companion.getContext().getString(R.string.dancard_exist_head), CustomApplication.Companion.getContext().getString(R.string.dancard_exist_text) + "\n\n" + paymentCard.number, true, false);
                temporaryDialog.show(messageDialog, true, null);
                return;
            case 2:
                final StationPopoverCreatorComponent stationPopoverCreatorComponent = (StationPopoverCreatorComponent) arg1;
                final StationProtocol station = (StationProtocol) arg2;
                final Promise promise3 = this.promise;
                final StationTransaction stationTransaction = (StationTransaction) arg3;
                final DialogPriority dialogPriority = (DialogPriority) arg4;
                Object existingPopoverViewModel;
                // Linear search for a view model whose station id equals the requested one. The
                // first match wins.
                final Iterator<StationPopoverViewModel> iterator = stationPopoverCreatorComponent.popoverViewModels.iterator();
                while (true) {
                    final boolean hasNext = iterator.hasNext();
                    // Cleared on every pass, so running out of items without a match leaves null.
                    existingPopoverViewModel = null;
                    if (!hasNext) {
                        break;
                    }
                    final StationPopoverViewModel next = iterator.next();
                    if (next.getStation().getId() == station.getId()) {
                        existingPopoverViewModel = next;
                        break;
                    }
                }
                final StationPopoverViewModel stationPopoverViewModel = (StationPopoverViewModel)existingPopoverViewModel;
                // Reusing a match keeps at most one view model per station id in the list, and the
                // promise resolves without building a new one.
                if (stationPopoverViewModel != null) {
                    Logger.i("existing popover for station " + station.getName());
                    promise3.returnValue(stationPopoverViewModel);
                }
                else {
                    final StationPopoverViewModel newPopoverViewModel = stationPopoverCreatorComponent.buildPopoverViewModel(station, stationTransaction, dialogPriority);
                    // The new model is added to the list before its destroy response is observed.
                    // The DispatchingConsumer receives the model, the creator and the station when
                    // that response produces a value.
                    stationPopoverCreatorComponent.popoverViewModels.add(newPopoverViewModel);
                    newPopoverViewModel.getDestroyResponse().onMainValue(new DispatchingConsumer(newPopoverViewModel, stationPopoverCreatorComponent, station));
                    promise3.returnValue(newPopoverViewModel);
                    Logger.i("new popover for station " + newPopoverViewModel.getStation().getName());
                }
                break;
            case 3: {
                EVChargingLauncher evChargingLauncher = (EVChargingLauncher) arg1;
                EVIdentifier chargerId = (EVIdentifier) arg2;
                EVConnector connector = (EVConnector) arg3;
                EVIdentifier chargingStationId = (EVIdentifier) arg4;
                Promise promise = this.promise;
                // Presents a view for a fresh key from the launcher's key provider. If the
                // presenter returns one, it is configured with the charger, connector and station
                // ids. Its notifications then go to an ErrorForwarder built from the promise and
                // 1.
                final ChargingKey key = evChargingLauncher.keyProvider.getKey();
                final EVChargingProgressProviderProtocol evChargingProgressProviderProtocol2 = (ChargingKey) evChargingLauncher.getNavigationPresenterCreator().getPresenter().present(key, true);
                // A null result skips the configure call.
                if (evChargingProgressProviderProtocol2 != null) {
                    evChargingProgressProviderProtocol2.configure(chargerId, connector, chargingStationId).onMainNotification(new ErrorForwarder(promise, 1));
                }
                return;
            }
            default:
                final WashProductProviderComponent washProductProviderComponent = (WashProductProviderComponent) arg1;
                final String authToken = (String) arg2;
                final Vehicle vehicle = (Vehicle) arg3;
                final WashProductRequestData washProductRequestData = (WashProductRequestData) arg4;
                final Promise promise4 = this.promise;
                // Kind 4 ends up here. The token, vehicle and request data are passed through
                // unchanged with the promise.
                WashProductProviderComponent.requestWashProducts(washProductProviderComponent, authToken, vehicle, washProductRequestData, promise4);
                break;
        }
    }
}
