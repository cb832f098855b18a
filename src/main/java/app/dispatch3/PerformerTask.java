/*
 * Packs a deferred action into a Performer. Each constructor stores a fixed type code and keeps
 * its two arguments as target and parameter; perform switches on that code, casts both slots back
 * and runs the action. Codes 0 to 6 are handled inline: onboarding coordinators, task lists, a
 * task cache and user presence, which resolve or notify Promise objects. Codes 7 to 28 forward the
 * pair to a static method on the matching component, and the default branch handles code 29.
 * Several branches block the calling thread on waitForResult until other components answer.
 */
package app.dispatch3;

import app.cache.PersistentCache;
import app.callbacks2.OnboardingTaskComponent;
import app.callbacks2.OnboardingTaskProgress;
import app.promise.PromiseConsumer;
import app.promise.UserFlowState;
import app.promise.UserPresentComponent;
import app.util.date.ObserverKey;
import demo.DemoEvent;
import dh.q;
import dk.brarono.componentkit2.Promise;
import dk.brarono.componentkit2.functions.Performer;
import dk.brarono.dk.onboarding_kit.components.onboarding_tasks.OnboardingMessageTask;
import dk.brarono.dk.onboarding_kit.components.onboarding_tasks.OnboardingMessageTaskState;
import dk.brarono.evchargingkit.entities.EVChargingMapBoundingBox;
import dk.brarono.evchargingkit.entities.EVChargingMapBoundingBoxProtocol;
import dk.brarono.evchargingkit.entities.EVIdentifier;
import dk.brarono.evchargingkit.models.EVChargingComponent;
import dk.brarono.evchargingkit.models.connector_status.EVConnectorStatusError;
import dk.brarono.evchargingkit.models.locations.EVChargingLocationsComponent;
import dk.brarono.evchargingkit.models.map.EVChargingMapComponent;
import dk.brarono.evchargingkit.models.sessions.EVChargingSessionsComponent;
import dk.brarono.evchargingkit.models.stations.EVChargingStationsComponent;
import dk.brarono.okbilistkit.components.models.StateComponent;
import dk.brarono.okbilistkit.components.models.application.RemoteSettingsRequestComponent;
import dk.brarono.okbilistkit.components.models.application.configuration.models.RemoteSettingsComponent;
import dk.brarono.okbilistkit.components.models.application.demo.AppDemoComponent;
import dk.brarono.okbilistkit.components.models.application.deprecation.AppBlockRequestComponent;
import dk.brarono.okbilistkit.components.models.application.lifecycle.LifeCycleEventsObserverComponent;
import dk.brarono.okbilistkit.components.models.coop.QuateVikComponent;
import dk.brarono.okbilistkit.components.models.coop.QuateVikComponent$setupFeature$1;
import dk.brarono.okbilistkit.components.models.coop.DradaZaComponent;
import dk.brarono.okbilistkit.components.models.coop.InAppCampaignComponent;
import dk.brarono.okbilistkit.components.models.device.pull.DeviceRegistrationRequestComponent;
import dk.brarono.okbilistkit.components.models.onboarding.OnboardingFlowLocationType;
import dk.brarono.okbilistkit.components.models.onboarding.OnboardingFlowPage;
import dk.brarono.okbilistkit.components.models.onboarding.OnboardingObject;
import dk.brarono.okbilistkit.components.models.onboarding.OnboardingStartType;
import dk.brarono.okbilistkit.entities.coop.QuateVik;
import dk.brarono.okbilistkit.entities.find.MapFilter;
import dk.brarono.okbilistkit.entities.state.PushState;
import dk.brarono.okbilistkit.entities.state.StateComponentState;
import dk.brarono.okbilistkit.entities.user.LoginReason;
import app.binding.CampaignFeature;
import logging.Logger2;
import onboarding.OnboardingFlowPresenter;
import state.StateUpdate;
import storage.OnboardingTaskCacheComponent;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

// Runs one of several deferred actions, chosen by type.
public final class PerformerTask implements Performer {

