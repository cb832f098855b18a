/*
 * Answers consent queries for a key by checking two flags in a settings object taken from its
 * store: the key's own flag and the shared "fire-global" flag. The constructor wires the store and
 * keeps the listener set. statusFor reads the store on every call and folds the two answers into
 * one of four statuses.
 */
package app.consent;

import android.content.Context;

import androidx.annotation.NonNull;

import java.util.Set;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import components.ApplicationContextSupplier;
import components.SingletonProvider;
import providers.Provider;

public class ConsentManager implements ConsentStatusProvider {

   public static final int defaultValue;
   public final Set<ConsentListener> listeners;
   public Provider<ConsentSettings> store;

   static {
      // HeartbeatThreadFactory reads this field to force this class's initialisation before it
      // makes a thread.
      defaultValue = 0;
   }


   public ConsentManager(Context context, Set<ConsentListener> paramSet) {

      Provider<ConsentSettings> provider = new SingletonProvider(new ApplicationContextSupplier(context));
      ThreadPoolExecutor executor = new ThreadPoolExecutor(
            0,
            1,
            30L,
            TimeUnit.SECONDS,
            new LinkedBlockingQueue<>(),
            HeartbeatThreadFactory.instance
      );

      store = provider;
      listeners = paramSet;
   }


   @Override
   @NonNull
   public ConsentStatusProvider.ConsentStatus statusFor(@NonNull String keyFirebase) {

      // One timestamp serves both checks, so they judge the same instant.
      long currentSystemTime = System.currentTimeMillis();

      boolean isSDKKeyEnabled = store.get().isEnabled(keyFirebase, currentSystemTime);

      ConsentSettings consentSettingsProvider = store.get();
      boolean isGlobalEnabled;
      synchronized (consentSettingsProvider) {
         isGlobalEnabled = consentSettingsProvider.isEnabled("fire-global", currentSystemTime);
      }
      // Example: with the key enabled and global disabled, the first two tests fail and SDK is
      // returned; with both disabled, control falls through to NONE.
      if(isSDKKeyEnabled && isGlobalEnabled)
         return ConsentStatusProvider.ConsentStatus.COMBINED;
      if(isGlobalEnabled)
         return ConsentStatusProvider.ConsentStatus.GLOBAL;
      if(isSDKKeyEnabled)
         return ConsentStatusProvider.ConsentStatus.SDK;
      return ConsentStatusProvider.ConsentStatus.NONE;
   }
}
