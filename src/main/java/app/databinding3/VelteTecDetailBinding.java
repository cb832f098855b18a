/*
 * Keeps three TextViews in step with three ObservableField<String> values of a subscription detail
 * view model. Each observable is registered in its own slot: 0 for remark, 1 for title, 2 for
 * description. A change in one of them, or setting the view model, ORs a bit into mDirtyFlags and
 * requests a rebind. executeBindings takes and clears the flags under a lock, re-reads only the
 * fields whose bits are set, sets their text and then runs the included divider binding.
 * invalidateAll, hasPendingBindings and setLifecycleOwner are also passed on to that included
 * binding.
 */
package app.databinding3;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import dk.ok.android.findtank.business.BR;
import dk.ok.android.findtank.business.R;

/**
 * Binds a VelteTecSubscriptionDetailViewModel's title, description and remark fields to three
 * TextViews. It also hosts the included divider_settings binding.
 */
public class VelteTecDetailBinding extends VelteTecSubscriptionBinding  {

    /**
     * Sized for the 5 bound views; records that the view at index 0 contains the divider_settings
     * include, whose binding is placed at index 4 of the bindings array.
     */
    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    static {
        ViewDataBinding.IncludedLayouts _sIncludes = new ViewDataBinding.IncludedLayouts(5);
        _sIncludes.setIncludes(0, 
            new String[] {"divider_settings"},
            new int[] {4},
            new int[] { R.layout.divider_settings});
        sIncludes = _sIncludes;
    }
    // 0x1: remark, 0x2: title, 0x4: description, 0x8: view model set, 0x10: full rebind
    public long mDirtyFlags = -1L;
    @Nullable
    public final app.databinding3.DividerSettingsBinding dividerSettings;
    @NonNull
    public final android.widget.TextView titleText;
    @NonNull
    public final android.widget.TextView descriptionText;
    @NonNull
    public final android.widget.TextView remarkText;

