/*
 * Abstract binding base for a messages settings screen with a toolbar, an error view, a loading
 * view and text containers. It exposes the error view and toolbar, plus a bindable view model that
 * subclasses set through setViewModel.
 */
package app.databinding3;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import shape.dk.okbil.pages.messages.MessagesSettingsViewModel;
import shape.dk.okbil.widgets.ErrorView;

public abstract class MessagesSettingsBinding extends ViewDataBinding {

    @NonNull
    public final ErrorView errorView;
    @NonNull
    public final Toolbar toolbar;

    @Bindable
    public MessagesSettingsViewModel mViewModel;

    /**
     * Of the views passed in, only the error view and toolbar are stored as fields for direct
     * access.
     */
    public MessagesSettingsBinding(Object _bindingComponent, View _root, int _localFieldCount, FrameLayout loadingView,
            LinearLayout textLayout, LinearLayout container, ErrorView errorView, Toolbar toolbar) {
        super(_bindingComponent, _root, _localFieldCount);
        this.errorView = errorView;
        this.toolbar = toolbar;
    }

    /**
     * Implemented by subclasses; getViewModel returns whatever they store in mViewModel.
     */
    public abstract void setViewModel(@Nullable MessagesSettingsViewModel viewModel);

    @Nullable
    public MessagesSettingsViewModel getViewModel() {
        return mViewModel;
    }
}
