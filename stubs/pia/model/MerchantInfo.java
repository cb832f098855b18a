// STAND-IN for the card-payment SDK (the payment provider's card-entry SDK, not served): the merchant that a payment is for.
package model;

import android.os.Parcel;
import android.os.Parcelable;

public class MerchantInfo implements Parcelable {
    public String merchantId;
    public boolean testMode;

    public MerchantInfo(String merchantId, boolean testMode) {
        this.merchantId = merchantId;
        this.testMode = testMode;
    }

    protected MerchantInfo(Parcel in) {
        merchantId = in.readString();
        testMode = in.readInt() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(merchantId);
        dest.writeInt(testMode ? 1 : 0);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<MerchantInfo> CREATOR = new Creator<MerchantInfo>() {
        @Override
        public MerchantInfo createFromParcel(Parcel in) {
            return new MerchantInfo(in);
        }

        @Override
        public MerchantInfo[] newArray(int size) {
            return new MerchantInfo[size];
        }
    };
}
