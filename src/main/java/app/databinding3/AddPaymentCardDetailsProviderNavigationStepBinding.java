/*
 * Binds a layout whose root frame holds a content container and a progress bar to one view model,
 * and shows only one of the two, based on the view model's observable progress flag. Changes come
 * in through setVariable, when the view model is replaced, or through onFieldChange, when the
 * flag's value changes. Each of these sets a bit in mDirtyFlags and asks for a rebind.
 * executeBindings later reads and clears those bits and applies both visibilities. Every read and
 * write of mDirtyFlags outside its initializer is synchronized on this.
 */
package app.databinding3;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;

import shape.dk.okbil.pages.user.payment.payment_card.add.web.AddPaymentCardDetailsProviderNavigationStepViewModel;
import dk.ok.android.findtank.business.BR;

public class AddPaymentCardDetailsProviderNavigationStepBinding extends AbstractAddPaymentCardNavigationStepBinding {

    @NonNull
    public final LinearLayout container;
    @NonNull
    public final ProgressBar progressBar;

    public AddPaymentCardDetailsProviderNavigationStepBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 1
        );
        // Slots 0 to 2 are the root frame, the container and the progress bar, each found by its
        // binding tag, which is cleared afterwards.
        final Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 3, null, null);
        ((FrameLayout) bindings[0]).setTag(null);
        this.container = (LinearLayout) bindings[1];
        this.container.setTag(null);
        this.progressBar = (ProgressBar) bindings[2];
        this.progressBar.setTag(null);
        setRootTag(root);
        // Marks everything dirty, so the first executeBindings pushes an initial state even before
        // a view model is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 2 alone means rebind everything; it passes every 0x7 check in executeBindings,
            // so both visibilities are recomputed.
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only variable id 3, the view model, is accepted; any other id returns false and leaves
        // the dirty bits unchanged.
        if (3 == variableId) {
            this.mAddPaymentCardDetailsProviderNavigationStepViewModel = (AddPaymentCardDetailsProviderNavigationStepViewModel) variable;
            synchronized (this) {
                // Bit 1 records that the view model itself was replaced, so its observable flag
                // must be read again and re-registered.
                mDirtyFlags |= 0x2L;
            }
            notifyPropertyChanged(3);
            super.requestRebind();
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeAddPaymentCardDetailsProviderNavigationStepViewModelProgressBarVisibility((ObservableField<Boolean>) object, fieldId);
        }
        return false;
    }

    private boolean onChangeAddPaymentCardDetailsProviderNavigationStepViewModelProgressBarVisibility(ObservableField<Boolean> field, int fieldId) {
        // Only whole-value notifications count, and ObservableField.set reports with BR._all;
        // returning true lets the base class schedule a rebind.
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Copying and clearing under the lock means a change that arrives while views are
            // being updated sets a fresh bit and causes another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        Boolean progressBarVisibilityGet = null;
        AddPaymentCardDetailsProviderNavigationStepViewModel viewModel = mAddPaymentCardDetailsProviderNavigationStepViewModel;
        boolean showProgressBar = false;
        ObservableField<Boolean> progressBarVisibility = null;
        int containerVisibility = 0;
        int progressBarViewVisibility = 0;

        if ((dirtyFlags & 0x7L) != 0) {
                if (viewModel != null) {
                    // read viewModel.progressBarVisibility
                    progressBarVisibility = viewModel.getProgressBarVisibility();
                }
                // Moves the change listener to the current observable in slot 0; with a null view
                // model the slot is emptied and the old flag stops causing callbacks.
                updateRegistration(0, progressBarVisibility);


                if (progressBarVisibility != null) {
                    // read viewModel.progressBarVisibility.get()
                    progressBarVisibilityGet = progressBarVisibility.get();
                }

            if ((dirtyFlags & 0x7L) != 0) {
                if (ViewDataBinding.safeUnbox(progressBarVisibilityGet)) {
                        dirtyFlags |= 0x10L;
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x8L;
                        dirtyFlags |= 0x20L;
                }
            }


                // safeUnbox turns a null Boolean into false, so a missing view model or unset flag
                // shows the container and hides the bar; a true flag gives GONE for the container
                // and VISIBLE for the bar.
                showProgressBar = ViewDataBinding.safeUnbox(progressBarVisibilityGet);
            if ((dirtyFlags & 0x7L) != 0) {
                // the container is hidden while the progress bar is shown
                containerVisibility = ((showProgressBar) ? (View.GONE) : (View.VISIBLE));
                progressBarViewVisibility = ((showProgressBar) ? (View.VISIBLE) : (View.GONE));
            }
        }
        if ((dirtyFlags & 0x7L) != 0) {
            this.container.setVisibility(containerVisibility);
            this.progressBar.setVisibility(progressBarViewVisibility);
        }
    }

    // bit 0: viewModel.progressBarVisibility, bit 1: viewModel, bit 2: rebind all
    public long mDirtyFlags = 0xffffffffffffffffL;
}
