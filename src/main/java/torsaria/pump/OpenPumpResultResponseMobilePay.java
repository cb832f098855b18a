/*
 * Response wrapper that Gson fills from the annotated result key; getOpenPumpResponse returns the
 * nested OpenPumpResponse, or null when that key was absent.
 */
package torsaria.pump;

import com.google.gson.annotations.SerializedName;

public class OpenPumpResultResponseMobilePay {

    @SerializedName("AabnStanderMobilePayV2Result")
    private OpenPumpResponse openPumpResponse;

    public OpenPumpResultResponseMobilePay() {
    }

    public OpenPumpResponse getOpenPumpResponse() {
        return openPumpResponse;
    }
}
