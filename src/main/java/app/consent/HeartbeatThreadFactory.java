/*
 * Supplies threads for ConsentManager's pool through one shared instance; every thread it makes
 * carries the same name, "heartbeat-information-executor".
 */
package app.consent;

import java.util.concurrent.ThreadFactory;

public final class HeartbeatThreadFactory implements ThreadFactory {

   public static final HeartbeatThreadFactory instance = new HeartbeatThreadFactory();

   @Override
   public final Thread newThread(Runnable taskRunnable) {
      // Reading the field makes sure ConsentManager is initialised.
      int value = ConsentManager.defaultValue;
      return new Thread(taskRunnable, "heartbeat-information-executor");
   }
}
