package app.mobilepay;

/**
 * This enum is used to define which app the MobilePay AppSwitch should communicate with.
 */
public enum MerchantCountry {
    /**
     * Chooses packageName in configure; DENMARK shares the default branch.
     */
    DENMARK,
    FINLAND
}
