/*
 * Keeps an address form in two-way sync with its view model: seven text inputs and a newsletter
 * switch are filled from observable fields, and inverse listeners write user edits back to those
 * same fields. Nine observables are registered as local fields 0 to 8, each owning one dirty bit
 * from 0x1 to 0x100; 0x200 marks a new view model and 0x400 a full invalidation. executeBindings
 * snapshots the bits, re-reads only the observables whose mask (own bit | 0x600) matches, and
 * pushes the values into the views. A loading flag swaps the content label for a progress
 * indicator.
 */
package app.databinding3;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;

import app.map.overlay.BindingAdapters;
import shape.dk.okbil.pages.user_login.UserAddressNavigationStepViewModel;
import dk.ok.android.findtank.business.BR;

public class UserAddressStepBinding extends AbstractUserAddressStepBinding {

    // views
    @NonNull
    public final EditText addressInput;
    @NonNull
    public final TextView contentLabel;
    @NonNull
    public final ProgressBar loadingIndicator;
    @NonNull
    public final CardView continueButton;
    // variables
    public ContinueClickListener continueClickListener;
    /**
     * -1 sets every bit until invalidateAll in the constructor replaces it with 0x400; all access
     * goes through synchronized(this).
     */
    public long mDirtyFlags = -1L;

