// STAND-IN for the card-payment SDK (the payment provider's card-entry SDK, not served): why the 3-D Secure screen failed.
package failure;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public abstract class ThreeDSecureErrorWrapper implements Serializable, Parcelable {

    public static final Creator<ThreeDSecureErrorWrapper> CREATOR = new Creator<ThreeDSecureErrorWrapper>() {
        @Override
        public ThreeDSecureErrorWrapper createFromParcel(Parcel in) {
            return (ThreeDSecureErrorWrapper) in.readSerializable();
        }

        @Override
        public ThreeDSecureErrorWrapper[] newArray(int size) {
            return new ThreeDSecureErrorWrapper[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeSerializable(this);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /** The screen was started without the bank's page. */
    public static class MissingHtml extends ThreeDSecureErrorWrapper {
        public final String html;

        public MissingHtml(String html) {
            this.html = html;
        }
    }

    /** The bank's page ended in an error. */
    public static class WebViewFailure extends ThreeDSecureErrorWrapper {
        public final ProcessErrorWrapper cause;

        public WebViewFailure(ProcessErrorWrapper cause) {
            this.cause = cause;
        }
    }
}
