/*
 * Binds a settings card to a SettingsViewModel. The model's contactAvailability integer field sets
 * the card's visibility, and a click on the card calls the model's onContactClicked. The setter
 * marks the model bit and field changes mark their own bit. executeBindings rebuilds the listener
 * only for model changes but recomputes visibility on any change.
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

public class SettingsCardBinding extends SettingsBinding3 {

    /**
     * Bit 0x1 is contactAvailability, 0x2 the model and 0x4 full invalidation.
     */
    public long mDirtyFlags = -1L;
    @NonNull
    public final CardView cardView;

    public SettingsCardBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root,
                ViewDataBinding.mapBindings(bindingComponent, root, 1, null, null));
    }

    private SettingsCardBinding(DataBindingComponent bindingComponent, View root,
                                Object[] bindings) {
        // One local observable field is tracked, and slot 0 is the root card.
        super(bindingComponent, root, 1);
        this.cardView = (CardView) bindings[0];
        this.cardView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x4L;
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
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (3 == variableId) {
            // Routed through the public setter so that both entry points set the same bit and
            // notify the same id.
            setSettingsViewModel((SettingsViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setSettingsViewModel(@Nullable SettingsViewModel settingsViewModel) {
        this.mSettingsViewModel = settingsViewModel;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }


    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeSettingsViewModelContactAvailability((ObservableField<Integer>) object, fieldId);
        }
        return false;
    }

    private boolean onChangeSettingsViewModelContactAvailability(ObservableField<Integer> SettingsViewModelContactAvailability, int fieldId) {
        // Only a whole-field notification (BR._all) sets 0x1; any other id returns false.
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int androidVisibility = 0;
        ContactClickListener androidViewViewOnClickListenerForSettingsViewModel = null;
        SettingsViewModel settingsViewModel = this.mSettingsViewModel;
        ObservableField<Integer> settingsViewModelContactAvailability = null;


        if ((dirtyFlags & 0x7L) != 0) {

                // The listener is rebuilt only for a new model or full invalidation (0x6). A
                // change to contactAvailability alone (0x1) leaves the attached listener as it is.
                if ((dirtyFlags & 0x6L) != 0 && settingsViewModel != null) {
                    // read settingsViewModel::onContactClicked
                    androidViewViewOnClickListenerForSettingsViewModel = mSettingsViewModelOnContactClickedKtAndroidViewViewOnClickListener;
                    if (androidViewViewOnClickListenerForSettingsViewModel == null) {
                        androidViewViewOnClickListenerForSettingsViewModel = new ContactClickListener();
                        mSettingsViewModelOnContactClickedKtAndroidViewViewOnClickListener = androidViewViewOnClickListenerForSettingsViewModel;
                    }
                    androidViewViewOnClickListenerForSettingsViewModel.value = settingsViewModel;
                }

                if (settingsViewModel != null) {
                    // read settingsViewModel.contactAvailability
                    settingsViewModelContactAvailability = settingsViewModel.contactAvailability;
                }
                // Re-registering under local id 0 routes later changes of this field to
                // onFieldChange case 0.
                updateRegistration(0, settingsViewModelContactAvailability);


                // read settingsViewModel.contactAvailability.get()
                androidVisibility = ViewDataBinding.safeUnbox(settingsViewModelContactAvailability != null ? settingsViewModelContactAvailability.get() : null);
        }
        if ((dirtyFlags & 0x6L) != 0) {
            // With a null model the listener local stays null, so the card's click listener is
            // cleared.
            this.cardView.setOnClickListener(androidViewViewOnClickListenerForSettingsViewModel);
        }
        // androidVisibility comes from safeUnbox, which maps null to 0 (View.VISIBLE). A missing
        // model, field or value therefore shows the card, while a stored 8 (View.GONE) hides it.
        if ((dirtyFlags & 0x7L) != 0) {
            this.cardView.setVisibility(androidVisibility);
        }
    }
    /**
     * A listener cached across passes and retargeted to the current model on each model change.
     */
    public ContactClickListener mSettingsViewModelOnContactClickedKtAndroidViewViewOnClickListener;

    /**
     * onClick forwards the View to value.onContactClicked. value is assigned before the listener
     * is attached.
     */
    public static class ContactClickListener implements View.OnClickListener {
        public SettingsViewModel value;

        @Override
        public void onClick(View view) {
            this.value.onContactClicked(view);
        }
    }
}
