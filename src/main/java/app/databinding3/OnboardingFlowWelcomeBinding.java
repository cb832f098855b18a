/*
 * Binds the onboarding welcome page. Three cards and a cancel text forward clicks to the view
 * model. Three text views show the view model's fuel, wash and parking strings, each held in an
 * observable field. Each source has its own bit in mDirtyFlags, set by the variable setter, by the
 * field-change handlers or by invalidateAll, after which a rebind is requested. executeBindings
 * takes and clears the bits under the object lock and re-reads and rewrites only the texts whose
 * mask matches.
 */
package app.databinding3;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.google.android.material.card.MaterialCardView;

import dk.brarono.okarrivalkit.R;
import dk.ok.android.findtank.business.BR;

import callback.BindingClickListener;

import shape.dk.okbil.pages.new_onboarding.ui.OnboardingFlowWelcomePageViewModel;

@SuppressWarnings("unchecked")
public class OnboardingFlowWelcomeBinding extends OnboardingFlowWelcomePageBinding implements BindingClickListener.ClickCallback {

    /**
     * Only the top image has an id but no binding expression; it is placed in slot 8 of the
     * mapping array.
     */
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    @NonNull
    public final MaterialCardView mboundView1;
    @NonNull
    public final TextView fuelText;
    @NonNull
    public final MaterialCardView mboundView3;
    @NonNull
    public final TextView washText;
    @NonNull
    public final MaterialCardView mboundView5;
    @NonNull
    public final TextView parkingText;
    @NonNull
    public final TextView cancelText;
    @Nullable
    public final View.OnClickListener mCallback1;
    @Nullable
    public final View.OnClickListener mCallback3;
    @Nullable
    public final View.OnClickListener mCallback5;
    @Nullable
    public final View.OnClickListener mCallback7;
    /**
     * Pending-update bits; the initial value is replaced by invalidateAll in the constructor, so
     * the first pass sees only bit 16.
     */
    public long mDirtyFlags = -1L;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.topImage, 8);
    }

    public OnboardingFlowWelcomeBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Nine slots: 0 to 7 are views located through binding tags, and 8 is the top image
        // located by id.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 9, null, sViewsWithIds));
    }

    private OnboardingFlowWelcomeBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root, @NonNull Object[] bindings) {
        // The 3 is the number of observable registrations: fuel at local id 0, parking at 1, wash
        // at 2.
        super(bindingComponent, root, 3,
                (LinearLayout) bindings[0]
                , (ImageView) bindings[8]
        );
        // Clears the tags the layout used to locate each view during mapping.
        this.container.setTag(null);
        this.mboundView1 = (MaterialCardView) bindings[1];
        this.mboundView1.setTag(null);
        this.fuelText = (TextView) bindings[2];
        this.fuelText.setTag(null);
        this.mboundView3 = (MaterialCardView) bindings[3];
        this.mboundView3.setTag(null);
        this.washText = (TextView) bindings[4];
        this.washText.setTag(null);
        this.mboundView5 = (MaterialCardView) bindings[5];
        this.mboundView5.setTag(null);
        this.parkingText = (TextView) bindings[6];
        this.parkingText.setTag(null);
        this.cancelText = (TextView) bindings[7];
        this.cancelText.setTag(null);
        setRootTag(root);
        // The click ids run 1 to 4 and map to fuel, wash, parking and cancel in
        // _internalCallbackOnClick, while the field names 1, 3, 5 and 7 follow the views' slot
        // numbers.
        mCallback1 = new BindingClickListener(this, 1);
        mCallback3 = new BindingClickListener(this, 2);
        mCallback5 = new BindingClickListener(this, 3);
        mCallback7 = new BindingClickListener(this, 4);
        // Sets bit 16 and schedules the first pass, which attaches the four click listeners and
        // fills all three texts.
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // 3 is the id of the viewModel variable
        if (3 == variableId) {
            this.mViewModel = (OnboardingFlowWelcomePageViewModel) variable;
            synchronized (this) {
                // Bit 8 lies inside the text masks 25, 26 and 28, so a new view model refreshes
                // all three texts and moves their registrations onto its fields.
                mDirtyFlags |= 8;
            }
            notifyPropertyChanged(3);
            super.requestRebind();
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    // callbacks
    @Override
    public final void _internalCallbackOnClick(int sourceId, View callbackArg0) {
        // Each case reads mViewModel at click time and does nothing while it is null.
        switch (sourceId) {
            case 1: {
                // viewModel
                OnboardingFlowWelcomePageViewModel ViewModel = this.mViewModel;
                // viewModel != null
                boolean ViewModelJavaLangObjectNull = (ViewModel) != (null);
                if (ViewModelJavaLangObjectNull) {
                    ViewModel.onFuelClick();
                }
                break;
            }
            case 2: {
                // viewModel
                OnboardingFlowWelcomePageViewModel ViewModel = this.mViewModel;
                // viewModel != null
                boolean ViewModelJavaLangObjectNull = (ViewModel) != (null);
                if (ViewModelJavaLangObjectNull) {
                    ViewModel.onWashClick();
                }
                break;
            }
            case 3: {
                // viewModel
                OnboardingFlowWelcomePageViewModel ViewModel = this.mViewModel;
                // viewModel != null
                boolean ViewModelJavaLangObjectNull = (ViewModel) != (null);
                if (ViewModelJavaLangObjectNull) {
                    ViewModel.onParkingClick();
                }
                break;
            }
            case 4: {
                // viewModel
                OnboardingFlowWelcomePageViewModel ViewModel = this.mViewModel;
                // viewModel != null
                boolean ViewModelJavaLangObjectNull = (ViewModel) != (null);
                if (ViewModelJavaLangObjectNull) {
                    ViewModel.onCancelClick();
                }
                break;
            }
        }
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Taking and zeroing the flags under the lock means a change reported during this pass
        // sets a new bit and triggers another pass rather than being lost.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ObservableField<String> viewModelFuelText = null;

        ObservableField<String> viewModelParkingText = null;

        ObservableField<String> viewModelWashText = null;
        String viewModelFuelTextGet = null;

        String viewModelParkingTextGet = null;
        String viewModelWashTextGet = null;
        // viewModel
        OnboardingFlowWelcomePageViewModel ViewModel = this.mViewModel;

        // 31 is all five bits; with none set, no view-model field is read.
        if ((dirtyFlags & 31L) != 0) {

            // Mask 25 = first pass (16) | viewModel (8) | fuel (1). A parking change alone sets 2,
            // and 2 & 25 is 0, so the fuel text is not re-read.
            if ((dirtyFlags & 25L) != 0) {
                viewModelFuelText = ViewModel != null ? ViewModel.getFuelText() : null;
                // Moves the listener at local id 0 onto the current fuel field; a null field drops
                // the registration.
                updateRegistration(0, viewModelFuelText);
                if (viewModelFuelText != null) {
                    viewModelFuelTextGet = viewModelFuelText.get();
                }
            }
            // Mask 26 = first pass (16) | viewModel (8) | parking (2).
            if ((dirtyFlags & 26L) != 0) {
                viewModelParkingText = ViewModel != null ? ViewModel.getParkingText() : null;
                updateRegistration(1, viewModelParkingText);
                if (viewModelParkingText != null) {
                    // viewModelParkingText == viewModel.ParkingText.get();
                    viewModelParkingTextGet = viewModelParkingText.get();
                }
            }
            // Mask 28 = first pass (16) | viewModel (8) | wash (4).
            if ((dirtyFlags & 28L) != 0) {
                viewModelWashText = ViewModel != null ? ViewModel.getWashText() : null;
                updateRegistration(2, viewModelWashText);
                if (viewModelWashText != null) {
                    // viewModelWashText == viewModel.WashText.get();
                    viewModelWashTextGet = viewModelWashText.get();
                }
            }
        }
        // Bit 16 comes only from invalidateAll, so the listeners are attached on the first pass
        // and again after a full invalidation.
        if ((dirtyFlags & 16L) != 0) {
            this.mboundView1.setOnClickListener(mCallback1);
            this.mboundView3.setOnClickListener(mCallback3);
            this.mboundView5.setOnClickListener(mCallback5);
            this.cancelText.setOnClickListener(mCallback7);
        }
        // Runs whenever the fuel value was re-read, including when it came back null because there
        // is no view model or the field is empty.
        if ((dirtyFlags & 25L) != 0) {
            // fuelText  ==  viewModel.FuelText.get();
            TextViewBindingAdapter.setText(this.fuelText, viewModelFuelTextGet);
        }
        if ((dirtyFlags & 28L) != 0) {
            TextViewBindingAdapter.setText(this.washText, viewModelWashTextGet);
        }
        if ((dirtyFlags & 26L) != 0) {
            TextViewBindingAdapter.setText(this.parkingText, viewModelParkingTextGet);
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 16 lies inside every mask in executeBindings, so this single bit makes the next pass
            // rebind all views and listeners.
            mDirtyFlags = 16;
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
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local ids follow the updateRegistration calls: 0 fuel, 1 parking, 2 wash.
        switch (localFieldId) {
            case 0:
                return onChangeViewModelFuelText((ObservableField<String>) object, fieldId);
            case 1:
                return onChangeViewModelParkingText((ObservableField<String>) object, fieldId);
            case 2:
                return onChangeViewModelWashText((ObservableField<String>) object, fieldId);
        }
        return false;
    }

    private boolean onChangeViewModelFuelText(ObservableField<String> viewModelFuelText, int fieldId) {
        // field id 0: the whole observable changed
        if (fieldId == BR._all) {
            synchronized (this) {
                // Returning true tells the base class that this change needs a rebind.
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelParkingText(ObservableField<String> viewModelParkingText, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelWashText(ObservableField<String> viewModelWashText, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /* flag mapping
        flag 0 (0x1L): viewModel.fuelText
        flag 1 (0x2L): viewModel.parkingText
        flag 2 (0x4L): viewModel.washText
        flag 3 (0x8L): viewModel
        flag 4 (0x10L): null
    flag mapping end*/
}
