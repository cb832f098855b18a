/*
 * Binds a settings view model to a single card. The card's visibility comes from the observable
 * demoAvailibility integer, and its clicks call the model's onDemoClicked. mDirtyFlags holds 0x1
 * for a demoAvailibility change, 0x2 for a new model and 0x4 for a full refresh. executeBindings
 * takes and clears these under the lock and updates only the parts those bits reach.
 */
package app.databinding3;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import dk.ok.android.findtank.business.BR;

public class SettingsBindingImpl extends SettingsBinding4 {

    // views
    @NonNull
    public final androidx.cardview.widget.CardView card;
    // listeners
    public SettingsBindingImpl.DemoClickListener clickListener;
    // dirty flags
    public long mDirtyFlags = -1L;

    public SettingsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // One slot: index 0 is the root card.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, null, null));
    }
    private SettingsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the observable slot count; the only slot, 0, holds demoAvailibility.
        super(bindingComponent, root, 1
            );
        this.card = (androidx.cardview.widget.CardView) bindings[0];
        this.card.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is in both mask 0x7 and mask 0x6, so a full refresh rebinds both the
                // visibility and the listener.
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
        if (BR.viewModel == variableId) {
            setViewModel((shape.dk.okbil.pages.settings.SettingsViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable shape.dk.okbil.pages.settings.SettingsViewModel viewModel) {
        this.settingsViewModel = viewModel;
        synchronized(this) {
            // 0x2 is in both masks, so a new model re-registers the field and retargets the
            // listener.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeSettingsViewModelDemoAvailibility((androidx.databinding.ObservableField<java.lang.Integer>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeSettingsViewModelDemoAvailibility(androidx.databinding.ObservableField<java.lang.Integer> settingsViewModelDemoAvailibility, int fieldId) {
        // Only the _all field id marks bit 0x1; any other id returns false.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        shape.dk.okbil.pages.settings.SettingsViewModel settingsViewModel = this.settingsViewModel;
        java.lang.Integer settingsViewModelDemoAvailibilityGet = null;
        int viewModelDemoAvailibilityViewGONEViewVISIBLE = 0;
        androidx.databinding.ObservableField<java.lang.Integer> settingsViewModelDemoAvailibility = null;
        SettingsBindingImpl.DemoClickListener settingsViewModelOnDemoClicked = null;

        // With a null model or a null field the Integer stays null, and safeUnbox turns it into 0.
        // That int goes straight to setVisibility, where 0 is View.VISIBLE.
        if ((dirtyFlags & 0x7L) != 0) {

                if (settingsViewModel != null) {
                    // read settingsViewModel.demoAvailibility
                    settingsViewModelDemoAvailibility = settingsViewModel.demoAvailibility;
                }
                updateRegistration(0, settingsViewModelDemoAvailibility);


                if (settingsViewModelDemoAvailibility != null) {
                    // read settingsViewModel.demoAvailibility.get()
                    settingsViewModelDemoAvailibilityGet = settingsViewModelDemoAvailibility.get();
                }


                // read androidx.databinding.ViewDataBinding.safeUnbox(settingsViewModel.demoAvailibility.get())
                viewModelDemoAvailibilityViewGONEViewVISIBLE = androidx.databinding.ViewDataBinding.safeUnbox(settingsViewModelDemoAvailibilityGet);
        }
        // Mask 0x6 leaves out 0x1, so a demoAvailibility change updates the visibility without
        // touching the listener.
        if ((dirtyFlags & 0x6L) != 0) {

            if (settingsViewModel != null) {
                if (clickListener == null) {
                    clickListener = new SettingsBindingImpl.DemoClickListener();
                }
                settingsViewModelOnDemoClicked = clickListener;
                settingsViewModelOnDemoClicked.value = settingsViewModel;
            }
            // A null model clears the card's click listener.
            this.card.setOnClickListener(settingsViewModelOnDemoClicked);
        }
        if ((dirtyFlags & 0x7L) != 0) {

            this.card.setVisibility(viewModelDemoAvailibilityViewGONEViewVISIBLE);
        }
    }
    // Listener Stub Implementations
    public static class DemoClickListener implements android.view.View.OnClickListener{
        public shape.dk.okbil.pages.settings.SettingsViewModel value;
        @Override
        public void onClick(android.view.View view) {
            // The value is the model stored when this listener was last attached to the card.
            this.value.onDemoClicked(view);
        }
    }
}
// flag mapping
//   flag 0 (0x1L): settingsViewModel.demoAvailibility
//   flag 1 (0x2L): viewModel
//   flag 2 (0x4L): null
// flag mapping end
