/*
 * Binds a SettingsViewModel to the rate card cvRate: the card's visibility comes from the view
 * model's observable rateAvailability, and a tap calls onRateClicked. rateAvailability is
 * registered as local field 0, so a change to it sets bit 0x1 and redoes only the visibility. A
 * new view model (0x2) or invalidateAll (0x4) also rebuilds the click listener.
 */
package app.databinding3;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;

import shape.dk.okbil.pages.settings.SettingsViewModel;
import dk.ok.android.findtank.business.BR;

public class SettingsRateBinding extends SettingsBinding7 {

    // views
    @NonNull
    public final CardView cvRate;
    // variables
    public RateClickListener mSettingsViewModelOnRateClickedAndroidViewViewOnClickListener;

    public SettingsRateBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // One bound view, the card itself at slot 0.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, null, null));
    }
    private SettingsRateBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 1, for the single rateAvailability registration.
        super(bindingComponent, root, 1
            );
        this.cvRate = (CardView) bindings[0];
        this.cvRate.setTag(null);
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
        if (BR.viewModel == variableId) {
            setViewModel((SettingsViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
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
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Id 0 is the one passed to updateRegistration in executeBindings.
                return onChangeViewModelRateAvailability((ObservableField<Integer>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelRateAvailability(ObservableField<Integer> ViewModelRateAvailability, int fieldId) {
        // Only a whole-value change (BR._all), as ObservableField.set reports it, marks
        // rateAvailability dirty.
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
        Integer viewModelRateAvailability = null;
        ObservableField<Integer> viewModelRateAvailability1 = null;
        SettingsViewModel viewModel = this.mViewModel;
        int viewModelRateAvailabilityViewDataBindingSafeUnboxViewModelRateAvailabilityGet = 0;
        RateClickListener viewModelOnRateClickedAndroidViewViewOnClickListener = null;

        if ((dirtyFlags & 0x7L) != 0) {

            // The listener depends only on the view model. So a rateAvailability change alone
            // (0x1) skips this block and the 0x6 block below, and the card keeps the listener it
            // already has.
            if ((dirtyFlags & 0x6L) != 0) {
                    if ((viewModel) != (null)) {
                            viewModelOnRateClickedAndroidViewViewOnClickListener = mSettingsViewModelOnRateClickedAndroidViewViewOnClickListener;
                            // The listener object is created once and then only pointed at the
                            // current view model, so repeated binds reuse it.
                            if ((mSettingsViewModelOnRateClickedAndroidViewViewOnClickListener) == (null)) {
                                viewModelOnRateClickedAndroidViewViewOnClickListener = new RateClickListener();
                                mSettingsViewModelOnRateClickedAndroidViewViewOnClickListener = viewModelOnRateClickedAndroidViewViewOnClickListener;
                            }
                            viewModelOnRateClickedAndroidViewViewOnClickListener.value = this.mViewModel;
                    }
            }

                if ((viewModel) != (null)) {
                    // read viewModel.rateAvailability
                    viewModelRateAvailability1 = viewModel.rateAvailability;
                }
            // Registering under id 0 replaces any earlier observable for that id, and a missing
            // view model passes null, which drops it.
            updateRegistration(0, viewModelRateAvailability1);

                // read viewModel.rateAvailability.get()
                viewModelRateAvailability = (viewModelRateAvailability1 != null) ? viewModelRateAvailability1.get() : null;

                // read ViewDataBinding.safeUnbox(viewModel.rateAvailability.get())
                viewModelRateAvailabilityViewDataBindingSafeUnboxViewModelRateAvailabilityGet = ViewDataBinding.safeUnbox(viewModelRateAvailability);
        }
        if ((dirtyFlags & 0x6L) != 0) {
                this.cvRate.setOnClickListener(viewModelOnRateClickedAndroidViewViewOnClickListener);
        }
        if ((dirtyFlags & 0x7L) != 0) {
                // The Integer is applied directly as a visibility, so it has to hold one of View's
                // VISIBLE, INVISIBLE or GONE constants.
                this.cvRate.setVisibility(viewModelRateAvailabilityViewDataBindingSafeUnboxViewModelRateAvailabilityGet);
        }
    }
    /**
     * value is set before the listener reaches the card, so a tap calls the view model bound last.
     */
    public static class RateClickListener implements View.OnClickListener{
        public SettingsViewModel value;
        @Override
        public void onClick(View view) {
            this.value.onRateClicked(view); 
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.rateAvailability
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): null
    flag mapping end*/
}
