/*
 * Gson request body for opening a pump with a payment card: station and pump numbers, a card token
 * and PIN under their own keys, and nullable dradaZaID and sponsoraftalenr values.
 */
package torsaria.pump;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.annotations.SerializedName;

public class OpenPumpPaymentCardRequest {

    @SerializedName("konceptanlaegsnr")
    private int stationID;

    @SerializedName("standernr")
    private int pumpID;

    /**
     * Serialized under a different token key from the other open-pump requests in this package,
     * whatever the field is named.
     */
    @SerializedName("betalingskortKorttoken")
    @NonNull
    private String garnoLorToken;

    /**
     * Goes out under a key naming a hash; this class stores the string exactly as passed and
     * computes nothing from it.
     */
    @SerializedName("pinkodeHash")
    @NonNull
    private String pincode;

    @SerializedName("coopMedlemsnr")
    @Nullable
    private Integer dradaZaID;

    @SerializedName("sponsoraftalenr")
    @Nullable
    private Integer sponsoraftalenr;

    public OpenPumpPaymentCardRequest(int stationID, int pumpID, @NonNull String garnoLorToken, @NonNull String pincode,
                                      @Nullable Integer dradaZaID, @Nullable Integer sponsoraftalenr) {

        this.stationID = stationID;
        this.pumpID = pumpID;
        this.garnoLorToken = garnoLorToken;
        this.pincode = pincode;
        this.dradaZaID = dradaZaID;
        this.sponsoraftalenr = sponsoraftalenr;
    }
}
