/*
 * Abstract binding base for an onboarding task container. It exposes its RecyclerView and a
 * bindable view model that subclasses set and getViewModel returns.
 */
package app.databinding3;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import shape.dk.okbil.pages.new_onboarding.ui.OnboardingTaskContainerViewmodel;

public abstract class OnboardingTaskContainerBinding extends ViewDataBinding {

    @NonNull
    public final RecyclerView recyclerView;

    @Bindable
    public OnboardingTaskContainerViewmodel mViewModel;

    public OnboardingTaskContainerBinding(Object _bindingComponent, View _root, int _localFieldCount,
            RecyclerView recyclerView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.recyclerView = recyclerView;
    }

    /**
     * Subclasses store the view model through this setter; the getter below reads the same
     * mViewModel field back.
     */
    public abstract void setViewModel(@Nullable OnboardingTaskContainerViewmodel viewModel);

    @Nullable
    public OnboardingTaskContainerViewmodel getViewModel() {
        return mViewModel;
    }
}
