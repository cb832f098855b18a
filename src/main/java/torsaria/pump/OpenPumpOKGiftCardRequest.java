/*
 * Gson request body for opening a pump with a gift card token, station and pump numbers and an
 * optional dradaZaID.
 */
package torsaria.pump;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.annotations.SerializedName;

public class OpenPumpOKGiftCardRequest {

    @SerializedName("konceptanlaegsnr")
    private int stationID;

    @SerializedName("standernr")
    private int pumpID;

    @SerializedName("korttoken")
    @NonNull
    private String okGiftCardToken;

    /**
     * The constructor takes no PIN, so every object it builds keeps this initializer, and the
     * field is still written under its key.
     */
    @SerializedName("pinkode")
    @NonNull
    private String pincode = "";

    @SerializedName("coopMedlemsnr")
    @Nullable
    private Integer dradaZaID;


    public OpenPumpOKGiftCardRequest(int stationID, int pumpID, @NonNull String okGiftCardToken, @Nullable Integer dradaZaID) {

        this.stationID = stationID;
        this.pumpID = pumpID;
        this.okGiftCardToken = okGiftCardToken;
        this.dradaZaID = dradaZaID;

    }

}
