/*
 * Abstract binding base for an EV product list item. It keeps a progress bar and a text view as
 * final fields beside a bindable item view model.
 */
package app.databinding3;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import shape.dk.okbil.pages.find.station.popover.ProductEVItemViewModel;

public abstract class AbstractProductEvItemBinding extends ViewDataBinding {
    @NonNull
    public final ProgressBar progressBar;

    @NonNull
    public final TextView textView;

    @Bindable
    public ProductEVItemViewModel mProductEVItemViewModel;

    /**
     * Both views are stored unchanged; the view model field is left for a subclass to assign.
     */
    public AbstractProductEvItemBinding(Object _bindingComponent, View _root, int _localFieldCount, ProgressBar progressBar, TextView textView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.progressBar = progressBar;
        this.textView = textView;
    }

}