   /**
    * Picks the branch in perform; the constructor used fixes it at a value from 0 to 29.
    */
   public final int type;
   /**
    * First slot, kept as Object; for codes 4, 13, 14, 15, 18, 23 and 26 it holds the promise,
    * value, error, update, event or state rather than the component.
    */
   public final Object target;
   /**
    * Second slot; perform casts it to whatever type the chosen constructor stored here.
    */
   public final Object parameter;


   /**
    * In case 0 the start type chooses between the normal path and the deep-link path.
    */
   public PerformerTask(OnboardingFlowCoordinator onboardingFlowCoordinator, OnboardingStartType paramSet) {

      this.type = 0;
      this.target = onboardingFlowCoordinator;
      this.parameter = paramSet;
   }

   /**
    * Stores the arguments crosswise: the coordinator becomes target and the promise becomes
    * parameter, which is how case 1 reads them.
    */
   public PerformerTask(Promise promise, OnboardingFlowCoordinator onboardingFlowCoordinator) {

      this.type = 1;
      this.parameter = promise;
      this.target = onboardingFlowCoordinator;
   }

   public PerformerTask(LocationOnboardingCoordinator locationOnboardingCoordinator, OnboardingFlowLocationType paramSet) {

      this.type = 2;
      this.target = locationOnboardingCoordinator;
      this.parameter = paramSet;
   }

   public PerformerTask(UserPresentComponent userPresentComponent, Promise currentCompletionPromise) {

      this.type = 3;
      this.target = userPresentComponent;
      this.parameter = currentCompletionPromise;
   }

   public PerformerTask(OnboardingTaskComponent onboardingTaskComponent, List paramSet) {

      this.type = 5;
      this.target = onboardingTaskComponent;
      this.parameter = paramSet;
   }

   /**
    * Unlike the type 1 constructor, this one keeps the promise as target and the component as
    * parameter, as case 4 expects.
    */
   public PerformerTask(Promise promise, OnboardingTaskComponent component) {
      type = 4;
      target = promise;
      parameter = component;
   }

   public PerformerTask(OnboardingTaskCacheComponent cacheComponent, Promise promise) {
      type = 6;
      target = cacheComponent;
      parameter = promise;
   }

   public PerformerTask(EVChargingComponent component, EVChargingMapBoundingBox boundingBox) {
      type = 7;
      target = component;
      parameter = boundingBox;
   }

   public PerformerTask(EVChargingLocationsComponent component, Promise promise) {
      type = 8;
      target = component;
      parameter = promise;
   }

   public PerformerTask(EVChargingMapComponent component, EVIdentifier identifier) {
      type = 9;
      target = component;
      parameter = identifier;
   }

   public PerformerTask(EVChargingMapComponent component, EVChargingMapBoundingBoxProtocol boundingBox) {
      type = 10;
      target = component;
      parameter = boundingBox;
   }

   public PerformerTask(EVChargingSessionsComponent component, Promise promise) {
      type = 11;
      target = component;
      parameter = promise;
   }

   public PerformerTask(EVChargingStationsComponent component, ObserverKey observerKey) {
      type = 12;
      target = component;
      parameter = observerKey;
   }

   /**
    * The promise goes first because case 13 passes it first to resolveStations.
    */
   public PerformerTask(Promise promise, EVChargingStationsComponent component) {
      type = 13;
      target = promise;
      parameter = component;
   }

   public PerformerTask(EVConnectorStatusError connectorStatusError, EVChargingStationsComponent component) {
      type = 14;
      target = connectorStatusError;
      parameter = component;
   }

   public PerformerTask(String value, StateComponent component) {
      type = 15;
      target = value;
      parameter = component;
   }

   public PerformerTask(StateComponent component, PushState pushState) {
      type = 16;
      target = component;
      parameter = pushState;
   }

   public PerformerTask(StateComponent component, QuateVik campaign) {
      type = 17;
      target = component;
      parameter = campaign;
   }

   public PerformerTask(StateUpdate stateUpdate, StateComponent component) {
      type = 18;
      target = stateUpdate;
      parameter = component;
   }

