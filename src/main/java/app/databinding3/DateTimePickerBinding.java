/*
 * Abstract binding that pairs a bindable DateTimePickerViewModel with a DatePicker view; a
 * concrete subclass supplies the view and performs the binding.
 */
package app.databinding3;

import android.view.View;
import android.widget.DatePicker;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import shape.dk.okbil.library.DateTimePickerViewModel;

public abstract class DateTimePickerBinding extends ViewDataBinding {

    @Bindable
    public DateTimePickerViewModel dateTimePickerViewModel;
    @NonNull
    public final DatePicker datePicker;
    /**
     * Stores the picker so callers can use it directly without looking it up in the view tree.
     */
    public DateTimePickerBinding(Object _bindingComponent, View _root, int _localFieldCount,DatePicker datePicker) {
        super(_bindingComponent, _root, _localFieldCount);
        this.datePicker = datePicker;
    }
}
