/*
 * Binds a SettingsViewModel to a settings screen with a background layout, an app icon, version,
 * label and device id texts, and a container of seven included layouts, each with its own binding.
 * Four observable fields of the view model are registered under local ids 0 to 3. Their changes,
 * setVariable and invalidateAll only raise bits in mDirtyFlags. executeBindings updates just the
 * views tied to the raised bits and hands a new view model to every included binding. It then runs
 * each included binding's own pending work, while invalidation, pending checks and the lifecycle
 * owner are passed down to all seven.
 */
package app.databinding3;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.LifecycleOwner;

import dk.ok.android.findtank.business.BR;
import dk.ok.android.findtank.business.R;

import app.map.overlay.MessageDateBindingAdapter;

import shape.dk.okbil.pages.settings.SettingsViewModel;

public class SettingsBinding2 extends SettingsBinding {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Fifteen slots in total; slot 6 is the container whose seven included layouts land in
        // slots 7 to 13, in the same order as the names and layout ids.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(15);
        sIncludes.setIncludes(6, 
            new String[] {"item_settings_demo", "item_settings_faq", "item_settings_message", "item_settings_contact", "item_settings_terms", "item_settings_share", "item_settings_rate"},
            new int[] {7, 8, 9, 10, 11, 12, 13},
            new int[] {R.layout.item_settings_demo,
                R.layout.item_settings_faq,
                R.layout.item_settings_message,
                R.layout.item_settings_contact,
                R.layout.item_settings_terms,
                R.layout.item_settings_share,
                R.layout.item_settings_rate});
        sViewsWithIds = new android.util.SparseIntArray();
        // The toolbar is found by id rather than by binding tag, lands in slot 14 and is handed to
        // the parent class.
        sViewsWithIds.put(dk.brarono.okarrivalkit.R.id.toolbar, 14);
    }
    // views
    @NonNull
    public final android.widget.LinearLayout backgroundLayout;
    @NonNull
    public final android.widget.ImageView appIconImage;
    @NonNull
    public final android.widget.TextView deviceIdText;
    @NonNull
    public final android.widget.TextView labelText;
    @NonNull
    public final android.widget.TextView versionText;
    @Nullable
    public final SettingsBinding4 mboundView10;
    @Nullable
    public final SettingsBinding5 mboundView11;
    @Nullable
    public final SettingsBinding6 mboundView12;
    @Nullable
    public final SettingsBinding3 mboundView13;
    @Nullable
    public final SettingsTermsItemBinding mboundView14;
    @Nullable
    public final SettingsBinding8 mboundView15;
    @Nullable
    public final SettingsBinding7 mboundView16;

    public SettingsBinding2(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills the 15-slot array using the include and id tables above, so the
        // included slots hold binding objects rather than plain views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    private SettingsBinding2(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 4 is the number of observable local ids, 0 to 3, handled in onFieldChange.
        super(bindingComponent, root, 4
            , (Toolbar) bindings[14]
            );
        this.appIconImage = (android.widget.ImageView) bindings[2];
        this.appIconImage.setTag(null);
        this.backgroundLayout = (android.widget.LinearLayout) bindings[1];
        this.backgroundLayout.setTag(null);
        this.deviceIdText = (android.widget.TextView) bindings[5];
        this.deviceIdText.setTag(null);
        this.labelText = (android.widget.TextView) bindings[4];
        this.labelText.setTag(null);
        ((LinearLayout) bindings[0]).setTag(null);
        ((LinearLayout) bindings[6]).setTag(null);
        // Slots 7 to 13 go into the fields mboundView10 to mboundView16; setContainedBinding links
        // each one to this binding as its container.
        this.mboundView10 = (SettingsBinding4) bindings[7];
        setContainedBinding(this.mboundView10);
        this.mboundView11 = (SettingsBinding5) bindings[8];
        setContainedBinding(this.mboundView11);
        this.mboundView12 = (SettingsBinding6) bindings[9];
        setContainedBinding(this.mboundView12);
        this.mboundView13 = (SettingsBinding3) bindings[10];
        setContainedBinding(this.mboundView13);
        this.mboundView14 = (SettingsTermsItemBinding) bindings[11];
        setContainedBinding(this.mboundView14);
        this.mboundView15 = (SettingsBinding8) bindings[12];
        setContainedBinding(this.mboundView15);
        this.mboundView16 = (SettingsBinding7) bindings[13];
        setContainedBinding(this.mboundView16);
        this.versionText = (android.widget.TextView) bindings[3];
        this.versionText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x20 is the invalidate-all bit and sits in every mask executeBindings tests, so
                // the next pass rewrites every view; each included binding is invalidated too
                // before one rebind is requested.
                mDirtyFlags = 0x20L;
        }
        mboundView10.invalidateAll();
        mboundView11.invalidateAll();
        mboundView12.invalidateAll();
        mboundView13.invalidateAll();
        mboundView14.invalidateAll();
        mboundView15.invalidateAll();
        mboundView16.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Any included binding with pending work keeps the whole screen pending; checks stop at
        // the first hit.
        if (mboundView10.hasPendingBindings()) {
            return true;
        }
        if (mboundView11.hasPendingBindings()) {
            return true;
        }
        if (mboundView12.hasPendingBindings()) {
            return true;
        }
        if (mboundView13.hasPendingBindings()) {
            return true;
        }
        if (mboundView14.hasPendingBindings()) {
            return true;
        }
        if (mboundView15.hasPendingBindings()) {
            return true;
        }
        if (mboundView16.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The same owner is forwarded to all seven included bindings after the parent records it.
        mboundView10.setLifecycleOwner(lifecycleOwner);
        mboundView11.setLifecycleOwner(lifecycleOwner);
        mboundView12.setLifecycleOwner(lifecycleOwner);
        mboundView13.setLifecycleOwner(lifecycleOwner);
        mboundView14.setLifecycleOwner(lifecycleOwner);
        mboundView15.setLifecycleOwner(lifecycleOwner);
        mboundView16.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 3 is the id of the viewModel variable
        if (3 == variableId) {
            // Bit 0x10 appears in every sub-mask of executeBindings, so a new view model re-reads
            // and re-registers all four observables against the new object.
            this.viewModel = (SettingsViewModel) variable;
            synchronized(this) {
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
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local ids map to bits: 0 publicDeviceId 0x1, 1 largeAppIconImage 0x2, 2
        // versionNumberColor 0x4, 3 backgroundColor 0x8; the ids come from the updateRegistration
        // calls in executeBindings.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelPublicDeviceId((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeViewModelLargeAppIconImage((androidx.databinding.ObservableField<java.lang.Integer>) object, fieldId);
            case 2 :
                return onChangeViewModelVersionNumberColor((androidx.databinding.ObservableField<java.lang.Integer>) object, fieldId);
            case 3 :
                return onChangeViewModelBackgroundColor((androidx.databinding.ObservableField<java.lang.Integer>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelPublicDeviceId(androidx.databinding.ObservableField<java.lang.String> ViewModelPublicDeviceId, int fieldId) {
        // Only BR._all counts as a change for these fields; returning true asks for a rebind.
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelLargeAppIconImage(androidx.databinding.ObservableField<java.lang.Integer> ViewModelLargeAppIconImage, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelVersionNumberColor(androidx.databinding.ObservableField<java.lang.Integer> ViewModelVersionNumberColor, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelBackgroundColor(androidx.databinding.ObservableField<java.lang.Integer> ViewModelBackgroundColor, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x8L;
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
            // Reading and resetting in one locked step keeps changes made during the pass for the
            // next one.
            mDirtyFlags = 0;
        }
        java.lang.String viewModelPublicDeviceIdGet = null;
        shape.dk.okbil.pages.settings.SettingsViewModel viewModel = this.viewModel;
        int viewModelVersionNumberColorInt34COLOR = 0;
        androidx.databinding.ObservableField<java.lang.Integer> viewModelVersionNumberColor = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelPublicDeviceId = null;
        int viewModelBackgroundColorInt29 = 0;
        int viewModelLargeAppIconImageInt31 = 0;
        androidx.databinding.ObservableField<java.lang.Integer> viewModelLargeAppIconImage = null;
        androidx.databinding.ObservableField<java.lang.Integer> viewModelBackgroundColor = null;
        java.lang.String viewModelGetVersion = null;

        if ((dirtyFlags & 0x3fL) != 0) {
            // Each block pairs one observable bit with 0x10 (new view model) and 0x20 (invalidate
            // all); for example a publicDeviceId change gives dirty 0x1, which passes only the
            // 0x31 tests, so just the device id text is rewritten.
            if ((dirtyFlags & 0x31L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.publicDeviceId
                        viewModelPublicDeviceId = viewModel.publicDeviceId;
                    }
                    // Registering points local id 0 at the current observable so later changes
                    // arrive in onFieldChange; with a null view model the observable is null and
                    // the registration is cleared.
                    updateRegistration(0, viewModelPublicDeviceId);


                    // read viewModel.publicDeviceId.get()
                    viewModelPublicDeviceIdGet = viewModelPublicDeviceId != null ? viewModelPublicDeviceId.get() : null;
            }
            // A missing field or a null Integer unboxes to 0, so the icon and the background are
            // then set with resource id 0.
            if ((dirtyFlags & 0x32L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.largeAppIconImage
                        viewModelLargeAppIconImage = viewModel.largeAppIconImage;
                    }
                    updateRegistration(1, viewModelLargeAppIconImage);


                    // read viewModel.largeAppIconImage.get()
                    viewModelLargeAppIconImageInt31 = safeUnbox(viewModelLargeAppIconImage != null ? viewModelLargeAppIconImage.get() : null);
            }
            // This one colour value is applied below to the device id, label and version texts
            // alike.
            if ((dirtyFlags & 0x34L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.versionNumberColor
                        viewModelVersionNumberColor = viewModel.versionNumberColor;
                    }
                    updateRegistration(2, viewModelVersionNumberColor);


                    // read viewModel.versionNumberColor.get()
                    viewModelVersionNumberColorInt34COLOR = safeUnbox(viewModelVersionNumberColor != null ? viewModelVersionNumberColor.get() : null);
            }
            if ((dirtyFlags & 0x38L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.backgroundColor
                        viewModelBackgroundColor = viewModel.backgroundColor;
                    }
                    updateRegistration(3, viewModelBackgroundColor);


                    // read viewModel.backgroundColor.get()
                    viewModelBackgroundColorInt29 = safeUnbox(viewModelBackgroundColor != null ? viewModelBackgroundColor.get() : null);
            }
            // getVersion is a plain getter, not an observable, so the version text is only
            // refreshed when the view model object is replaced or everything is invalidated.
            if ((dirtyFlags & 0x30L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.getVersion()
                        viewModelGetVersion = viewModel.getVersion();
                    }
            }
        }
        // batch finished
        if ((dirtyFlags & 0x38L) != 0) {
            // The backgroundColor integer is passed as a resource id for the layout background.
            this.backgroundLayout.setBackgroundResource(viewModelBackgroundColorInt29);
        }
        if ((dirtyFlags & 0x32L) != 0) {
            this.appIconImage.setImageResource(viewModelLargeAppIconImageInt31);
        }
        if ((dirtyFlags & 0x30L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.versionText, viewModelGetVersion);
            // Included bindings receive the view model only when the object itself changes;
            // mboundView13 takes it through setSettingsViewModel instead of setViewModel.
            this.mboundView10.setViewModel(viewModel);
            this.mboundView11.setViewModel(viewModel);
            this.mboundView12.setViewModel(viewModel);
            this.mboundView13.setSettingsViewModel(viewModel);
            this.mboundView14.setViewModel(viewModel);
            this.mboundView15.setViewModel(viewModel);
            this.mboundView16.setViewModel(viewModel);
        }
        if ((dirtyFlags & 0x34L) != 0) {
            MessageDateBindingAdapter.setTextColorResource(this.deviceIdText, viewModelVersionNumberColorInt34COLOR);
            MessageDateBindingAdapter.setTextColorResource(this.labelText, viewModelVersionNumberColorInt34COLOR);
            MessageDateBindingAdapter.setTextColorResource(this.versionText, viewModelVersionNumberColorInt34COLOR);
        }
        if ((dirtyFlags & 0x31L) != 0) {
            // A null view model or an empty field reaches the text view as null text.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.deviceIdText, viewModelPublicDeviceIdGet);
        }
        // Each included binding then runs its own pending updates, including the view model set
        // above, within this same pass.
        executeBindingsOn(mboundView10);
        executeBindingsOn(mboundView11);
        executeBindingsOn(mboundView12);
        executeBindingsOn(mboundView13);
        executeBindingsOn(mboundView14);
        executeBindingsOn(mboundView15);
        executeBindingsOn(mboundView16);
    }
    // dirty flag
    public  long mDirtyFlags = -1L;
    /* flag mapping
        flag 0 (0x1L): viewModel.publicDeviceId
        flag 1 (0x2L): viewModel.largeAppIconImage
        flag 2 (0x3L): viewModel.versionNumberColor
        flag 3 (0x4L): viewModel.backgroundColor
        flag 4 (0x5L): viewModel
        flag 5 (0x6L): null
    flag mapping end*/
}
