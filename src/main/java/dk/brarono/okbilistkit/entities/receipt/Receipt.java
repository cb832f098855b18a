/*
 * Models a purchase receipt in two forms. A full receipt is read by Gson from JSON or built by the
 * long constructor. A limited receipt is built from product transaction data and carries only the
 * amount, quantity, date, currency, card balance, bonus and payment method id. Amounts, quantities
 * and dates stay strings as received, and getReceiptType() is the only getter that changes a value
 * instead of returning a field.
 */
package dk.brarono.okbilistkit.entities.receipt;

import com.google.gson.annotations.SerializedName;

import torsaria.definitions.PaymentTransactionData;

public class Receipt {

    @SerializedName("Adresselinje1")
    private String addressLine1;
    @SerializedName("Adresselinje2")
    private String addressLine2;
    @SerializedName("BeloebExclMoms")
    private String amountExclVAT;
    @SerializedName("BeloebInclMoms")
    private String amountInclVAT;
    @SerializedName("CoopBonusBeloeb")
    private String coopBonus;
    @SerializedName("CoopMedlemsnr")
    private String dradaZaNumber;
    @SerializedName("KoebId")
    private String transactionId;
    /**
     * It is a boxed Boolean, so the full constructor can store null here, and getLimitedReceipt()
     * then returns null.
     */
    private Boolean isLimitedReceipt = false;
    @SerializedName("KoebKvantum")
    private String purchaseQuantity;
    @SerializedName("Konceptanlaegsnavn")
    private String stationName;
    @SerializedName("Kortidentifikation")
    private String paymentMethodId;
    /**
     * Mapped from ErKortOpbrugt; a missing key leaves it false.
     */
    @SerializedName("ErKortOpbrugt")
    private boolean noBalanceRemaining;
    /**
     * Holds the raw receipt code; getReceiptType() does not return it directly but maps it through
     * ReceiptType.
     */
    @SerializedName("KortkoebKvitteringType")
    private int receiptType;
    private int receiptTypeValue;
    @SerializedName("KortRestAntal")
    private String cardRemainingNumber;
    @SerializedName("KortRestbeloeb")
    private String cardRemainingAmount;
    @SerializedName("Korttoken")
    private String paymentMethodToken;
    @SerializedName("Moms")
    private String vat;
    @SerializedName("Momssats")
    private String vatRate;
    @SerializedName("Pris")
    private String price;
    @SerializedName("Standernavn")
    private String standName;
    /**
     * Kept as the unparsed Tankningstid string, so any parsing or formatting is left to the
     * reader.
     */
    @SerializedName("Tankningstid")
    private String date;
    @SerializedName("Valutakode")
    private String currencyCode;
    @SerializedName("Vare")
    private String product;
    private String paymentMethodNumber;
    private Integer stationID;

    /**
     * Builds a full receipt from the given values. The tankningstid argument becomes date, and
     * limitedReceipt is stored as passed, including null.
     */
    public Receipt(Boolean limitedReceipt, String addressLine1, String addressLine2, String amountExclVAT, String amountInclVAT, int receiptType, String transactionId, String tankningstid, String purchaseQuantity, String currencyCode, String stationName, Integer stationId, String paymentMethodNumber, String paymentMethodId, String paymentMethodToken, String vat, String vatRate, String price, String standName, String product, String cardRemainingNumber, String cardRemainingAmount, boolean noBalanceRemaining, String coopBonus, String dradaZaNumber) {
        this.isLimitedReceipt = limitedReceipt;
        this.addressLine1 = addressLine1;
        this.addressLine2 = addressLine2;
        this.amountExclVAT = amountExclVAT;
        this.amountInclVAT = amountInclVAT;
        this.coopBonus = coopBonus;
        this.dradaZaNumber = dradaZaNumber;
        this.transactionId = transactionId;
        this.purchaseQuantity = purchaseQuantity;
        this.currencyCode = currencyCode;
        this.stationName = stationName;
        this.stationID = null;
        this.paymentMethodNumber = paymentMethodNumber;
        this.paymentMethodId = paymentMethodId;
        this.paymentMethodToken = paymentMethodToken;
        this.vat = vat;
        this.receiptType = receiptType;
        this.vatRate = vatRate;
        this.price = price;
        this.standName = standName;
        this.date = tankningstid;
        this.product = product;
        this.cardRemainingNumber = cardRemainingNumber;
        this.cardRemainingAmount = cardRemainingAmount;
        this.noBalanceRemaining = noBalanceRemaining;
    }

