/*
 * Wraps a target object and two arguments in a Runnable so that a call can be handed to an
 * executor or handler and run later. Each constructor fixes a task code k and stores its three
 * arguments in l, m and n, and run() switches on k, casts the fields back to the types that
 * constructor took, and either forwards them to a static helper or does the work inline. The tasks
 * cover camera image capture, media-player event delivery (audio, video, DRM, media source, RTSP),
 * Firestore listener and query registration, Remote Config, and app-side payment, login, map,
 * station and dialog actions. All four fields are final, so an instance always repeats the same
 * task with the same arguments each time it runs.
 */
package androidx.camera.core;

import app.pages.DismissAction;

import app.bootstrap.AppState;

import com.google.android.exoplayer2.k_2;
import com.google.android.exoplayer2.r_2;
import com.google.android.exoplayer2.source.ads.AdsMediaSource;
import com.google.android.exoplayer2.source.j_2;
import com.google.android.exoplayer2.util.e_2;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.libraries.places.api.model.AutocompleteSessionToken;
import com.google.common.collect.p0_2;
import com.google.firebase.firestore.FirebaseFirestoreException;

import app.dialog.DialogQueue;
import app.dialog.EnqueueDialogAction;
import dialog.MessageDialogModel;
import app.dialog.NavigationPresenterCreator;
import app.dialog.PopoverDialog;

import dk.brarono.componentkit2.Promise;
import dk.brarono.evchargingkit.entities.EVChargingLocation;
import dk.brarono.okbilistkit.components.models.feature_flags.DispatchingConsumer;
import dk.brarono.okbilistkit.components.models.payment.SelectedPaymentMethodProviderComponent;
import dk.brarono.okbilistkit.components.models.payment.ok_card.AddGarnoLorAuthenticationMethod;
import dk.brarono.okbilistkit.components.models.payment.ok_card.AddGarnoLorProviderComponent;
import dk.brarono.okbilistkit.components.models.places_search.PlacesSearchAutocompleteComponent;
import dk.brarono.okbilistkit.components.models.user.UserInfoProviderComponent;
import dk.brarono.okbilistkit.components.models.user.login.AlternativeLoginFlowProviderComponent;
import dk.brarono.okbilistkit.components.models.user.login.SuggestLoginProviderComponent;
import dk.brarono.okbilistkit.components.models.user.validation.UserValidationProvider;
import dk.brarono.okbilistkit.entities.user.CreateInitializationValidationResult;
import dk.brarono.sharedapplication.ui.dialog.DialogPriority;

import app.errorhandling.ComponentDecision;
import app.errorhandling.ErrorMessage;
import app.errorhandling.ErrorMessageType;

import java.io.IOException;
import java.util.AbstractCollection;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.Executor;
import java.util.regex.Pattern;

import n3.d_2;

import oh.Intrinsics;

import p8.n0_2;

import shape.dk.okbil.creators.StationPopoverCreatorComponent;
import shape.dk.okbil.pages.find.MapViewModel;
import shape.dk.okbil.pages.find.ev_charging.MapEVChargingViewModel;
import shape.dk.okbil.pages.find.free_ev_charging.FreeEVPopoverViewModel;
import shape.dk.okbil.pages.find.station.popover.StationPopoverViewModel;
import shape.dk.okbil.pages.find.station.popover.wash.WashStartedProviderComponent;
import shape.dk.okbil.pages.messages.MessageCardProviderComponent;

import torsaria.definitions.ProductType;
import torsaria.definitions.StationTransaction;
import torsaria.flowcomponents.station.wash.EmergencyStopStationIdentifier;

import app.dialog.MessageDialog;

// Runs one of several deferred tasks; k selects the task, l, m and n hold its arguments.
public final class x_2 implements Runnable {
   /**
    * Task code set by the constructor; run() reads it to choose the branch and therefore how l, m
    * and n are cast.
    */
   public final int k;
   /**
    * First argument, usually the object that receives the call; l, m and n are typed Object so
    * that one class can carry every task's arguments.
    */
   public final Object l;
   public final Object m;
   public final Object n;

   /**
    * Each constructor sets a distinct k, so the argument types alone decide which branch run()
    * takes; arguments are stored in the order they are passed.
    */
   public x_2(ImageCapture imageCapture, Executor executor, ImageCapture.OnImageCapturedCallback callback) {
      this.k = 0;
      this.l = imageCapture;
      this.m = executor;
      this.n = callback;
   }

   public x_2(com.google.android.exoplayer2.audio.c_2.a_2 dispatcher, k_2 format, d_2 evaluation) {
      this.k = 2;
      this.l = dispatcher;
      this.m = format;
      this.n = evaluation;
   }

