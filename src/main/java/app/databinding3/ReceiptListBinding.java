/*
 * Declares the abstract data-binding base for the receipt list layout. It holds a bindable
 * ReceiptListViewModel and final references to a RecyclerView, an ErrorView and a Toolbar. The
 * constructor forwards the base arguments and keeps those three views; setViewModel is left to the
 * concrete binding, and getViewModel reads the field.
 */
package app.databinding3;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.Bindable;
import androidx.recyclerview.widget.RecyclerView;

import shape.dk.okbil.pages.user.receipts.ReceiptListViewModel;
import shape.dk.okbil.widgets.ErrorView;

public abstract class ReceiptListBinding extends androidx.databinding.ViewDataBinding {

    @Bindable
    public ReceiptListViewModel mViewModel;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final ErrorView errorView;
    @NonNull
    public final Toolbar toolbar;

    public ReceiptListBinding(Object _bindingComponent, View _root, int _localFieldCount, RecyclerView recyclerView, LinearLayout footer, ErrorView errorView, Toolbar toolbar, View progress) {
        super(_bindingComponent, _root, _localFieldCount);
        this.recyclerView = recyclerView;
        this.errorView = errorView;
        this.toolbar = toolbar;
    }

    public abstract void setViewModel(@Nullable ReceiptListViewModel viewModel);

    /**
     * Returns the bindable field directly, so the result is null until the concrete setViewModel
     * has stored a model.
     */
    @Nullable
    public ReceiptListViewModel getViewModel() {
        return mViewModel;
    }
}
