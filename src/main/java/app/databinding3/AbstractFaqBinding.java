package app.databinding3;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import shape.dk.okbil.pages.settings.faq.FaqViewModel;
import shape.dk.okbil.widgets.ErrorView;

/**
 * Base of FaqPageBinding: the views of its layout that the binding hands on, and the variables
 * that it binds.
 */
public abstract class AbstractFaqBinding extends ViewDataBinding {
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final ErrorView errorView;
    @NonNull
    public final View view2;
    @Bindable
    public FaqViewModel mViewModel;

    public AbstractFaqBinding(Object _bindingComponent, View _root, int _localFieldCount, RecyclerView recyclerView, ErrorView errorView, View view2) {
        super(_bindingComponent, _root, _localFieldCount);
        this.recyclerView = recyclerView;
        this.errorView = errorView;
        this.view2 = view2;
    }
}