    public VelteTecDetailBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings resolves 5 entries: 0 is the root LinearLayout, 1 to 3 are the title,
        // description and remark TextViews, and 4 is the included binding.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, null));
    }
    private VelteTecDetailBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 3 is the number of observable field slots, one for each ObservableField read in
        // executeBindings.
        super(bindingComponent, root, 3);
        ((android.widget.LinearLayout) bindings[0]).setTag(null);
        this.dividerSettings = (app.databinding3.DividerSettingsBinding) bindings[4];
        // Makes this binding the container of the include, so rebind requests from the include go
        // through this binding.
        setContainedBinding(this.dividerSettings);
        this.titleText = (android.widget.TextView) bindings[1];
        // The layout tags used to locate each view are cleared once the view has been found.
        this.titleText.setTag(null);
        this.descriptionText = (android.widget.TextView) bindings[2];
        this.descriptionText.setTag(null);
        this.remarkText = (android.widget.TextView) bindings[3];
        this.remarkText.setTag(null);
        // Tags the root with this binding so the binding can be found from the view later.
        setRootTag(root);
        // The first pass binds all three texts and the include.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x10 is part of every mask used in executeBindings (0x1f, 0x19, 0x1a and 0x1c),
                // so a full rebind refreshes all three texts.
                mDirtyFlags = 0x10L;
        }
        // The include keeps its own dirty flags, so it has to be invalidated separately.
        dividerSettings.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the include counts as pending here, so one check on this binding covers
        // both.
        if (dividerSettings.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Variable id 3 carries the view model. It is stored directly and bit 0x8 is set, which is
        // part of all three per-field masks, so every text is read again. Any other id returns
        // false.
        if (3 == variableId) {
            this.mVelteTecSubscriptionViewModel = (shape.dk.okbil.pages.user.vehicles.VelteTecSubscriptionDetailViewModel) variable;
            synchronized(this) {
                mDirtyFlags |= 0x8L;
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
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Forwarded so the included binding uses the same lifecycle owner as this one.
        dividerSettings.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returning true from a handler makes the base class schedule a rebind; an unknown slot
        // returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeVelteTecSubscriptionViewModelRemark((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeVelteTecSubscriptionViewModelTitle((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeVelteTecSubscriptionViewModelDescription((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeVelteTecSubscriptionViewModelRemark(androidx.databinding.ObservableField<java.lang.String> VelteTecSubscriptionViewModelRemark, int fieldId) {
        // Only BR._all, the id a whole-value change reports, marks the remark dirty; notifications
        // with any other property id are ignored.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVelteTecSubscriptionViewModelTitle(androidx.databinding.ObservableField<java.lang.String> VelteTecSubscriptionViewModelTitle, int fieldId) {
        // Same rule as the remark handler, but with bit 0x2.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVelteTecSubscriptionViewModelDescription(androidx.databinding.ObservableField<java.lang.String> VelteTecSubscriptionViewModelDescription, int fieldId) {
        // Same rule again, with bit 0x4.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Copying and clearing under the lock keeps any flags that arrive during binding for the
        // next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String velteTecSubscriptionViewModelRemarkToString = null;
        java.lang.String velteTecSubscriptionViewModelTitleGet = null;
        java.lang.String velteTecSubscriptionViewModelDescriptionGet = null;
        shape.dk.okbil.pages.user.vehicles.VelteTecSubscriptionDetailViewModel velteTecSubscriptionViewModel = mVelteTecSubscriptionViewModel;
        androidx.databinding.ObservableField<java.lang.String> velteTecSubscriptionViewModelRemark = null;
        androidx.databinding.ObservableField<java.lang.String> velteTecSubscriptionViewModelTitle = null;
        androidx.databinding.ObservableField<java.lang.String> velteTecSubscriptionViewModelDescription = null;

        // 0x1f covers all five bits, so this block is skipped only when nothing is dirty.
        if ((dirtyFlags & 0x1fL) != 0) {


            // Example: a title change alone gives dirtyFlags 0x2. Both 0x2 & 0x19 and 0x2 & 0x1c
            // are 0, so only the title branch (0x1a) runs and the remark and description views
            // keep their text.
            if ((dirtyFlags & 0x19L) != 0) {

                    if (velteTecSubscriptionViewModel != null) {
                        // read velteTecSubscriptionViewModel.remark
                        velteTecSubscriptionViewModelRemark = velteTecSubscriptionViewModel.getRemark();
                    }
                    // Moves slot 0 to the current remark observable, or clears it when the model
                    // or the field is null, so an old model stops triggering rebinds.
                    updateRegistration(0, velteTecSubscriptionViewModelRemark);


                    // A null model or field leaves the text null.
                    if (velteTecSubscriptionViewModelRemark != null) {
                        // read velteTecSubscriptionViewModel.remark.get()
                        velteTecSubscriptionViewModelRemarkToString = velteTecSubscriptionViewModelRemark.get();
                    }
            }
            if ((dirtyFlags & 0x1aL) != 0) {

                    if (velteTecSubscriptionViewModel != null) {
                        // read velteTecSubscriptionViewModel.title
                        velteTecSubscriptionViewModelTitle = velteTecSubscriptionViewModel.getTitle();
                    }
                    // Same registration pattern for the title, in slot 1.
                    updateRegistration(1, velteTecSubscriptionViewModelTitle);


                    if (velteTecSubscriptionViewModelTitle != null) {
                        // read velteTecSubscriptionViewModel.title.get()
                        velteTecSubscriptionViewModelTitleGet = velteTecSubscriptionViewModelTitle.get();
                    }
            }
            if ((dirtyFlags & 0x1cL) != 0) {

                    if (velteTecSubscriptionViewModel != null) {
                        // read velteTecSubscriptionViewModel.description
                        velteTecSubscriptionViewModelDescription = velteTecSubscriptionViewModel.getDescription();
                    }
                    // Same registration pattern for the description, in slot 2.
                    updateRegistration(2, velteTecSubscriptionViewModelDescription);


                    if (velteTecSubscriptionViewModelDescription != null) {
                        // read velteTecSubscriptionViewModel.description.get()
                        velteTecSubscriptionViewModelDescriptionGet = velteTecSubscriptionViewModelDescription.get();
                    }
            }
        }
        // Each text is written under the same mask that guarded its read above, so a value is
        // written only after it has been read fresh.
        if ((dirtyFlags & 0x1aL) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, velteTecSubscriptionViewModelTitleGet);
        }
        if ((dirtyFlags & 0x1cL) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.descriptionText, velteTecSubscriptionViewModelDescriptionGet);
        }
        if ((dirtyFlags & 0x19L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.remarkText, velteTecSubscriptionViewModelRemarkToString);
        }
        // Runs the include's pending bindings in the same pass, because its own dirty flags are
        // not checked above.
        executeBindingsOn(dividerSettings);
    }
}
