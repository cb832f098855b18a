/*
 * Keeps the search field's icon and label views, set once by the constructor after ViewDataBinding
 * gets the binding component, root and local field count. It also keeps the bound SearchBarHandler
 * in mViewModel.
 */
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
 * Base of SearchFieldBinding: the views of its layout that the binding hands on, and the variables
 * that it binds.
 */
public abstract class SearchFieldBindingBase extends ViewDataBinding {
    @NonNull
    public final ImageView imageView0;
    @NonNull
    public final TextView label;
    @Bindable
    public SearchBarHandler mViewModel;

    public SearchFieldBindingBase(Object _bindingComponent, View _root, int _localFieldCount, ImageView imageView0, TextView label) {
        super(_bindingComponent, _root, _localFieldCount);
        this.imageView0 = imageView0;
        this.label = label;
    }

    /**
     * Left to the subclass. getViewModel returns whatever mViewModel holds, which is null until a
     * model is stored.
     */
    public abstract void setViewModel(@Nullable SearchBarHandler viewModel);

    @Nullable
    public SearchBarHandler getViewModel() {
        return mViewModel;
    }
}
