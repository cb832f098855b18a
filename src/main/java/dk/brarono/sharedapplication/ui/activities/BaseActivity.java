/*
 * Base activity that locks portrait orientation, caps the system font scale and forwards activity
 * results and permission results to listeners registered under ObserverKey values. The listeners
 * live in two WeakHashMaps, each guarded by synchronizing on the map itself. Each callback copies
 * its map under the lock and then iterates the copy, so a listener can add or remove registrations
 * during dispatch without disturbing the loop. On destroy it dismisses and unregisters the shared
 * DialogRegister's dialogs hosted by this activity. It also starts activities with custom
 * transitions and launches a signed payment intent whose result returns through onActivityResult
 * with request code 1888.
 */
package dk.brarono.sharedapplication.ui.activities;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import androidx.annotation.AnimRes;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;

import app.bootstrap.AppState;
import app.dialog.DialogMetadata;
import app.dialog.DialogRegister;
import app.dialog.HostMatcher;
import app.mobilepay.MobilePayConfig;
import app.navigation.ActivityNavigator;
import app.util.date.ObserverKey;

import kotlin.collections.CollectionsKt;

import services.ServiceLocator;

import logging.Logger;

import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Map;
import java.util.Objects;
import java.util.WeakHashMap;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class BaseActivity extends AppCompatActivity implements ActivityNavigator {
    public static final int LOCATION_PERMISSION_REQUEST_CODE = 1999;

    private final int MOBILEPAY_PAYMENT_REQUEST_CODE = 1888;
    /**
     * Upper bound for fontScale. For example, a system setting of 1.5 is reduced to 1.3, while
     * 1.15 is left unchanged.
     */
    private final float MAX_FONT_SIZE_SCALE = 1.3f;

    /**
     * The keys are weak, so an entry disappears once its ObserverKey is no longer strongly
     * referenced elsewhere. Registrants must keep their key alive for as long as they want
     * callbacks. The listener values are held strongly by the map.
     */
    public final WeakHashMap<ObserverKey, PermissionsResultListener>onRequestPermissionsResultListeners = new WeakHashMap<>();
    public final WeakHashMap<ObserverKey, ActivityResultListener>onActivityResultListeners = new WeakHashMap<>();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);

        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        Configuration configuration = getResources().getConfiguration();
        // Applies the font cap to the current resources configuration as soon as the activity is
        // created.
        adjustFontScale(configuration);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Map<ObserverKey, ActivityResultListener> listeners;
        synchronized (onActivityResultListeners) {
            // The snapshot lets listeners call add or remove during dispatch without a
            // ConcurrentModificationException, and the lock is not held while listeners run.
            listeners = new WeakHashMap<>(onActivityResultListeners);
        }
        for(ActivityResultListener listener : listeners.values()) {
            // Every listener receives every result whatever its request code, so each listener
            // must filter by requestCode itself.
            listener.onActivityResult2(requestCode, resultCode, data);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        Map<ObserverKey, PermissionsResultListener> listeners;
        synchronized (onRequestPermissionsResultListeners) {
            listeners = new WeakHashMap<>(onRequestPermissionsResultListeners);
        }
        for(PermissionsResultListener listener : listeners.values()) {
            listener.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    public void addOnRequestPermissionsResultListener(ObserverKey key, PermissionsResultListener permissionsResultListener) {
        synchronized (onRequestPermissionsResultListeners) {
            // The first registration for a key wins, and a later add with the same key is ignored.
            // To replace a listener, remove the key first.
            if(!onRequestPermissionsResultListeners.containsKey(key)) {
                onRequestPermissionsResultListeners.put(key, permissionsResultListener);
            }
        }
    }

    /**
     * Removing a key that is not registered does nothing.
     */
    public void removeOnRequestPermissionResultListener(ObserverKey key) {
        synchronized (onRequestPermissionsResultListeners) {
            onRequestPermissionsResultListeners.remove(key);
        }
    }

    public void addOnActivityResultListener(ObserverKey key, ActivityResultListener  activityResultListener) {
        synchronized (onActivityResultListeners) {
            if(!onActivityResultListeners.containsKey(key)) {
                onActivityResultListeners.put(key, activityResultListener );
            }
        }
    }

    public void removeOnActivityResultListener(ObserverKey key) {
        synchronized (onActivityResultListeners) {
            onActivityResultListeners.remove(key);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        DialogRegister dialogRegister = ServiceLocator.INSTANCE.getCardService();

        // The register's monitor is held while its dialogs are read, dismissed and removed, so
        // those three steps happen together.
        synchronized (dialogRegister) {
            Logger.debug("[DaldaTraDialog] [DialogRegister] onActivityDestroed " + dialogRegister.getDialogs().size() + " "
                    + getClass().getCanonicalName());
            // Dismiss every dialog still attached to this activity before dropping it from the register
            ArrayList<DialogMetadata> ownDialogs = new ArrayList<>();
            for (DialogMetadata entry : dialogRegister.getDialogs()) {
                if (Objects.equals(entry.getHost(), this)) {
                    ownDialogs.add(entry);
                }
            }
            // Dismissing runs over a separate list, so the register's list is not being iterated
            // while dialogs close.
            for (DialogMetadata entry : ownDialogs) {
                entry.getDialog().dismiss();
            }
            // Removes the entries that HostMatcher selects for this activity, after their dialogs
            // have been dismissed.
            CollectionsKt.removeAll(dialogRegister.getDialogs(), new HostMatcher(this));
            Logger.debug("[DaldaTraDialog] [DialogRegister] onActivityDestroed after clear: " + dialogRegister.getDialogs().size());
        }
    }


    @Override
    public void goToActivity(Intent intent, @AnimRes int enterAnimation, @AnimRes int exitAnimation, int requestCode) {
        // The requestCode is passed through so the result reaches onActivityResult and its
        // listeners. The transition override is applied right after the start.
        startActivityForResult(intent, requestCode);
        overridePendingTransition(enterAnimation, exitAnimation);
    }

    /**
     * Payment logic for starting MobilePay.
     *
     * @param price  price of payment
     */
    public void startPayment(String orderId, BigDecimal price) {
        Logger.log("MobilePay reservation initiated: amount=" + price);
        MobilePayConfig config = MobilePayConfig.getInstance();

        // The checks run in order: merchant id, order id, price, then package name. The first one
        // that fails throws, and no intent is launched.
        if(TextUtils.isEmpty(config.merchantId)) {
            throw new IllegalStateException("Init has to be called before creating a payment.");
        } else if(TextUtils.isEmpty(orderId)) {
            throw new IllegalArgumentException("Payment order id may not be null or empty.");
        } else if(price == null) {
            throw new IllegalArgumentException("Payment product price may not be null.");
        } else if(TextUtils.isEmpty(config.packageName)) {
            throw new IllegalStateException("Package name may not be null or empty.");
        } else {
            // The action is the configured package name plus ".PAYMENT", and setPackage limits
            // delivery to that package.
            Intent reservationPaymentIntent = new Intent(config.packageName + ".PAYMENT");
            reservationPaymentIntent.setPackage(config.packageName);
            reservationPaymentIntent.putExtra("orderid", orderId);
            reservationPaymentIntent.putExtra("productprice", MobilePayConfig.formatAmount(price));
            reservationPaymentIntent.putExtra("merchantid", config.merchantId);
            reservationPaymentIntent.putExtra("timeoutseconds", config.timeoutSeconds);
            reservationPaymentIntent.putExtra("signatureversion", 3);
            reservationPaymentIntent.putExtra("sdkversion", "2.2.1");
            reservationPaymentIntent.putExtra("sdkversioncode", 17);
            reservationPaymentIntent.putExtra("capturetype", config.captureModeCode());
            reservationPaymentIntent.putExtra("bulkref", "");
            // The order id is stored in the shared config before launch, so it is available when
            // the result comes back.
            config.pendingOrderId = orderId;

            byte[] merchantHash = config.merchantHash;
            // Fields are joined with '#' separators, with empty fields between some of them. For
            // merchant "M", order "42", formatted amount F, version string V and capture code C,
            // the message is "M#42##F##V#3#C###". It must use the same values as the extras above.
            String unsignedMessage = ""
                    + config.merchantId
                    + "#" + orderId
                    + "##" + MobilePayConfig.formatAmount(price)
                    + "##" + "2.2.1"
                    + "#" + 3
                    + "#" + config.captureModeCode()
                    + "###";
            byte[] signatureData;

            try {
                // ISO-8859-1 is tried first; if that encoding is unavailable, the platform default
                // charset is used.
                signatureData = unsignedMessage.getBytes("ISO-8859-1");
            } catch (UnsupportedEncodingException e) {
                signatureData = unsignedMessage.getBytes();
            }

            byte[] signature;

            // Any failure, including an invalid key, becomes a RuntimeException, and the payment
            // intent is never started.
            try {
                Mac mac = Mac.getInstance("hmacSHA256");
                mac.init(new SecretKeySpec(merchantHash, "HmacSHA1"));
                signature = mac.doFinal(signatureData);
            } catch (Exception e) {
                throw new RuntimeException("Error doing hmac", e);
            }

            // Flag 2 is Base64.NO_WRAP, which keeps the encoded signature on a single line.
            reservationPaymentIntent.putExtra("hmac", Base64.encodeToString(signature, 2));
            startActivityForResult(reservationPaymentIntent, MOBILEPAY_PAYMENT_REQUEST_CODE);
        }
    }

    public void adjustFontScale(Configuration configuration) {
        // The cap only lowers the scale. For example, with fontScale 1.5 and density 3.0,
        // fontScale becomes 1.3 and scaledDensity becomes 1.3 × 3.0 = 3.9.
        if(configuration.fontScale > MAX_FONT_SIZE_SCALE) {
            configuration.fontScale = MAX_FONT_SIZE_SCALE;
            DisplayMetrics metrics = getResources().getDisplayMetrics();
            WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
            wm.getDefaultDisplay().getMetrics(metrics);
            metrics.scaledDensity = configuration.fontScale * metrics.density;
            getBaseContext().getResources().updateConfiguration(configuration, metrics);
        }
    }

    @Override
    public void applyOverrideConfiguration(Configuration overrideConfiguration) {
        // These are API levels 21 to 25.
        int[] supportedSDKs = {Build.VERSION_CODES.LOLLIPOP, Build.VERSION_CODES.LOLLIPOP_MR1, Build.VERSION_CODES.M, Build.VERSION_CODES.N, Build.VERSION_CODES.N_MR1};
        int currentSDK = Build.VERSION.SDK_INT;
        boolean supportedSDK = false;
        for (int sdk : supportedSDKs) {
            if (sdk == currentSDK) {
                supportedSDK = true;
                break;
            }
        }

        Resources resources = getResources();

        // The super call is skipped only on a listed API level when this activity's uiMode equals
        // the application context's uiMode; in every other case the override is applied. For
        // example, on API 23 with matching uiMode the override is ignored, while on API 28 it is
        // always applied.
        if(!(supportedSDK && resources.getConfiguration().uiMode == AppState.getAppContext().getResources().getConfiguration().uiMode)) {
            super.applyOverrideConfiguration(overrideConfiguration);
        }
    }

    /**
     * Receives each activity result that onActivityResult forwards, whatever its request code.
     */
    public interface ActivityResultListener {
        void onActivityResult2(int requestCode, int resultCode, Intent data);
    }

    /**
     * Receives each permission result that onRequestPermissionsResult forwards, whatever its
     * request code.
     */
    public interface PermissionsResultListener {
        void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);
    }


}