   public PerformerTask(RemoteSettingsRequestComponent component, Promise promise) {
      type = 19;
      target = component;
      parameter = promise;
   }

   public PerformerTask(RemoteSettingsComponent component, Promise promise) {
      type = 20;
      target = component;
      parameter = promise;
   }

   public PerformerTask(RemoteSettingsComponent component, MapFilter mapFilter) {
      type = 21;
      target = component;
      parameter = mapFilter;
   }

   public PerformerTask(AppDemoComponent component, Promise promise) {
      type = 22;
      target = component;
      parameter = promise;
   }

   public PerformerTask(DemoEvent demoEvent, AppDemoComponent component) {
      type = 23;
      target = demoEvent;
      parameter = component;
   }

   public PerformerTask(AppBlockRequestComponent component, Promise promise) {
      type = 24;
      target = component;
      parameter = promise;
   }

   public PerformerTask(LifeCycleEventsObserverComponent component, ObserverKey observerKey) {
      type = 25;
      target = component;
      parameter = observerKey;
   }

   public PerformerTask(CampaignFeature.State featureState, QuateVikComponent component) {
      type = 26;
      target = featureState;
      parameter = component;
   }

   public PerformerTask(DradaZaComponent component, Promise promise) {
      type = 27;
      target = component;
      parameter = promise;
   }

   public PerformerTask(InAppCampaignComponent component, Promise promise) {
      type = 28;
      target = component;
      parameter = promise;
   }

   public PerformerTask(DeviceRegistrationRequestComponent component, Promise promise) {
      type = 29;
      target = component;
      parameter = promise;
   }

