/*
 * Mirrors an AppDeprecationViewModel onto an icon, a description text and two button frames, and
 * sends button clicks back to it. A change arrives through setVariable, through invalidateAll, or
 * from one of four registered observables, and each marks a bit in dirtyFlags. executeBindings
 * later takes a snapshot of those bits and rewrites only the views the bits cover. Both click
 * listeners are built once in the constructor and route through _internalCallbackOnClick by index,
 * which looks up the current view model on each click.
 */
package app.databinding3;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import callback.BindingClickListener;

import shape.dk.okbil.pages.other.app_deprecation.AppDeprecationViewModel;
import dk.ok.android.findtank.business.BR;

/** Binds an {@link AppDeprecationViewModel} to the app deprecation layout. */
public class AppDeprecationBinding2 extends AppDeprecationBinding implements BindingClickListener.ClickCallback {

    /**
     * Bit set of pending work: bits 0 to 3 are the icon, Play Store, description and call
     * observables, bit 4 a new view model and bit 5 a full invalidate. The starting -1 is replaced
     * by bit 5 alone when the constructor calls invalidateAll.
     */
    public long dirtyFlags = -1L;

    @NonNull
    public final ImageView icon;
    @NonNull
    public final TextView description;
    @NonNull
    public final FrameLayout playStoreButton;
    @NonNull
    public final FrameLayout callOButton;
    @Nullable
    public final View.OnClickListener playStoreClickListener;
    @Nullable
    public final View.OnClickListener callOClickListener;

    public AppDeprecationBinding2(@Nullable final DataBindingComponent bindingComponent, @NonNull final View root) {
        // Scans the inflated tree for the five tagged views in slots 0 to 4, with no included
        // layouts and no id-only views; the resulting array feeds the private constructor.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, null, null));
    }