   public x_2(com.google.android.exoplayer2.drm.c_2.a_2 dispatcher, com.google.android.exoplayer2.drm.c_2 eventListener, Exception error) {
      this.k = 3;
      this.l = dispatcher;
      this.m = eventListener;
      this.n = error;
   }

   /**
    * Stored as k = 1 even though it is declared after the k = 3 constructor, so the constructor
    * order does not follow the codes.
    */
   public x_2(com.google.android.exoplayer2.p player, com.google.common.collect.s_2.a_2 periodsBuilder, j_2.a_2 mediaPeriodId) {
      this.k = 1;
      this.l = player;
      this.m = periodsBuilder;
      this.n = mediaPeriodId;
   }

   public x_2(com.google.android.exoplayer2.source.k_2.a_2 dispatcher, com.google.android.exoplayer2.source.k_2 eventListener, m4.e_2 mediaLoadData) {
      this.k = 4;
      this.l = dispatcher;
      this.m = eventListener;
      this.n = mediaLoadData;
   }

   public x_2(com.google.android.exoplayer2.source.rtsp.c_2 loader, String transport, com.google.android.exoplayer2.source.rtsp.b_2 channel) {
      this.k = 6;
      this.l = loader;
      this.m = transport;
      this.n = channel;
   }

   public x_2(com.google.android.exoplayer2.source.rtsp.k_2.g_2 sender, byte[] data, List message) {
      this.k = 7;
      this.l = sender;
      this.m = data;
      this.n = message;
   }

   public x_2(com.google.android.exoplayer2.video.e_2.a_2 dispatcher, k_2 format, d_2 evaluation) {
      this.k = 8;
      this.l = dispatcher;
      this.m = format;
      this.n = evaluation;
   }

   /**
    * The session token and query come first and the component last, and run() passes them to the
    * static helper in that same order.
    */
   public x_2(AutocompleteSessionToken sessionToken, String query, PlacesSearchAutocompleteComponent component) {
      this.k = 14;
      this.l = sessionToken;
      this.m = query;
      this.n = component;
   }

   public x_2(SelectedPaymentMethodProviderComponent component, ProductType productType, Promise promise) {
      this.k = 12;
      this.l = component;
      this.m = productType;
      this.n = promise;
   }

   public x_2(AddGarnoLorProviderComponent component, AddGarnoLorAuthenticationMethod method, Promise promise) {
      this.k = 13;
      this.l = component;
      this.m = method;
      this.n = promise;
   }

   public x_2(UserInfoProviderComponent component, String value, Promise promise) {
      this.k = 15;
      this.l = component;
      this.m = value;
      this.n = promise;
   }

   public x_2(AlternativeLoginFlowProviderComponent component, String value, Promise promise) {
      this.k = 16;
      this.l = component;
      this.m = value;
      this.n = promise;
   }

   public x_2(SuggestLoginProviderComponent component, NavigationPresenterCreator presenterCreator, Promise promise) {
      this.k = 17;
      this.l = component;
      this.m = presenterCreator;
      this.n = promise;
   }

   public x_2(UserValidationProvider provider, CreateInitializationValidationResult result, Promise promise) {
      this.k = 18;
      this.l = provider;
      this.m = result;
      this.n = promise;
   }

   /**
    * Unlike the other map constructors, the locations list is stored in l and the view model in m,
    * and case 23 casts them in that order.
    */
   public x_2(List locations, MapViewModel viewModel, Promise promise) {
      this.k = 23;
      this.l = locations;
      this.m = viewModel;
      this.n = promise;
   }

   public x_2(PopoverDialog dialogToDismiss, DialogQueue queue, PopoverDialog newDialog) {
      this.k = 20;
      this.l = dialogToDismiss;
      this.m = queue;
      this.n = newDialog;
   }

   public x_2(o8.d_2 listener, Object value, FirebaseFirestoreException error) {
      this.k = 9;
      this.l = listener;
      this.m = value;
      this.n = error;
   }

   public x_2(p8.h_2 syncEngine, p8.h_2.b_2 queryState, o8.c0_2 query) {
      this.k = 10;
      this.l = syncEngine;
      this.m = queryState;
      this.n = query;
   }

   public x_2(StationPopoverCreatorComponent component, StationTransaction transaction, Promise response) {
      this.k = 21;
      this.l = component;
      this.m = transaction;
      this.n = response;
   }

   public x_2(MapViewModel viewModel, LatLng center, Promise promise) {
      this.k = 22;
      this.l = viewModel;
      this.m = center;
      this.n = promise;
   }

