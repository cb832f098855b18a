/*
 * A payment error that can be passed in a Parcel: an error kind plus an optional message or an
 * optional integer code. Each constructor sets only its own extra field and leaves the other null.
 * Fields are written and read in one fixed order: kind, message, then the code's presence flag and
 * value.
 */
package app.payment.error;

import android.os.Parcel;
import android.os.Parcelable;

public class PiaError implements Parcelable {
    public PaymentErrorCode errorCode;
    public String message;
    public Integer code;

    public PiaError(PaymentErrorCode errorCode) {
        this.errorCode = errorCode;
    }

    public PiaError(PaymentErrorCode errorCode, String message) {
        this.errorCode = errorCode;
        this.message = message;
    }

    public PiaError(PaymentErrorCode errorCode, Integer code) {
        this.errorCode = errorCode;
        this.code = code;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeSerializable(errorCode);
        dest.writeString(message);
        // presence flag followed by the value, matching the Parcel constructor
        if (code == null) {
            dest.writeInt(0);
        } else {
            dest.writeInt(1);
            dest.writeInt(code);
        }
    }

    public PiaError(Parcel in) {
        // Fields must be read in exactly the order writeToParcel wrote them.
        errorCode = (PaymentErrorCode) in.readSerializable();
        message = in.readString();
        // A flag of 0 gives null; any other flag reads the next int, so code 5 travels as 1 then
        // 5.
        code = in.readInt() == 0 ? null : in.readInt();
    }

    public static final Creator<PiaError> CREATOR = new Creator<PiaError>() {
        @Override
        public PiaError createFromParcel(Parcel in) {
            return new PiaError(in);
        }

        @Override
        public PiaError[] newArray(int size) {
            return new PiaError[size];
        }
    };

    @Override
    public String toString() {
        // The text names only the error kind; message and code are left out.
        return "PiaError{" +
                ", code='" + errorCode + '\'' +
                '}';
    }
}
