/*
 * Binds the add-favorite-location form to its view model in both directions. The address label,
 * the name input and the notification switch push user changes into the view model through inverse
 * listeners, and executeBindings pushes view-model values back into these views and the nested
 * icons layout. setVariable, invalidateAll and the onFieldChange handlers record changes as bits
 * in mDirtyFlags. executeBindings takes and clears that mask, then updates only the views tied to
 * the set bits. Four observables are watched through updateRegistration under local ids 0 to 3,
 * and the included icons binding is invalidated, given a lifecycle owner and executed together
 * with this one.
 */
package app.databinding3;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.CompoundButtonBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LifecycleOwner;

import dk.ok.android.findtank.business.BR;
import dk.ok.android.findtank.business.R;

import callback.BindingCheckListener;

import app.map.overlay.BindingAdapters;
import app.map.overlay.EditTextInputFilter;

import shape.dk.okbil.pages.user.favorite_locations.AddFavoriteLocationViewModelProviderStepViewModel;
import shape.dk.okbil.pages.user.favorite_locations.FavoriteLocationsIconsViewModel;

public class AddFavoriteLocationBinding2 extends AddFavoriteLocationBinding implements BindingCheckListener.CheckedChangeHandler {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = new ViewDataBinding.IncludedLayouts(9);
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        // The IncludedLayouts above has room for 9 bound views; here view index 4 hosts the
        // included icons layout, whose binding is placed at index 7 of the array mapBindings
        // returns.
        sIncludes.setIncludes(4, 
            new String[] {"favorite_locations_icons_view"},
            new int[] {7},
            new int[] { R.layout.favorite_locations_icons_view});
        sViewsWithIds = new SparseIntArray();
        // txtCardNumber has an id but no binding expressions; it is mapped to index 8 so the
        // constructor can hand it to the superclass.
        sViewsWithIds.put(R.id.txtCardNumber, 8);
    }
    // views
    @NonNull
    public final LinearLayout viewLayout;
    /**
     * Binding of the included icons layout; it gets the wanted icons view model on each view-model
     * rebind and runs through executeBindingsOn at the end of executeBindings.
     */
    @Nullable
    public final FavoriteLocationsIconsBinding mboundView4;
    /**
     * Row whose visibility follows shouldShowNotificationSwitch: VISIBLE when true, GONE when
     * false.
     */
    @NonNull
    public final LinearLayout mboundView5;
    /**
     * Notification switch; a user toggle reaches the view model twice, once through mCallback23
     * and once through the checked inverse listener.
     */
    @NonNull
    public final SwitchCompat mboundView6View;
    // listeners
    @Nullable
    public final CompoundButton.OnCheckedChangeListener mCallback23;
    /**
     * Click stub for viewLayout, created on the first rebind that has a non-null view model and
     * then reused, with only its value swapped.
     */
    public mboundView5AndroidViewViewOnClickListener mboundView5AndroidViewViewOnClickListener;
    // Inverse Binding Event Handlers
    public InverseBindingListener labelandroidTextAttrChanged = new InverseBindingListener() {
        // Copies the label's current text into viewModel.addressText; nothing is written when the
        // view model or its addressText field is null.
        @Override
        public void onChange() {
            // Inverse of viewModel.addressText.get()
            //         is viewModel.addressText.set((java.lang.String) callbackArg_0)
            String callbackArg_0 = TextViewBindingAdapter.getTextString(label);
            // localize variables for thread safety
            // viewModel.addressText != null
            boolean viewModelAddressTextJavaLangObjectNull = false;
            // viewModel
            AddFavoriteLocationViewModelProviderStepViewModel viewModel = mViewModel;
            // viewModel.addressText
            ObservableField<String> viewModelAddressText = null;

            viewModelAddressTextJavaLangObjectNull = (viewModel) != (null);
            if (viewModelAddressTextJavaLangObjectNull) {


                viewModelAddressText = viewModel.getAddressText();

                viewModelAddressTextJavaLangObjectNull = (viewModelAddressText) != (null);
                if (viewModelAddressTextJavaLangObjectNull) {




                    viewModelAddressText.set(callbackArg_0);
                }
            }
        }
    };
    /**
     * Same pattern for the name input, writing its text into viewModel.nameText behind the same
     * two null checks.
     */
    public InverseBindingListener nameInputandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.nameText.get()
            //         is viewModel.nameText.set((java.lang.String) callbackArg_0)
            String callbackArg_0 = TextViewBindingAdapter.getTextString(nameInput);
            // localize variables for thread safety
            // viewModel
            AddFavoriteLocationViewModelProviderStepViewModel viewModel = mViewModel;
            // viewModel.nameText != null
            boolean viewModelNameTextJavaLangObjectNull = false;
            // viewModel.nameText
            ObservableField<String> viewModelNameText = null;

            viewModelNameTextJavaLangObjectNull = (viewModel) != (null);
            if (viewModelNameTextJavaLangObjectNull) {


                viewModelNameText = viewModel.getNameText();

                viewModelNameTextJavaLangObjectNull = (viewModelNameText) != (null);
                if (viewModelNameTextJavaLangObjectNull) {




                    viewModelNameText.set(callbackArg_0);
                }
            }
        }
    };
    /**
     * Pushes the switch's checked state into the view model through setNotificationSwitchValue;
     * skipped when no view model is set.
     */
    public InverseBindingListener mboundView6ViewandroidCheckedAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.notificationSwitchValue
            //         is viewModel.setNotificationSwitchValue((boolean) callbackArg_0)
            boolean callbackArg_0 = mboundView6View.isChecked();
            // localize variables for thread safety
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel
            AddFavoriteLocationViewModelProviderStepViewModel viewModel = mViewModel;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {




                viewModel.setNotificationSwitchValue(callbackArg_0);
            }
        }
    };

    public AddFavoriteLocationBinding2(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings collects the 9 views of the layout into an array, using sIncludes for the
        // nested layout and sViewsWithIds for the id-only view.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }

    // The views are mapped before the superclass constructor runs, as it needs them
    private AddFavoriteLocationBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 4 is the count of observable fields this binding may watch, matching local ids 0 to 3 in
        // onFieldChange.
        super(bindingComponent, root, 4, (TextView) bindings[3], (EditText) bindings[1], (TextView) bindings[8]);
        // Clears the tags that mapBindings read to locate each view.
        this.label.setTag(null);
        this.nameInput.setTag(null);
        ((NestedScrollView) bindings[0]).setTag(null);
        this.viewLayout = (LinearLayout) bindings[2];
        this.viewLayout.setTag(null);
        ((LinearLayout) bindings[4]).setTag(null);
        this.mboundView4 = (FavoriteLocationsIconsBinding) bindings[7];
        // Links the included binding to this one as its container.
        setContainedBinding(this.mboundView4);
        this.mboundView5 = (LinearLayout) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6View = (SwitchCompat) bindings[6];
        this.mboundView6View.setTag(null);
        // Stores this binding on the root view so it can be looked up from that view.
        setRootTag(root);
        // listeners
        mCallback23 = new BindingCheckListener(this, 1);
        // The checked-change callback above is built with this handler and source id 1; the
        // binding then starts with a full rebind so every view is filled on the first
        // executeBindings.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the mask rather than OR-ing into it; 0x20 is the bit that makes
                // executeBindings attach the one-time watchers and listeners, and it falls inside
                // every other mask there too.
                mDirtyFlags = 0x20L;
        }
        // The included icons layout is invalidated as well so it is redrawn in the same pass.
        mboundView4.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the included binding counts as pending for this one.
        if (mboundView4.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 3 is accepted and kept as mViewModel; any other id returns false and
        // changes nothing.
        if (3 == variableId) {
            this.mViewModel = (AddFavoriteLocationViewModelProviderStepViewModel) variable;
            synchronized(this) {
                // Bit 0x10 marks a new view model; it is part of every mask in executeBindings, so
                // all view-model values are reread.
                mDirtyFlags |= 0x10L;
            }
            notifyPropertyChanged(3);
            super.requestRebind();
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        mboundView4.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // The mask is copied and cleared under the lock, so a change arriving during binding sets
        // a fresh bit and leads to another pass rather than being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        AddFavoriteLocationViewModelProviderStepViewModel viewModel = mViewModel;
        String viewModelNameTextGet = null;
        String viewModelAddressTextGet = null;
        boolean viewModelShowEditNameGetValue = false;
        EditTextInputFilter[] viewModelEncodingInputFilter = null;
        ObservableField<TextViewBindingAdapter.AfterTextChanged> viewModelTextChangedListener = null;
        TextViewBindingAdapter.AfterTextChanged viewModelTextChangedListener2 = null;
        TextView.OnEditorActionListener viewModelDoneListener = null;
        ObservableField<Boolean> viewModelShowEditName = null;
        ObservableField<String> viewModelNameText = null;
        ObservableField<String> viewModelAddressText = null;
        boolean viewModelShouldShowNotificationSwitch = false;
        mboundView5AndroidViewViewOnClickListener viewModelChangeAddressPressedJavaLangObjectAndroidViewViewOnClickListener = null;
        FavoriteLocationsIconsViewModel viewModelWantedIconsViewModel = null;
        int viewModelShouldShowNotificationSwitchViewVISIBLEViewGONE = 0;
        boolean viewModelNotificationSwitchValue = false;

        // Bits: 0x1 nameText, 0x2 textChangedListener, 0x4 addressText, 0x8 showEditName, 0x10 new
        // view model, 0x20 full rebind; 0x3f means any of them is set.
        if ((dirtyFlags & 0x3fL) != 0) {


            // 0x30 means a new view model or a full rebind; the plain getters below are read only
            // then, so later changes to them are not seen until the view model is set again.
            if ((dirtyFlags & 0x30L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.shouldShowNotificationSwitch
                        viewModelShouldShowNotificationSwitch = viewModel.getShouldShowNotificationSwitch();
                        // read viewModel
                        viewModelChangeAddressPressedJavaLangObjectAndroidViewViewOnClickListener = mboundView5AndroidViewViewOnClickListener;
                        // The stub is created once and reused; only its value is replaced with the
                        // current view model.
                        if (viewModelChangeAddressPressedJavaLangObjectAndroidViewViewOnClickListener == null) {
                            viewModelChangeAddressPressedJavaLangObjectAndroidViewViewOnClickListener = new mboundView5AndroidViewViewOnClickListener();
                            mboundView5AndroidViewViewOnClickListener = viewModelChangeAddressPressedJavaLangObjectAndroidViewViewOnClickListener;
                        }
                        viewModelChangeAddressPressedJavaLangObjectAndroidViewViewOnClickListener.value = viewModel;
                            // read viewModel.wantedIconsViewModel
                            viewModelWantedIconsViewModel = viewModel.getFavoriteLocationsIconsViewModel();
                            // read viewModel.encodingInputFilter
                            viewModelEncodingInputFilter = viewModel.getEncodingInputFilter();
                            viewModelDoneListener = viewModel.getDoneListener();
                            viewModelNotificationSwitchValue = viewModel.getNotificationSwitchValue();
                    }
                // 0x80 or 0x40 records which visibility branch was taken; these bits stay in the
                // local copy and are not written back to mDirtyFlags.
                if ((dirtyFlags & 0x30L) != 0) {
                    if(viewModelShouldShowNotificationSwitch) {
                            dirtyFlags |= 0x80L;
                    }
                    else {
                            dirtyFlags |= 0x40L;
                    }
                }


                    // read viewModel.shouldShowNotificationSwitch ? View.VISIBLE : View.GONE
                    viewModelShouldShowNotificationSwitchViewVISIBLEViewGONE = ((viewModelShouldShowNotificationSwitch) ? (View.VISIBLE) : (View.GONE));
            }
            // Example: if only nameText changed, the mask is 0x1, and 0x1 & 0x31 is nonzero, so
            // nameText is reread; the 0x34 and 0x38 checks fail, so the label and the focusable
            // state are left alone.
            if ((dirtyFlags & 0x31L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.nameText
                        viewModelNameText = viewModel.getNameText();
                    }
                    // Points local field 0 at the current nameText observable so its changes come
                    // back through onFieldChange case 0; passing null when there is no view model
                    // drops the watch.
                    updateRegistration(0, viewModelNameText);


                    if (viewModelNameText != null) {
                        // read viewModel.nameText.get()
                        viewModelNameTextGet = viewModelNameText.get();
                    }
            }
            if ((dirtyFlags & 0x32L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.textChangedListener
                        viewModelTextChangedListener = viewModel.getTextChangedListener();
                    }
                    // Field 1 watches the holder of the after-text-changed callback, so swapping
                    // that callback rewires the name input's watcher.
                    updateRegistration(1, viewModelTextChangedListener);


                    if (viewModelTextChangedListener != null) {
                        // read viewModel.textChangedListener.get()
                        viewModelTextChangedListener2 = viewModelTextChangedListener.get();
                    }
            }
            if ((dirtyFlags & 0x34L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.addressText
                        viewModelAddressText = viewModel.getAddressText();
                    }
                    // Field 2 watches addressText, which feeds the label.
                    updateRegistration(2, viewModelAddressText);


                    if (viewModelAddressText != null) {
                        // read viewModel.addressText.get()
                        viewModelAddressTextGet = viewModelAddressText.get();
                    }
            }
            if ((dirtyFlags & 0x38L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.showEditName
                        viewModelShowEditName = viewModel.getShowEditName();
                    }
                    // Field 3 watches showEditName; safeUnbox below turns a missing field or a
                    // null value into false, which leaves the name input unfocusable.
                    updateRegistration(3, viewModelShowEditName);


                    // read viewModel.showEditName.get()
                    viewModelShowEditNameGetValue = ViewDataBinding.safeUnbox(viewModelShowEditName != null ? viewModelShowEditName.get() : null);
            }
        }
        // Label text follows addressText, and its inverse listener carries user edits back.
        if ((dirtyFlags & 0x34L) != 0) {

            TextViewBindingAdapter.setText(this.label, viewModelAddressTextGet);
        }
        // Runs only on a full rebind; these listeners do not need rebinding per view model because
        // each one reads mViewModel when it fires.
        if ((dirtyFlags & 0x20L) != 0) {

            TextViewBindingAdapter.setTextWatcher(this.label, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, labelandroidTextAttrChanged);
            // requestFocusIfNeeded is called on the name input with true, once per full rebind.
            BindingAdapters.requestFocusIfNeeded(this.nameInput, true);
            // Gives the switch one listener that forwards each change both to mCallback23, which
            // calls toggledNotification, and to the inverse listener, which calls
            // setNotificationSwitchValue.
            CompoundButtonBindingAdapter.setListeners(this.mboundView6View, mCallback23, mboundView6ViewandroidCheckedAttrChanged);
        }
        if ((dirtyFlags & 0x38L) != 0) {

            this.nameInput.setFocusable(viewModelShowEditNameGetValue);
        }
        // With a null view model these locals keep their defaults, so filters, editor listener,
        // click listener and icons view model become null, the switch row is hidden and the switch
        // is unchecked.
        if ((dirtyFlags & 0x30L) != 0) {

            this.nameInput.setFilters(viewModelEncodingInputFilter);
            BindingAdapters.setOnEditorActionListener(this.nameInput, viewModelDoneListener);
            this.viewLayout.setOnClickListener(viewModelChangeAddressPressedJavaLangObjectAndroidViewViewOnClickListener);
            this.mboundView4.setViewModel(viewModelWantedIconsViewModel);
            this.mboundView5.setVisibility(viewModelShouldShowNotificationSwitchViewVISIBLEViewGONE);
            CompoundButtonBindingAdapter.setChecked(this.mboundView6View, viewModelNotificationSwitchValue);
        }
        if ((dirtyFlags & 0x31L) != 0) {

            TextViewBindingAdapter.setText(this.nameInput, viewModelNameTextGet);
        }
        if ((dirtyFlags & 0x32L) != 0) {

            // Replaces the name input's watcher with one that feeds both the view model's
            // after-text-changed callback and the inverse listener, so edits reach both.
            TextViewBindingAdapter.setTextWatcher(this.nameInput, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, viewModelTextChangedListener2, nameInputandroidTextAttrChanged);
        }
        // The included binding runs last, after it was handed its view model above.
        executeBindingsOn(mboundView4);
    }
    // Listener Stub Implementations
    public static class mboundView5AndroidViewViewOnClickListener implements View.OnClickListener{
        /**
         * Current view model for the click, rewritten on each view-model rebind.
         */
        public AddFavoriteLocationViewModelProviderStepViewModel value;
        @Override
        public void onClick(View view) {
            // Forwards the click to changeAddressPressed with the clicked view.
            this.value.changeAddressPressed(view);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnCheckedChanged(int sourceId , CompoundButton callbackArg_0, boolean callbackArg_1) {
        // localize variables for thread safety
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel
        AddFavoriteLocationViewModelProviderStepViewModel viewModel = mViewModel;



        // The source id and the button are ignored; only the new checked state reaches
        // toggledNotification, and only when a view model is set.
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {




            viewModel.toggledNotification(callbackArg_1);
        }
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateRegistration; any other slot reports no change.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelNameText((ObservableField<String>) object, fieldId);
            case 1 :
                return onChangeViewModelTextChangedListener((ObservableField<TextViewBindingAdapter.AfterTextChanged>) object, fieldId);
            case 2 :
                return onChangeViewModelAddressText((ObservableField<String>) object, fieldId);
            case 3 :
                return onChangeViewModelShowEditName((ObservableField<Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelNameText(ObservableField<String> ViewModelNameText, int fieldId) {
        // Only a change of the whole field, BR._all, sets bit 0x1; returning true tells the base
        // class a rebind is needed.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelTextChangedListener(ObservableField<TextViewBindingAdapter.AfterTextChanged> ViewModelTextChangedListener, int fieldId) {
        // Sets bit 0x2 for the text-changed callback holder, on BR._all only.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelAddressText(ObservableField<String> ViewModelAddressText, int fieldId) {
        // Sets bit 0x4 for addressText, on BR._all only.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelShowEditName(ObservableField<Boolean> ViewModelShowEditName, int fieldId) {
        // Sets bit 0x8 for showEditName, on BR._all only.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
}
