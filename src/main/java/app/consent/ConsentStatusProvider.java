/*
 * Declares the consent query and its four results; the codes act as bits, with SDK 1 plus GLOBAL 2
 * giving COMBINED 3.
 */
package app.consent;

import androidx.annotation.NonNull;

public interface ConsentStatusProvider {

   enum ConsentStatus {
      NONE(0),
      SDK(1),
      GLOBAL(2),
      COMBINED(3);

      private final int code;

      ConsentStatus(int code) {
         this.code = code;
      }

      public int getCode() {
         return code;
      }
   }

   @NonNull
   ConsentStatusProvider.ConsentStatus statusFor(@NonNull String consentKey);
}
