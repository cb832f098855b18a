/*
 * Shows a RecyclerView of end-time suggestions inside a LinearLayout and hides the whole layout
 * when the view model's isHidden flag is true. Dirty bits mean: 0x1 isHidden changed, 0x2 items
 * list changed, 0x4 view model replaced and 0x8 full invalidation. executeBindings registers the
 * two observables at local ids 0 (isHidden) and 1 (items), and their change callbacks come back
 * through onFieldChange as bits 0x1 and 0x2. Each section of executeBindings recomputes only when
 * its mask matches, so an isHidden change alone does not rebuild the adapter.
 */
package app.databinding3;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableArrayList;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import me.tatarka.bindingcollectionadapter2.BindingCollectionAdapters;
import me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapters;
import me.tatarka.bindingcollectionadapter2.itembindings.OnItemBindClass;

import shape.dk.okbil.pages.find.parking.popover.ParkingProductSelectionEndTimeSuggestionContainerViewModel;
import dk.ok.android.findtank.business.BR;

public class ParkingEndTimeSuggestionBinding extends ParkingProductSelectionEndTimeSuggestionContainerBinding {

    /**
     * -1 marks every bit dirty until the first execution.
     */
    public long mDirtyFlags = -1L;
    @NonNull
    public final LinearLayout mboundView0;

    /**
     * Constructs the binding over the views already inflated under viewRoot.
     *
     * @param bindingComponent Extension point to allow other classes to implement DataBinding.
     * @param viewRoot         The root {@link View} of the inflated layout.
     */
    public ParkingEndTimeSuggestionBinding(@Nullable final DataBindingComponent bindingComponent, @NonNull final View viewRoot) {
        // 2 slots: the root LinearLayout at 0 and the RecyclerView at 1, which the superclass
        // exposes as suggestionList.
        this(bindingComponent, viewRoot, ViewDataBinding.mapBindings(bindingComponent, viewRoot, 2, null, null));
    }

    private ParkingEndTimeSuggestionBinding(DataBindingComponent bindingComponent, View viewRoot, Object[] bindings) {
        // The 2 is the number of observable local fields, matching the ids 0 and 1 used with
        // updateRegistration.
        super(bindingComponent, viewRoot, 2,
                (RecyclerView) bindings[1]
        );
        this.suggestionList.setTag(null);
        mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(viewRoot);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x8 is contained in both masks 0xe and 0xd, so every section recomputes; on its own
            // it also turns off the list's animators.
            mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 3 is the id of the viewModel variable
        if (BR.viewModel == variableId) {
            setViewModel((ParkingProductSelectionEndTimeSuggestionContainerViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable ParkingProductSelectionEndTimeSuggestionContainerViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized(this) {
            // 0x4 is contained in both masks 0xe and 0xd, so a new view model re-reads both items
            // and isHidden.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Local id 0 is the slot that executeBindings registers for isHidden, and id 1 is
                // the slot for the items list.
                return onChangeViewModelIsHidden((ObservableBoolean) object, fieldId);
            case 1 :
                return onChangeViewModelItems((ObservableArrayList) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelIsHidden(ObservableBoolean ViewModelIsHidden, int fieldId) {
        // Only a BR._all notification sets the bit; any other field id returns false and causes no
        // rebind.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelItems(ObservableArrayList ViewModelItems, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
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
            mDirtyFlags = 0;
        }
        boolean viewModelIsHiddenGet = false;
        OnItemBindClass<Object> viewModelItemView = null;
        ObservableArrayList viewModelItems = null;
        int viewModelIsHiddenViewVISIBLEViewGONE = 0;
        ObservableBoolean viewModelIsHidden = null;
        ParkingProductSelectionEndTimeSuggestionContainerViewModel viewModel = mViewModel;

        // 0xf covers the four input bits; 0x10 and 0x20 are set only later, on the local copy.
        if ((dirtyFlags & 0xfL) != 0) {
            // 0xe is items (0x2) plus view model (0x4) plus full (0x8).
            if ((dirtyFlags & 0xeL) != 0) {

                    if (viewModel != null) {
                        viewModelItemView = viewModel.getItemView();
                        viewModelItems = viewModel.getItems();
                    }
                    // Moves slot 1's listener to the current list so that later list changes reach
                    // onFieldChange; with a null view model the slot gets null.
                    updateRegistration(1, viewModelItems);
            }
            // 0xd is isHidden (0x1) plus view model (0x4) plus full (0x8).
            if ((dirtyFlags & 0xdL) != 0) {

                    if (viewModel != null) {
                        viewModelIsHidden = viewModel.isHidden();
                    }
                    updateRegistration(0, viewModelIsHidden);


                    if (viewModelIsHidden != null) {
                        viewModelIsHiddenGet = viewModelIsHidden.get();
                    }
                if((dirtyFlags & 0xdL) != 0) {
                    if(viewModelIsHiddenGet) {
                            dirtyFlags |= 0x20L;
                    }
                    else {
                            dirtyFlags |= 0x10L;
                    }
                }

                    // Example: isHidden true gives GONE. A false flag, a null observable or a null
                    // view model leaves the value false, which gives VISIBLE.
                    viewModelIsHiddenViewVISIBLEViewGONE = ((viewModelIsHiddenGet) ? (View.GONE) : (View.VISIBLE));
            }
        }
        // Only a full invalidation, as at construction, clears the animators; setStateListAnimator
        // exists from API 21, hence the version check.
        if ((dirtyFlags & 0x8L) != 0) {
            if (getBuildSdkInt() >= 21) {
                this.suggestionList.setStateListAnimator(null);
            }
            this.suggestionList.setItemAnimator(null);
        }
        if ((dirtyFlags & 0xeL) != 0) {
            // The adapter is rebound whenever the items or the view model change; with a null view
            // model both the item binding and the list are null.
            BindingRecyclerViewAdapters.setAdapter(this.suggestionList, BindingCollectionAdapters.toItemBinding(viewModelItemView), viewModelItems, null, null, null, null);
        }
        if ((dirtyFlags & 0xdL) != 0) {
            this.mboundView0.setVisibility(viewModelIsHiddenViewVISIBLEViewGONE);
        }
    }
}
