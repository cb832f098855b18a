/*
 * Binds the app demo menu layout to an AppDemoMenuViewModel, covering a switch, a card and a
 * toolbar. Setting the view model, or a change in one of its two ObservableBoolean fields, sets
 * bits in mDirtyFlags and asks for a rebind. executeBindings then takes and clears those bits and
 * writes only the view properties whose bits are set. Clicks on the card and the switch go through
 * small listener objects that forward to the current view model. Toggling the switch writes its
 * checked state back into the view model through an inverse binding listener.
 */
package app.databinding3;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import dk.brarono.okarrivalkit.R;
import dk.ok.android.findtank.business.BR;

import shape.dk.okbil.pages.app_demo.AppDemoMenuViewModel;

public class AppDemoMenuBindingImpl extends AppDemoMenuBinding {

    /**
     * Maps the toolbar's view id to slot 3 of the bindings array, so mapBindings finds it by id
     * rather than by a binding tag; the private constructor then casts that slot to Toolbar.
     */
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 3);
    }
    // variables
    public static class LocationClickListener implements android.view.View.OnClickListener{
        /**
         * The view model the card click is forwarded to. executeBindings replaces it on every
         * rebind where the view model bit or the initial bit is set, so one listener instance
         * serves successive view models.
         */
        public shape.dk.okbil.pages.app_demo.AppDemoMenuViewModel value;
        @Override
        public void onClick(android.view.View view) { 
            // There is no null check here; executeBindings installs this listener only when the
            // view model is non-null, and otherwise sets a null listener on the card.
            value.onLocationPressed(view); 
        }
    }
    /**
     * Forwards a click on the switch to switchPressed on value; like the location listener, it is
     * cached in a field and reused across rebinds.
     */
    public static class SwitchClickListener implements android.view.View.OnClickListener{
        public shape.dk.okbil.pages.app_demo.AppDemoMenuViewModel value;
        @Override
        public void onClick(android.view.View view) { 
            value.switchPressed(view); 
        }
    }
    // views
    @NonNull
    public final androidx.cardview.widget.CardView mboundView2;
    /**
     * Cached listener instances, created on the first bind with a non-null view model and kept
     * afterwards, so later rebinds only swap their value.
     */
    public app.databinding3.AppDemoMenuBindingImpl.LocationClickListener mViewModelOnLocationPressedAndroidViewViewOnClickListener;
    public app.databinding3.AppDemoMenuBindingImpl.SwitchClickListener mViewModelSwitchPressedAndroidViewViewOnClickListener;
    // inverse binding
    public androidx.databinding.InverseBindingListener enabledSwitchandroidCheckedAttrChanged = new androidx.databinding.InverseBindingListener() {
        // Runs when the switch's checked state changes, as registered by setListeners in
        // executeBindings. It copies isChecked into viewModel.switchCheckedInitial and does
        // nothing if the view model or that field is null.
        @Override
        public void onChange() {
            // Inverse of viewModel.switchCheckedInitial
            boolean inverseedSwitchCheckedInitial = enabledSwitch.isChecked();
            // localize variables for thread safety
            // viewModel.switchCheckedInitial
            androidx.databinding.ObservableBoolean viewModelSwitchCheckedInitial = null;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.switchCheckedInitial != null
            boolean viewModelSwitchCheckedInitialJavaLangObjectNull = false;
            shape.dk.okbil.pages.app_demo.AppDemoMenuViewModel viewModel = mViewModel;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelSwitchCheckedInitial = viewModel.switchCheckedInitial;

                viewModelSwitchCheckedInitialJavaLangObjectNull = (viewModelSwitchCheckedInitial) != (null);
                if (viewModelSwitchCheckedInitialJavaLangObjectNull) {




                    // When the value differs, setting the observable fires its change callback,
                    // which reaches onFieldChange with local id 0, sets bit 0x1 and schedules a
                    // rebind.
                    viewModelSwitchCheckedInitial.set(inverseedSwitchCheckedInitial);
                }
            }
        }
    };
    // dirty flag
    public long mDirtyFlags = -1L;
    /**
     * mapBindings walks root and fills a four-slot array with the views it finds, by binding tag
     * or through the sViewsWithIds map; the private constructor takes views out of that array.
     */
    public AppDemoMenuBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, sViewsWithIds));
    }
    private AppDemoMenuBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 is the number of local observable ids that updateRegistration and onFieldChange
        // use: 0 for switchCheckedInitial and 1 for locationAvailibility.
        super(bindingComponent, root, 2
            , (androidx.appcompat.widget.SwitchCompat) bindings[1]
            , (androidx.appcompat.widget.Toolbar) bindings[3]
            );
        ((LinearLayout) bindings[0]).setTag(null);
        this.mboundView2 = (androidx.cardview.widget.CardView) bindings[2];
        this.mboundView2.setTag(null);
        this.enabledSwitch.setTag(null);
        setRootTag(root);
        // Sets only the initial bit 0x8, which is part of every mask in executeBindings, so the
        // first pass installs the inverse listener and evaluates every other expression too.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning replaces any pending bits rather than adding to them; because 0x8 is
                // in every mask, it still causes a full rebind.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // mDirtyFlags starts at -1, so before invalidateAll runs in the constructor, every bit
            // reads as pending.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns false for any other variable id, telling the caller the layout has no such
        // variable. The cast throws if variable is not an AppDemoMenuViewModel; null passes.
        boolean variableSet = true;
        // 3 is the id of the viewModel variable
        if (BR.viewModel == variableId) {
            setViewModel((shape.dk.okbil.pages.app_demo.AppDemoMenuViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable AppDemoMenuViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized(this) {
            // Bit 0x4 is in the 0xd, 0xc and 0xe masks, so a new view model re-reads and
            // re-registers both observables and re-points both click listeners.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the id passed to updateRegistration in executeBindings. A true result
        // makes the base class schedule a rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelSwitchCheckedInitial((androidx.databinding.ObservableBoolean) object, fieldId);
            case 1 :
                return onChangeViewModelLocationAvailibility((androidx.databinding.ObservableBoolean) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelSwitchCheckedInitial(androidx.databinding.ObservableBoolean ViewModelSwitchCheckedInitial, int fieldId) {
        // Only the whole-object change id BR._all counts. Any other field id returns false, so no
        // rebind follows.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelLocationAvailibility(androidx.databinding.ObservableBoolean ViewModelLocationAvailibility, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        // Takes the pending bits and clears them under one lock, so a change arriving during the
        // rest of this method sets fresh bits and triggers a new rebind instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean ViewModelSwitchCheckedInitialGet = false;
        int viewModelLocationAvailibilityViewVISIBLEViewGONE = 0;
        androidx.databinding.ObservableBoolean viewModelLocationAvailibility = null;
        boolean viewModelLocationAvailibilityGet = false;
        shape.dk.okbil.pages.app_demo.AppDemoMenuViewModel viewModel = mViewModel;
        androidx.databinding.ObservableBoolean viewModelSwitchCheckedInitial = null;
        app.databinding3.AppDemoMenuBindingImpl.SwitchClickListener viewModelSwitchPressedAndroidViewViewOnClickListener = null;
        app.databinding3.AppDemoMenuBindingImpl.LocationClickListener viewModelOnLocationPressedAndroidViewViewOnClickListener = null;

        // Example: after only switchCheckedInitial changes, dirtyFlags is 0x1. 0x1 & 0xd is
        // non-zero, but 0x1 & 0xc and 0x1 & 0xe are zero, so only the checked state is read and
        // set.
        if ((dirtyFlags & 0xfL) != 0) {


            if ((dirtyFlags & 0xdL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.switchCheckedInitial
                        viewModelSwitchCheckedInitial = viewModel.switchCheckedInitial;
                    }
                    // Moves the observation of local id 0 to the current field and drops the old
                    // one; with null, it only removes the old observer.
                    updateRegistration(0, viewModelSwitchCheckedInitial);


                if (viewModelSwitchCheckedInitial != null) {
                    // read viewModel.switchCheckedInitial.get()
                    ViewModelSwitchCheckedInitialGet = viewModelSwitchCheckedInitial.get();
                }
            }
            // Listeners are reassigned only when the view model itself changed or on full
            // invalidation. With a null view model both locals stay null, so the card and the
            // switch lose their click listeners below.
            if ((dirtyFlags & 0xcL) != 0 && viewModel != null) {
                // read viewModel::onLocationPressed
                viewModelOnLocationPressedAndroidViewViewOnClickListener = mViewModelOnLocationPressedAndroidViewViewOnClickListener;
                if (viewModelOnLocationPressedAndroidViewViewOnClickListener == null) {
                    viewModelOnLocationPressedAndroidViewViewOnClickListener = new app.databinding3.AppDemoMenuBindingImpl.LocationClickListener();
                    mViewModelOnLocationPressedAndroidViewViewOnClickListener = viewModelOnLocationPressedAndroidViewViewOnClickListener;
                }
                viewModelOnLocationPressedAndroidViewViewOnClickListener.value = viewModel;
                // read viewModel::switchPressed
                viewModelSwitchPressedAndroidViewViewOnClickListener = mViewModelSwitchPressedAndroidViewViewOnClickListener;
                if (viewModelSwitchPressedAndroidViewViewOnClickListener == null) {
                    viewModelSwitchPressedAndroidViewViewOnClickListener = new app.databinding3.AppDemoMenuBindingImpl.SwitchClickListener();
                    mViewModelSwitchPressedAndroidViewViewOnClickListener = viewModelSwitchPressedAndroidViewViewOnClickListener;
                }
                viewModelSwitchPressedAndroidViewViewOnClickListener.value = viewModel;
            }
            if ((dirtyFlags & 0xeL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.locationAvailibility
                        viewModelLocationAvailibility = viewModel.locationAvailibility;
                    }
                    updateRegistration(1, viewModelLocationAvailibility);


                // A null locationAvailibility leaves the value false, so the card becomes GONE.
                if (viewModelLocationAvailibility != null) {
                    // read viewModel.locationAvailibility.get()
                    viewModelLocationAvailibilityGet = viewModelLocationAvailibility.get();
                }
                // These bits go into the local copy only; mDirtyFlags was already cleared above,
                // so they have no effect after this method.
                if((dirtyFlags & 0xeL) != 0) {
                    if(viewModelLocationAvailibilityGet) {
                            dirtyFlags |= 0x20L;
                    }
                    else {
                            dirtyFlags |= 0x10L;
                    }
                }


                // read viewModel.locationAvailibility.get() ? View.VISIBLE : View.GONE
                viewModelLocationAvailibilityViewVISIBLEViewGONE = ((viewModelLocationAvailibilityGet) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
        }
        if ((dirtyFlags & 0xcL) != 0) {

            this.mboundView2.setOnClickListener(viewModelOnLocationPressedAndroidViewViewOnClickListener);
            this.enabledSwitch.setOnClickListener(viewModelSwitchPressedAndroidViewViewOnClickListener);
        }
        if ((dirtyFlags & 0xeL) != 0) {

            this.mboundView2.setVisibility(viewModelLocationAvailibilityViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0xdL) != 0) {

            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.enabledSwitch, ViewModelSwitchCheckedInitialGet);
        }
        // The inverse listener is attached only on full invalidation, as the constructor's
        // invalidateAll does. Its onChange reads mViewModel when called, so changing the view
        // model needs no re-attachment.
        if ((dirtyFlags & 0x8L) != 0) {

            androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.enabledSwitch, (android.widget.CompoundButton.OnCheckedChangeListener)null, enabledSwitchandroidCheckedAttrChanged);
        }
    }
    /* flag mapping
        flag 0 (0x1L): viewModel.switchCheckedInitial
        flag 1 (0x2L): viewModel.locationAvailibility
        flag 2 (0x4L): viewModel
        flag 3 (0x8L): null
        flag 4 (0x10L): viewModel.locationAvailibility ? View.VISIBLE : View.GONE
        flag 5 (0x20L): viewModel.locationAvailibility ? View.VISIBLE : View.GONE
    flag mapping end*/
}
