// STAND-IN for the card-payment SDK (the payment provider's card-entry SDK, not served): a card that the SDK's card scanner read, which the card form fills in.
package eu.quamera.pia.cardio;

import android.os.Parcel;
import android.os.Parcelable;

public class CreditCard implements Parcelable {
    public final String cardNumber;
    public final int expiryMonth;
    public final int expiryYear;

    public CreditCard(String cardNumber, int expiryMonth, int expiryYear) {
        this.cardNumber = cardNumber;
        this.expiryMonth = expiryMonth;
        this.expiryYear = expiryYear;
    }

    /** The number in groups of four digits, as the card shows it. */
    public String getFormattedCardNumber() {
        String digits = cardNumber == null ? "" : cardNumber.replaceAll("[^0-9]", "");
        return digits.replaceAll("(.{4})(?=.)", "$1 ");
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(cardNumber);
        dest.writeInt(expiryMonth);
        dest.writeInt(expiryYear);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<CreditCard> CREATOR = new Creator<CreditCard>() {
        @Override
        public CreditCard createFromParcel(Parcel in) {
            return new CreditCard(in.readString(), in.readInt(), in.readInt());
        }

        @Override
        public CreditCard[] newArray(int size) {
            return new CreditCard[size];
        }
    };
}
