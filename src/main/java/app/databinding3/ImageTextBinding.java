/*
 * Abstract binding base for a layout with an icon and a label. It keeps the label view and a
 * bindable SearchBarHandler, which subclasses set through setViewModel and callers read back with
 * getViewModel.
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

public abstract class ImageTextBinding extends ViewDataBinding {

    @NonNull
    public final TextView label;

    @Bindable
    public SearchBarHandler mViewModel;

    public ImageTextBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView icon,
            TextView label) {
        super(_bindingComponent, _root, _localFieldCount);
        this.label = label;
    }

    /**
     * Subclasses implement this setter; getViewModel returns whatever they store in mViewModel.
     */
    public abstract void setViewModel(@Nullable SearchBarHandler viewModel);

    @Nullable
    public SearchBarHandler getViewModel() {
        return mViewModel;
    }
}
