/*
 * Wraps the onboarding task list layout without binding any data. It keeps a reference to the icon
 * image view and accepts a view model only to report that the variable exists. invalidateAll still
 * sets dirtyFlags and executeBindings still clears it, so hasPendingBindings reports pending work
 * until the first pass, even though no view changes.
 */
package app.databinding3;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import dk.ok.android.findtank.business.R;

import shape.dk.okbil.pages.new_onboarding.OnboardingTaskListViewModel;

/** Binding for the onboarding task list layout; it binds no values. */
public class OnboardingTaskListBinding extends OnboardingTaskListBindingBase {

    /**
     * The icon image has no binding tag and is found by id; it goes into slot 1 of the two-slot
     * array.
     */
    @Nullable
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.iconImageView, 1);
    }

    public long dirtyFlags = -1L;

    public OnboardingTaskListBinding(@Nullable final DataBindingComponent bindingComponent, @NonNull final View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, null, sViewsWithIds));
    }

    private OnboardingTaskListBinding(@Nullable final DataBindingComponent bindingComponent, @NonNull final View root,
            final Object[] bindings) {
        // The 0 means no observables are watched, so onFieldChange has nothing to handle.
        super(bindingComponent, root, 0, (ImageView) bindings[1]);
        ((ConstraintLayout) bindings[0]).setTag(null);
        this.setRootTag(root);

        this.invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            final boolean isPending = dirtyFlags != 0;

            return isPending;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0b10L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {

        if (3 == variableId) {
            // The view model is accepted but not used by this layout.
            OnboardingTaskListViewModel viewModel = (OnboardingTaskListViewModel) variable;
            return true;
        }
        return false;
    }

    @Override
    public boolean onFieldChange(final int localFieldId, final Object observable, final int fieldId) {
        switch (localFieldId) {

            default:
                return false;
        }
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            // Only clears the pending bits, since this layout has no value to write.
            dirtyFlags = 0;
        }
    }

}
