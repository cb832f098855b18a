package dk.brarono.okbilistkit.entities.receipt;

import com.google.gson.annotations.SerializedName;

/**
 * Receipt request carrying the device id, serialized with Gson.
 */

public class ReceiptRequest {
    @SerializedName("deviceId")
    private String deviceId;

    public ReceiptRequest(String deviceId) {
        this.deviceId = deviceId;
    }
}