    private AppDeprecationBinding2(@Nullable final DataBindingComponent bindingComponent, @NonNull final View root,
            final Object[] bindings) {
        // The 4 is how many observables this binding can watch; their slots 0 to 3 are the local
        // field ids used by updateRegistration and onFieldChange.
        super(bindingComponent, root, 4);

        ((FrameLayout) bindings[0]).setTag(null);
        this.icon = (ImageView) bindings[1]; this.icon.setTag(null);
        this.description = (TextView) bindings[2]; this.description.setTag(null);
        this.playStoreButton = (FrameLayout) bindings[3]; this.playStoreButton.setTag(null);
        this.callOButton = (FrameLayout) bindings[4]; this.callOButton.setTag(null);
        this.setRootTag(root);

        // The second argument is the index _internalCallbackOnClick switches on: 1 for the Play
        // Store button, 2 for the call button. The listeners are attached to the views only in
        // executeBindings.
        playStoreClickListener = new BindingClickListener(this, 1);
        callOClickListener = new BindingClickListener(this, 2);

        // Runs last, so every view field is assigned before the first rebind is requested.
        this.invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Stays true from any change until executeBindings copies and zeroes the bits.
            final boolean isPending = dirtyFlags != 0;

            return isPending;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assignment, not OR: a full invalidate replaces any partial bits. Bit 5 is in every
            // mask executeBindings tests, so all four values and both listeners are redone.
            dirtyFlags = 0b100000L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {

        // Only variable id 3 is handled, and any other id returns false. Bit 4 is in every
        // observable mask but not in the listener mask, so each observable is re-read and
        // re-registered on the new model while the listeners stay attached.
        if (3 == variableId) {
            this.mViewModel = (AppDeprecationViewModel) variable;
            synchronized (this) {
                dirtyFlags |= 0b00010000L;
            }
            notifyPropertyChanged(3);
            super.requestRebind();
            return true;
        }
        return false;
    }

    @Override
    public boolean onFieldChange(final int localFieldId, final Object observable, final int fieldId) {
        // localFieldId is the slot given to updateRegistration: 0 icon, 1 Play Store flag, 2
        // description, 3 call flag. Returning true asks for a rebind, and an unknown slot returns
        // false.
        switch (localFieldId) {

            case 0:
                return onChangeViewModelIconImage((ObservableInt) observable, fieldId);

            case 2:
                return onChangeViewModelDescriptionText((ObservableField<String>) observable, fieldId);

            case 1:
                return onChangeViewModelShowPlayStoreButton((ObservableBoolean) observable, fieldId);

            case 3:
                return onChangeViewModelShowCallOButton((ObservableBoolean) observable, fieldId);

            default:
                return false;
        }
    }

    // A field id of 0 means the whole observable changed.
    private boolean onChangeViewModelIconImage(ObservableInt viewModelIconImage, int fieldId) {

        // Only a whole-object change marks the bit; a change reported for any other field id
        // returns false and leaves dirtyFlags untouched. The three handlers below follow the same
        // rule.
        if (fieldId == BR._all) {
            synchronized (this) {
                dirtyFlags |= 0b00000001L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelDescriptionText(ObservableField<String> viewModelDescriptionText, int fieldId) {

        if (fieldId == BR._all) {
            synchronized (this) {
                dirtyFlags |= 0b00000100L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelShowPlayStoreButton(ObservableBoolean viewModelShowPlayStoreButton, int fieldId) {

        if (fieldId == BR._all) {
            synchronized (this) {
                dirtyFlags |= 0b00000010L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelShowCallOButton(ObservableBoolean viewModelShowCallOButton, int fieldId) {

        if (fieldId == BR._all) {
            synchronized (this) {
                dirtyFlags |= 0b00001000L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Copying and zeroing under the lock means a change that lands while the views are
            // being set marks fresh bits and leads to another pass, instead of being lost.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }

        int viewModelIconImageGet = 0;
        ObservableField<String> viewModelDescriptionText = null;
        boolean viewModelShowPlayStoreButtonGet = false;
        int viewModelShowPlayStoreButtonViewVISIBLEViewGONE = 0;
        boolean viewModelShowCallOButtonGet = false;
        String viewModelDescriptionTextGet = null;
        int viewModelShowCallOButtonViewVISIBLEViewGONE2 = 0;
        ObservableInt viewModelIconImage = null;
        ObservableBoolean viewModelShowCallOButton = null;
        ObservableBoolean viewModelShowPlayStoreButton = null;
        AppDeprecationViewModel viewModel = this.mViewModel;

        // Tests bits 0 to 5 only; the higher bits are written to the local copy below and never to
        // the field.
        if ((0b00111111 & dirtyFlags) != 0) {

            // Each section pairs its own observable bit with bits 4 and 5. Example: an icon change
            // alone leaves 0b000001, so only this section and the setImageResource step run; a new
            // view model leaves 0b010000, so all four sections run.
            if ((dirtyFlags & 0b00110001L) != 0) {
                if (viewModel != null) {
                    // read viewModel.iconImage
                    viewModelIconImage = viewModel.getIconImage();
                }
                // Called even when the observable is null, so the watch on an earlier model's
                // observable is dropped. With no view model the icon resource stays 0, the text
                // null, and both buttons get View.GONE.
                updateRegistration(0, viewModelIconImage);

                if (viewModelIconImage != null) {
                    // read viewModel.iconImage.get()
                    viewModelIconImageGet = viewModelIconImage.get();
                }
            }
            if ((dirtyFlags & 0b00110010L) != 0) {
                if (viewModel != null) {
                    // read viewModel.showPlayStoreButton
                    viewModelShowPlayStoreButton = viewModel.getShowPlayStoreButton();
                }
                updateRegistration(1, viewModelShowPlayStoreButton);

                if (viewModelShowPlayStoreButton != null) {
                    // read viewModel.showPlayStoreButton.get()
                    viewModelShowPlayStoreButtonGet = viewModelShowPlayStoreButton.get();
                }
                if ((dirtyFlags & 0b00110010L) != 0) {
                    if (viewModelShowPlayStoreButtonGet) {
                        dirtyFlags |= 0b1000000000L;
                    }
                    else {
                        dirtyFlags |= 0b0100000000L;
                    }
                }

                // read viewModel.showPlayStoreButton.get() ? View.VISIBLE : View.GONE
                viewModelShowPlayStoreButtonViewVISIBLEViewGONE = ((viewModelShowPlayStoreButtonGet) ? (View.VISIBLE) : (View.GONE));
            }
            if ((dirtyFlags & 0b00110100L) != 0) {
                if (viewModel != null) {
                    // read viewModel.descriptionText
                    viewModelDescriptionText = viewModel.getDescriptionText();
                }
                updateRegistration(2, viewModelDescriptionText);

                if (viewModelDescriptionText != null) {
                    // read viewModel.descriptionText.get()
                    viewModelDescriptionTextGet = viewModelDescriptionText.get();
                }
            }
            if ((dirtyFlags & 0b00111000L) != 0) {
                if (viewModel != null) {
                    // read viewModel.showCallOButton
                    viewModelShowCallOButton = viewModel.getShowCallOButton();
                }
                updateRegistration(3, viewModelShowCallOButton);

                if (viewModelShowCallOButton != null) {
                    // read viewModel.showCallOButton.get()
                    viewModelShowCallOButtonGet = viewModelShowCallOButton.get();
                }
                if ((dirtyFlags & 0b00111000L) != 0) {
                    if (viewModelShowCallOButtonGet) {
                        dirtyFlags |= 0b10000000L;
                    }
                    else {
                        dirtyFlags |= 0b01000000L;
                    }
                }

                // read viewModel.showCallOButton.get() ? View.VISIBLE : View.GONE
                viewModelShowCallOButtonViewVISIBLEViewGONE2 = ((viewModelShowCallOButtonGet) ? (View.VISIBLE) : (View.GONE));
            }
        }
        if ((dirtyFlags & 0b00110001L) != 0) {
            this.icon.setImageResource(viewModelIconImageGet);
        }
        if ((dirtyFlags & 0b00110100L) != 0) {
            // Goes through the adapter, which leaves the view alone when the new text matches what
            // it already shows.
            TextViewBindingAdapter.setText(this.description, viewModelDescriptionTextGet);
        }
        if ((dirtyFlags & 0b00110010L) != 0) {
            // Uses the same mask as the section that computed the value, so the visibility set
            // here is always the fresh VISIBLE or GONE.
            this.playStoreButton.setVisibility(viewModelShowPlayStoreButtonViewVISIBLEViewGONE);
        }
        // The listeners read this.mViewModel at click time. So they are attached only on a full
        // invalidate, not on every view model change.
        if ((dirtyFlags & 0b00100000L) != 0) {
            this.playStoreButton.setOnClickListener(playStoreClickListener);
            this.callOButton.setOnClickListener(callOClickListener);
        }
        if ((dirtyFlags & 0b00111000L) != 0) {
            this.callOButton.setVisibility(viewModelShowCallOButtonViewVISIBLEViewGONE2);
        }
    }

    @Override
    public final void _internalCallbackOnClick(final int index, View view) {
        // A click while no view model is set is dropped, and any index other than 1 or 2 falls
        // through the switch and does nothing.
        switch (index) {

            case 1: {

                final AppDeprecationViewModel viewModel = this.mViewModel;

                // deliver clickListener = viewModel::playStoreButtonPressed
                if (viewModel != null) {
                    viewModel.playStoreButtonPressed();
                }
                break;
            }

            case 2: {

                final AppDeprecationViewModel viewModel = this.mViewModel;

                // deliver clickListener = viewModel::callOk
                if (viewModel != null) {
                    viewModel.callOk();
                }
                break;
            }
        }
    }

}
