/*
 * Bundles many small deferred actions into one class: each constructor stores a kind code plus
 * three objects, and an interface method later casts those objects back and runs the matching
 * work. The entry point decides which stored shape is read. onComplete starts a streaming call
 * with assembled headers, then checks fetched configuration, and get() applies remote target and
 * document changes to local caches. onMapReady configures a map, crossfadeIn fades views in,
 * invoke forwards an event, and get(Promise) switches on kind to persist data, parse JSON, order
 * points, fetch a parking price or delegate to component methods. Only get(Promise) reads kind,
 * and the only state is the four final fields set once per instance.
 */
package app.dispatch;

import android.os.RemoteException;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;

import com.google.android.gms.maps.model.RuntimeRemoteException;

import definitions.TransactionError;

import dk.brarono.cachekit.Data;
import dk.brarono.componentkit2.Component;
import dk.brarono.componentkit2.Promise;
import dk.brarono.componentkit2.Result;
import dk.brarono.cryptokid.CryptoKeyValue;
import dk.brarono.cryptokid.encryption.framework.Crypto;
import dk.brarono.handleable.exception.HandleableException;
import dk.brarono.okarrivalkit.R;
import dk.brarono.okbilistkit.components.models.coop.DradaZaComponent;
import dk.brarono.okbilistkit.components.models.messages.MessagesCacheComponent;
import dk.brarono.okbilistkit.components.models.messages.MessagesComponent;
import dk.brarono.okbilistkit.components.models.messages.notifications.LocalNotificationMode;
import dk.brarono.okbilistkit.components.models.user.flow.UserCoordinatorStatusComponentInterface;
import dk.brarono.okbilistkit.components.pages.user.coop.CoopPageComponent;
import dk.brarono.okbilistkit.components.pages.user.receipts.ReceiptSharingPermissionComponent;
import dk.brarono.okbilistkit.components.pages.user.receipts.ReceiptSharingType;
import dk.brarono.okbilistkit.components.pages.user.receipts.full_receipt.FullReceiptPageComponent;
import dk.brarono.okbilistkit.components.pages.user.receipts.share.ReceiptSharePageComponent;
import dk.brarono.okbilistkit.entities.messages.Message;
import dk.brarono.okdevicekit.entities.PaymentMethodType2;
import dk.brarono.parkingkit.entities.ParkingPrice;
import dk.brarono.sharedapplication.ui.widgets.ViewSwitcher;
import dk.brarono.smartdirectionskit.ui.views.JalvoRioSupportMapFragment;

import io.grpc.a0_2;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import app.bootstrap.AppState;
import callbacks.CallbackHandler;
import app.collections.CollectionHelpers;
import app.collections.EmptyItems;
import app.coop.CoopMember;
import app.data.EncryptedDataStore;
import app.data.PreferenceDataStore;
import app.dispatch2.GrpcCallProvider;
import app.dispatch2.GrpcRequest;
import app.dispatch2.MetadataProvider;
import app.dispatch2.RetryStream;
import app.dispatch2.StreamCallListener;
import app.dispatch2.TargetChange;
import app.dispatch2.TokenHolder;
import app.dispatch2.TokenTask;
import app.errorhandling.ErrorHandler;
import app.errorhandling.ErrorMessage;
import app.events.EventList;
import app.firebase.AppOptions;
import app.format.PriceFormatter;
import app.ledger.LedgerCallback;
import app.lists.ListFactory;
import app.localstore.QueryState;
import app.localstore.TaskRunner;
import logging.Logger;
import app.maps.MapController;
import app.maps.MapUiSettings;
import app.maps.UiSettingsDelegate;
import app.mappins.MapTapListener;
import app.mappins.JalvoRioMapViewModel;
import app.media.DataRequest;
import app.model.DocumentKey;
import app.model.MutableDocument;
import app.model.SnapshotVersion;
import parking.model.ParkingPriceInfo;
import app.parking.ParkingSessionFlowComponent;
import parking.model.ParkingSessionWithPayment;
import preferences.PreferenceStore;
import firebase.iid.RequestHolder;
import kotlin.jvm.internal.Intrinsics;
import app.serialization.JsonSerializer;
import app.jalvorio.PointOfInterest;
import jalvorio.ui.JalvoRioPageComponent;
import app.source.RequestOptions;
import app.storeutil.LogHelper;
import app.storeutil.ValueSupplier;
import app.tasks.Invoker;
import app.ui.FadeInListener;
import app.ui.ViewSwitcherFinishCallback;
import app.util.date.Callbacks;
import app.util.date.DateUtils2;
import map.layout.MapTapHandler;
import shape.dk.okbil.extendparkingnotification.entities.PRPParkingPriceError;
import torsaria.HTTP.ParkingPriceRequestComponent;
import torsaria.flowcomponents.ActivityLedgerComponent;
import torsaria.flowcomponents.ActivityLedgerItemInterface;
import torsaria.flowcomponents.OKGiftCardComponent;
import unnamed.Assertions;

/**
 * Instances hold no behaviour beyond the stored triple; which entry point may be called depends on
 * the constructor that built the instance, since each entry point casts the fields to that
 * constructor's parameter types.
 */
