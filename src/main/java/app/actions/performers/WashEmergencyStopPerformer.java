/*
 * Defers one of two actions keyed by a station number and a pump number. Kind 0 asks a
 * WashEmergencyStopProviderComponent for the emergency-stop phone number and relays the outcome to
 * the promise. Kind 1 logs the request, blocks for one second and answers with an OpenPumpResponse
 * built in place.
 */
package app.actions.performers;

import dk.brarono.componentkit2.Promise;
import dk.brarono.componentkit2.functions.Performer;
import dk.brarono.okbilistkit.components.models.station.wash.WashEmergencyStopProviderComponent;

import java.util.Date;

import logging.Logger2;

import torsaria.flowcomponents.station.pump.OpenPumpResponse;
import torsaria.flowcomponents.station.wash.TimeInterval;

public final class WashEmergencyStopPerformer implements Performer {
   public final int stationId;
   public final int pumpId;
   public final Object target;
   public final Promise promise;
   // Selects which action perform() runs
   public final int kind;

   @Override
   public final void perform() {
      switch (this.kind) {
         case 0:
            ((WashEmergencyStopProviderComponent)this.target).emergencyStopPhoneNumberFor(this.stationId, this.pumpId).done(this.promise::returnValue).fail(this.promise::returnError);
            break;
         default:
            int stationId = this.stationId;
            int pumpId = this.pumpId;
            Integer dradaZaId = (Integer)this.target;
            Promise promise = this.promise;

            Logger2.e("[FakePumpRequestComponent] [openPump] [Giftcard] stationID = " + stationId + ", pumpID = " + pumpId + ", dradaZaID = " + dradaZaId);

            try {
               // Blocks the thread running perform() for a full second before the response is
               // built.
               Thread.sleep(1000L);
            } catch (InterruptedException e) {
               // Lets the checked InterruptedException escape unwrapped, although perform()
               // declares no checked exceptions.
               throw sneakyThrow(e);
            }

            // The date is set twelve minutes ahead: 720000 ms, that is 12 × 60000 ms, added to the
            // current time.
            promise.returnValue(new OpenPumpResponse(new OpenPumpResponse.TransactionStatus.available(0, new TimeInterval(2000), new Date(new Date().getTime() + 720000), "")));
      }
   }

   public WashEmergencyStopPerformer(WashEmergencyStopProviderComponent target, int stationId, Promise promise, int pumpId) {
      this.kind = 0;
      this.target = target;
      this.stationId = stationId;
      this.promise = promise;
      this.pumpId = pumpId;
   }

   /**
    * Kind 1 stores the Integer in target, which the default branch reads back as an Integer.
    */
   public WashEmergencyStopPerformer(int stationId, int pumpId, Integer target, Promise promise) {
      this.kind = 1;
      this.stationId = stationId;
      this.pumpId = pumpId;
      this.target = target;
      this.promise = promise;
   }

   // Rethrows a checked exception without declaring it
   @SuppressWarnings("unchecked")
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      throw (T) thrown;
   }
}
