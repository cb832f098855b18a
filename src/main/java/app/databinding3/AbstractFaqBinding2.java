/*
 * Abstract binding base for the FAQ screen. It keeps direct handles to the list, the error view
 * and the toolbar. The view model is read through getViewModel and written through an abstract
 * setViewModel that a subclass implements.
 */
package app.databinding3;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import shape.dk.okbil.pages.settings.faq.FaqViewModel;
import shape.dk.okbil.widgets.ErrorView;

public abstract class AbstractFaqBinding2 extends ViewDataBinding {

    @Bindable
    public FaqViewModel mViewModel;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final ErrorView errorView;

    @NonNull
    public final Toolbar toolbar;

    /**
     * The trailing toolbar0 view is accepted but not stored; only the three typed views become
     * fields.
     */
    public AbstractFaqBinding2(Object _bindingComponent, View _root, int _localFieldCount, RecyclerView recyclerView, ErrorView errorView, Toolbar toolbar, View toolbar0) {
        super(_bindingComponent, _root, _localFieldCount);
        this.recyclerView = recyclerView;
        this.errorView = errorView;
        this.toolbar = toolbar;
    }

    /**
     * getViewModel simply returns mViewModel, so it returns null until an implementation of this
     * setter, or a direct write to the field, assigns it.
     */
    public abstract void setViewModel(@Nullable FaqViewModel viewModel);

    @Nullable
    public FaqViewModel getViewModel() {
        return mViewModel;
    }
}