   @Override
   public final void perform() {

      switch (this.type) {

         case 0: {
            OnboardingFlowCoordinator coordinator = (OnboardingFlowCoordinator)target;
            OnboardingStartType startType = (OnboardingStartType)parameter;

            StateComponentState state = (StateComponentState) coordinator.stateComponent.currentState().waitForResult().getValue();

            // Goes on only for a non-null state with configuration 1, on first launch, when no
            // new-onboarding message has been triggered before; any other state ends the task with
            // no effect.
            if (state != null && state.getAppConfiguration() == 1 && state.isFirstAppLaunch() && state.getLastTriggeredConsumerNewOnboardingMessage() == null) {

               // Only the NewOnboarding and OldOnboarding configurators act; any other
               // configurator ends the task without marking the message as triggered.
               Configurator configurator = (Configurator) coordinator.featureConfigurator.currentConfigurator().waitForResult().getValue();

               if( configurator instanceof Configurator.NewOnboarding) {

                  // started is set before any page is shown, so a type 1 task run during the
                  // blocking presentation below returns true; only the missing-welcome-page path
                  // sets it back to false.
                  coordinator.started = true;
                  coordinator.stateComponent.triggeredNewOnboardingMessage();

                  if( startType instanceof OnboardingStartType.normal) {

                     // The variation is read only for normal starts.
                     Variation variation = (Variation) coordinator.formerUsersTypeProvider.currentVariation().waitForResult().getValue();

                     if( variation instanceof Variation.FormerUserFlow) {

                        OnboardingFlowPage welcomePage = (OnboardingFlowPage) coordinator.welcomePageProvider.currentWelcomePage().waitForResult().getValue();

                        // With no welcome page the flow is abandoned: started is cleared and
                        // observers receive cancelled instead of completed.
                        if( welcomePage == null ) {

                           coordinator.started = false;
                           coordinator.notifyObservers(OnboardingObject.cancelled.INSTANCE);
                        }
                        else {

                           // Waits for the presentation to finish before observers hear of
                           // completion with that same page.
                           coordinator.welcomePageProvider.presentPage(welcomePage).waitForResult();

                           coordinator.notifyObservers(new OnboardingObject.completedOnboardingObject(welcomePage));
                        }

                     } else if( variation instanceof Variation.NormalFlow) {
                     } else if( variation instanceof Variation.OtherFlow) {

                        // OtherFlow hands presentation to the router without waiting and sends no
                        // notification; a NormalFlow variation does nothing here and leaves
                        // started true.
                        coordinator.onboardingRouter.present();
                     }
                  }
                  else if( startType instanceof OnboardingStartType.deepLink) {

                     OnboardingFlowPresenter analytics = coordinator.onboardingPresenter;
                     OnboardingStartType.deepLink link = (OnboardingStartType.deepLink) startType;
                     // Deep-link starts skip the variation check, present the page carried by the
                     // link and wait for it before reporting completion.
                     analytics.presentPage(link.getPage()).waitForResult();

                     OnboardingFlowPage page2 = link.getPage();
                     coordinator.notifyObservers(new OnboardingObject.completedOnboardingObject(page2));
                  }

               } else if( configurator instanceof Configurator.OldOnboarding) {

                  // Old onboarding leaves started untouched and delegates to the message trigger
                  // component.
                  coordinator.messageTriggerComponent.triggerConsumerOnboardingMessageIfPossibleForState();
               }
            }
            return;
         }
         case 1: {
            Promise promise = (Promise)parameter;
            OnboardingFlowCoordinator coordinator = (OnboardingFlowCoordinator)target;
            // Answers with the flag as case 0 left it at the moment this task runs.
            promise.returnValue(coordinator.started);
            return;
         }
         case 2: {
            LocationOnboardingCoordinator coordinator = (LocationOnboardingCoordinator)target;
            OnboardingFlowLocationType locationType = (OnboardingFlowLocationType)parameter;
            // Passes the location type to every registered observer promise through notify; an
            // empty observer map makes this a no-op.
            for (Promise<q, IOException, OnboardingFlowLocationType> promise : coordinator.observers.values()) {
               promise.notify(locationType);
            }
            return;
         }
         case 3: {
            UserPresentComponent component = (UserPresentComponent)target;
            Promise promise = (Promise)parameter;
            // Blocks until the flow presenter reports; flow states other than LoginRequired and
            // Completed leave the promise unanswered.
            UserFlowState flowState = (UserFlowState) component.flowPresenter.present().waitForResult().getValue();
            if (flowState instanceof UserFlowState.LoginRequired) {
               // Asks the user component for a user and hands the outcome to the promise through
               // PromiseConsumer, run on the component's executor.
               component.userComponent.user(false, true, LoginReason.manual).onResult(new PromiseConsumer(promise, 0), component.executor);
            } else if (flowState instanceof UserFlowState.Completed) {
               // Completed answers the promise at once, with no login request.
               promise.returnValue(q.a);
            }
            return;
         }
         case 4: {
            Promise promise = (Promise)target;
            OnboardingTaskComponent component = (OnboardingTaskComponent)parameter;
            // Answers with the component's result as computed when the task runs, not when it was
            // created.
            promise.returnValue(component.currentResult());
            return;
         }
         case 5: {
            OnboardingTaskComponent component = (OnboardingTaskComponent)target;
            List tasks = (List)parameter;
            // Task-list observers receive the whole list, completed tasks and open ones alike.
            for (Promise<Void, Exception, List<OnboardingMessageTask>> promise : component.taskObservers.values()) {
               promise.notify(tasks);
            }
            for (Promise<Void, Exception, OnboardingTaskProgress> promise : component.progressObservers.values()) {
               // The completed count is rebuilt for each progress observer. Example: five tasks
               // with two in the complete state send progress (2, 5); an empty list sends (0, 0).
               ArrayList completedTasks = new ArrayList<>();
               Iterator iterator = tasks.iterator();
               while (iterator.hasNext()) {
                  Object task = iterator.next();
                  // Uses Objects.equals, so a null task state never matches a non-null complete
                  // value and does not throw.
                  if (Objects.equals(((OnboardingMessageTask) task).state, OnboardingMessageTaskState.complete.value)) {
                     completedTasks.add(task);
                  }
               }
               int completedCount = completedTasks.size();
               int totalCount = tasks.size();
               promise.notify(new OnboardingTaskProgress(completedCount, totalCount));
            }
            return;
         }
         case 6: {
            OnboardingTaskCacheComponent component = (OnboardingTaskCacheComponent)target;
            Promise promise = (Promise)parameter;
            try {
               // If readCache gives null, isEmpty throws, and the catch below turns that into the
               // same IOException error.
               List list = (List) ((PersistentCache) component.cache).readCache();
               // An empty cache counts as an error, so the promise gets a value only when at least
               // one task was cached.
               if (list.isEmpty()) {
                  promise.returnError(new IOException());
               } else {
                  promise.returnValue(list);
               }
            } catch (Exception e) {
               Logger2.log("[OnboardingTaskCacheComponent] [clearCache] [ERROR] " + e.getLocalizedMessage());
               // Every failure, whatever its type, reaches the caller as a fresh IOException; only
               // its message is logged.
               promise.returnError(new IOException());
            }
            return;
         }
         // Codes 7 to 28 forward both slots unchanged to a static handler in stored order, so for
         // 13, 14, 15, 18, 23 and 26 the non-component argument comes first.
         case 7:
            EVChargingComponent.applyBoundingBox((EVChargingComponent)target, (EVChargingMapBoundingBox)parameter); return;
         case 8:
            EVChargingLocationsComponent.resolveLocations((EVChargingLocationsComponent)target, (Promise)parameter); return;
         case 9:
            EVChargingMapComponent.applyIdentifier((EVChargingMapComponent)target, (EVIdentifier)parameter); return;
         case 10:
            EVChargingMapComponent.applyBoundingBox((EVChargingMapComponent)target, (EVChargingMapBoundingBoxProtocol)parameter); return;
         case 11:
            EVChargingSessionsComponent.resolveSessions((EVChargingSessionsComponent)target, (Promise)parameter); return;
         case 12:
            EVChargingStationsComponent.applyObserverKey((EVChargingStationsComponent)target, (ObserverKey)parameter); return;
         case 13:
            EVChargingStationsComponent.resolveStations((Promise)target, (EVChargingStationsComponent)parameter); return;
         case 14:
            EVChargingStationsComponent.applyConnectorStatusError((EVConnectorStatusError)target, (EVChargingStationsComponent)parameter); return;
         case 15:
            StateComponent.applyValue((String)target, (StateComponent)parameter); return;
         case 16:
            StateComponent.applyPushState((StateComponent)target, (PushState)parameter); return;
         case 17:
            StateComponent.applyQuateVik((StateComponent)target, (QuateVik)parameter); return;
         case 18:
            StateComponent.applyStateUpdate((StateUpdate)target, (StateComponent)parameter); return;
         case 19:
            RemoteSettingsRequestComponent.resolveRemoteSettings((RemoteSettingsRequestComponent)target, (Promise)parameter); return;
         case 20:
            RemoteSettingsComponent.resolveSettings((RemoteSettingsComponent)target, (Promise)parameter); return;
         case 21:
            RemoteSettingsComponent.applyMapFilter((RemoteSettingsComponent)target, (MapFilter)parameter); return;
         case 22:
            AppDemoComponent.resolveDemo((AppDemoComponent)target, (Promise)parameter); return;
         case 23:
            AppDemoComponent.applyDemoEvent((DemoEvent)target, (AppDemoComponent)parameter); return;
         case 24:
            AppBlockRequestComponent.resolveAppBlock((AppBlockRequestComponent)target, (Promise)parameter); return;
         case 25:
            LifeCycleEventsObserverComponent.applyObserverKey((LifeCycleEventsObserverComponent)target, (ObserverKey)parameter); return;
         case 26:
            QuateVikComponent$setupFeature$1.handle((CampaignFeature.State)target, (QuateVikComponent)parameter); return;
         case 27:
            DradaZaComponent.resolveMembership((DradaZaComponent)target, (Promise)parameter); return;
         case 28:
            InAppCampaignComponent.resolveCampaigns((InAppCampaignComponent)target, (Promise)parameter); return;
         // The default branch serves code 29, and any unexpected code also lands here with its
         // slots cast as for 29.
         default:
            DeviceRegistrationRequestComponent.resolveRegistration((DeviceRegistrationRequestComponent)target, (Promise)parameter); return;
      }
   }
}
