/*
 * Binds a row of three favourite-location cards to their view model. Each card holds an icon whose
 * visibility follows one ObservableBoolean of the view model: other, home or work. All three cards
 * share one click listener that forwards to the view model's onFavoriteIconPressed. setViewModel
 * and the three observable callbacks only set bits in mDirtyFlags: 0x1 other, 0x2 home, 0x4 work,
 * 0x8 view model and 0x10 full invalidate. executeBindings takes and clears those bits, then
 * re-reads and rewrites only the parts whose bits are set.
 */
package app.databinding3;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import shape.dk.okbil.pages.user.favorite_locations.FavoriteLocationsIconsViewModel;
import dk.ok.android.findtank.business.BR;

public class FavoriteIconsBinding extends FavoriteLocationsIconsBinding {

    /**
     * Created on the first bind that has a view model and reused afterwards; later binds only
     * repoint its value.
     */
    public FavoriteIconClickListener mClickListenerOnFavoriteIconPressed;
    // views
    @NonNull
    public final ImageView otherIcon;
    @NonNull
    public final ImageView homeIcon;
    @NonNull
    public final ImageView workIcon;

    public FavoriteIconsBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Seven views are collected by binding tag: the root LinearLayout at 0, the other, home
        // and work icons at 1, 3 and 5, and the cards at 4, 2 and 6.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, null, null));
    }
    private FavoriteIconsBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 3 is the number of observable slots: 0 watches the other flag, 1 the home flag and 2
        // the work flag.
        super(bindingComponent, root, 3
            , (androidx.cardview.widget.CardView) bindings[4]
            , (androidx.cardview.widget.CardView) bindings[2]
            , (androidx.cardview.widget.CardView) bindings[6]
            );
        this.firstCard.setTag(null);
        this.secondCard.setTag(null);
        this.thirdCard.setTag(null);
        ((LinearLayout) bindings[0]).setTag(null);
        this.otherIcon = (ImageView) bindings[1];
        this.otherIcon.setTag(null);
        this.homeIcon = (ImageView) bindings[3];
        this.homeIcon.setTag(null);
        this.workIcon = (ImageView) bindings[5];
        this.workIcon.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x10 is in every mask tested in executeBindings, so this single bit makes the
                // next pass redo the listener and all three visibilities.
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only BR.viewModel is accepted; any other id returns false and changes nothing.
        if (BR.viewModel == variableId) {
            setViewModel((FavoriteLocationsIconsViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable FavoriteLocationsIconsViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized(this) {
            // Bit 0x8 is in every mask, so a new view model rebinds the listener and all three
            // icons. A null model clears the card listeners and hides all three icons on that
            // pass.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId n is the slot passed to updateRegistration and sets dirty bit 1 << n: 0
        // other, 1 home, 2 work.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelFavoriteIconOtherSelection((androidx.databinding.ObservableBoolean) object, fieldId);
            case 1 :
                return onChangeViewModelFavoriteIconHomeSelection((androidx.databinding.ObservableBoolean) object, fieldId);
            case 2 :
                return onChangeViewModelFavoriteIconWorkSelection((androidx.databinding.ObservableBoolean) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelFavoriteIconOtherSelection(androidx.databinding.ObservableBoolean ViewModelFavoriteIconOtherSelection, int fieldId) {
        // Only whole-object notifications (BR._all) mark the bit and return true, which lets the
        // binding schedule a rebind. The home and work handlers follow the same rule.
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelFavoriteIconHomeSelection(androidx.databinding.ObservableBoolean ViewModelFavoriteIconHomeSelection, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelFavoriteIconWorkSelection(androidx.databinding.ObservableBoolean ViewModelFavoriteIconWorkSelection, int fieldId) {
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
        synchronized(this) {
            // Copying and zeroing the flags under the lock keeps changes that arrive during this
            // pass for the next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean viewModelFavoriteIconOtherSelection = false;
        android.view.View.OnClickListener viewModelOnFavoriteIconPressedAndroidViewViewAndroidClickListenerNull = null;
        int viewModelFavoriteIconOtherSelectionViewGONEViewVISIBLE = 0;
        boolean viewModelFavoriteIconHomeSelection = false;
        int viewModelFavoriteIconHomeSelectionViewVISIBLEViewGONE = 0;
        androidx.databinding.ObservableBoolean viewModelFavoriteIconHomeSelection1 = null;
        boolean viewModelFavoriteIconWorkSelection = false;
        int viewModelFavoriteIconWorkSelectionViewVISIBLEViewGONE = 0;
        androidx.databinding.ObservableBoolean viewModelFavoriteIconWorkSelection1 = null;
        androidx.databinding.ObservableBoolean viewModelFavoriteIconOtherSelection1 = null;
        FavoriteLocationsIconsViewModel pViewModel = this.mViewModel;

        if ((dirtyFlags & 0x1fL) != 0) {


            // The listener depends only on the view model, so it is rebuilt just on 0x8 or 0x10;
            // an icon flag flip leaves it alone.
            if ((dirtyFlags & 0x18L) != 0) {
                        if (pViewModel != null) {
                            // reuse one click listener that forwards to viewModel.onFavoriteIconPressed
                            if (mClickListenerOnFavoriteIconPressed == null) {
                                mClickListenerOnFavoriteIconPressed = new FavoriteIconClickListener();
                            }
                            mClickListenerOnFavoriteIconPressed.value = pViewModel;
                            viewModelOnFavoriteIconPressedAndroidViewViewAndroidClickListenerNull = mClickListenerOnFavoriteIconPressed;
                        }
            }
            // Example: toggling only the other flag sets 0x1. Since 0x1 & 0x19 is non-zero, the
            // flag is re-read and otherIcon updated. Since 0x1 & 0x1a and 0x1 & 0x1c are 0, the
            // home and work icons and the card listeners are untouched.
            if ((dirtyFlags & 0x19L) != 0) {

                        if (pViewModel != null) {
                            // read viewModel.favoriteIconOtherSelection
                            viewModelFavoriteIconOtherSelection1 = pViewModel.getFavoriteIconOtherSelection();
                        }
                        // Re-registering slot 0 swaps in the current observable, or none when the
                        // view model is null, so a replaced model's flag stops driving this row.
                        updateRegistration(0, viewModelFavoriteIconOtherSelection1);


                        // A missing observable leaves the flag false, which hides the icon.
                        if (viewModelFavoriteIconOtherSelection1 != null) {
                            // read viewModel.favoriteIconOtherSelection.get()
                            viewModelFavoriteIconOtherSelection = viewModelFavoriteIconOtherSelection1.get();
                        }
                        if((dirtyFlags & 0x19L) != 0) {
                            if(viewModelFavoriteIconOtherSelection) {
                                    dirtyFlags |= 0x100L;
                            }
                            else {
                                    dirtyFlags |= 0x80L;
                            }
                        }


                        // read viewModel.favoriteIconOtherSelection ? View.VISIBLE : View.GONE
                        viewModelFavoriteIconOtherSelectionViewGONEViewVISIBLE = ((viewModelFavoriteIconOtherSelection) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            if ((dirtyFlags & 0x1aL) != 0) {

                        if (pViewModel != null) {
                            // read viewModel.favoriteIconHomeSelection
                            viewModelFavoriteIconHomeSelection1 = pViewModel.getFavoriteIconHomeSelection();
                        }
                        updateRegistration(1, viewModelFavoriteIconHomeSelection1);


                        if (viewModelFavoriteIconHomeSelection1 != null) {
                            // read viewModel.favoriteIconHomeSelection.get()
                            viewModelFavoriteIconHomeSelection = viewModelFavoriteIconHomeSelection1.get();
                        }
                        if((dirtyFlags & 0x1aL) != 0) {
                            if(viewModelFavoriteIconHomeSelection) {
                                    dirtyFlags |= 0x400L;
                            }
                            else {
                                    dirtyFlags |= 0x200L;
                            }
                        }


                        // read viewModel.favoriteIconHomeSelection ? View.VISIBLE : View.GONE
                        viewModelFavoriteIconHomeSelectionViewVISIBLEViewGONE = ((viewModelFavoriteIconHomeSelection) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            if ((dirtyFlags & 0x1cL) != 0) {

                        if (pViewModel != null) {
                            // read viewModel.favoriteIconWorkSelection
                            viewModelFavoriteIconWorkSelection1 = pViewModel.getFavoriteIconWorkSelection();
                        }
                        updateRegistration(2, viewModelFavoriteIconWorkSelection1);


                        if (viewModelFavoriteIconWorkSelection1 != null) {
                            // read viewModel.favoriteIconWorkSelection.get()
                            viewModelFavoriteIconWorkSelection = viewModelFavoriteIconWorkSelection1.get();
                        }
                        if((dirtyFlags & 0x1cL) != 0) {
                            if(viewModelFavoriteIconWorkSelection) {
                                    dirtyFlags |= 0x40L;
                            }
                            else {
                                    dirtyFlags |= 0x20L;
                            }
                        }


                        // read viewModel.favoriteIconWorkSelection ? View.VISIBLE : View.GONE
                        viewModelFavoriteIconWorkSelectionViewVISIBLEViewGONE = ((viewModelFavoriteIconWorkSelection) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
        }
        if ((dirtyFlags & 0x18L) != 0) {

            // All three cards get the same listener instance, so the only per-card input
            // onFavoriteIconPressed receives is the clicked view.
            this.firstCard.setOnClickListener(viewModelOnFavoriteIconPressedAndroidViewViewAndroidClickListenerNull);
            this.secondCard.setOnClickListener(viewModelOnFavoriteIconPressedAndroidViewViewAndroidClickListenerNull);
            this.thirdCard.setOnClickListener(viewModelOnFavoriteIconPressedAndroidViewViewAndroidClickListenerNull);
        }
        if ((dirtyFlags & 0x19L) != 0) {

            // true makes otherIcon VISIBLE and false makes it GONE, the same mapping used for the
            // home and work icons.
            this.otherIcon.setVisibility(viewModelFavoriteIconOtherSelectionViewGONEViewVISIBLE);
        }
        if ((dirtyFlags & 0x1aL) != 0) {

            this.homeIcon.setVisibility(viewModelFavoriteIconHomeSelectionViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x1cL) != 0) {

            this.workIcon.setVisibility(viewModelFavoriteIconWorkSelectionViewVISIBLEViewGONE);
        }
    }
    // Listener Stub Implementations
    public static class FavoriteIconClickListener implements android.view.View.OnClickListener{
        /**
         * Pointed at the current view model during binding, before the listener is attached to any
         * card.
         */
        public FavoriteLocationsIconsViewModel value;
        @Override
        public void onClick(android.view.View view) {
            // Forwards the clicked card view to the view model.
            value.onFavoriteIconPressed(view); 
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
}
