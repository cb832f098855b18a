package app.databinding3;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import app.search.SearchBarHandler;

/**
 * Base of SearchFieldBinding: the views of its layout that the binding hands on, and the variables that it
 * binds.
 */
public abstract class SearchFieldBindingBase extends ViewDataBinding {
    @NonNull
    public final ImageView value;
    @NonNull
    public final TextView label;
    @Bindable
    public SearchBarHandler viewModel;

    public SearchFieldBindingBase(Object _bindingComponent, View _root, int _localFieldCount, ImageView value, TextView label) {
        super(_bindingComponent, _root, _localFieldCount);
        this.value = value;
        this.label = label;
    }

    public abstract void setViewModel(@Nullable SearchBarHandler viewModel);

    @Nullable
    public SearchBarHandler getViewModel() {
        return viewModel;
    }
}
