/*
 * Builds components for a component container. Each shared instance carries a type code, and
 * create uses that code to pick what to build. Code 0 yields a ConsentManager fed the container's
 * Context and its ConsentListener set. Every other code yields a HeartbeatInfoController over the
 * HeartbeatInfoSet set and a single process-wide MultiDispatcher.
 */
package app.consent;

import android.content.Context;

import java.util.Set;

import app.push.HeartbeatInfoController;
import app.push.HeartbeatInfoSet;
import app.push.MultiDispatcher;
import components.ComponentContainer;
import components.ComponentFactory;

public final class ComponentFactories implements ComponentFactory {

   public static final ComponentFactories contextFactory = new ComponentFactories(0);
   public static final ComponentFactories heartbeatFactory = new ComponentFactories(1);

   public final int type;


   public ComponentFactories(int id) {
      this.type = id;
   }

   @Override
   public final Object create(ComponentContainer container) {

      switch (this.type) {

         case 0:
            return new ConsentManager(
                  (Context)container.get(Context.class), container.setOf(ConsentListener.class));

         default:
            Set set = container.setOf(HeartbeatInfoSet.class);
            // Lazily creates the shared dispatcher.
            MultiDispatcher dispatcher = MultiDispatcher.instance;
            if (dispatcher == null) {
               // Rereads the field under the class lock, so a thread that lost the race past the
               // first null check reuses the stored dispatcher rather than creating another.
               synchronized (MultiDispatcher.class) {
                  dispatcher = MultiDispatcher.instance;
                  if (dispatcher == null) {
                     dispatcher = new MultiDispatcher(0);
                     MultiDispatcher.instance = dispatcher;
                  }
               }
            }
            return new HeartbeatInfoController(set, dispatcher);
      }
   }
}
