/*
 * Gson request body for opening a pump with a card token and PIN, carrying station and pump
 * numbers plus optional odometer, vehicle and dradaZaID values.
 */
package torsaria.pump;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.annotations.SerializedName;

public class OpenPumpGarnoLorRequest {

    @SerializedName("konceptanlaegsnr")
    private int stationID;

    @SerializedName("standernr")
    private int pumpID;

    @SerializedName("korttoken")
    @NonNull
    private String garnoLorToken;

    @SerializedName("pinkode")
    @NonNull
    private String pincode;

    /**
     * Boxed Integer rather than int so it can be null when not supplied; Gson leaves null fields
     * out of the JSON by default instead of writing 0.
     */
    @SerializedName("kilometertal")
    @Nullable
    private Integer odometer;

    @SerializedName("tanketAf")
    @Nullable
    private String vehicle;

    @SerializedName("coopMedlemsnr")
    @Nullable
    private Integer dradaZaID;


    /**
     * Stores every argument as given; the three Nullable ones may be null and then drop out of the
     * serialized body.
     */
    public OpenPumpGarnoLorRequest(int stationID, int pumpID, @NonNull String garnoLorToken, @NonNull String pincode, @Nullable Integer odometer,
                                 @Nullable String vehicle, @Nullable Integer dradaZaID) {

        this.stationID = stationID;
        this.pumpID = pumpID;
        this.garnoLorToken = garnoLorToken;
        this.pincode = pincode;
        this.odometer = odometer;
        this.vehicle = vehicle;
        this.dradaZaID = dradaZaID;

    }
}
