/*
 * Holds typed references to the views of a card-entry form and a bindable view-model slot, on top
 * of the data binding base class that takes the binding component, root view and local field
 * count. Subclasses pass every view of the layout to the constructor, but only five are kept as
 * fields.
 */
package app.databinding3;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import br.com.sapereaude.maskedEditText.MaskedEditText;

import shape.dk.okbil.pages.user.payment.ok_card.add.AddGarnoLorViewModel;

public abstract class AddGarnoLorBinding extends ViewDataBinding {
  @NonNull
  public final TextView cardTitle;

  @NonNull
  public final LinearLayout formLayout;

  /**
   * Bindable but with no setter here, so subclasses write this field directly.
   */
  @Bindable
  public AddGarnoLorViewModel mAddGarnoLorViewModel;

  /**
   * Parameter and field names differ: inputCardNumber is stored as cardNumberInput and cardIcon as
   * cardHint. The constructor does not store addCardButton, content, formLayoutScrollView,
   * nfcScannerLayout or nfcButton.
   */
  public AddGarnoLorBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView addCardButton, NestedScrollView content, LinearLayout formLayoutScrollView,
      LinearLayout nfcScannerLayout, LinearLayout formLayout, MaskedEditText inputCardNumber,
      EditText inputCardName, TextView cardTitle, TextView cardIcon, TextView nfcButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.formLayout = formLayout;
    this.cardNumberInput = inputCardNumber;
    this.cardNameInput = inputCardName;
    this.cardTitle = cardTitle;
    this.cardHint = cardIcon;
  }

  /**
   * These final fields are declared after the constructor, but the constructor still has to assign
   * each of them exactly once.
   */
  @NonNull
  public final MaskedEditText cardNumberInput;

  @NonNull
  public final EditText cardNameInput;

  @NonNull
  public final TextView cardHint;
}
