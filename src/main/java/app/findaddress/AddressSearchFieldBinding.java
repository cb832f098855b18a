/*
 * Binds a search bar to a SearchBarHandler. It shows the handler's observable hint label, toggles
 * the clear control from its observable clear flag, wires the search field through
 * SearchBindingAdapters and routes clicks on the clear container to onClearClicked. The two
 * observables sit in registration slots 0 and 1: their changes arrive in onFieldChange and set
 * dirty bits, and executeBindings then updates only the views those bits cover. A new view model
 * (bit 0x4) or invalidateAll (bit 0x8) re-reads and re-registers everything.
 */
package app.findaddress;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import adapters.SearchBindingAdapters;
import dk.ok.android.findtank.business.BR;
import dk.ok.android.findtank.business.R;
import app.search.SearchBarHandler;

public class AddressSearchFieldBinding extends AddressSearchHeaderBinding  {

    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // The clear icon has no binding tag, so it is found by id and stored at index 4, which the
        // constructor passes to the base binding.
        sViewsWithIds.put(dk.ok.android.findtank.business.R.id.clear_icon, 4);
    }
    // views
    @NonNull
    public final android.widget.FrameLayout clearContainer;
    // listeners
    public AddressSearchFieldBinding.ClearClickListener clearClickListener;

    /**
     * Bit 0x1 means the hint label changed, 0x2 the clear flag changed, 0x4 a new view model and
     * 0x8 a full invalidation. The initial -1L is replaced by 0x8 when the constructor calls
     * invalidateAll.
     */
    public long dirtyFlags = -1L;

    public AddressSearchFieldBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, root, 5, null, sViewsWithIds));
    }

    // The views are mapped once and then handed to the base binding
    private AddressSearchFieldBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root, Object[] bindings) {
        // The 2 reserves the two observable slots that updateRegistration uses in executeBindings.
        super(bindingComponent, root, 2
                , (android.widget.ImageView) bindings[4]
                , (android.widget.EditText) bindings[2]
                , (android.widget.TextView) bindings[1]
        );
        this.searchField.setTag(null);
        ((com.google.android.material.card.MaterialCardView) bindings[0]).setTag(null);
        this.clearContainer = (android.widget.FrameLayout) bindings[3];
        this.clearContainer.setTag(null);
        this.hintText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                dirtyFlags = 0x8L;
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
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The slot numbers match the updateRegistration calls: 0 for the hint label and 1 for the
        // clear flag.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelSearchFieldHintLabel((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeViewModelClearSearch((androidx.databinding.ObservableBoolean) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelSearchFieldHintLabel(androidx.databinding.ObservableField<java.lang.String> ViewModelSearchFieldHintLabel, int fieldId) {
        // Only a whole-object change (BR._all) counts. Returning true lets the base binding
        // schedule a rebind, and any other field id is ignored.
        if (fieldId == BR._all) {
            synchronized(this) {
                    dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelClearSearch(androidx.databinding.ObservableBoolean ViewModelClearSearch, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 3 is the id of the bound view model variable
        if (BR.viewModel == variableId) {
            // The view model must be a SearchBarHandler, or the cast throws.
            setViewModel((SearchBarHandler) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable SearchBarHandler viewModel) {
        this.mViewModel = viewModel;
        synchronized(this) {
            // OR keeps any pending observable bits. Bit 0x4 is inside the 0xc, 0xd, 0xe and 0xf
            // masks, so every block in executeBindings runs on the next pass.
            dirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        SearchBarHandler viewModel = mViewModel;
        boolean viewModelClearSearchGet = false;
        androidx.databinding.ObservableBoolean viewModelClearSearch = null;
        AddressSearchFieldBinding.ClearClickListener viewModelClearClickListenerMe = null;
        java.lang.String viewModelSearchFieldHintLabelGet = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelSearchFieldHintLabel = null;
        int clearIconId = 0;
        int hintId = 0;

        // The resource ids are looked up only under the same 0xc mask that guards the
        // bindSearchBar call below.
        if ((dirtyFlags & 0xcL) != 0) {
            clearIconId = R.id.clear_icon;
            hintId = R.id.textHint;
        }

        if ((dirtyFlags & 0xfL) != 0) {
                // With a null view model the listener stays null, and the clear container is left
                // with no click listener.
                if ((dirtyFlags & 0xcL) != 0 && viewModel != null) {
                    viewModelClearClickListenerMe = clearClickListener;
                    if (viewModelClearClickListenerMe == null) {
                        viewModelClearClickListenerMe = new ClearClickListener();
                        clearClickListener = viewModelClearClickListenerMe;
                    }
                    viewModelClearClickListenerMe.value = viewModel;
                }

                // 0xd covers a hint change, a new model or a full refresh. For example, if only
                // the clear flag changed (dirtyFlags 0x2), this block is skipped and the hint text
                // is not touched.
                if ((dirtyFlags & 0xdL) != 0) {
                    if (viewModel != null) {
                        viewModelSearchFieldHintLabel = viewModel.getSearchFieldHintLabel();
                    }
                    // Registering slot 0 with the current observable, which is null when the model
                    // is null, points future change events at the model just bound.
                    updateRegistration(0, viewModelSearchFieldHintLabel);

                    if (viewModelSearchFieldHintLabel != null) {
                        viewModelSearchFieldHintLabelGet = viewModelSearchFieldHintLabel.get();
                    }
                }

                if ((dirtyFlags & 0xeL) != 0) {
                    if (viewModel != null) {
                        viewModelClearSearch = viewModel.getClearSearch();
                    }
                    updateRegistration(1, viewModelClearSearch);

                    // A null model or a null clear flag leaves false, so setClearVisibility
                    // receives false.
                    if (viewModelClearSearch != null) {
                        viewModelClearSearchGet = viewModelClearSearch.get();
                    }
                }
            }
        if ((dirtyFlags & 0xeL) != 0) {
            SearchBindingAdapters.setClearVisibility(this.searchField, viewModelClearSearchGet);
        }
        if ((dirtyFlags & 0xcL) != 0) {
            // Runs only for a new model or a full refresh, not when only the hint or the clear
            // flag changes.
            SearchBindingAdapters.bindSearchBar(this.searchField, viewModel, hintId, clearIconId, true);

            this.clearContainer.setOnClickListener(viewModelClearClickListenerMe);
        }
        if ((dirtyFlags & 0xdL) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.hintText, viewModelSearchFieldHintLabelGet);
        }
    }

    public static class ClearClickListener implements android.view.View.OnClickListener{
        public SearchBarHandler value;
        @Override
        public void onClick(android.view.View view) {
            // value is set only when the model was non-null, and only then is this listener
            // attached.
            this.value.onClearClicked(view); 
        }
    }
}
