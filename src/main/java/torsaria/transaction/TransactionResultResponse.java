/*
 * Gson fills these nested classes straight from the JSON, and each getter only returns what was
 * parsed. The outer wrapper holds TransactionResponse, which holds the status code and, when
 * present, TransactionReceipt.
 */
package torsaria.transaction;

import com.google.gson.annotations.SerializedName;

/**
 * The back end's answer to PollForTankningKvitteringV2: Statuskode 1 with the receipt once the
 * fuelling has ended, another code while it has not.
 */
public class TransactionResultResponse {

    /**
     * Null when the JSON lacks this key.
     */
    @SerializedName("PollForTankningKvitteringV2Result")
    private TransactionResponse transactionResponse;

    public TransactionResponse getTransactionResponse() {
        return transactionResponse;
    }

    public static class TransactionResponse {

        /**
         * A boxed Integer, so a missing Statuskode reads as null, not 0; compare it with equals or
         * check for null before unboxing.
         */
        @SerializedName("Statuskode")
        private Integer statusCode;

        /**
         * Gson leaves this null when Kvittering is absent, as it can be while the fuelling has not
         * ended; check it before use.
         */
        @SerializedName("Kvittering")
        private TransactionReceipt transactionReceipt;

        public Integer getStatusCode() {
            return statusCode;
        }

        public TransactionReceipt getTransactionReceipt() {
            return transactionReceipt;
        }
    }

    public static class TransactionReceipt {

        /**
         * Amount and quantity stay the strings the back end sends; nothing here parses or formats
         * them.
         */
        @SerializedName("Beloeb")
        private String amount;

        @SerializedName("Maengde")
        private String quantity;

        /**
         * A primitive int, so a missing Produkt reads as 0.
         */
        @SerializedName("Produkt")
        private int product;

        @SerializedName("Produktnavn")
        private String productName;

        /**
         * Kept as the raw date text; nothing here parses it.
         */
        @SerializedName("Dato")
        private String dateString;

        @SerializedName("Valuta")
        private String currencyCode;

        @SerializedName("KortRestNummer")
        private String cardRemainingNumber;

        @SerializedName("KortRestBeloeb")
        private String cardRemainingAmount;

        /**
         * A primitive boolean, so a missing IngenSaldoTilbage reads as false.
         */
        @SerializedName("IngenSaldoTilbage")
        private boolean noBalanceRemaining;

        @SerializedName("CoopBonusBeloeb")
        private String coopBonusAmount;

        public String getAmount() {
            return amount;
        }

        public String getQuantity() {
            return quantity;
        }

        public int getProduct() {
            return product;
        }

        public String getProductName() {
            return productName;
        }

        public String getDateString() {
            return dateString;
        }

        public String getCurrencyCode() {
            return currencyCode;
        }

        public String getCardRemainingNumber() {
            return cardRemainingNumber;
        }

        public String getCardRemainingAmount() {
            return cardRemainingAmount;
        }

        public boolean isNoBalanceRemaining() {
            return noBalanceRemaining;
        }

        public String getCoopBonusAmount() {
            return coopBonusAmount;
        }
    }
}
