/*
 * Binds the settings view model to the FAQ card, setting the card's visibility from an observable
 * Integer and its click action from the view model. Bit 0x1 marks a change of that observable, 0x2
 * a new view model and 0x4 a full invalidate. executeBindings takes and clears these bits and
 * updates only what they cover.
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

public class SettingsFaqBinding extends SettingsBinding5 {

    // views
    @NonNull
    public final CardView faqCard;
    /**
     * Reused across passes with only its viewModel replaced; it stays null until a pass runs with
     * a view model.
     */
    public FaqClickListener faqClickListener;
    // state
    public long dirtyFlags = -1;

    public SettingsFaqBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // One view, the card itself, is mapped from the layout.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 1, null, null));
    }

    private SettingsFaqBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root, Object[] bindings) {
        // 1 is the number of local observable slots; faqVisibility uses slot 0.
        super(
            bindingComponent,
            root,
            1);
        this.faqCard = (CardView) bindings[0];
        this.faqCard.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        int viewModelFaqVisibilityGetValueUnboxInt = 0;
        FaqClickListener faqClick = null;
        SettingsViewModel viewModel = this.mViewModel;
        // The listener depends on the view model alone, so a visibility change with bit 0x1 leaves
        // it untouched.
        if ((dirtyFlags & 0x6L) != 0) {
            if (viewModel != null) {
                // Field ViewModel.OnFaqClicked
                faqClick = faqClickListener;
                if (faqClick == null) {
                    faqClick = new FaqClickListener();
                    faqClickListener = faqClick;
                }
                faqClick.viewModel = viewModel;
            }
        }
        if ((dirtyFlags & 0x7L) != 0) {
            ObservableField<Integer> viewModelFaqVisibility = null;
            if (viewModel != null) {
                viewModelFaqVisibility = viewModel.faqVisibility;
            }
            updateRegistration(0, viewModelFaqVisibility);
            // A null field or null value unboxes to 0, which is View.VISIBLE, so the card shows
            // when no visibility has been set.
            viewModelFaqVisibilityGetValueUnboxInt = ViewDataBinding.safeUnbox(viewModelFaqVisibility != null ? viewModelFaqVisibility.get() : null);
        }
        if ((dirtyFlags & 0x7L) != 0) {
            faqCard.setVisibility(viewModelFaqVisibilityGetValueUnboxInt);
        }
        if ((dirtyFlags & 0x6L) != 0) {
            // With no view model faqClick is null here, so the card's click listener is removed.
            faqCard.setOnClickListener(faqClick);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            setViewModel((SettingsViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeViewModelFaqVisibility((ObservableField) object, fieldId);
        }
        return false;
    }

    @Override
    public void setViewModel(@Nullable SettingsViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized (this) {
            // 0x2 makes the next pass rebuild the listener and re-register faqVisibility on the
            // new view model.
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    private boolean onChangeViewModelFaqVisibility(ObservableField viewModelFaqVisibility, int fieldId) {
        // Only a whole-value change counts; other property ids return false and request no rebind.
        if (fieldId == BR._all) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    public static class FaqClickListener implements View.OnClickListener {
        public SettingsViewModel viewModel;

        @Override
        public void onClick(View view) {
            // Relies on viewModel having been assigned by executeBindings, which happens before
            // the listener is attached.
            viewModel.onFaqClicked(view);
        }
    }

}
