/*
 * Request body that Gson serializes under the JSON keys in its SerializedName annotations,
 * carrying station number, pump number and payment method token; the private fields have no
 * getters here.
 */
package torsaria.pump;

import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;

public class ClosePumpRequest {

    @SerializedName("konceptanlaegsnr")
    private int stationID;

    @SerializedName("standernr")
    private int pumpID;

    @SerializedName("korttoken")
    @NonNull
    private String paymentMethodToken;


    public ClosePumpRequest(int stationID, int pumpID, @NonNull String paymentMethodToken) {

        this.stationID = stationID;
        this.pumpID = pumpID;
        this.paymentMethodToken = paymentMethodToken;
    }
}
