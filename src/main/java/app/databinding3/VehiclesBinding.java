/*
 * Binds a VehiclesViewModel to a vehicles screen: two RecyclerViews, a view switcher, two sections
 * whose visibility follows booleans, a switch with a two-way checked state, and a clickable
 * container. Six observables from the view model are watched through registration slots 0 to 5.
 * Their changes, setViewModel and invalidateAll set bits in mDirtyFlags and request a rebind.
 * executeBindings takes those bits, re-reads and re-registers only the observables whose mask
 * matches, and then writes to the views. User input reaches the view model through ClickCallback
 * and _internalCallbackRun for the container, SwitchClickListener for switch clicks, and
 * switchCheckedListener for the checked state.
 */
package app.databinding3;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ObservableArrayList;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.CompoundButtonBindingAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.switchmaterial.SwitchMaterial;

import dk.brarono.okarrivalkit.R;
import dk.brarono.sharedapplication.ui.widgets.ViewSwitcher;
import dk.ok.android.findtank.business.BR;

import app.adapters.ViewBindingAdapters2;
import app.callback.ClickCallback;

import me.tatarka.bindingcollectionadapter2.BindingCollectionAdapters;
import me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapters;
import me.tatarka.bindingcollectionadapter2.itembindings.OnItemBindClass;

import shape.dk.okbil.pages.user.vehicles.VehiclesViewModel;

/**
 * Binds VehiclesViewModel to the vehicles layout. In mDirtyFlags, bits 0x1 to 0x20 are the six
 * observables in registration order 0 to 5: switchCheckedInitial, itemsFreeSubscriptions,
 * viewState, vehicleSectionEnabled, velteTecSubscriptionSectionEnabled and items. Bit 0x40 is the
 * view model variable, and 0x80 is a full invalidation.
 */