public final class MultiCallback implements EventList.PromiseCallback, ValueSupplier, Invoker,
        com.google.android.gms.tasks.a_2, Component.Supplier, ViewSwitcher.Callback2, Callbacks.Callback2 {
    // selects which of the bundled callbacks this instance runs
    public final int kind;
    /**
     * Receiver or first argument of the deferred work; its real type is fixed by the constructor,
     * for example an Integer for kind 12 or the list of points still to place for kind 16.
     */
    public final Object target;
    /**
     * Second stored object, cast back in the entry point that serves this kind; for kind 2 it is
     * an array whose slot 0 is filled later by onComplete.
     */
    public final Object argument1;
    /**
     * Third stored object; for kind 16 it is the list of already ordered points, which case 16
     * appends to in place.
     */
    public final Object argument2;

    /**
     * Kind 18: get(Promise) fetches a price for endTime truncated to the minute, relative to
     * referenceDate, for the component's current parking session.
     */
    public MultiCallback(ParkingSessionFlowComponent parkingSessionFlowComponent, Date endTime, Date referenceDate) {
        this.kind = 18;
        this.target = parkingSessionFlowComponent;
        this.argument1 = endTime;
        this.argument2 = referenceDate;
    }

    /**
     * Kind 3: read by then(), which compares the values of the two tasks before asking the client
     * to activate anything.
     */
    public MultiCallback(com.google.firebase.remoteconfig.a_2 remoteConfigClient, com.google.android.gms.tasks.c_2 task,
            com.google.android.gms.tasks.c_2 task2) {
        this.kind = 3;
        this.target = remoteConfigClient;
        this.argument1 = task;
        this.argument2 = task2;
    }

    /**
     * Kind 21 has no case of its own in get(Promise); it reaches the default branch, which
     * forwards to OKGiftCardComponent.tryAuthorizeOrReauthorize.
     */
    public MultiCallback(TransactionError.PaymentAuthorizationError paymentAuthorizationError, ErrorHandler errorHandler,
            OKGiftCardComponent oKGiftCardComponent) {
        this.kind = 21;
        this.target = paymentAuthorizationError;
        this.argument1 = errorHandler;
        this.argument2 = oKGiftCardComponent;
    }

    /**
     * Kind 17: consumed by onMapReady, which stores the map in the view model and installs a tap
     * handler on the fragment.
     */
    public MultiCallback(JalvoRioMapViewModel jalvoRioMapViewModel,
            JalvoRioSupportMapFragment jalvoRioSupportMapFragment, MapTapListener mapTapListener) {
        this.kind = 17;
        this.target = jalvoRioMapViewModel;
        this.argument1 = jalvoRioSupportMapFragment;
        this.argument2 = mapTapListener;
    }

    /**
     * Kind 6: forwarded by get(Promise) to DradaZaComponent.loadMembership with the member, the
     * status interface and the promise.
     */
    public MultiCallback(DradaZaComponent dradaZaComponent, CoopMember coopMember,
            UserCoordinatorStatusComponentInterface userCoordinatorStatusComponentInterface) {
        this.kind = 6;
        this.target = dradaZaComponent;
        this.argument1 = coopMember;
        this.argument2 = userCoordinatorStatusComponentInterface;
    }

    /**
     * Kind 7: forwarded to MessagesCacheComponent.invokePersist with the data, the string and the
     * promise.
     */
    public MultiCallback(MessagesCacheComponent messagesCacheComponent, Data data, String str) {
        this.kind = 7;
        this.target = messagesCacheComponent;
        this.argument1 = data;
        this.argument2 = str;
    }

    /**
     * Kind 8: forwarded to MessagesComponent.addMessageWithMode with the message and its
     * notification mode.
     */
    public MultiCallback(MessagesComponent messagesComponent, Message message, LocalNotificationMode localNotificationMode) {
        this.kind = 8;
        this.target = messagesComponent;
        this.argument1 = message;
        this.argument2 = localNotificationMode;
    }

    /**
     * Kind 9: same argument types as kind 6, but forwarded to CoopPageComponent.shouldShowCoop
     * instead.
     */
    public MultiCallback(CoopPageComponent coopPageComponent, CoopMember coopMember,
            UserCoordinatorStatusComponentInterface userCoordinatorStatusComponentInterface) {
        this.kind = 9;
        this.target = coopPageComponent;
        this.argument1 = coopMember;
        this.argument2 = userCoordinatorStatusComponentInterface;
    }

    /**
     * Kind 10: the sharing type leads here and the permission component comes last, matching the
     * parameter order of checkSharingPermission.
     */
    public MultiCallback(ReceiptSharingType receiptSharingType, PaymentMethodType2 paymentMethodType2,
            ReceiptSharingPermissionComponent receiptSharingPermissionComponent) {
        this.kind = 10;
        this.target = receiptSharingType;
        this.argument1 = paymentMethodType2;
        this.argument2 = receiptSharingPermissionComponent;
    }

    /**
     * Kind 11; kind 12 below stores the same component and payment type but leads with an Integer
     * and calls parseAndBuild instead.
     */
    public MultiCallback(FullReceiptPageComponent fullReceiptPageComponent, PaymentMethodType2 paymentMethodType2, String str) {
        this.kind = 11;
        this.target = fullReceiptPageComponent;
        this.argument1 = paymentMethodType2;
        this.argument2 = str;
    }

    /**
     * Kind 13: both strings are passed unchanged to shareQuickReceiptResponse.
     */
    public MultiCallback(ReceiptSharePageComponent receiptSharePageComponent, String str, String str2) {
        this.kind = 13;
        this.target = receiptSharePageComponent;
        this.argument1 = str;
        this.argument2 = str2;
    }

    /**
     * Kind 15: crossfadeIn shows every view in the list and reports completion through the marker.
     */
    public MultiCallback(ViewSwitcher viewSwitcher, List list, ViewSwitcher.Marker marker) {
        this.kind = 15;
        this.target = viewSwitcher;
        this.argument1 = list;
        this.argument2 = marker;
    }

    public MultiCallback(Integer num, FullReceiptPageComponent fullReceiptPageComponent, PaymentMethodType2 paymentMethodType2) {
        this.kind = 12;
        this.target = num;
        this.argument1 = fullReceiptPageComponent;
        this.argument2 = paymentMethodType2;
    }

    /**
     * Kind 16: the first list holds points still to place and the second holds the route built so
     * far.
     */
    public MultiCallback(List list, JalvoRioPageComponent jalvoRioPageComponent, List list2) {
        this.kind = 16;
        this.target = list;
        this.argument1 = jalvoRioPageComponent;
        this.argument2 = list2;
    }

    /**
     * Kind 0: used by invoke.
     */
    public MultiCallback(Presenter.Callback2 callback, DataRequest dataRequest, RequestOptions requestOptions) {
        this.kind = 0;
        this.target = callback;
        this.argument1 = dataRequest;
        this.argument2 = requestOptions;
    }

    /**
     * Kind 14: get(Promise) parses the data's serialized JSON into an instance of cls.
     */
    public MultiCallback(JsonSerializer jsonSerializer, Data data, Class cls) {
        this.kind = 14;
        this.target = jsonSerializer;
        this.argument1 = data;
        this.argument2 = cls;
    }

    /**
     * Kind 1: used by get(), which applies the holder's target changes and document updates and
     * then advances the last remote snapshot version to snapshotVersion.
     */
    public MultiCallback(TaskRunner taskRunner, RequestHolder requestHolder, SnapshotVersion snapshotVersion) {
        this.kind = 1;
        this.target = taskRunner;
        this.argument1 = requestHolder;
        this.argument2 = snapshotVersion;
    }

    /**
     * Kind 2: used by onComplete; the array is shared with the stream listener so both see the
     * call object stored in slot 0.
     */
    public MultiCallback(GrpcCallProvider provider, TokenTask[] tokenTaskArr, GrpcRequest grpcRequest) {
        this.kind = 2;
        this.target = provider;
        this.argument1 = tokenTaskArr;
        this.argument2 = grpcRequest;
    }

    /**
     * Kind 4: writes the data's serialized form to PreferenceStore under the key.
     */
    public MultiCallback(PreferenceDataStore preferenceDataStore, String str, Data data) {
        this.kind = 4;
        this.target = preferenceDataStore;
        this.argument1 = str;
        this.argument2 = data;
    }

    /**
     * Kind 5: encrypts the serialized data under the key and caches it only when encryption
     * succeeds.
     */
    public MultiCallback(EncryptedDataStore encryptedDataStore, String str, Data data) {
        this.kind = 5;
        this.target = encryptedDataStore;
        this.argument1 = str;
        this.argument2 = data;
    }

    /**
     * Kind 19: forwarded to ParkingPriceRequestComponent.makeRequest with the date and the string.
     */
    public MultiCallback(ParkingPriceRequestComponent parkingPriceRequestComponent, Date date, String str) {
        this.kind = 19;
        this.target = parkingPriceRequestComponent;
        this.argument1 = date;
        this.argument2 = str;
    }

    /**
     * Kind 20: forwarded to ActivityLedgerComponent.runAddOrUpdateItem with the item and the
     * ledger callback.
     */
    public MultiCallback(ActivityLedgerComponent activityLedgerComponent,
            ActivityLedgerItemInterface activityLedgerItemInterface, LedgerCallback ledgerCallback) {
        this.kind = 20;
        this.target = activityLedgerComponent;
        this.argument1 = activityLedgerItemInterface;
        this.argument2 = ledgerCallback;
    }

    @Override
    public void onComplete(com.google.android.gms.tasks.c_2 task) {
        // Kind 2 entry point. The completed task's value is stored as the call in slot 0 first, so
        // the listener built below, which receives the same array, can reach that call.
        GrpcCallProvider provider = (GrpcCallProvider) this.target;
        TokenTask[] tokenTaskArr = (TokenTask[]) this.argument1;
        GrpcRequest grpcRequest = (GrpcRequest) this.argument2;
        a0_2.f_2<String> clientHeaderKey = GrpcCallProvider.CLIENT_HEADER_KEY;
        tokenTaskArr[0] = (TokenTask) task.n();
        TokenTask call = tokenTaskArr[0];
        StreamCallListener callListener = new StreamCallListener(provider, grpcRequest, tokenTaskArr);
        a0_2 headers = new a0_2();
        // The client header and the resource prefix header are set on every call, whatever the
        // metadata provider holds.
        headers.h(GrpcCallProvider.CLIENT_HEADER_KEY,
                String.format("%s fire/%s grpc/", GrpcCallProvider.CLIENT_NAME, "23.0.3"));
        headers.h(GrpcCallProvider.PREFIX_HEADER_KEY, provider.resourcePrefix);
        MetadataProvider metadataProvider = provider.metadataProvider;
        // With no metadata provider only the two headers above are sent; otherwise the provider is
        // treated as a TokenHolder.
        if (metadataProvider != null) {
            TokenHolder tokenHolder = (TokenHolder) metadataProvider;
            // Heartbeat, user agent and app id headers are added only when both the heartbeat and
            // the user agent providers yield non-null values; if either is null, none of the three
            // is sent.
            if (tokenHolder.heartbeatProvider.get() != null && tokenHolder.userAgentProvider.get() != null) {
                int code = tokenHolder.heartbeatProvider.get().heartbeatFor("fire-fst").getCode();
                // A heartbeat code of 0 leaves the heartbeat header out, while the user agent
                // header below is still added.
                if (code != 0) {
                    headers.h(TokenHolder.HEARTBEAT_KEY, Integer.toString(code));
                }
                headers.h(TokenHolder.USER_AGENT_KEY, tokenHolder.userAgentProvider.get().getUserAgent());
                AppOptions options = tokenHolder.options;
                if (options != null) {
                    String appId = options.appId;
                    // An empty app id leaves the app id header out; options being null skips it as
                    // well.
                    if (appId.length() != 0) {
                        headers.h(TokenHolder.APP_ID_KEY, appId);
                    }
                }
            }
        }
        // The headers must be complete at this point, since they are handed to the call when it
        // starts and are not touched again in this method.
        call.start(callListener, headers);
        RetryStream.Marker marker = (RetryStream.Marker) grpcRequest;
        // Work bound to the request's marker is queued on its work queue only after the call has
        // been started.
        marker.workQueue.enqueue(new androidx.camera.core.impl.f_2(marker));
        // request(1) is issued on the call held in slot 0, the same object started above.
        tokenTaskArr[0].request(1);
    }

    @Override
    public Object then(com.google.android.gms.tasks.c_2 task) {
        com.google.firebase.remoteconfig.a_2 remoteConfigClient = (com.google.firebase.remoteconfig.a_2) this.target;
        com.google.android.gms.tasks.c_2 task2 = (com.google.android.gms.tasks.c_2) this.argument1;
        com.google.android.gms.tasks.c_2 task3 = (com.google.android.gms.tasks.c_2) this.argument2;
        com.google.android.gms.tasks.c_2 result;
        // Kind 3 entry point. When task2 fails its r() check or yields null, the result is built
        // from Boolean.FALSE and the client is not touched.
        if (task2.r() && task2.n() != null) {
            com.google.firebase.remoteconfig.internal.b_2 configInfo =
                    (com.google.firebase.remoteconfig.internal.b_2) task2.n();
            // A task3 that fails its r() check, or yields null, does not block activation; only
            // matching c fields on both values return FALSE early.
            if (task3.r()) {
                com.google.firebase.remoteconfig.internal.b_2 configInfo2 =
                        (com.google.firebase.remoteconfig.internal.b_2) task3.n();
                // nothing to activate when the fetched config equals the active one
                if (configInfo2 != null && configInfo.c.equals(configInfo2.c)) {
                    return com.google.android.gms.tasks.d_2.f(Boolean.FALSE);
                }
            }
            // Otherwise the fetched configInfo goes to the client's d.c(...), chained with j on
            // the client's b, and that chained task is returned.
            result = remoteConfigClient.d.c(configInfo).j(remoteConfigClient.b,
                    new androidx.camera.core.c_2(remoteConfigClient));
        } else {
            result = com.google.android.gms.tasks.d_2.f(Boolean.FALSE);
        }
        return result;
    }

    @Override
    public Object get() {
        TaskRunner taskRunner = (TaskRunner) this.target;
        RequestHolder requestHolder = (RequestHolder) this.argument1;
        SnapshotVersion remoteVersion = (SnapshotVersion) this.argument2;
        int initMarker = TaskRunner.INIT_MARKER;
        // Kind 1 entry point. Each target change is applied in turn; a target with no query state
        // in taskRunner is skipped entirely, so its keys and resume token are ignored.
        Map targetChanges = (Map) requestHolder.targetChanges;
        // One sequence number is read before the loop and stamped on every query state updated in
        // this pass.
        long sequenceNumber = taskRunner.persistence.referenceDelegate().currentSequenceNumber();
        Iterator iterator = targetChanges.entrySet().iterator();
        while (iterator.hasNext()) {
            boolean shouldPersist = true;
            Map.Entry entry = (Map.Entry) iterator.next();
            int targetId = (Integer) entry.getKey();
            TargetChange change = (TargetChange) entry.getValue();
            QueryState queryState = taskRunner.queryStates.get(targetId);
            if (queryState == null) {
                continue;
            }
            // Removals are applied before additions, so a key present in both sets ends up matched
            // to the target.
            taskRunner.targetCache.removeMatchingKeys(change.removedDocuments, targetId);
            taskRunner.targetCache.addMatchingKeys(change.addedDocuments, targetId);
            com.google.protobuf.h_2 resumeToken = change.resumeToken;
            // An empty resume token leaves both the query state and the stored target data
            // unchanged.
            if (!resumeToken.isEmpty()) {
                QueryState queryState2 = queryState.withResumeToken(resumeToken, (SnapshotVersion) requestHolder.snapshotVersion)
                        .withSequenceNumber(sequenceNumber);
                // The in-memory query state is replaced even when the write to the target cache
                // below is skipped.
                taskRunner.queryStates.put(targetId, queryState2);
                Assertions.check(!queryState2.resumeToken.isEmpty(), "Attempted to persist query data with empty resume token");
                // a recent token with no document changes does not need to be written
                if (!queryState.resumeToken.isEmpty()
                        && queryState2.snapshotVersion.timestamp.seconds - queryState.snapshotVersion.timestamp.seconds
                                < TaskRunner.RESUME_TOKEN_MAX_AGE) {
                    // Example: 2 added, 0 modified and 0 removed give changed = 2 and a total of
                    // 2, so shouldPersist stays true despite the recent token; only a total of 0
                    // skips the write.
                    int size = change.addedDocuments.size();
                    int changed = change.modifiedDocuments.size() + size;
                    if (change.removedDocuments.size() + changed <= 0) {
                        shouldPersist = false;
                    }
                }
                if (shouldPersist) {
                    taskRunner.targetCache.updateTargetData(queryState2);
                }
            }
        }
        Map documentUpdates = (Map) requestHolder.documentUpdates;
        Set limboDocuments = (Set) requestHolder.limboDocuments;
        // Updated documents that the holder lists as limbo get their limbo reference refreshed
        // before the documents themselves are stored.
        for (DocumentKey key : (Set<DocumentKey>) documentUpdates.keySet()) {
            if (limboDocuments.contains(key)) {
                taskRunner.persistence.referenceDelegate().updateLimboDocument(key);
            }
        }

        SnapshotVersion localSnapshotVersion = (SnapshotVersion) requestHolder.snapshotVersion;
        HashMap<DocumentKey, MutableDocument> map = new HashMap<>();
        // Existing local copies are read in one batch for all updated keys, and each update is
        // compared against its copy below.
        Map<DocumentKey, MutableDocument> existingDocuments = taskRunner.remoteDocuments.getAll(documentUpdates.keySet());
        for (Map.Entry entry : (Set<Map.Entry>) documentUpdates.entrySet()) {
            DocumentKey key = (DocumentKey) entry.getKey();
            MutableDocument remoteDocument = (MutableDocument) entry.getValue();
            MutableDocument localDocument = existingDocuments.get(key);
            // A NO_DOCUMENT at version NONE is removed from the remote cache but still reported in
            // the returned changes.
            if (remoteDocument.type.equals(MutableDocument.DocumentType.NO_DOCUMENT)
                    && remoteDocument.version.equals(SnapshotVersion.NONE)) {
                taskRunner.remoteDocuments.remove(remoteDocument.key);
                map.put(key, remoteDocument);
                continue;
            }
            // An update is dropped and left out of the result when the local copy is valid and the
            // remote version is older, or equal with no local mutations pending; e.g. local 5 and
            // remote 5 without mutations is ignored, local 5 with mutations and remote 5 is
            // applied, and an INVALID local copy always takes the update.
            if (!localDocument.type.equals(MutableDocument.DocumentType.INVALID)
                    && remoteDocument.version.compareTo(localDocument.version) <= 0
                    && (remoteDocument.version.compareTo(localDocument.version) != 0 || !localDocument.hasLocalMutations())) {
                Object[] objArr = {key, localDocument.version, remoteDocument.version};
                LogHelper.LogLevel logLevel = LogHelper.logLevel;
                LogHelper.log(LogHelper.LogLevel.DEBUG, "LocalStore",
                        "Ignoring outdated watch update for %s.Current version: %s  Watch version: %s", objArr);
                continue;
            }
            // Accepted documents are stored with the holder's snapshot version, which must not be
            // NONE, and collected for the result.
            Assertions.check(!SnapshotVersion.NONE.equals(localSnapshotVersion),
                    "Cannot add a document when the remote version is zero");
            taskRunner.remoteDocuments.add(remoteDocument, localSnapshotVersion);
            map.put(key, remoteDocument);
        }

        // The last remote version only moves forward: a NONE remoteVersion leaves it as is, and
        // any other value must be at least the stored one or the check fails.
        SnapshotVersion lastSnapshotVersion = taskRunner.targetCache.getLastRemoteSnapshotVersion();
        if (!remoteVersion.equals(SnapshotVersion.NONE)) {
            Assertions.check(remoteVersion.compareTo(lastSnapshotVersion) >= 0,
                    "Watch stream reverted to previous snapshot?? (%s < %s)", remoteVersion, lastSnapshotVersion);
            taskRunner.targetCache.setLastRemoteSnapshotVersion(remoteVersion);
        }
        // The local view covers only the documents removed or accepted above; ignored updates are
        // absent from it.
        return taskRunner.localDocuments.getLocalViewOfDocuments(map);
    }

    @Override
    public void onMapReady(MapController googleMap) {
        JalvoRioMapViewModel jalvoRioMapViewModel = (JalvoRioMapViewModel) this.target;
        JalvoRioSupportMapFragment jalvoRioSupportMapFragment =
                (JalvoRioSupportMapFragment) this.argument1;
        MapTapListener mapTapListener = (MapTapListener) this.argument2;
        Logger.log(Intrinsics.stringPlus(jalvoRioMapViewModel.logTag, "mapGotten"));
        // Kind 17 entry point. The map is stored and the pending slot cleared before any settings
        // call, so an exception from a later step leaves the map already attached to the view
        // model.
        jalvoRioMapViewModel.map = googleMap;
        jalvoRioMapViewModel.state.pending.set(null);
        Logger.log(Intrinsics.stringPlus(jalvoRioMapViewModel.logTag, "initializeMap"));
        MapUiSettings uiSettings = googleMap.uiSettings();
        // Each remote settings call is wrapped separately; a RemoteException is rethrown unchecked
        // as RuntimeRemoteException and stops the remaining setup.
        try {
            ((UiSettingsDelegate) uiSettings.delegate).setZoomControlsEnabled(false);
        } catch (RemoteException exception) {
            throw new RuntimeRemoteException(exception);
        }
        // This setting is applied without a RemoteException wrapper, unlike the calls around it.
        googleMap.uiSettings().setDataCollectionEnabled(false);
        MapUiSettings uiSettings2 = googleMap.uiSettings();
        try {
            ((UiSettingsDelegate) uiSettings2.delegate).setMyLocationButtonEnabled(false);
        } catch (RemoteException exception) {
            throw new RuntimeRemoteException(exception);
        }
        MapUiSettings uiSettings3 = googleMap.uiSettings();
        try {
            ((UiSettingsDelegate) uiSettings3.delegate).setCompassEnabled(false);
        } catch (RemoteException exception) {
            throw new RuntimeRemoteException(exception);
        }
        MapUiSettings uiSettings4 = googleMap.uiSettings();
        try {
            ((UiSettingsDelegate) uiSettings4.delegate).setRotateGesturesEnabled(false);
        } catch (RemoteException exception) {
            throw new RuntimeRemoteException(exception);
        }
        try {
            googleMap.delegate.setTrafficEnabled(false);
        } catch (RemoteException exception) {
            throw new RuntimeRemoteException(exception);
        }
        try {
            googleMap.delegate.setTiltGesturesEnabled(false);
        } catch (RemoteException exception) {
            throw new RuntimeRemoteException(exception);
        }
        try {
            googleMap.delegate.setIndoorLevelPickerEnabled(false);
        } catch (RemoteException exception) {
            throw new RuntimeRemoteException(exception);
        }
        MapUiSettings uiSettings5 = googleMap.uiSettings();
        try {
            ((UiSettingsDelegate) uiSettings5.delegate).setMapToolbarEnabled(false);
        } catch (RemoteException exception) {
            throw new RuntimeRemoteException(exception);
        }
        // Camera and marker listeners come from the view model, so events on this map reach the
        // same view model that now holds it.
        googleMap.setCameraListener(jalvoRioMapViewModel.cameraListener);
        googleMap.setMarkerClickListener(jalvoRioMapViewModel.markerClickListener);
        AppState appState = AppState.INSTANCE;
        // The style is loaded from the raw map_style resource through the application context
        // rather than the fragment's.
        googleMap.setMapStyle(com.google.android.gms.maps.model.a_2.a(AppState.getAppContext(), R.raw.map_style));
        // The tap handler pairs the given listener with this map and becomes the fragment's
        // interaction listener, replacing any earlier one.
        MapTapHandler updateMapAfterUserInterection2 = new MapTapHandler(mapTapListener, googleMap);
        jalvoRioSupportMapFragment.mapInteractionListener = updateMapAfterUserInterection2;
    }

    @Override
    public void crossfadeIn() {
        ViewSwitcher viewSwitcher = (ViewSwitcher) this.target;
        List showViews = (List) this.argument1;
        ViewSwitcher.Marker onFinishedCrossfade = (ViewSwitcher.Marker) this.argument2;
        int initMarker = ViewSwitcher.INIT_MARKER;
        // Kind 15 entry point. The finish marker is wrapped in a CallbackHandler and reached
        // through ViewSwitcherFinishCallback once the latch reports its count reached.
        CallbackHandler callbackHandler = new CallbackHandler(onFinishedCrossfade);
        int size;
        // The latch is sized to the number of views; e.g. three views give a latch of 3 shared by
        // three FadeInListeners.
        ViewSwitcher.CountLatch countLatch = new ViewSwitcher.CountLatch(size = showViews.size());
        ViewSwitcherFinishCallback onCountReached = new ViewSwitcherFinishCallback(callbackHandler, 1);
        countLatch.listener = onCountReached;
        // with nothing to fade in, the latch is already complete
        if (countLatch.count == size) {
            onCountReached.notifyReached();
        }
        // Each view starts fully transparent, enabled and VISIBLE (visibility 0), then animates to
        // opaque with an accelerate-decelerate curve; its FadeInListener carries the shared latch.
        for (View view : (List<View>) showViews) {
            view.setAlpha(0.0f);
            view.setEnabled(true);
            view.setVisibility(0);
            view.animate().alpha(1.0f).setInterpolator(new AccelerateDecelerateInterpolator())
                    .setListener(new FadeInListener(view, countLatch));
        }
    }

    @Override
    public Result get(Promise promise) {
        // The only entry point that reads kind; the cases cover kinds 4 to 14, 16 and 18 to 20,
        // and every other kind lands in the default branch.
        switch (this.kind) {
            case 4:
                {
                    Component component = (PreferenceDataStore) this.target;
                    String key = (String) this.argument1;
                    Data data = (Data) this.argument2;
                    // The serialized string is stored as is, and success is reported as TRUE
                    // without reading the value back.
                    PreferenceStore.put(key, data.serializedData);
                    return component.success(Boolean.TRUE);
                }
            case 5:
                {
                    EncryptedDataStore encryptedDataStore = (EncryptedDataStore) this.target;
                    String key = (String) this.argument1;
                    Data data = (Data) this.argument2;
                    // The key-value pair is bound to the application context, the key and this
                    // store's key alias.
                    CryptoKeyValue keyValue = new CryptoKeyValue<>(AppState.appContext, key, encryptedDataStore.keyAlias);
                    Result result;
                    try {
                        keyValue.put(data.serializedData);
                        // The cache is updated only after encryption succeeds, so a failure leaves
                        // any entry already cached for the key unchanged.
                        encryptedDataStore.cache.put(key, keyValue);
                        result = encryptedDataStore.success(Boolean.TRUE);
                    } catch (Crypto.CryptoException exception) {
                        // A Crypto.CryptoException is returned as an error result wrapping an
                        // IOException rather than thrown.
                        result = encryptedDataStore.error(new IOException(exception));
                    }
                    return result;
                }
            case 6:
                // Forwarding cases pass the stored values, in stored order, plus the promise to a
                // static component method and return its result unchanged.
                return DradaZaComponent.loadMembership((DradaZaComponent) this.target,
                        (CoopMember) this.argument1, (UserCoordinatorStatusComponentInterface) this.argument2, promise);
            case 7:
                return MessagesCacheComponent.invokePersist((MessagesCacheComponent) this.target, (Data) this.argument1,
                        (String) this.argument2, promise);
            case 8:
                return MessagesComponent.addMessageWithMode((MessagesComponent) this.target, (Message) this.argument1,
                        (LocalNotificationMode) this.argument2, promise);
            case 9:
                return CoopPageComponent.shouldShowCoop((CoopPageComponent) this.target, (CoopMember) this.argument1,
                        (UserCoordinatorStatusComponentInterface) this.argument2, promise);
            case 10:
                return ReceiptSharingPermissionComponent.checkSharingPermission((ReceiptSharingType) this.target,
                        (PaymentMethodType2) this.argument1, (ReceiptSharingPermissionComponent) this.argument2, promise);
            case 11:
                return FullReceiptPageComponent.shouldShowCoop((FullReceiptPageComponent) this.target,
                        (PaymentMethodType2) this.argument1, (String) this.argument2, promise);
            case 12:
                return FullReceiptPageComponent.parseAndBuild((Integer) this.target,
                        (FullReceiptPageComponent) this.argument1, (PaymentMethodType2) this.argument2, promise);
            case 13:
                return ReceiptSharePageComponent.shareQuickReceiptResponse((ReceiptSharePageComponent) this.target,
                        (String) this.argument1, (String) this.argument2, promise);
            case 14:
                {
                    JsonSerializer jsonSerializer = (JsonSerializer) this.target;
                    Data data = (Data) this.argument1;
                    Class cls = (Class) this.argument2;
                    // Gson parsing errors are not caught here and propagate out of get.
                    return jsonSerializer.success(jsonSerializer.gson.fromJson(data.serializedData, cls));
                }
            case 16:
                {
                    List unsorted = (List) this.target;
                    JalvoRioPageComponent pageComponent = (JalvoRioPageComponent) this.argument1;
                    List sorted = (List) this.argument2;
                    Result result;
                    // Points are ordered greedily: each step takes the unplaced point nearest to
                    // the last placed one. With nothing left to place, the ordered list is
                    // returned as is.
                    if (unsorted.isEmpty()) {
                        result = pageComponent.success(sorted);
                    } else {
                        PointOfInterest lastSorted = (PointOfInterest) CollectionHelpers.lastOrNull(sorted);
                        // When points remain to place but the route has no start point yet, the
                        // result is EmptyItems.INSTANCE rather than an ordering.
                        if (lastSorted == null) {
                            result = pageComponent.success(EmptyItems.INSTANCE);
                        } else {
                            // pick the unsorted point nearest to the last sorted one
                            Iterator iterator = unsorted.iterator();
                            Object nearest;
                            if (!iterator.hasNext()) {
                                nearest = null;
                            } else {
                                // The first point is the starting candidate; with a single point
                                // no distance is computed and it is chosen directly.
                                nearest = iterator.next();
                                if (iterator.hasNext()) {
                                    double nearestDistance = ((PointOfInterest) nearest).getLocation()
                                            .distanceTo(lastSorted.getLocation()).value;
                                    do {
                                        Object candidate = iterator.next();
                                        double distance = ((PointOfInterest) candidate).getLocation()
                                                .distanceTo(lastSorted.getLocation()).value;
                                        // The comparison is strict, so among equally distant
                                        // points the first in list order wins; e.g. distances 40,
                                        // 25, 25 pick the second point.
                                        if (Double.compare(nearestDistance, distance) > 0) {
                                            nearest = candidate;
                                            nearestDistance = distance;
                                        }
                                    } while (iterator.hasNext());
                                }
                            }
                            PointOfInterest nearestPoint = (PointOfInterest) nearest;
                            if (nearestPoint == null) {
                                result = pageComponent.success(sorted);
                            } else {
                                // Every point that isSameAs the chosen one is dropped, so
                                // duplicates of it leave the pool together.
                                ArrayList remaining = new ArrayList<>();
                                Iterator iterator1 = unsorted.iterator();
                                while (iterator1.hasNext()) {
                                    Object point = iterator1.next();
                                    if (!((PointOfInterest) point).isSameAs(nearestPoint)) {
                                        remaining.add(point);
                                    }
                                }
                                // The chosen point is appended to the caller's sorted list in
                                // place, then the remaining points and the grown route go back to
                                // sortPointsAlongRoute, blocking on waitForResult; e.g. A, B, C
                                // after start S with B nearest give route S, B and remaining A, C.
                                sorted.addAll(ListFactory.listOf(nearestPoint));
                                result = pageComponent.success(
                                        pageComponent.sortPointsAlongRoute(remaining, sorted).waitForResult().getValue());
                            }
                        }
                    }
                    return result;
                }
            case 18:
                {
                    ParkingSessionFlowComponent flowComponent = (ParkingSessionFlowComponent) this.target;
                    Date endTime = (Date) this.argument1;
                    Date referenceDate = (Date) this.argument2;
                    ParkingSessionWithPayment parkingSession = flowComponent.parkingSession;
                    if (parkingSession == null) {
                        throw new AssertionError("We should be able to get here without a parking session");
                    }
                    // truncate the end time to whole minutes
                    Calendar calendar = DateUtils2.newCalendar();
                    calendar.setTime(endTime);
                    // Calendar fields 13 and 14 are SECOND and MILLISECOND, so 10:15:42.500
                    // becomes 10:15:00.000; should getTime return null, the raw endTime is used.
                    calendar.set(13, 0);
                    calendar.set(14, 0);
                    Date time = calendar.getTime();
                    Date date = time != null ? time : endTime;
                    // The price request blocks on waitForResult, so the whole case runs
                    // synchronously inside get.
                    Result<ParkingPrice, PRPParkingPriceError> result =
                            flowComponent.priceComponent.fetchParkingPrice(date, referenceDate, parkingSession.id)
                                    .waitForResult();
                    Result.ResultType resultType = result.getResultType();
                    int outcome;
                    // Outcome 1 takes the value branch, 2 the error branch, and any other value,
                    // including -1 for a null result type, returns Result.cancelled().
                    if (resultType == null) {
                        outcome = -1;
                    } else {
                        outcome = ParkingSessionFlowComponent.ResultTypeSwitchMap.$SwitchMap$dk$shape$componentkit2$Result$ResultType[resultType.ordinal()];
                    }
                    Result result1;
                    if (outcome != 1) {
                        if (outcome != 2) {
                            result1 = Result.cancelled();
                        } else {
                            Throwable error = result.getError();
                            // The error is cast to PRPParkingPriceError, so an error of another
                            // type throws ClassCastException here.
                            HandleableException exception = (PRPParkingPriceError) error;
                            String errorMessage = exception.getErrorMessage();
                            // The message is chosen in order: the exception's own message, then
                            // the message resolved by the error handler (blocking), then the fixed
                            // fallback text; the chosen text is written back onto the exception
                            // before it is returned.
                            if (errorMessage == null) {
                                ErrorMessage value = (ErrorMessage) flowComponent.errorHandler.resolveError(exception)
                                        .waitForResult().getValue();
                                if (value == null) {
                                    errorMessage = "Der skete en ukendt fejl. \u00c5bn appen og fors\u00f8g igen.";
                                } else {
                                    errorMessage = value.message;
                                }
                            }
                            exception.setErrorMessage(errorMessage);
                            result1 = flowComponent.error(error);
                        }
                    } else {
                        // The new price option gets a random id, the formatted total, the raw
                        // total and the full price, and is appended to priceOptions before it is
                        // returned.
                        String formattedPrice = PriceFormatter.format(result.getValue().getPriceTotal());
                        ParkingPriceInfo priceInfo = new ParkingPriceInfo(Uuids.randomUuid("randomUUID().toString()"),
                                formattedPrice, result.getValue().getPriceTotal(), result.getValue());
                        flowComponent.priceOptions.add(priceInfo);
                        result1 = flowComponent.success(priceInfo);
                    }
                    return result1;
                }
            case 19:
                return ParkingPriceRequestComponent.makeRequest((ParkingPriceRequestComponent) this.target,
                        (Date) this.argument1, (String) this.argument2, promise);
            case 20:
                return ActivityLedgerComponent.runAddOrUpdateItem((ActivityLedgerComponent) this.target,
                        (ActivityLedgerItemInterface) this.argument1, (LedgerCallback) this.argument2, promise);
            default:
                // Kind 21, and any kind without its own case, is handled here.
                return OKGiftCardComponent.tryAuthorizeOrReauthorize((TransactionError.PaymentAuthorizationError) this.target,
                        (ErrorHandler) this.argument1, (OKGiftCardComponent) this.argument2, promise);
        }
    }

    @Override
    public void invoke(Object listener) {
        // Kind 0 entry point: handleEvent is called on the listener argument, which must be a
        // Presenter or the cast throws ClassCastException.
        Presenter.Callback2 callback = (Presenter.Callback2) this.target;
        DataRequest dataRequest = (DataRequest) this.argument1;
        RequestOptions requestOptions = (RequestOptions) this.argument2;
        ((Presenter) listener).handleEvent();
    }
}
