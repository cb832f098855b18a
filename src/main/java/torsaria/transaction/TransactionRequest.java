package torsaria.transaction;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.annotations.SerializedName;

/**
 * Gson body asking for the receipt of a fuelling at a pump; cardType is null for MobilePay.
 */
public class TransactionRequest {

    @SerializedName("konceptanlaegsnr")
    private int stationID;

    @SerializedName("korttoken")
    @NonNull
    private String paymentMethodToken;

    @SerializedName("tankningLoebenr")
    private int transactionID;

    @SerializedName("korttype")
    @Nullable
    private Integer cardType;

    public TransactionRequest(int stationID, @NonNull String paymentMethodToken, int transactionID, @Nullable Integer cardType) {
        this.stationID = stationID;
        this.paymentMethodToken = paymentMethodToken;
        this.transactionID = transactionID;
        this.cardType = cardType;
    }
}