public class VehiclesBinding extends VehiclesBindingBase
        implements ClickCallback.ClickListener {


    /**
     * Maps the ids of views that have no binding expressions to their slots in the bindings array:
     * toolbar to 8, content to 9, test_image2 to 10 and cars_loading to 11. The constructor passes
     * these to the base as the Toolbar, LinearLayout, ImageView and FrameLayout.
     */
    @Nullable
    public static final SparseIntArray viewIdMap = new SparseIntArray();

    /**
     * Created once in the constructor and given to contentContainer on a full bind; its clicks end
     * up in _internalCallbackRun.
     */
    @Nullable
    public final Runnable callback;
    @NonNull
    public final ViewSwitcher viewSwitcher;
    @NonNull
    public final LinearLayout vehicleSection;
    @NonNull
    public final LinearLayout contentContainer;
    @NonNull
    public final LinearLayout velteTecSection;
    // cached click listener forwarding to viewModel.switchPressed
    public SwitchClickListener switchClickListener;
    /**
     * Starts with all bits set; the constructor's invalidateAll then replaces it with 0x80.
     */
    public long mDirtyFlags = -1L;


    static {
        viewIdMap.put(R.id.toolbar, 8);
        viewIdMap.put(dk.brarono.cryptokid.R.id.content, 9);
        viewIdMap.put(dk.ok.android.findtank.business.R.id.test_image2, 10);
        viewIdMap.put(dk.ok.android.findtank.business.R.id.cars_loading, 11);
    }

    public VehiclesBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root)
    {
        // Twelve slots: 0 to 7 for the views that carry binding tags, and 8 to 11 for the ids in
        // viewIdMap.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 12, null, viewIdMap));
    }

    private VehiclesBinding(DataBindingComponent bindingComponent, View root, Object[] bindings)
    {
        // The 6 is the number of observable slots, matching cases 0 to 5 in onFieldChange.
        super(bindingComponent, root, 6
                , (FrameLayout) bindings[11]
                , (LinearLayout) bindings[9]
                , (RecyclerView) bindings[3]
                , (RecyclerView) bindings[7]
                , (SwitchMaterial) bindings[5]
                , (ImageView) bindings[10]
                , (Toolbar) bindings[8]
        );
        this.vehiclesList.setTag(null);
        this.freeSubscriptionsList.setTag(null);
        ((LinearLayout) bindings[0]).setTag(null);
        this.viewSwitcher = (ViewSwitcher) bindings[1];
        this.viewSwitcher.setTag(null);
        this.vehicleSection = (LinearLayout) bindings[2];
        this.vehicleSection.setTag(null);
        this.contentContainer = (LinearLayout) bindings[4];
        this.contentContainer.setTag(null);
        this.velteTecSection = (LinearLayout) bindings[6];
        this.velteTecSection.setTag(null);
        this.vehicleSwitch.setTag(null);
        setRootTag(root);
        // listeners
        callback = new ClickCallback(this, 1);
        // callback is assigned before this call, so the full bind it schedules has a runnable to
        // hand to contentContainer.
        invalidateAll();
    }

    /**
     * Handles clicks from callback; sourceId is not read, and a click while no view model is set
     * does nothing.
     */
    @Override
    public final void _internalCallbackRun(int sourceId) {
        // localize variables for thread safety
        // viewModel
        VehiclesViewModel viewModel = this.mViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;

        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {

            viewModel.onCreateVehiclePressed();
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only BR.viewModel is accepted; any other id returns false and changes nothing.
        if (BR.viewModel == variableId) {
            setViewModel((VehiclesViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable VehiclesViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized(this) {
            // 0x40 is in every mask of executeBindings except the 0x80-only one, so a new view
            // model makes the next pass re-read all six observables and both item bindings.
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot used with updateRegistration; an unknown slot returns false, so
        // no rebind is requested.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelSwitchCheckedInitial((androidx.databinding.ObservableBoolean) object, fieldId);
            case 1 :
                return onChangeViewModelItemsFreeSubscriptions((androidx.databinding.ObservableArrayList) object, fieldId);
            case 2 :
                return onChangeViewModelViewState((androidx.databinding.ObservableField) object, fieldId);
            case 3 :
                return onChangeViewModelVehicleSectionEnabled((androidx.databinding.ObservableBoolean) object, fieldId);
            case 4 :
                return onChangeViewModelVelteTecSubscriptionSectionEnabled((androidx.databinding.ObservableBoolean) object, fieldId);
            case 5 :
                return onChangeViewModelItems((androidx.databinding.ObservableArrayList) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelSwitchCheckedInitial(androidx.databinding.ObservableBoolean ViewModelSwitchCheckedInitial, int fieldId) {
        // Each of these handlers reacts only to BR._all and ignores notifications for single
        // properties; the bit matches the slot, from 0x1 for slot 0 up to 0x20 for slot 5.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelItemsFreeSubscriptions(androidx.databinding.ObservableArrayList ViewModelItemsFreeSubscriptions, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelViewState(androidx.databinding.ObservableField ViewModelViewState, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelVehicleSectionEnabled(androidx.databinding.ObservableBoolean ViewModelVehicleSectionEnabled, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelVelteTecSubscriptionSectionEnabled(androidx.databinding.ObservableBoolean ViewModelVelteTecSubscriptionSectionEnabled, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelItems(androidx.databinding.ObservableArrayList ViewModelItems, int fieldId) {
        // Example: a change to the vehicles list sets 0x20. Of the masks in executeBindings only
        // 0xe0 and 0xff contain it, so the vehicles adapter is reset and nothing else is touched.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking and clearing the flags under the lock lets a change that arrives during this
            // pass queue another pass, so it is not lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        // viewModel.getSwitchCheckedInitial()
        ObservableBoolean viewModelSwitchCheckedInitial = null;
        // viewModel.getItemViewFreeSubscriptions()
        OnItemBindClass<Object> viewModelItemViewFreeSubscriptions = null;
        // viewModel.getViewState()
        ObservableField<VehiclesViewModel.State> viewModelViewState = null;
        // viewModel.getViewState().get()
        VehiclesViewModel.State viewModelViewStateGet = null;
        // viewModel.getVehicleSectionEnabled()
        ObservableBoolean viewModelVehicleSectionEnabled = null;
        // viewModel.getVelteTecSubscriptionSectionEnabled()
        ObservableBoolean viewModelVelteTecSubscriptionSectionEnabled = null;
        // viewModel.getItemsFreeSubscriptions()
        ObservableArrayList viewModelItemsFreeSubscriptions = null;
        // viewModel
        VehiclesViewModel viewModel = this.mViewModel;
        // viewModel.getItems()
        ObservableArrayList viewModelItems = null;
        // viewModel.getItemView()
        OnItemBindClass<Object> viewModelItemView = null;
        // viewModel::switchPressed
        SwitchClickListener viewModelSwitchPressed = null;
        // viewModel.getVelteTecSubscriptionSectionEnabled()?.get()
        boolean viewModelVelteTecSubscriptionSectionEnabledGet = false;
        // viewModel.getVehicleSectionEnabled()?.get()
        boolean viewModelVehicleSectionEnabledGet = false;
        // viewModel.getVehicleSectionEnabled()?.get() ? View.VISIBLE : View.GONE
        int viewModelVehicleSectionEnabledGetViewVISIBLEViewGone = 0;
        // viewModel.getSwitchCheckedInitial()?.get()
        boolean viewModelSwitchCheckedInitialGet = false;
        // viewModel.getVelteTecSubscriptionSectionEnabled()?.get() ? View.VISIBLE : View.GONE
        int viewModelVelteTecSubscriptionSectionEnabledGetViewVISIBLEViewGone = 0;

        // 0xff is the union of all masks below, so a pass with none of these bits skips reading
        // the view model.
        if ((dirtyFlags & 0xffL) != 0) {



                // 0xc1 is slot 0 (0x1), the view model (0x40) and full invalidation (0x80). Each
                // of the other masks follows the same pattern with its own slot bit; 0xc0 has no
                // slot bit.
                if ((dirtyFlags & 0xc1L) != 0) {

                        if (viewModel != null) {
                            // read viewModel.getSwitchCheckedInitial()
                            viewModelSwitchCheckedInitial = viewModel.getSwitchCheckedInitial();
                        }
                        // Moves the slot 0 listener onto the current ObservableBoolean, or removes
                        // it when there is none, so set calls from switchCheckedListener come back
                        // as bit 0x1.
                        updateRegistration(0, viewModelSwitchCheckedInitial);


                        if (viewModelSwitchCheckedInitial != null) {
                            // read viewModel.getSwitchCheckedInitial().get()
                            viewModelSwitchCheckedInitialGet = viewModelSwitchCheckedInitial.get();
                        }
                }
                if ((dirtyFlags & 0xc2L) != 0) {

                        if (viewModel != null) {
                            // read viewModel.getItemsFreeSubscriptions()
                            viewModelItemsFreeSubscriptions = viewModel.getItemsFreeSubscriptions();
                            // read viewModel.getItemViewFreeSubscriptions()
                            viewModelItemViewFreeSubscriptions = viewModel.getItemViewFreeSubscriptions();
                        }
                        // Only the list is registered, so a new free-subscriptions item binding is
                        // picked up only alongside a list change, a new view model or a full
                        // invalidation.
                        updateRegistration(1, viewModelItemsFreeSubscriptions);



                }
                // With no view model the listener stays null, and the 0xc0 block at the end then
                // clears the switch's click listener. Otherwise the one cached instance is reused.
                if ((dirtyFlags & 0xc0L) != 0 && viewModel != null) {
                        // reuse the cached listener, creating it on first use
                        viewModelSwitchPressed = this.switchClickListener;
                        if (viewModelSwitchPressed == null) {
                            viewModelSwitchPressed = new SwitchClickListener();
                            this.switchClickListener = viewModelSwitchPressed;
                        }
                        // Points the cached listener at the current view model, so clicks after
                        // setViewModel reach the new one.
                        viewModelSwitchPressed.viewModel = this.mViewModel;
                }
                if ((dirtyFlags & 0xe0L) != 0) {

                        if (viewModel != null) {
                            // read viewModel.getItemView()
                            viewModelItemView = viewModel.getItemView();
                            // read viewModel.getItems()
                            viewModelItems = viewModel.getItems();
                        }
                        updateRegistration(5, viewModelItems);
                }
                if ((dirtyFlags & 0xc4L) != 0) {

                        if (viewModel != null) {
                            // read viewModel.getViewState()
                            viewModelViewState = viewModel.getViewState();
                        }
                        // Registering slot 2 makes later state changes on this field set bit 0x4.
                        updateRegistration(2, viewModelViewState);


                        if (viewModelViewState != null) {
                            // read viewModel.getViewState().get()
                            viewModelViewStateGet = viewModelViewState.get();
                        }
                }
                if ((dirtyFlags & 0xc8L) != 0) {

                        if (viewModel != null) {
                            // read viewModel.getVehicleSectionEnabled()
                            viewModelVehicleSectionEnabled = viewModel.getVehicleSectionEnabled();
                        }
                        updateRegistration(3, viewModelVehicleSectionEnabled);


                        // Example: an enabled value of true gives View.VISIBLE for vehicleSection;
                        // false, or no observable, leaves the read at false and gives View.GONE.
                        if (viewModelVehicleSectionEnabled != null) {
                            // read viewModel.getVehicleSectionEnabled().get()
                            viewModelVehicleSectionEnabledGet = viewModelVehicleSectionEnabled.get();
                        }
                    if((dirtyFlags & 0xc8L) != 0) {
                        if(viewModelVehicleSectionEnabledGet) {
                                dirtyFlags |= 0x800L;
                        }
                        else {
                                dirtyFlags |= 0x400L;
                        }
                    }


                        // read viewModel.getVehicleSectionEnabled().get() ? View.VISIBLE : View.GONE
                        viewModelVehicleSectionEnabledGetViewVISIBLEViewGone = ((viewModelVehicleSectionEnabledGet) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                }
                if ((dirtyFlags & 0xd0L) != 0) {

                        if (viewModel != null) {
                            // read viewModel.getVelteTecSubscriptionSectionEnabled()
                            viewModelVelteTecSubscriptionSectionEnabled = viewModel.getVelteTecSubscriptionSectionEnabled();
                        }
                        updateRegistration(4, viewModelVelteTecSubscriptionSectionEnabled);


                        // Same rule as the vehicle section: a missing observable reads as false,
                        // so velteTecSection is hidden with View.GONE.
                        if (viewModelVelteTecSubscriptionSectionEnabled != null) {
                            // read viewModel.getVelteTecSubscriptionSectionEnabled().get()
                            viewModelVelteTecSubscriptionSectionEnabledGet = viewModelVelteTecSubscriptionSectionEnabled.get();
                        }
                    if((dirtyFlags & 0xd0L) != 0) {
                        if(viewModelVelteTecSubscriptionSectionEnabledGet) {
                                dirtyFlags |= 0x200L;
                        }
                        else {
                                dirtyFlags |= 0x100L;
                        }
                    }


                        // read viewModel.getVelteTecSubscriptionSectionEnabled().get() ? View.VISIBLE : View.GONE
                        viewModelVelteTecSubscriptionSectionEnabledGetViewVISIBLEViewGone = ((viewModelVelteTecSubscriptionSectionEnabledGet) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                }
        }
        // Runs only on a full invalidation, because none of this depends on the view model. It
        // turns off item animators on both lists, gives the container its click runnable and
        // connects the switch to switchCheckedListener for the two-way checked state.
        if ((dirtyFlags & 0x80L) != 0) {

            this.vehiclesList.setItemAnimator(null);
            this.freeSubscriptionsList.setItemAnimator(null);
            ViewBindingAdapters2.setOnClickRunnable(this.contentContainer, callback);
            CompoundButtonBindingAdapter.setListeners(this.vehicleSwitch, (android.widget.CompoundButton.OnCheckedChangeListener)null, switchCheckedListener);
        }
        if ((dirtyFlags & 0xe0L) != 0) {

            // The four nulls pass nothing for the library's optional arguments; the adapter is
            // rebuilt from the current item binding and list.
            BindingRecyclerViewAdapters.setAdapter(this.vehiclesList, BindingCollectionAdapters.toItemBinding(viewModelItemView), viewModelItems, null, null, null, null);
        }
        if ((dirtyFlags & 0xc2L) != 0) {

            BindingRecyclerViewAdapters.setAdapter(this.freeSubscriptionsList, BindingCollectionAdapters.toItemBinding(viewModelItemViewFreeSubscriptions), viewModelItemsFreeSubscriptions, null, null, null, null);
        }
        if ((dirtyFlags & 0xc4L) != 0) {

            // A null state skips setViewState, so the switcher keeps the state it last showed.
            if (viewModelViewStateGet != null) {
                this.viewSwitcher.setViewState(viewModelViewStateGet);
            }
        }
        if ((dirtyFlags & 0xc8L) != 0) {

            this.vehicleSection.setVisibility(viewModelVehicleSectionEnabledGetViewVISIBLEViewGone);
        }
        if ((dirtyFlags & 0xd0L) != 0) {

            this.velteTecSection.setVisibility(viewModelVelteTecSubscriptionSectionEnabledGetViewVISIBLEViewGone);
        }
        if ((dirtyFlags & 0xc1L) != 0) {

            // Also runs after switchCheckedListener stores a value, writing back the state the
            // switch already shows.
            CompoundButtonBindingAdapter.setChecked(this.vehicleSwitch, viewModelSwitchCheckedInitialGet);
        }
        if ((dirtyFlags & 0xc0L) != 0) {

            // On a tap the switch toggles before its click listener runs, so switchCheckedListener
            // has already stored the new checked value in switchCheckedInitial by the time
            // switchPressed is called.
            this.vehicleSwitch.setOnClickListener(viewModelSwitchPressed);
        }
    }
    // inverse binding implementations
    public InverseBindingListener switchCheckedListener = new InverseBindingListener() {
        // Copies the switch's checked state into switchCheckedInitial. That set comes back as bit
        // 0x1, so the next pass writes the same value to the switch again.
        @Override
        public void onChange() {
            // Inverse of vehicleSwitch.isChecked()
            boolean switchCheckedListenerIsChecked = vehicleSwitch.isChecked();
            // viewModel
            VehiclesViewModel viewModel = VehiclesBinding.this.mViewModel;

            // With no view model or no observable, the new checked state is not stored.
            if (viewModel != null) {
                // viewModel.getSwitchCheckedInitial()
                ObservableBoolean viewModelSwitchCheckedInitial = viewModel.getSwitchCheckedInitial();
                if (viewModelSwitchCheckedInitial != null) {
                    viewModelSwitchCheckedInitial.set(switchCheckedListenerIsChecked);
                }
            }
        }
    };
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, including the all-ones start value, counts as pending work.
            if (mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x80 is in every mask except the three slot-only checks, which the 0xff gate
                // still passes, so assigning it alone triggers a full pass and replaces any bits
                // already pending.
                mDirtyFlags = 0x80L;
        }
        requestRebind();
    }


    // Forwards switch clicks to the view model
    public static class SwitchClickListener implements android.view.View.OnClickListener{
        /**
         * Assigned in executeBindings only inside the branch where the view model is non-null, in
         * the same pass that attaches this listener to the switch.
         */
        public VehiclesViewModel viewModel;
        @Override
        public void onClick(android.view.View view) {
            // Passes the clicked view on to switchPressed unchanged.
            this.viewModel.switchPressed(view);
        }
    }
}