   public x_2(MapViewModel viewModel, LatLngBounds bounds, Promise promise) {
      this.k = 24;
      this.l = viewModel;
      this.m = bounds;
      this.n = promise;
   }

   public x_2(MapEVChargingViewModel viewModel, EVChargingLocation location, Promise promise) {
      this.k = 25;
      this.l = viewModel;
      this.m = location;
      this.n = promise;
   }

   public x_2(FreeEVPopoverViewModel viewModel, String first, String second) {
      this.k = 26;
      this.l = viewModel;
      this.m = first;
      this.n = second;
   }

   /**
    * The promise is stored in m and the product type in n, the reverse of most other constructors,
    * and case 27 casts to match.
    */
   public x_2(StationPopoverViewModel viewModel, Promise promise, ProductType productType) {
      this.k = 27;
      this.l = viewModel;
      this.m = promise;
      this.n = productType;
   }

   public x_2(WashStartedProviderComponent component, EmergencyStopStationIdentifier identifier, Promise promise) {
      this.k = 28;
      this.l = component;
      this.m = identifier;
      this.n = promise;
   }

   public x_2(MessageCardProviderComponent component, DialogPriority priority, Promise promise) {
      this.k = 29;
      this.l = component;
      this.m = priority;
      this.n = promise;
   }

   public x_2(y5.b_2 handler, String key, com.google.firebase.remoteconfig.internal.b_2 container) {
      this.k = 11;
      this.l = handler;
      this.m = key;
      this.n = container;
   }

