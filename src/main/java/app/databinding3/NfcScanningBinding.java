/*
 * Binding for an NFC scanning card. It keeps the included layout binding, the card view and a
 * bindable view-model field after handing the base arguments to ViewDataBinding.
 */
package app.databinding3;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.card.MaterialCardView;

import shape.dk.okbil.pages.find.ev_charging.popover.nfc.EVChargingNfcScanningViewModel;

public abstract class NfcScanningBinding extends ViewDataBinding {
  @NonNull
  public final MaterialCardView nfcCard;

  @NonNull
  public final PlainLayoutBinding nfcInclude;

  @Bindable
  public EVChargingNfcScanningViewModel mNfcScanningViewModel;

  public NfcScanningBinding(Object _bindingComponent, View _root, int _localFieldCount,
      PlainLayoutBinding amountInclude, TextView duration, ImageView nfcIcon,
      MaterialCardView paymentToolbarView, TextView paidButton) {
    super(_bindingComponent, _root, _localFieldCount);
    // Names cross over: amountInclude is stored as nfcInclude and paymentToolbarView as nfcCard.
    // The duration, nfcIcon and paidButton arguments are not stored.
    this.nfcInclude = amountInclude;
    this.nfcCard = paymentToolbarView;
  }
}
