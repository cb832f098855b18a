/*
 * Binds the share card on the settings screen, taking its visibility from the view model's
 * shareAvailibility field and sending its clicks to onShareClicked. setViewModel raises 0x2, a
 * change on shareAvailibility raises 0x1, and invalidateAll sets 0x4. executeBindings updates
 * visibility on any of these bits. It replaces the click listener only when the view model changed
 * or everything was invalidated, so a visibility change leaves the listener untouched.
 */
package app.databinding3;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import shape.dk.okbil.pages.settings.SettingsViewModel;
import dk.ok.android.findtank.business.BR;

public class SettingsShareBinding extends SettingsBinding8 {

    // views
    @NonNull
    public final androidx.cardview.widget.CardView cardView;
    /**
     * Created on the first pass that has a non-null view model and reused afterwards, with only
     * its viewModel field updated.
     */
    @Nullable
    public ClickHandler clickHandler;

    public SettingsShareBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Only one view is mapped: the CardView root at index 0.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, null, null));
    }

    private SettingsShareBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observable slot, used for shareAvailibility.
        super(bindingComponent, root, 1);
        this.cardView = (androidx.cardview.widget.CardView) bindings[0];
        this.cardView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 3 is the binding variable id of the view model
        if (BR.viewModel == variableId) {
            setViewModel((SettingsViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelShareAvailibility((androidx.databinding.ObservableField<java.lang.Integer>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelShareAvailibility(androidx.databinding.ObservableField<java.lang.Integer> ViewModelShareAvailibility, int fieldId) {
        // ObservableField.set reports BR._all, so changing availability lands here and schedules a
        // visibility update.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setViewModel(@Nullable SettingsViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Integer viewModelShareAvailibilityGetValue = null;
        SettingsViewModel viewModel = this.mViewModel;
        int androidxDatabindingViewDataBindingSafeUnboxViewModelShareAvailibilityGet = 0;
        androidx.databinding.ObservableField<java.lang.Integer> viewModelShareAvailibility = null;
        ClickHandler viewModelSettingsViewModelOnShareClickedAndroidViewViewClickHandlerNull = null;

        if ((dirtyFlags & 0x7L) != 0) {
                // With bit 0x1 alone this is skipped and the local handler stays null, which has
                // no effect because the listener is applied only under the same 0x6 mask.
                if ((dirtyFlags & 0x6L) != 0 && viewModel != null) {
                    // read viewModel::onShareClicked
                    viewModelSettingsViewModelOnShareClickedAndroidViewViewClickHandlerNull = ((clickHandler == null) ? (clickHandler = new ClickHandler()) : clickHandler);
                    viewModelSettingsViewModelOnShareClickedAndroidViewViewClickHandlerNull.viewModel = viewModel;
                }
                if (viewModel != null) {
                    // read viewModel.shareAvailibility
                    viewModelShareAvailibility = viewModel.shareAvailibility;
                }
                // Slot 0 is moved to the field of the current view model on every pass, or cleared
                // to null when there is no model.
                updateRegistration(0, viewModelShareAvailibility);


                if (viewModelShareAvailibility != null) {
                    // read viewModel.shareAvailibility.get()
                    viewModelShareAvailibilityGetValue = viewModelShareAvailibility.get();
                }
                // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.shareAvailibility.get())
                androidxDatabindingViewDataBindingSafeUnboxViewModelShareAvailibilityGet = ViewDataBinding.safeUnbox(viewModelShareAvailibilityGetValue);
        }
        if ((dirtyFlags & 0x6L) != 0) {
            // A null view model passes a null listener, which drops any earlier share click
            // target.
            this.cardView.setOnClickListener(viewModelSettingsViewModelOnShareClickedAndroidViewViewClickHandlerNull);
        }
        if ((dirtyFlags & 0x7L) != 0) {
            // The stored integer is used directly as the visibility constant, so the field is
            // expected to hold View.VISIBLE, INVISIBLE or GONE.
            this.cardView.setVisibility(androidxDatabindingViewDataBindingSafeUnboxViewModelShareAvailibilityGet);
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.shareAvailibility
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): invalidateAll
    flag mapping end*/
    public static class ClickHandler implements android.view.View.OnClickListener {
        /**
         * Assigned before the handler is attached to the card; onClick calls through it without a
         * null check.
         */
        public SettingsViewModel viewModel;

        @Override
        public void onClick(android.view.View view) {
            this.viewModel.onShareClicked(view);
        }

    }

}