   @Override
   public final void run() {
      // Each cast below must match the constructor that set this k, or run() throws
      // ClassCastException.
      switch(this.k) {
         case 0:
            ImageCapture.b((ImageCapture)this.l, (Executor)this.m, (ImageCapture.OnImageCapturedCallback)this.n);
            break;
         case 1: {
            com.google.android.exoplayer2.p player = (com.google.android.exoplayer2.p)this.l;
            com.google.common.collect.s_2.a_2 periodsBuilder = (com.google.common.collect.s_2.a_2)this.m;
            j_2.a_2 mediaPeriodId = (j_2.a_2)this.n;
            // The collector is taken from player.c and supplies both the tracker (n) and the
            // player state (q) used below.
            l3.w_2 collector = player.c;
            AbstractCollection periods = periodsBuilder.c();
            l3.w_2.a_2 tracker = collector.n;
            r_2 playerState = collector.q;
            Objects.requireNonNull(playerState);
            Objects.requireNonNull(tracker);
            // The tracker's period list is rebuilt from the builder's contents every time this
            // runs, even when the list is empty.
            tracker.b = com.google.common.collect.s_2.w(periods);
            // Only a non-empty list updates e (the first period) and f (the given id); with an
            // empty list both keep their earlier values while b is still replaced.
            if(!periods.isEmpty()) {
               tracker.e = (j_2.a_2)((p0_2)periods).get(0);
               Objects.requireNonNull(mediaPeriodId);
               tracker.f = mediaPeriodId;
            }

            // d is computed only while it is null, from the player state, the new list, e and a;
            // once set, later runs keep it.
            if(tracker.d == null) {
               tracker.d = l3.w_2.a_2.b(playerState, tracker.b, tracker.e, tracker.a);
            }

            // Runs after b, e and d are settled, so it works with the updated period list and the
            // player state's o() value.
            tracker.d(playerState.o());
            break;
         }
         case 2: {
            com.google.android.exoplayer2.audio.c_2.a_2 dispatcher = (com.google.android.exoplayer2.audio.c_2.a_2)this.l;
            k_2 format = (k_2)this.m;
            d_2 evaluation = (d_2)this.n;
            com.google.android.exoplayer2.audio.c_2 listener = dispatcher.b;
            int sdkLevel = e_2.a;
            // The listener gets z(format) first and then f(format, evaluation) with the same
            // format, in that fixed order.
            listener.z(format);
            dispatcher.b.f(format, evaluation);
            break;
         }
         case 3: {
            com.google.android.exoplayer2.drm.c_2.a_2 dispatcher = (com.google.android.exoplayer2.drm.c_2.a_2)this.l;
            com.google.android.exoplayer2.drm.c_2 eventListener = (com.google.android.exoplayer2.drm.c_2)this.m;
            Exception error = (Exception)this.n;
            // The dispatcher's own a and b are sent along with the error, so the listener also
            // receives the context held by the dispatcher that created this task.
            eventListener.o(dispatcher.a, dispatcher.b, error);
            break;
         }
         case 4: {
            com.google.android.exoplayer2.source.k_2.a_2 dispatcher = (com.google.android.exoplayer2.source.k_2.a_2)this.l;
            com.google.android.exoplayer2.source.k_2 eventListener = (com.google.android.exoplayer2.source.k_2)this.m;
            m4.e_2 mediaLoadData = (m4.e_2)this.n;
            // As in case 3, the dispatcher's a and b come first and the media load data last.
            eventListener.g(dispatcher.a, dispatcher.b, mediaLoadData);
            break;
         }
         case 5: {
            AdsMediaSource.a_2 listener = (AdsMediaSource.a_2)this.l;
            j_2.a_2 mediaPeriodId = (j_2.a_2)this.m;
            IOException exception = (IOException)this.n;
            Objects.requireNonNull(listener);
            throw null;
         }
         case 6: {
            com.google.android.exoplayer2.source.rtsp.c_2 loader = (com.google.android.exoplayer2.source.rtsp.c_2)this.l;
            String transport = (String)this.m;
            com.google.android.exoplayer2.source.rtsp.b_2 channel = (com.google.android.exoplayer2.source.rtsp.b_2)this.n;
            // The callback is reached by casting loader.c to androidx.camera.core.impl.d_2 and
            // reading its l field.
            com.google.android.exoplayer2.source.rtsp.i_2.d_2 callback = (com.google.android.exoplayer2.source.rtsp.i_2.d_2)((androidx.camera.core.impl.d_2)loader.c).l;
            // The transport string is stored on the callback before the channel is examined,
            // whether or not a listener is registered.
            callback.c = transport;
            com.google.android.exoplayer2.source.rtsp.k_2.b_2 interleavedListener = channel.j();
            // Only a channel that returns an interleaved listener is registered in client.s.m
            // under the channel's id b(), and only then is D set to true.
            if(interleavedListener != null) {
               com.google.android.exoplayer2.source.rtsp.g_2 client = callback.this$0.n;
               int channelId = channel.b();
               client.s.m.put(channelId, interleavedListener);
               callback.this$0.D = true;
            }

            // f() is called on both paths, with or without a registered listener.
            callback.this$0.f();
            break;
         }
         case 7: {
            com.google.android.exoplayer2.source.rtsp.k_2.g_2 sender = (com.google.android.exoplayer2.source.rtsp.k_2.g_2)this.l;
            byte[] data = (byte[])this.m;
            List message = (List)this.n;
            Objects.requireNonNull(sender);

            try {
               // Any exception thrown by the write is caught here and does not leave run().
               sender.k.write(data);
            } catch (Exception e) {
               if(!sender.this$0.p) {
                  Objects.requireNonNull(sender.this$0.k);
               }
            }
            break;
         }
         case 8: {
            com.google.android.exoplayer2.video.e_2.a_2 dispatcher = (com.google.android.exoplayer2.video.e_2.a_2)this.l;
            k_2 format = (k_2)this.m;
            d_2 evaluation = (d_2)this.n;
            com.google.android.exoplayer2.video.e_2 listener = dispatcher.b;
            int sdkLevel = e_2.a;
            listener.i(format);
            dispatcher.b.A(format, evaluation);
            break;
         }
         case 9: {
            o8.d_2 listener = (o8.d_2)this.l;
            Object value = this.m;
            FirebaseFirestoreException error = (FirebaseFirestoreException)this.n;
            // While listener.c is true the value and error are dropped; otherwise both go to
            // listener.b.a in a single call.
            if(!listener.c) {
               listener.b.a(value, error);
            }
            break;
         }
         case 10: {
            p8.h_2 syncEngine = (p8.h_2)this.l;
            p8.h_2.b_2 queryState = (p8.h_2.b_2)this.m;
            o8.c0_2 query = (o8.c0_2)this.n;
            // The target id is taken from syncEngine.j first because it is both written to the
            // query state and passed to the new target data.
            int targetId = syncEngine.j.a();
            queryState.b = targetId;
            // The sequence number comes from syncEngine.a.d().b() and is passed to n0_2 with the
            // query, the target id and LISTEN as the purpose.
            long sequenceNumber = syncEngine.a.d().b();
            p8.v_2 purpose = p8.v_2.LISTEN;
            n0_2 targetData = new n0_2(query, targetId, sequenceNumber, purpose);
            // The query state holds the same n0_2 object that is then passed to syncEngine.g.c, so
            // the state and that call refer to one object.
            queryState.a = targetData;
            syncEngine.g.c(targetData);
            break;
         }
         case 11: {
            y5.b_2 handler = (y5.b_2)this.l;
            String key = (String)this.m;
            com.google.firebase.remoteconfig.internal.b_2 container = (com.google.firebase.remoteconfig.internal.b_2)this.n;
            Pattern pattern = h9.c_2.e;
            // The key and the container are passed on to handler.g unchanged.
            handler.g(key, container);
            break;
         }
         case 12:
            SelectedPaymentMethodProviderComponent.forwardReady((SelectedPaymentMethodProviderComponent)this.l, (ProductType)this.m, (Promise)this.n);
            break;
         case 13:
            AddGarnoLorProviderComponent.forwardProviderReady((AddGarnoLorProviderComponent)this.l, (AddGarnoLorAuthenticationMethod)this.m, (Promise)this.n);
            break;
         case 14:
            PlacesSearchAutocompleteComponent.fetchAutocompletePredictions((AutocompleteSessionToken)this.l, (String)this.m, (PlacesSearchAutocompleteComponent)this.n);
            break;
         case 15:
            UserInfoProviderComponent.requestUserInfoOnView((UserInfoProviderComponent)this.l, (String)this.m, (Promise)this.n);
            break;
         case 16:
            AlternativeLoginFlowProviderComponent.startLoginFlowNavigation((AlternativeLoginFlowProviderComponent)this.l, (String)this.m, (Promise)this.n);
            break;
         case 17:
            SuggestLoginProviderComponent.openLoginSuggestion((SuggestLoginProviderComponent)this.l, (NavigationPresenterCreator)this.m, (Promise)this.n);
            break;
         case 18:
            UserValidationProvider.runValidateUser((UserValidationProvider)this.l, (CreateInitializationValidationResult)this.m, (Promise)this.n);
            break;
         case 20: {
            PopoverDialog dialogToDismiss = (PopoverDialog)this.l;
            DialogQueue queue = (DialogQueue)this.m;
            PopoverDialog newDialog = (PopoverDialog)this.n;
            Intrinsics.f(dialogToDismiss, "$dialogToDismiss");
            Intrinsics.f(queue, "this$0");
            Intrinsics.f(newDialog, "$newDialog");
            // The callback is set before dismiss() is called, so the enqueue of the new dialog is
            // in place when the old dialog is dismissed.
            dialogToDismiss.setOnDismissCallback(new EnqueueDialogAction(queue, newDialog));
            dialogToDismiss.dismiss();
            break;
         }
         case 21: {
            StationPopoverCreatorComponent component = (StationPopoverCreatorComponent)this.l;
            StationTransaction transaction = (StationTransaction)this.m;
            Promise response = (Promise)this.n;
            Intrinsics.f(component, "this$0");
            Intrinsics.f(transaction, "$transaction");
            Intrinsics.f(response, "$response");
            // The station is looked up by the transaction's station ID, and its value is delivered
            // on the main thread to a DispatchingConsumer holding the component, transaction and
            // response.
            component.stationComponent.okStationWith(transaction.getStationID()).onMainValue(new DispatchingConsumer(component, transaction, response));
            break;
         }
         case 22:
            MapViewModel.runZoomToCenterParkingArea((MapViewModel)this.l, (LatLng)this.m, (Promise)this.n);
            break;
         case 23:
            // Receives the locations list first and the view model second, matching how the k = 23
            // constructor stores them.
            MapViewModel.runZoomToLocations((List)this.l, (MapViewModel)this.m, (Promise)this.n);
            break;
         case 24:
            MapViewModel.runZoomToBounds((MapViewModel)this.l, (LatLngBounds)this.m, (Promise)this.n);
            break;
         case 25:
            MapEVChargingViewModel.runSelectMapPin((MapEVChargingViewModel)this.l, (EVChargingLocation)this.m, (Promise)this.n);
            break;
         case 26:
            FreeEVPopoverViewModel.observeFreeChargingSession((FreeEVPopoverViewModel)this.l, (String)this.m, (String)this.n);
            break;
         case 27:
            // The promise is passed before the product type, matching the k = 27 constructor.
            StationPopoverViewModel.startSelectedPaymentId((StationPopoverViewModel)this.l, (Promise)this.m, (ProductType)this.n);
            break;
         case 28:
            WashStartedProviderComponent.runEmergencyStop((WashStartedProviderComponent)this.l, (EmergencyStopStationIdentifier)this.m, (Promise)this.n);
            break;
         default:
            // Only the message-card constructor sets k = 29, and no case above matches 29, so its
            // tasks end up here.
            MessageCardProviderComponent.runShowMessage((MessageCardProviderComponent)this.l, (DialogPriority)this.m, (Promise)this.n);
      }

   }
}
