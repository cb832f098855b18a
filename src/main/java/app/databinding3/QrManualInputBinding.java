/*
 * Abstract binding base for manual QR entry in EV charging, keeping an included toolbar binding
 * and the input field, plus a bindable EVChargingQrManualInputViewModel.
 */
package app.databinding3;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import shape.dk.okbil.pages.find.ev_charging.popover.qr.EVChargingQrManualInputViewModel;

public abstract class QrManualInputBinding extends ViewDataBinding{
    /**
     * Binding of the included toolbar layout, so its views are reached through this object rather
     * than directly.
     */
    @NonNull
    public final PlainLayoutBinding toolbarLayout;
    /**
     * Editable field for the manual input; final and assigned once in the constructor.
     */
    @NonNull
    public final EditText manualInputField;
    @Bindable
    public EVChargingQrManualInputViewModel mViewModel;

    public QrManualInputBinding(Object _bindingComponent, View _root, int _localFieldCount, PlainLayoutBinding toolbarLayout, TextView title, EditText manualInputField, TextView postCodeLabel, TextView cardContent) {
        super(_bindingComponent, _root, _localFieldCount);
        this.toolbarLayout = toolbarLayout;
        this.manualInputField = manualInputField;
    }

}