    public String getAddressLine1() {
        return this.addressLine1;
    }

    public String getAddressLine2() {
        return this.addressLine2;
    }

    public String getAmountExclVAT() {
        return this.amountExclVAT;
    }

    public String getAmountInclVAT() {
        return this.amountInclVAT;
    }

    public String getCardRemainingAmount() {
        return this.cardRemainingAmount;
    }

    public String getCardRemainingNumber() {
        return this.cardRemainingNumber;
    }

    public String getCoopBonus() {
        return this.coopBonus;
    }

    public String getDradaZaNumber() {
        return this.dradaZaNumber;
    }

    public String getCurrencyCode() {
        return this.currencyCode;
    }

    public String getDate() {
        return this.date;
    }

    /**
     * Returns the boxed value, so unboxing a null result into a boolean throws
     * NullPointerException.
     */
    public Boolean getLimitedReceipt() {
        return this.isLimitedReceipt;
    }

    public String getPaymentMethodId() {
        return this.paymentMethodId;
    }

    public String getPaymentMethodNumber() {
        return this.paymentMethodNumber;
    }

    public String getPaymentMethodToken() {
        return this.paymentMethodToken;
    }

    public String getPrice() {
        return this.price;
    }

    public String getProduct() {
        return this.product;
    }

    public String getPurchaseQuantity() {
        return this.purchaseQuantity;
    }

    /**
     * Looks up the ReceiptType for the stored code and returns that type's value, so callers get
     * the enum's value rather than the raw code.
     */
    public int getReceiptType() {
        ReceiptType receiptTypes = ReceiptType.getReceiptType(this.receiptType);
        return receiptTypes.getValue();
    }

    public String getStandName() {
        return this.standName;
    }

    public String getStationName() {
        return this.stationName;
    }

    public String getTransactionId() {
        return this.transactionId;
    }

    public String getVat() {
        return this.vat;
    }

    public String getVatRate() {
        return this.vatRate;
    }

    public boolean isNoBalanceRemaining() {
        return this.noBalanceRemaining;
    }

    /**
     * Builds a limited receipt: the flag is true, the address, VAT, price, product, station, stand
     * and token fields are null, and the remaining values are copied from transactionData.
     */
    public Receipt(PaymentTransactionData.ProductPaymentTransactionData transactionData, String paymentMethodId) {
        this.isLimitedReceipt = true;
        this.addressLine1 = null;
        this.addressLine2 = null;
        this.amountExclVAT = null;
        this.dradaZaNumber = null;
        this.transactionId = null;
        this.stationName = null;
        this.paymentMethodNumber = null;
        this.paymentMethodId = paymentMethodId;
        this.paymentMethodToken = null;
        this.vat = null;
        this.vatRate = null;
        this.price = null;
        this.standName = null;
        this.product = null;
        this.stationID = null;
        // transactionData and its product must be non-null here, or a NullPointerException is
        // thrown. The product's value becomes the code that getReceiptType() maps.
        this.receiptType = transactionData.getProduct().getValue();
        this.date = transactionData.getDateString();
        this.amountInclVAT = transactionData.getAmount();
        this.purchaseQuantity = transactionData.getQuantity();
        this.currencyCode = transactionData.getCurrencyCode();
        this.cardRemainingNumber = transactionData.getCardRemainingNumber();
        this.cardRemainingAmount = transactionData.getCardRemainingAmount();
        this.noBalanceRemaining = transactionData.getNoBalanceRemaining();
        this.coopBonus = transactionData.getCoopBonusAmount();
        this.paymentMethodId = paymentMethodId;
    }

}
