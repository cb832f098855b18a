/*
 * Binds a favorite-location details screen to a FavoriteLocationDetailsViewModel. The bound views
 * are a name EditText, an address title, a change-address row, a delete card, a notification
 * switch with its loading spinner, and an included icons layout. setVariable and the five observed
 * view-model fields set bits in dirtyFlags. executeBindings takes and clears those bits under the
 * lock, then updates only the views tied to the bits that were set. The switch is two-way: its
 * checked state is written back into switchNotificationsChecked, and each toggle is also reported
 * to toggledNotification. The included icons binding follows this binding's lifecycle owner,
 * invalidation and binding pass.
 */
package app.databinding3;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.CompoundButtonBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LifecycleOwner;

import dk.ok.android.findtank.business.R;
import dk.brarono.okdevicekit.entities.favorite_location.FavoriteLocation;

import app.callback.CheckedChangeHandler;
import app.map.overlay.BindingAdapters;
import app.map.overlay.EditTextInputFilter;

import shape.dk.okbil.pages.user.favorite_locations.FavoriteLocationDetailsViewModel;
import shape.dk.okbil.pages.user.favorite_locations.FavoriteLocationsIconsViewModel;

public class FavoriteLocationDetailsBinding2 extends FavoriteLocationDetailsBinding implements CheckedChangeHandler.Listener {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = new ViewDataBinding.IncludedLayouts(13);
    @Nullable
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // The include inside slot 4 is inflated from favorite_locations_icons_view, and its
        // binding lands in slot 8. The four id-only views fill slots 9 to 12. Slots 0 to 7 hold
        // the views the constructor casts, so all 13 slots of the bindings array are used.
        sIncludes.setIncludes(4, new String[]{"favorite_locations_icons_view"}, new int[]{8}, new int[]{R.layout.favorite_locations_icons_view});
        sViewsWithIds.put(R.id.txtCardNumber, 9);
        sViewsWithIds.put(R.id.edit_name, 10);
        sViewsWithIds.put(R.id.edit_address, 11);
        sViewsWithIds.put(R.id.txtBlockCard, 12);
    }

    @Nullable
    public final FavoriteLocationsIconsBinding iconsBinding;
    /**
     * If the view model or its ObservableBoolean is null, the toggle is dropped without error. A
     * real write changes the field registered under local id 2, which sets bit 0x4 and makes the
     * next pass call setChecked with the value the switch already has;
     * CompoundButtonBindingAdapter.setChecked skips an equal value, so the two directions do not
     * loop.
     */
    public InverseBindingListener notificationListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Writes the switch state back into viewModel.getSwitchNotificationsChecked()
            boolean callbackArg_0 = notificationSwitch.isChecked();
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel
            FavoriteLocationDetailsViewModel viewModel = FavoriteLocationDetailsBinding2.this.mViewModel;
            // viewModel.getSwitchNotificationsChecked()
            ObservableBoolean viewModelSwitchNotificationsChecked = null;

            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {
                viewModelSwitchNotificationsChecked = viewModel.getSwitchNotificationsChecked();
                viewModelJavaLangObjectNull = (viewModelSwitchNotificationsChecked) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModelSwitchNotificationsChecked.set(callbackArg_0);
                }
            }
        }
    };

    // views
    @NonNull
    public final CardView cardView;
    @NonNull
    public final LinearLayout changeAddressLayout;
    @NonNull
    public final SwitchCompat notificationSwitch;
    @NonNull
    public final ProgressBar notificationLoading;
    @Nullable
    public final CompoundButton.OnCheckedChangeListener checkedChangeListener;
    // listeners
    public DeleteClickListener cardClickListener;
    public ChangeAddressClickListener addressClickListener;

    /**
     * Bit layout: 0x1 showNotificationLoading, 0x2 textChangedListener, 0x4
     * switchNotificationsChecked, 0x8 address and 0x10 showEditName (local ids 0 to 4); 0x20 is a
     * new view model from setVariable and 0x40 a full rebind from invalidateAll. The field starts
     * as -1, but the constructor's invalidateAll leaves exactly 0x40. Every read and write of this
     * field happens inside synchronized (this).
     */
    public long dirtyFlags = -1;

    public FavoriteLocationDetailsBinding2(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the inflated root and fills a 13-slot array; the private constructor
        // then casts each slot by index.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }

    private FavoriteLocationDetailsBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 5 is the number of observable local ids (0 to 4) that updateRegistration may use in
        // executeBindings.
        super(bindingComponent, root, 5
                , (LinearLayout) bindings[11]
                , (TextView) bindings[3]
                , (EditText) bindings[1]
                , (LinearLayout) bindings[10]
                , (TextView) bindings[12]
                , (TextView) bindings[9]
        );

        // Clears the plain tag on each bound view, which mapBindings used to locate it.
        this.titleText.setTag(null);
        this.nameInput.setTag(null);
        ((NestedScrollView) bindings[0]).setTag(null);
        this.changeAddressLayout = (LinearLayout) bindings[2];
        this.changeAddressLayout.setTag(null);
        ((LinearLayout) bindings[4]).setTag(null);
        this.iconsBinding = (FavoriteLocationsIconsBinding) bindings[8];
        // Marks the icons binding as contained, so rebinds it requests are routed through this
        // binding.
        setContainedBinding(this.iconsBinding);
        this.notificationSwitch = (SwitchCompat) bindings[5];
        this.notificationSwitch.setTag(null);
        this.notificationLoading = (ProgressBar) bindings[6];
        this.notificationLoading.setTag(null);
        this.cardView = (CardView) bindings[7];
        this.cardView.setTag(null);
        setRootTag(root);
        // listener
        checkedChangeListener = new CheckedChangeHandler(this, 1);
        invalidateAll();
    }

    /**
     * Runs on every checked change of the switch, including ones from setChecked in
     * executeBindings. The id is not examined. With no view model set, the change is ignored.
     */
    @Override
    public final void _internalCallbackOnCheckedChanged(int id, CompoundButton __targetView, boolean isChecked) {
        FavoriteLocationDetailsViewModel viewModel = this.mViewModel;
        boolean onJavaLangObjectNull;
        onJavaLangObjectNull = (viewModel) != (null);
        if (onJavaLangObjectNull) {
            viewModel.toggledNotification(isChecked);
        }
    }

    @Override
    public void executeBindings() {
        // Copying and zeroing the flags in one synchronized block means a bit set by another
        // thread during this pass is kept for the next pass instead of being lost.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        String viewModelFavoriteLocationName = null;
        EditTextInputFilter[] viewModelEncodingInputFilter = null;
        TextViewBindingAdapter.AfterTextChanged viewModelTextChangedListenerJavaGet = null;
        TextView.OnEditorActionListener viewModelDoneListener = null;
        FavoriteLocationsIconsViewModel viewModelFavoriteLocationsIconsViewModel = null;
        boolean viewModelShowEditNameJavaLangBooleanFalse = false;
        FavoriteLocation viewModelFavoriteLocation = null;
        DeleteClickListener viewModelCardClickListener = null;
        String viewModelAddressJavaGet = null;
        boolean viewModelSwitchNotificationsCheckedJavaGet = false;
        boolean viewModelShowNotificationLoadingJavaLangBooleanFalse = false;
        ObservableField<String> viewModelAddress = null;
        ChangeAddressClickListener viewModelAddressClickListener = null;
        ObservableBoolean viewModelSwitchNotificationsChecked = null;
        ObservableField<TextViewBindingAdapter.AfterTextChanged> viewModelTextChangedListener = null;
        int viewModelShowNotificationLoadingBooleanNotificationSwitchAndroidVisibleGone = 0;
        FavoriteLocationDetailsViewModel viewModel = this.mViewModel;
        Boolean viewModelShowEditNameJavaLangBoolean = null;
        Boolean viewModelShowNotificationLoadingJavaLangBoolean = null;
        int viewModelShowNotificationLoadingBooleanNotificationLoadingAndroidVisibleGone = 0;
        ObservableField<Boolean> viewModelShowEditName = null;
        ObservableField<Boolean> viewModelShowNotificationLoading = null;

        // Example: an address change sets only 0x8. Of the masks below, only 0x68 (and the outer
        // 0x7f) match, so only titleText is updated. A new view model (0x20) matches every mask
        // except 0x40, so all view-model values refresh, but the switch listeners are not
        // reattached.
        if ((dirtyFlags & 0x7fL) != 0) {

            // The two click listeners are created once and reused; each pass only repoints their
            // viewModel field. With a null view model, every local read here stays null. The card
            // and address row then get a null click listener, and the icons binding gets a null
            // view model.
            if ((dirtyFlags & 0x60L) != 0) {
                if (viewModel != null) {
                    viewModelCardClickListener = this.cardClickListener;
                    if (viewModelCardClickListener == null) {
                        viewModelCardClickListener = new FavoriteLocationDetailsBinding2.DeleteClickListener();
                        this.cardClickListener = viewModelCardClickListener;
                    }
                    viewModelCardClickListener.viewModel = viewModel;
                    viewModelAddressClickListener = this.addressClickListener;
                    if (viewModelAddressClickListener == null) {
                        viewModelAddressClickListener = new FavoriteLocationDetailsBinding2.ChangeAddressClickListener();
                        this.addressClickListener = viewModelAddressClickListener;
                    }
                    viewModelAddressClickListener.viewModel = viewModel;
                    // read viewModel.favoriteLocationsIconsViewModel
                    viewModelFavoriteLocationsIconsViewModel = viewModel.getFavoriteLocationsIconsViewModel();
                    // read viewModel.getFavoriteLocation()
                    viewModelFavoriteLocation = viewModel.getFavoriteLocation();
                    // read viewModel.encodingInputFilter
                    viewModelEncodingInputFilter = viewModel.getEncodingInputFilter();
                    // read viewModel.doneListener
                    viewModelDoneListener = viewModel.getDoneListener();
                }

                if (viewModelFavoriteLocation != null) {
                    viewModelFavoriteLocationName = viewModelFavoriteLocation.getName();
                }
            }

            if ((dirtyFlags & 0x61L) != 0) {

                // read viewModel.showNotificationLoading
                if (viewModel != null) {
                    viewModelShowNotificationLoading = viewModel.getShowNotificationLoading();
                }
                // Re-registering under id 0 drops the observer on any earlier field. Swapping view
                // models therefore stops callbacks from the old one, and a null field just
                // unregisters.
                updateRegistration(0, viewModelShowNotificationLoading);

                if (viewModelShowNotificationLoading != null) {
                    // read viewModel.showNotificationLoading.get()
                    viewModelShowNotificationLoadingJavaLangBoolean = viewModelShowNotificationLoading.get();
                }
                // read safeUnbox(viewModel.showNotificationLoading.get())
                viewModelShowNotificationLoadingJavaLangBooleanFalse = ViewDataBinding.safeUnbox(viewModelShowNotificationLoadingJavaLangBoolean);
                if ((dirtyFlags & 0x61L) != 0) {
                    if (viewModelShowNotificationLoadingJavaLangBooleanFalse) {
                        dirtyFlags |= 0x100L;
                        dirtyFlags |= 0x400L;
                    } else {
                        dirtyFlags |= 0x80L;
                        dirtyFlags |= 0x200L;
                    }
                }

                // read safeUnbox(viewModel.showNotificationLoading.get()) ? View.VISIBLE : View.GONE
                viewModelShowNotificationLoadingBooleanNotificationLoadingAndroidVisibleGone = ((viewModelShowNotificationLoadingJavaLangBooleanFalse) ? (View.VISIBLE) : (View.GONE));
                // read !safeUnbox(viewModel.showNotificationLoading.get()) ? View.VISIBLE : View.GONE
                viewModelShowNotificationLoadingBooleanNotificationSwitchAndroidVisibleGone = ((!viewModelShowNotificationLoadingJavaLangBooleanFalse) ? (View.VISIBLE) : (View.GONE));
            }

            if ((dirtyFlags & 0x62L) != 0) {

                // read viewModel.textChangedListener
                if (viewModel != null) {
                    viewModelTextChangedListener = viewModel.getTextChangedListener();
                }
                // This ObservableField holds the listener object itself. Replacing it sets 0x2,
                // and the watcher on nameInput is swapped in the pass below.
                updateRegistration(1, viewModelTextChangedListener);

                if (viewModelTextChangedListener != null) {
                    // read viewModel.textChangedListener.get()
                    viewModelTextChangedListenerJavaGet = viewModelTextChangedListener.get();
                }
            }

            if ((dirtyFlags & 0x64L) != 0) {

                // read viewModel.switchNotificationsChecked
                if (viewModel != null) {
                    viewModelSwitchNotificationsChecked = viewModel.getSwitchNotificationsChecked();
                }
                updateRegistration(2, viewModelSwitchNotificationsChecked);

                if (viewModelSwitchNotificationsChecked != null) {
                    // read viewModel.switchNotificationsChecked.get()
                    viewModelSwitchNotificationsCheckedJavaGet = viewModelSwitchNotificationsChecked.get();
                }
            }

            if ((dirtyFlags & 0x68L) != 0) {

                // read viewModel.address
                if (viewModel != null) {
                    viewModelAddress = viewModel.getAddress();
                }
                updateRegistration(3, viewModelAddress);

                if (viewModelAddress != null) {
                    // read viewModel.address.get()
                    viewModelAddressJavaGet = viewModelAddress.get();
                }
            }

            if ((dirtyFlags & 0x70L) != 0) {

                // read viewModel.showEditName
                if (viewModel != null) {
                    viewModelShowEditName = viewModel.getShowEditName();
                }
                updateRegistration(4, viewModelShowEditName);

                if (viewModelShowEditName != null) {
                    // read viewModel.showEditName.get()
                    viewModelShowEditNameJavaLangBoolean = viewModelShowEditName.get();
                }
                // read safeUnbox(viewModel.showEditName.get())
                viewModelShowEditNameJavaLangBooleanFalse = ViewDataBinding.safeUnbox(viewModelShowEditNameJavaLangBoolean);
            }
        }
        // batch finished
        if ((dirtyFlags & 0x68L) != 0) {
            TextViewBindingAdapter.setText(this.titleText, viewModelAddressJavaGet);
        }
        // Every view-model-derived value below is applied when 0x20 or 0x40 is set, including null
        // values for an absent view model.
        if ((dirtyFlags & 0x60L) != 0) {
            this.nameInput.setFilters(viewModelEncodingInputFilter);
            TextViewBindingAdapter.setText(this.nameInput, viewModelFavoriteLocationName);
            BindingAdapters.setOnEditorActionListener(this.nameInput, viewModelDoneListener);
            this.changeAddressLayout.setOnClickListener(viewModelAddressClickListener);
            // Only hands the icons view model over; the icons binding's own views update in
            // executeBindingsOn at the end of this pass.
            this.iconsBinding.setViewModel(viewModelFavoriteLocationsIconsViewModel);
            this.cardView.setOnClickListener(viewModelCardClickListener);
        }
        if ((dirtyFlags & 0x70L) != 0) {
            this.nameInput.setFocusable(viewModelShowEditNameJavaLangBooleanFalse);
        }
        // Runs only on a full rebind. The listener instances never change, so attaching them once
        // is enough. Focus is requested for the name field only here too.
        if ((dirtyFlags & 0x40L) != 0) {
            BindingAdapters.requestFocusIfNeeded(this.nameInput, true);
            CompoundButtonBindingAdapter.setListeners(this.notificationSwitch, this.checkedChangeListener, notificationListener);
        }
        if ((dirtyFlags & 0x62L) != 0) {
            // Only the after-text callback is supplied. TextViewBindingAdapter.setTextWatcher
            // removes the watcher it added on the previous call before adding the new one, so
            // watchers do not pile up.
            TextViewBindingAdapter.setTextWatcher(this.nameInput, ((TextViewBindingAdapter.BeforeTextChanged) (null))
                    , ((TextViewBindingAdapter.OnTextChanged) (null))
                    , viewModelTextChangedListenerJavaGet
                    , ((InverseBindingListener) (null)));
        }
        if ((dirtyFlags & 0x64L) != 0) {
            CompoundButtonBindingAdapter.setChecked(this.notificationSwitch, viewModelSwitchNotificationsCheckedJavaGet);
        }
        if ((dirtyFlags & 0x61L) != 0) {
            this.notificationSwitch.setVisibility(viewModelShowNotificationLoadingBooleanNotificationSwitchAndroidVisibleGone);
            this.notificationLoading.setVisibility(viewModelShowNotificationLoadingBooleanNotificationLoadingAndroidVisibleGone);
        }
        // Runs the included icons binding's pending work in this same pass, after this binding's
        // own views.
        executeBindingsOn(iconsBinding);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        if (iconsBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeViewModelShowNotificationLoading((ObservableField<Boolean>) object, fieldId);
            case 1:
                return onChangeViewModelTextChangedListener((ObservableField<TextViewBindingAdapter.AfterTextChanged>) object, fieldId);
            case 2:
                return onChangeViewModelSwitchNotificationsChecked((ObservableBoolean) object, fieldId);
            case 3:
                return onChangeViewModelAddress((ObservableField<String>) object, fieldId);
            case 4:
                return onChangeViewModelShowEditName((ObservableField<Boolean>) object, fieldId);
        }
        return false;
    }

    /**
     * Only fieldId 0, the whole-value change that ObservableField and ObservableBoolean send from
     * set, marks the bit. Returning true makes the base class request a rebind. The four handlers
     * below follow the same pattern with their own bits.
     */
    private boolean onChangeViewModelShowNotificationLoading(ObservableField<Boolean> ViewModelShowNotificationLoading, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    dirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    private boolean onChangeViewModelTextChangedListener(ObservableField<TextViewBindingAdapter.AfterTextChanged> ViewModelTextChangedListener, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    dirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }

    private boolean onChangeViewModelSwitchNotificationsChecked(ObservableBoolean ViewModelSwitchNotificationsChecked, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    dirtyFlags |= 0x4L;
                }
                return true;
            }
        }
        return false;
    }

    private boolean onChangeViewModelAddress(ObservableField<String> ViewModelAddress, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    dirtyFlags |= 0x8L;
                }
                return true;
            }
        }
        return false;
    }

    private boolean onChangeViewModelShowEditName(ObservableField<Boolean> ViewModelShowEditName, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    dirtyFlags |= 0x10L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x40L;
        }
        iconsBinding.invalidateAll();
        requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Passes the same owner to the icons binding, so its observed data follows the same
        // lifecycle.
        iconsBinding.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (3 == variableId) {
            this.mViewModel = (FavoriteLocationDetailsViewModel) variable;
            synchronized (this) {
                dirtyFlags |= 0x20L;
            }
            notifyPropertyChanged(3);
            super.requestRebind();
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    // Listener Stub Implementations
    public static class DeleteClickListener implements View.OnClickListener {
        /**
         * Set on each pass that sees 0x20 or 0x40, so the same listener instance always calls the
         * view model bound last.
         */
        public FavoriteLocationDetailsViewModel viewModel;

        @Override
        public void onClick(View view) {
            this.viewModel.deleteFavoriteLocationPressed(view);
        }
    }

    /**
     * Forwards address-row clicks, with the clicked view, to changeAddressPressed on the view
     * model bound last.
     */
    public static class ChangeAddressClickListener implements View.OnClickListener {
        public FavoriteLocationDetailsViewModel viewModel;

        @Override
        public void onClick(View view) {
            this.viewModel.changeAddressPressed(view);
        }
    }

}
