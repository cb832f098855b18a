/*
 * Gson request body for opening a pump with a mobile payment token, carrying its transaction and
 * order IDs along with station and pump numbers, plus nullable dradaZaID and bradaRaID values.
 */
package torsaria.pump;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.annotations.SerializedName;

public class OpenPumpMobilePayRequest {

    @SerializedName("konceptanlaegsnr")
    private int stationID;

    @SerializedName("standernr")
    private int pumpID;

    @SerializedName("korttoken")
    @NonNull
    private String mobilePayToken;

    @SerializedName("mobilePay_TransactionID")
    @NonNull
    private String mobilePayTransactionID;

    @SerializedName("mobilePay_OrderID")
    @NonNull
    private String mobilePayOrderID;

    /**
     * Integer instead of int so a missing value stays null, which Gson omits from the output by
     * default rather than sending 0; bradaRaID below works the same way.
     */
    @SerializedName("coopMedlemsnr")
    @Nullable
    private Integer dradaZaID;

    @SerializedName("sponsoraftalenr")
    @Nullable
    private Integer bradaRaID;


    /**
     * All seven arguments are stored unchanged.
     */
    public OpenPumpMobilePayRequest(int stationID, int pumpID, @NonNull String mobilePayToken, @NonNull String mobilePayTransactionID,
                                    @NonNull String mobilePayOrderID, @Nullable Integer dradaZaID, @Nullable Integer bradaRaID) {

        this.stationID = stationID;
        this.pumpID = pumpID;
        this.mobilePayToken = mobilePayToken;
        this.mobilePayTransactionID = mobilePayTransactionID;
        this.mobilePayOrderID = mobilePayOrderID;
        this.dradaZaID = dradaZaID;
        this.bradaRaID = bradaRaID;

    }
}
