// STAND-IN for the card-payment SDK (the payment provider's card-entry SDK, not served): how a payment screen ended, as it hands it back to the merchant app.
package model;

import android.os.Parcel;
import android.os.Parcelable;

import app.payment.error.PiaError;

public class PaymentResult implements Parcelable {
    public final boolean success;
    /** Why it failed; null on success and when the user cancelled. */
    public final PiaError error;

    public PaymentResult(boolean success) {
        this(success, null);
    }

    public PaymentResult(boolean success, PiaError error) {
        this.success = success;
        this.error = error;
    }

    protected PaymentResult(Parcel in) {
        success = in.readInt() != 0;
        error = in.readParcelable(PiaError.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(success ? 1 : 0);
        dest.writeParcelable(error, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<PaymentResult> CREATOR = new Creator<PaymentResult>() {
        @Override
        public PaymentResult createFromParcel(Parcel in) {
            return new PaymentResult(in);
        }

        @Override
        public PaymentResult[] newArray(int size) {
            return new PaymentResult[size];
        }
    };
}
