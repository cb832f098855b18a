package app.mobilepay;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.security.MessageDigest;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;

/**
 * Shared MobilePay settings; the fields stay null until configure succeeds.
 */
public class MobilePayConfig {
    public String merchantId; //NOTE: This variable stores the merchant's MerchantID
    public String merchantReference;
    public byte[] merchantHash;
    public int sequence;

    public String packageName;

    public CaptureMode captureMode;

    // Seconds the MobilePay app may take before it times out; 0 leaves the choice to the app.
    public int timeoutSeconds;

    // Order id of the payment that was started last, until its result has arrived
    public String pendingOrderId;

    // Maintains single instance of class
    public static volatile MobilePayConfig instance = null;

    /**
     * Double-checked locking; volatile on instance keeps other threads from seeing a partly built
     * object.
     */
    public static MobilePayConfig getInstance() {
        if (instance == null) {
            synchronized (MobilePayConfig.class) {
                if (instance == null)
                    instance = new MobilePayConfig();
            }
        }

        return instance;
    }

    /**
     * Null, empty and shorter-than-5 ids are rejected before any field changes; each accepted call
     * resets sequence to 0 and captureMode to RESERVE.
     */
    public synchronized void configure(@NonNull String merchantId, byte[] cui, @NonNull MerchantCountry merchantCountry) throws IllegalArgumentException {

        if (TextUtils.isEmpty(merchantId)) {
            throw new IllegalArgumentException("You have to provide a MerchantId to use the MobilePay AppSwitch SDK");
        }

        if(merchantId.length() < 5) {
            throw new IllegalArgumentException("The MerchantId is invalid.");
        }

        this.merchantId = merchantId;
        merchantHash = null;
        sequence = 0;

        captureMode = CaptureMode.RESERVE;

        // The hash is built from at most 8 characters following the first 5
        String id = merchantId.substring(5);
        if (id.length() > 8) {
            id = id.substring(0, 8);
        }

        byte[] bytesOfId;
        byte[] digestOfId;
        try {
            bytesOfId = id.getBytes("UTF8");
            MessageDigest md = MessageDigest.getInstance("SHA-256");
            md.update(bytesOfId);
            digestOfId = md.digest();

        } catch (Exception e) {
            // merchantHash was cleared above, so after this failure it stays null while merchantId
            // already holds the new id.
            throw new RuntimeException("Error doing sha256", e);
        }

        merchantHash = digestOfId;

        switch (merchantCountry) {
            case FINLAND:
                packageName = "fi.danskebank.mobilepay";
                break;

            case DENMARK:
            default:
                packageName = "dk.danskebank.mobilepay";
                break;
        }
    }

    /**
     * Called before configure, captureMode is null and the switch throws NullPointerException.
     */
    public final String captureModeCode() {
        switch (captureMode) {
            case RESERVE:
                return "N";
            case PARTIAL_CAPTURE:
                return "P";
            default:
                return "";
        }
    }

    // Formats an amount with a '.' separator and exactly two decimals, rounding down
    // eg 102 would be formatted as 102.00
    public static String formatAmount(BigDecimal amount) {
        DecimalFormat dfmt = new DecimalFormat();
        DecimalFormatSymbols symbols = dfmt.getDecimalFormatSymbols();
        // Forces '.' whatever the default locale would use, for example a comma.
        symbols.setDecimalSeparator('.');
        // Truncates instead of rounding: 12.349 gives "12.34", -1.009 gives "-1.00".
        dfmt.setRoundingMode(RoundingMode.DOWN);
        dfmt.setDecimalFormatSymbols(symbols);
        dfmt.setDecimalSeparatorAlwaysShown(true);
        dfmt.setMinimumFractionDigits(2);
        dfmt.setMaximumFractionDigits(2);
        // No grouping, so 1234567 gives "1234567.00".
        dfmt.setGroupingUsed(false);
        return dfmt.format(amount);
    }
}
