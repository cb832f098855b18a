/*
 * Declares the abstract data-binding base for the terms layout. It keeps the Toolbar and declares
 * an abstract setViewModel for TermsViewModel.
 */
package app.databinding3;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import shape.dk.okbil.pages.settings.terms_and_conditions.TermsViewModel;

public abstract class TermsFragmentBinding extends androidx.databinding.ViewDataBinding {

    @NonNull
    public final Toolbar toolbar;

    public TermsFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount, Toolbar toolbar) {
        super(_bindingComponent, _root, _localFieldCount);
        this.toolbar = toolbar;
    }

    /**
     * There is no view-model field or getter here, so what a passed model does is left entirely to
     * the subclass.
     */
    public abstract void setViewModel(@Nullable TermsViewModel viewModel);
}
