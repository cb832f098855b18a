// STAND-IN for the card-payment SDK (the payment provider's card-entry SDK, not served): a payment that the merchant's back end has registered with the provider.
package model;

import android.os.Parcel;
import android.os.Parcelable;

public class TransactionInfo implements Parcelable {
    public String transactionId;
    /** The provider's page for the payment. */
    public String redirectUrl;
    /** The wallet app's link for the payment (Swish, Vipps); null for other methods. */
    public String walletUrl;

    public TransactionInfo(String transactionId, String redirectUrl, String walletUrl) {
        this.transactionId = transactionId;
        this.redirectUrl = redirectUrl;
        this.walletUrl = walletUrl;
    }

    protected TransactionInfo(Parcel in) {
        transactionId = in.readString();
        redirectUrl = in.readString();
        walletUrl = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(transactionId);
        dest.writeString(redirectUrl);
        dest.writeString(walletUrl);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<TransactionInfo> CREATOR = new Creator<TransactionInfo>() {
        @Override
        public TransactionInfo createFromParcel(Parcel in) {
            return new TransactionInfo(in);
        }

        @Override
        public TransactionInfo[] newArray(int size) {
            return new TransactionInfo[size];
        }
    };
}
