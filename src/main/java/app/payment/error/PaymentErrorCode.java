/*
 * Payment error kinds, each paired with a fixed string response code given to its constructor.
 * Both accessors return that same string.
 */
package app.payment.error;

public enum PaymentErrorCode {

    GENERIC_ERROR("300"),
    TERMINAL_VALIDATION_ERROR("301"),
    REQUEST_FAILED("200"),
    WALLET_PAYMENT_INTERRUPTED("201"),
    INVALID_CARD_NUMBER("14"),
    TRANSACTION_NOT_FOUND("25"),
    KID_INVALID("30"),
    ORIGINAL_TRANSACTION_REJECTED("84"),
    TRANSACTION_ALREADY_REVERSED("86"),
    INTERNAL_FAILURE("96"),
    NO_TRANSACTION("97"),
    TRANSACTION_ALREADY_PROCESSED("98"),
    UNKNOWN_ERROR("99"),

    /**
     * Not all codes are numeric; these two contain letters.
     */
    DENIED_BY_3DS("MZ"),
    MERCHANT_TIMEOUT("T1"),

    @Deprecated VIPPS_ERROR("302"),
    WALLET_APP_NOT_FOUND("303"),
    SWISH_ERROR("304"),
    TRANSACTION_INFO_NULL("306"),
    REDIRECT_URL_NULL("307"),
    UNKNOWN_TERMINAL_ERROR("308"),
    UNIDENTIFIED_WEBVIEW_REDIRECT_URL("309"),
    THREE_D_SECURE_PAGE_NOT_FOUND("310");

    /**
     * Public, so it is readable directly as well as through the getters below.
     */
    public String mResponseCode;

    PaymentErrorCode(String responseCode) {
        this.mResponseCode = responseCode;
    }

    public String getResponseCode() {
        return mResponseCode;
    }

    /**
     * @deprecated use {@link #getResponseCode}
     */
    @Deprecated
    public String getStatusCode() {
        // Returns the same field as getResponseCode.
        return mResponseCode;
    }
}
