/*
 * Binds the terms entry of the settings screen. The card's visibility comes from the view model's
 * termsAvailability observable, and a tap on the card calls the view model's terms handler. The
 * view model is set through setViewModel. Its termsAvailability field is watched in local slot 0,
 * so a change there reruns only the visibility part. A new view model or a full refresh also
 * renews the click listener, which is created lazily, reused and pointed at the current view
 * model.
 */
package app.databinding3;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import dk.ok.android.findtank.business.BR;

public class TermsCardBinding extends SettingsTermsItemBinding {

    // views
    @NonNull
    public final androidx.cardview.widget.CardView cardView;
    // listeners
    public TermsClickListener mViewModelOnTermsClickedAndroidViewViewOnClickListener;
    public long dirtyFlags = -1;

    public TermsCardBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 1
        );
        // Only the card itself is bound, at slot 0.
        final Object[] bindings = mapBindings(bindingComponent, root, 1, null, null);
        this.cardView = (androidx.cardview.widget.CardView) bindings[0];
        this.cardView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bits: 0x1 means termsAvailability changed, 0x2 the view model was replaced, and
                // 0x4 a full refresh.
                dirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            setViewModel((shape.dk.okbil.pages.settings.SettingsViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable shape.dk.okbil.pages.settings.SettingsViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized(this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelTermsAvailability((androidx.databinding.ObservableField<java.lang.Integer>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelTermsAvailability(androidx.databinding.ObservableField<java.lang.Integer> ViewModelTermsAvailability, int fieldId) {
        // field id 0 means that the whole value changed
        if (fieldId == BR._all) {
            synchronized(this) {
                    dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        java.lang.Integer termsAvailabilityGet = null;
        int viewModelTermsAvailabilityGet = 0;
        shape.dk.okbil.pages.settings.SettingsViewModel viewModel = this.mViewModel;
        TermsClickListener viewModelOnTermsClickedAndroidViewViewOnClickListener = null;
        androidx.databinding.ObservableField<java.lang.Integer> viewModelTermsAvailability = null;

        if ((dirtyFlags & 0x7L) != 0) {

                if (viewModel != null) {
                    // read viewModel.termsAvailability
                    viewModelTermsAvailability = viewModel.termsAvailability;
                }
                // Registering even a null field stops observing the previous view model's field,
                // so a replaced view model no longer triggers rebinds.
                updateRegistration(0, viewModelTermsAvailability);

                if (viewModelTermsAvailability != null) {
                    // read viewModel.termsAvailability.get()
                    termsAvailabilityGet = viewModelTermsAvailability.get();
                }

                // read safeUnbox(viewModel.termsAvailability.get())
                viewModelTermsAvailabilityGet = androidx.databinding.ViewDataBinding.safeUnbox(termsAvailabilityGet);

            // Mask 0x6 leaves out the termsAvailability bit, so a visibility change alone keeps
            // the current listener. Example: only 0x1 set gives 0x1 & 0x6 = 0 and the listener is
            // untouched. Setting a view model sets 0x2, which passes both masks.
            if ((dirtyFlags & 0x6L) != 0) {
                if (viewModel != null) {
                    // read viewModel::onTermsClicked
                    viewModelOnTermsClickedAndroidViewViewOnClickListener = mViewModelOnTermsClickedAndroidViewViewOnClickListener;
                    if (viewModelOnTermsClickedAndroidViewViewOnClickListener == null) {
                        viewModelOnTermsClickedAndroidViewViewOnClickListener = new TermsClickListener();
                        mViewModelOnTermsClickedAndroidViewViewOnClickListener = viewModelOnTermsClickedAndroidViewViewOnClickListener;
                    }
                    viewModelOnTermsClickedAndroidViewViewOnClickListener.value = viewModel;
                }
            }
        }
        if ((dirtyFlags & 0x6L) != 0) {
                // With no view model the listener stays null here, so the card loses its click
                // handler.
                this.cardView.setOnClickListener(viewModelOnTermsClickedAndroidViewViewOnClickListener);
        }
        if ((dirtyFlags & 0x7L) != 0) {
            // termsAvailability holds the visibility value itself
            this.cardView.setVisibility(viewModelTermsAvailabilityGet);
        }
    }
    // Listener Stub Implementations
    public static class TermsClickListener implements android.view.View.OnClickListener{
        public shape.dk.okbil.pages.settings.SettingsViewModel value;
        @Override
        public void onClick(android.view.View view) {
            // This listener is attached only while a view model was present at bind time, so value
            // is non-null whenever a tap reaches here.
            this.value.onTermsClicked(view); 
        }
    }
}