    public UserAddressStepBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Twelve slots, all filled from tagged views, so no table of id-only views is passed.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 12, null, null));
    }

    private UserAddressStepBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 9 is the number of observables this binding watches, matching the local field ids 0 to 8
        // handled in onFieldChange.
        super(bindingComponent, root, 9, (EditText) bindings[7], (EditText) bindings[4], (EditText) bindings[3], (EditText) bindings[2], (EditText) bindings[6], (EditText) bindings[5], (LinearLayout) bindings[0], (SwitchCompat) bindings[8]);
        // The tags that marked these views for mapping are cleared now that each view is held
        // directly.
        this.cityInput.setTag(null);
        this.floorInput.setTag(null);
        this.letterInput.setTag(null);
        this.numberInput.setTag(null);
        this.postalInput.setTag(null);
        this.sideInput.setTag(null);
        this.formLayout.setTag(null);
        this.addressInput = (EditText) bindings[1];
        this.addressInput.setTag(null);
        this.contentLabel = (TextView) bindings[10];
        this.contentLabel.setTag(null);
        this.loadingIndicator = (ProgressBar) bindings[11];
        this.loadingIndicator.setTag(null);
        this.continueButton = (CardView) bindings[9];
        this.continueButton.setTag(null);
        this.newsletterSwitch.setTag(null);
        setRootTag(root);
        // Forces a first pass that fills every view and attaches the watchers and the switch
        // listener, even before a view model is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 1024 is 0x400, the full-invalidation bit; every mask in executeBindings includes it,
            // so this one bit re-runs every section.
            mDirtyFlags = 1024L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any remaining bit counts as pending, including a field bit set after the last
            // snapshot was taken.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // 3 is the id of the viewModel variable
        if (3 == variableId) {
            this.mViewModel = (UserAddressNavigationStepViewModel) variable;
            synchronized (this) {
                // 0x200 is part of every 0x6xx mask, so a new view model re-reads and re-registers
                // all nine observables and rewires the continue and done listeners. It does not
                // re-attach the watchers, which need 0x400.
                mDirtyFlags |= 0x200L;
            }
            notifyPropertyChanged(3);
            super.requestRebind();
        } else {
            // Returning false tells the caller that this binding has no variable with that id.
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the index passed to updateRegistration in executeBindings: 0
        // showNewsLetter, 1 cityText, 2 numberText, 3 letterText, 4 floorText, 5 addressText, 6
        // showLoading, 7 postalText, 8 sideText. For example, a showLoading change arrives as 6
        // and sets 0x40.
        switch (localFieldId) {
            case 0:
                return onChangeViewModelShowNewsLetter((androidx.databinding.ObservableBoolean) object, fieldId);
            case 1:
                return onChangeViewModelCityText((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 2:
                return onChangeViewModelNumberText((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 3:
                return onChangeViewModelLetterText((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 4:
                return onChangeViewModelFloorText((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 5:
                return onChangeViewModelAddressText((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 6:
                return onChangeViewModelShowLoading((androidx.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
            case 7:
                return onChangeViewModelPostalText((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 8:
                return onChangeViewModelSideText((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
        }
        return false;
    }

    private boolean onChangeViewModelShowNewsLetter(androidx.databinding.ObservableBoolean ViewModelShowNewsLetter, int fieldId) {
        // Reacts only to whole-value changes (BR._all); other field ids return false and request
        // no rebind. Bit 0x1 is tested by mask 0x601, which re-reads the value and updates the
        // switch.
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelCityText(androidx.databinding.ObservableField<java.lang.String> ViewModelCityText, int fieldId) {
        // Bit 0x2 is caught by mask 0x602, which re-reads cityText and sets only the city input's
        // text.
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelNumberText(androidx.databinding.ObservableField<java.lang.String> ViewModelNumberText, int fieldId) {
        // Bit 0x4 is caught by mask 0x604 and refreshes only the number input.
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelLetterText(androidx.databinding.ObservableField<java.lang.String> ViewModelLetterText, int fieldId) {
        // Bit 0x8 is caught by mask 0x608 and refreshes only the letter input.
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelFloorText(androidx.databinding.ObservableField<java.lang.String> ViewModelFloorText, int fieldId) {
        // Bit 0x10 is caught by mask 0x610 and refreshes only the floor input.
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelAddressText(androidx.databinding.ObservableField<java.lang.String> ViewModelAddressText, int fieldId) {
        // Bit 0x20 is caught by mask 0x620 and refreshes only the address input.
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelShowLoading(androidx.databinding.ObservableField<java.lang.Boolean> ViewModelShowLoading, int fieldId) {
        // Bit 0x40 is caught by mask 0x640, which recomputes the visibility of both the content
        // label and the loading indicator.
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelPostalText(androidx.databinding.ObservableField<java.lang.String> ViewModelPostalText, int fieldId) {
        // Bit 0x80 is caught by mask 0x680 and refreshes only the postal input.
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelSideText(androidx.databinding.ObservableField<java.lang.String> ViewModelSideText, int fieldId) {
        // Bit 0x100 is caught by mask 0x700 and refreshes only the side input.
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Copying and zeroing under the lock lets edits that arrive mid-pass set new bits for
            // a following pass rather than being erased.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int viewModelShowLoadingViewGONEViewVISIBLE = 0;
        boolean viewModelShowNewsLetterGet = false;
        ContinueClickListener viewModelOnContinuePressedAndroidViewViewOnClickListener = null;
        java.lang.String viewModelNumberTextGet = null;
        java.lang.String viewModelSideTextGet = null;
        java.lang.String viewModelCityTextGet = null;
        java.lang.String viewModelAddressTextGet = null;
        android.widget.TextView.OnEditorActionListener viewModelDoneListener = null;
        int viewModelShowLoadingViewVISIBLEViewGONE = 0;
        java.lang.String viewModelLetterTextGet = null;
        shape.dk.okbil.pages.user_login.UserAddressNavigationStepViewModel viewModel = this.mViewModel;
        java.lang.String viewModelFloorTextGet = null;
        androidx.databinding.ObservableBoolean viewModelShowNewsLetter = null;
        java.lang.Boolean viewModelShowLoadingGet = false;
        boolean viewModelShowLoadingUnboxed = false;
        java.lang.String viewModelPostalTextGet = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelCityText = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelNumberText = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelLetterText = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelFloorText = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelSideText = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelAddressText = null;
        androidx.databinding.ObservableField<java.lang.Boolean> viewModelShowLoading = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelPostalText = null;

        // 0x7ff is the OR of all eleven bits, so this outer test passes whenever anything is
        // dirty.
        if ((dirtyFlags & 0x7ffL) != 0) {


            // Example: a newsletter change sets 0x1, and 0x1 & 0x601 is nonzero, so this block
            // runs; a cityText change (0x2) skips it.
            if ((dirtyFlags & 0x601L) != 0) {
                    // read viewModel.showNewsLetter
                    viewModelShowNewsLetter = viewModel != null ? viewModel.getShowNewsLetter() : null;
                // Registration moves the change listener to the current observable, so after a
                // view model swap the old object no longer triggers rebinds; passing null
                // unregisters local field 0.
                updateRegistration(0, viewModelShowNewsLetter);


                    // read viewModel.showNewsLetter.get()
                    viewModelShowNewsLetterGet = viewModelShowNewsLetter != null ? viewModelShowNewsLetter.get() : false;
            }
            if ((dirtyFlags & 0x602L) != 0) {


                    // read viewModel.cityText
                    viewModelCityText = viewModel != null ? viewModel.getCityText() : null;
                updateRegistration(1, viewModelCityText);


                    // read viewModel.cityText.get()
                    viewModelCityTextGet = viewModelCityText != null ? viewModelCityText.get() : null;
            }
            if ((dirtyFlags & 0x604L) != 0) {


                    // read viewModel.numberText
                    viewModelNumberText = viewModel != null ? viewModel.getNumberText() : null;
                updateRegistration(2, viewModelNumberText);


                    // read viewModel.numberText.get()
                    viewModelNumberTextGet = viewModelNumberText != null ? viewModelNumberText.get() : null;
            }
            // Unlike the other sections, this one also requires a non-null view model. With none,
            // both listeners stay null, and the button and the city input receive null listeners.
            if ((dirtyFlags & 0x600L) != 0 && viewModel != null) {



                    // read viewModel::onContinuePressed
                    if (continueClickListener == null) {
                        continueClickListener = new ContinueClickListener();
                    }
                    // The listener instance is reused; replacing its target sends clicks to the
                    // current view model.
                    continueClickListener.value = this.mViewModel;
                    viewModelOnContinuePressedAndroidViewViewOnClickListener = continueClickListener;
                    // read viewModel.doneListener
                    viewModelDoneListener = viewModel.getDoneListener();
            }
            if ((dirtyFlags & 0x608L) != 0) {


                    // read viewModel.letterText
                    viewModelLetterText = viewModel != null ? viewModel.getLetterText() : null;
                updateRegistration(3, viewModelLetterText);


                    // read viewModel.letterText.get()
                    viewModelLetterTextGet = viewModelLetterText != null ? viewModelLetterText.get() : null;
            }
            if ((dirtyFlags & 0x610L) != 0) {


                    // read viewModel.floorText
                    viewModelFloorText = viewModel != null ? viewModel.getFloorText() : null;
                updateRegistration(4, viewModelFloorText);


                    // read viewModel.floorText.get()
                    viewModelFloorTextGet = viewModelFloorText != null ? viewModelFloorText.get() : null;
            }
            if ((dirtyFlags & 0x620L) != 0) {


                    // read viewModel.addressText
                    viewModelAddressText = viewModel != null ? viewModel.getAddressText() : null;
                updateRegistration(5, viewModelAddressText);


                    // read viewModel.addressText.get()
                    viewModelAddressTextGet = viewModelAddressText != null ? viewModelAddressText.get() : null;
            }
            // showLoading is an ObservableField<Boolean>, so unlike showNewsLetter its value can
            // be null.
            if ((dirtyFlags & 0x640L) != 0) {


                    // read viewModel.showLoading
                    viewModelShowLoading = viewModel != null ? viewModel.getShowLoading() : null;
                updateRegistration(6, viewModelShowLoading);


                    // read viewModel.showLoading.get()
                    viewModelShowLoadingGet = viewModelShowLoading != null ? viewModelShowLoading.get() : null;

                    // read safeUnbox(viewModel.showLoading.get())
                    viewModelShowLoadingUnboxed = androidx.databinding.ViewDataBinding.safeUnbox(viewModelShowLoadingGet);
                if((dirtyFlags & 0x640L) != 0) {
                    if(viewModelShowLoadingUnboxed) {
                            dirtyFlags |= 0x1000L;
                            dirtyFlags |= 0x4000L;
                    }
                    else {
                            dirtyFlags |= 0x800L;
                            dirtyFlags |= 0x2000L;
                    }
                }


                    // read safeUnbox(viewModel.showLoading.get()) ? View.GONE : View.VISIBLE
                    viewModelShowLoadingViewGONEViewVISIBLE = viewModelShowLoadingUnboxed ? android.view.View.GONE : android.view.View.VISIBLE;
                    // read safeUnbox(viewModel.showLoading.get()) ? View.VISIBLE : View.GONE
                    viewModelShowLoadingViewVISIBLEViewGONE = viewModelShowLoadingUnboxed ? android.view.View.VISIBLE : android.view.View.GONE;
            }
            if ((dirtyFlags & 0x680L) != 0) {


                    // read viewModel.postalText
                    viewModelPostalText = viewModel != null ? viewModel.getPostalText() : null;
                updateRegistration(7, viewModelPostalText);


                    // read viewModel.postalText.get()
                    viewModelPostalTextGet = viewModelPostalText != null ? viewModelPostalText.get() : null;
            }
            // 0x700 is 0x100 | 0x600: the side text bit together with the view model and full
            // bits.
            if ((dirtyFlags & 0x700L) != 0) {


                    // read viewModel.sideText
                    viewModelSideText = viewModel != null ? viewModel.getSideText() : null;
                updateRegistration(8, viewModelSideText);


                    // read viewModel.sideText.get()
                    viewModelSideTextGet = viewModelSideText != null ? viewModelSideText.get() : null;
            }
        }
        // batch finished
        if ((dirtyFlags & 0x602L) != 0) {

            // TextViewBindingAdapter.setText skips the update when the view already shows equal
            // text. A value that came from the user's own typing and was written back therefore
            // does not reset the cursor.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.cityInput, viewModelCityTextGet);
        }
        if ((dirtyFlags & 0x600L) != 0) {

            // Only the city input gets the view model's done listener; with no view model both
            // calls pass null.
            BindingAdapters.setOnEditorActionListener(this.cityInput, viewModelDoneListener);
            this.continueButton.setOnClickListener(viewModelOnContinuePressedAndroidViewViewOnClickListener);
        }
        // This needs 0x400 alone, so the watchers are attached only on full invalidation, not on
        // every view model change. That is enough because the inverse listeners read
        // this.mViewModel each time they fire.
        if ((dirtyFlags & 0x400L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.cityInput, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, cityInputandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.floorInput, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, floorInputandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.letterInput, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, letterInputandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.numberInput, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, numberInputandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.postalInput, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, postalInputandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.sideInput, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, sideInputandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.addressInput, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, addressInputandroidTextAttrChanged);
            // The switch gets no checked-changed callback of its own, only the inverse listener
            // that writes back to showNewsLetter.
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.newsletterSwitch, (androidx.databinding.adapters.CompoundButtonBindingAdapter.OnCheckedChanged)null, newsletterSwitchandroidCheckedAttrChanged);
        }
        if ((dirtyFlags & 0x610L) != 0) {

            // Each of these setText sections writes a different view from a value already read
            // above, so their order does not affect the result.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.floorInput, viewModelFloorTextGet);
        }
        if ((dirtyFlags & 0x608L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.letterInput, viewModelLetterTextGet);
        }
        if ((dirtyFlags & 0x604L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.numberInput, viewModelNumberTextGet);
        }
        if ((dirtyFlags & 0x680L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.postalInput, viewModelPostalTextGet);
        }
        if ((dirtyFlags & 0x700L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.sideInput, viewModelSideTextGet);
        }
        if ((dirtyFlags & 0x620L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.addressInput, viewModelAddressTextGet);
        }
        if ((dirtyFlags & 0x640L) != 0) {

            // The two views always get opposite visibilities, so exactly one of the label and the
            // indicator is shown.
            this.contentLabel.setVisibility(viewModelShowLoadingViewGONEViewVISIBLE);
            this.loadingIndicator.setVisibility(viewModelShowLoadingViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x601L) != 0) {

            // The adapter changes the switch only when its state differs, so the value written
            // back by the inverse listener does not toggle it again.
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.newsletterSwitch, viewModelShowNewsLetterGet);
        }
    }
    // Listener Stub Implementations
    // 1 listeners
    public static class ContinueClickListener implements android.view.View.OnClickListener{
        public UserAddressNavigationStepViewModel value;
        @Override
        public void onClick(android.view.View view) {
            // value is set before this listener is attached, and the listener is attached only
            // while the view model is non-null.
            this.value.onContinuePressed(view);
        }
    }
    /**
     * Attached as a text watcher on the city input. On each edit it reads the current text and
     * writes it into viewModel.cityText, which sets bit 0x2 and schedules a rebind that finds the
     * text unchanged.
     */
    public InverseBindingListener cityInputandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.cityText.get()
            //         is viewModel.cityText.set((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(cityInput);
            // localize variables for thread safety
            // viewModel
            shape.dk.okbil.pages.user_login.UserAddressNavigationStepViewModel viewModel = UserAddressStepBinding.this.mViewModel;
            // viewModel.cityText
            androidx.databinding.ObservableField<java.lang.String> viewModelCityText = null;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel != null
            boolean viewModelJavaLangObjectNull_1 = false;
            // viewModel.cityText != null
            boolean viewModelCityTextJavaLangObjectNull = false;



            // If no view model is bound, or its cityText is null, the typed text is dropped and
            // never reaches the view model.
            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {




                viewModelJavaLangObjectNull_1 = (viewModel) != (null);
                if (viewModelJavaLangObjectNull_1) {


                    viewModelCityText = viewModel.getCityText();

                    viewModelCityTextJavaLangObjectNull = (viewModelCityText) != (null);
                    if (viewModelCityTextJavaLangObjectNull) {




                        viewModelCityText.set(callbackArg_0);
                    }
                }
            }
        }
    };
    /**
     * Same round trip for the floor input: typed text goes into floorText, whose change sets bit
     * 0x10 and refreshes only floorInput.
     */
    public InverseBindingListener floorInputandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.floorText.get()
            //         is viewModel.floorText.set((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(floorInput);
            // localize variables for thread safety
            // viewModel
            shape.dk.okbil.pages.user_login.UserAddressNavigationStepViewModel viewModel = UserAddressStepBinding.this.mViewModel;
            // viewModel.floorText
            androidx.databinding.ObservableField<java.lang.String> viewModelFloorText = null;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel != null
            boolean viewModelJavaLangObjectNull_1 = false;
            // viewModel.floorText != null
            boolean viewModelFloorTextJavaLangObjectNull = false;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {




                viewModelJavaLangObjectNull_1 = (viewModel) != (null);
                if (viewModelJavaLangObjectNull_1) {


                    viewModelFloorText = viewModel.getFloorText();

                    viewModelFloorTextJavaLangObjectNull = (viewModelFloorText) != (null);
                    if (viewModelFloorTextJavaLangObjectNull) {




                        viewModelFloorText.set(callbackArg_0);
                    }
                }
            }
        }
    };
    /**
     * Letter input edits go into letterText; the resulting bit 0x8 refreshes only letterInput.
     */
    public InverseBindingListener letterInputandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.letterText.get()
            //         is viewModel.letterText.set((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(letterInput);
            // localize variables for thread safety
            // viewModel
            shape.dk.okbil.pages.user_login.UserAddressNavigationStepViewModel viewModel = UserAddressStepBinding.this.mViewModel;
            // viewModel.letterText
            androidx.databinding.ObservableField<java.lang.String> viewModelLetterText = null;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel != null
            boolean viewModelJavaLangObjectNull_1 = false;
            // viewModel.letterText != null
            boolean viewModelLetterTextJavaLangObjectNull = false;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {




                viewModelJavaLangObjectNull_1 = (viewModel) != (null);
                if (viewModelJavaLangObjectNull_1) {


                    viewModelLetterText = viewModel.getLetterText();

                    viewModelLetterTextJavaLangObjectNull = (viewModelLetterText) != (null);
                    if (viewModelLetterTextJavaLangObjectNull) {




                        viewModelLetterText.set(callbackArg_0);
                    }
                }
            }
        }
    };
    /**
     * Number input edits go into numberText; the resulting bit 0x4 refreshes only numberInput.
     */
    public InverseBindingListener numberInputandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.numberText.get()
            //         is viewModel.numberText.set((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(numberInput);
            // localize variables for thread safety
            // viewModel
            shape.dk.okbil.pages.user_login.UserAddressNavigationStepViewModel viewModel = UserAddressStepBinding.this.mViewModel;
            // viewModel.numberText
            androidx.databinding.ObservableField<java.lang.String> viewModelNumberText = null;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel != null
            boolean viewModelJavaLangObjectNull_1 = false;
            // viewModel.numberText != null
            boolean viewModelNumberTextJavaLangObjectNull = false;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {




                viewModelJavaLangObjectNull_1 = (viewModel) != (null);
                if (viewModelJavaLangObjectNull_1) {


                    viewModelNumberText = viewModel.getNumberText();

                    viewModelNumberTextJavaLangObjectNull = (viewModelNumberText) != (null);
                    if (viewModelNumberTextJavaLangObjectNull) {




                        viewModelNumberText.set(callbackArg_0);
                    }
                }
            }
        }
    };
    /**
     * Postal input edits go into postalText; the resulting bit 0x80 refreshes only postalInput.
     */
    public InverseBindingListener postalInputandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.postalText.get()
            //         is viewModel.postalText.set((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(postalInput);
            // localize variables for thread safety
            // viewModel
            shape.dk.okbil.pages.user_login.UserAddressNavigationStepViewModel viewModel = UserAddressStepBinding.this.mViewModel;
            // viewModel.postalText
            androidx.databinding.ObservableField<java.lang.String> viewModelPostalText = null;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel != null
            boolean viewModelJavaLangObjectNull_1 = false;
            // viewModel.postalText != null
            boolean viewModelPostalTextJavaLangObjectNull = false;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {




                viewModelJavaLangObjectNull_1 = (viewModel) != (null);
                if (viewModelJavaLangObjectNull_1) {


                    viewModelPostalText = viewModel.getPostalText();

                    viewModelPostalTextJavaLangObjectNull = (viewModelPostalText) != (null);
                    if (viewModelPostalTextJavaLangObjectNull) {




                        viewModelPostalText.set(callbackArg_0);
                    }
                }
            }
        }
    };
    /**
     * Side input edits go into sideText; the resulting bit 0x100 refreshes only sideInput.
     */
    public InverseBindingListener sideInputandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.sideText.get()
            //         is viewModel.sideText.set((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(sideInput);
            // localize variables for thread safety
            // viewModel
            shape.dk.okbil.pages.user_login.UserAddressNavigationStepViewModel viewModel = UserAddressStepBinding.this.mViewModel;
            // viewModel.sideText
            androidx.databinding.ObservableField<java.lang.String> viewModelSideText = null;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel != null
            boolean viewModelJavaLangObjectNull_1 = false;
            // viewModel.sideText != null
            boolean viewModelSideTextJavaLangObjectNull = false;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {




                viewModelJavaLangObjectNull_1 = (viewModel) != (null);
                if (viewModelJavaLangObjectNull_1) {


                    viewModelSideText = viewModel.getSideText();

                    viewModelSideTextJavaLangObjectNull = (viewModelSideText) != (null);
                    if (viewModelSideTextJavaLangObjectNull) {




                        viewModelSideText.set(callbackArg_0);
                    }
                }
            }
        }
    };
    /**
     * Address input edits go into addressText; the resulting bit 0x20 refreshes only addressInput.
     * With a null view model or field the edit is dropped.
     */
    public InverseBindingListener addressInputandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.addressText.get()
            //         is viewModel.addressText.set((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(addressInput);
            // localize variables for thread safety
            // viewModel
            shape.dk.okbil.pages.user_login.UserAddressNavigationStepViewModel viewModel = UserAddressStepBinding.this.mViewModel;
            // viewModel.addressText
            androidx.databinding.ObservableField<java.lang.String> viewModelAddressText = null;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel != null
            boolean viewModelJavaLangObjectNull_1 = false;
            // viewModel.addressText != null
            boolean viewModelAddressTextJavaLangObjectNull = false;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {




                viewModelJavaLangObjectNull_1 = (viewModel) != (null);
                if (viewModelJavaLangObjectNull_1) {


                    viewModelAddressText = viewModel.getAddressText();

                    viewModelAddressTextJavaLangObjectNull = (viewModelAddressText) != (null);
                    if (viewModelAddressTextJavaLangObjectNull) {




                        viewModelAddressText.set(callbackArg_0);
                    }
                }
            }
        }
    };
    /**
     * Reads the switch's checked state as a primitive boolean and stores it in showNewsLetter,
     * whose change sets 0x1 and leads to setChecked with the same value.
     */
    public InverseBindingListener newsletterSwitchandroidCheckedAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.showNewsLetter.get()
            //         is viewModel.showNewsLetter.set((java.lang.Boolean) callbackArg_0)
            boolean callbackArg_0 = newsletterSwitch.isChecked();
            // localize variables for thread safety
            // viewModel
            shape.dk.okbil.pages.user_login.UserAddressNavigationStepViewModel viewModel = UserAddressStepBinding.this.mViewModel;
            // viewModel.showNewsLetter
            androidx.databinding.ObservableBoolean viewModelShowNewsLetter = null;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel != null
            boolean viewModelJavaLangObjectNull_1 = false;
            // viewModel.showNewsLetter != null
            boolean viewModelShowNewsLetterJavaLangObjectNull = false;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {




                viewModelJavaLangObjectNull_1 = (viewModel) != (null);
                if (viewModelJavaLangObjectNull_1) {


                    viewModelShowNewsLetter = viewModel.getShowNewsLetter();

                    viewModelShowNewsLetterJavaLangObjectNull = (viewModelShowNewsLetter) != (null);
                    if (viewModelShowNewsLetterJavaLangObjectNull) {




                        viewModelShowNewsLetter.set(callbackArg_0);
                    }
                }
            }
        }
    };
}
