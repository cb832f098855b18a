/*
 * Binds the address search screen: a layout that includes a search header and a results binding,
 * plus two filter cards whose clicks call selectFilter on the FindAddressComponent view model. The
 * view model is handed down to both included bindings, and four of its ObservableInt colors drive
 * the card backgrounds and label text colors. Color changes arrive through onFieldChange in slots
 * 0, 3, 4 and 5, each setting one dirty bit, and executeBindings updates only the matching views
 * before running both included bindings. invalidateAll, hasPendingBindings and setLifecycleOwner
 * also reach into both included bindings.
 */
package app.findaddress;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.search.FindAddressComponent;
import dk.ok.android.findtank.business.BR;

public class AddressSearchFragmentBinding extends AddressSearchBinding  {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(8);
    static {
            // Index 0 includes address_search_content as binding index 7, and index 1 includes
            // address_search_header as index 6. The size 8 covers indexes 0 to 7 of the mapped
            // array.
            sIncludes.setIncludes(0, 
                new String[] {"address_search_content"},
                new int[] {7},
                new int[] { dk.ok.android.findtank.business.R.layout.address_search_content});
            sIncludes.setIncludes(1, 
                new String[] {"address_search_header"},
                new int[] {6},
                new int[] { dk.ok.android.findtank.business.R.layout.address_search_header});
    }
    // views
    @NonNull
    public final com.google.android.material.card.MaterialCardView firstCard;
    @NonNull
    public final android.widget.TextView firstLabel;
    @NonNull
    public final com.google.android.material.card.MaterialCardView secondCard;
    @NonNull
    public final android.widget.TextView secondLabel;
    // listeners
    public AddressSearchFragmentBinding.SecondActionClickListener firstActionListener;
    public AddressSearchFragmentBinding.FirstActionClickListener secondActionListener;

    /**
     * Bit 0x1 is the place text color, 0x2 the header binding, 0x4 the content binding, 0x8 the
     * previous hint color, 0x10 the address hint color, 0x20 the place hint color, 0x40 a new view
     * model and 0x80 a full invalidation.
     */
    public long dirtyFlags = -1L;

    public AddressSearchFragmentBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, root, 8, sIncludes, null));
    }

    // The views are mapped once and then handed to the base binding
    private AddressSearchFragmentBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root, Object[] bindings) {
        // The 6 reserves observable slots 0 to 5. bindings[6] becomes contentBinding and
        // bindings[7] becomes headerBinding.
        super(bindingComponent, root, 6
              , (AddressSearchHeaderBinding) bindings[6]
              , (PlacesSearchResultsBinding) bindings[7]
        );
        // Links each included binding to this one as its containing binding.
        this.setContainedBinding(this.contentBinding);
        this.setContainedBinding(this.headerBinding);
        ((android.widget.LinearLayout) bindings[0]).setTag(null);
        ((android.widget.LinearLayout) bindings[1]).setTag(null);
        this.firstCard = (com.google.android.material.card.MaterialCardView) bindings[2];
        this.firstCard.setTag(null);
        this.firstLabel = (android.widget.TextView) bindings[3];
        this.firstLabel.setTag(null);
        this.secondCard = (com.google.android.material.card.MaterialCardView) bindings[4];
        this.secondCard.setTag(null);
        this.secondLabel = (android.widget.TextView) bindings[5];
        this.secondLabel.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assignment drops other pending bits, but 0x80 is inside every mask
                // executeBindings tests, so every view is still rewritten.
                dirtyFlags = 0x80L;
        }
        // The included bindings keep their own dirty state, so each is invalidated separately.
        contentBinding.invalidateAll();
        headerBinding.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        // A pending change in either included binding counts as pending here too, since
        // executeBindings runs both of them.
        if (contentBinding.hasPendingBindings()) {
            return true;
        }
        if (headerBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slots 0, 3, 4 and 5 are the color observables registered in executeBindings, and slots 1
        // and 2 are the included bindings.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelSearchFilterStatePlaceTextColor((androidx.databinding.ObservableInt) object, fieldId);
            case 1 :
                return onChangeHeaderBinding((PlacesSearchResultsBinding) object, fieldId);
            case 2 :
                return onChangeContentBinding((AddressSearchHeaderBinding) object, fieldId);
            case 3 :
                return onChangeViewModelSearchFilterStatePreviousHintColor((androidx.databinding.ObservableInt) object, fieldId);
            case 4 :
                return onChangeViewModelSearchFilterStateAddressHintColor((androidx.databinding.ObservableInt) object, fieldId);
            case 5 :
                return onChangeViewModelSearchFilterStatePlaceHintColor((androidx.databinding.ObservableInt) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelSearchFilterStatePlaceTextColor(androidx.databinding.ObservableInt ViewModelSearchFilterStatePlaceTextColor, int fieldId) {
        // Only a BR._all notification sets the bit and returns true, which lets the base binding
        // schedule a rebind. Other field ids are ignored, and the same holds for each handler
        // below.
        if (fieldId == BR._all) {
            synchronized(this) {
                    dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeHeaderBinding(PlacesSearchResultsBinding HeaderBinding, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    // No mask in executeBindings contains 0x2 or the 0x4 set below, but both
                    // included bindings are run at the end of every pass anyway.
                    dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeContentBinding(AddressSearchHeaderBinding ContentBinding, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    dirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelSearchFilterStatePreviousHintColor(androidx.databinding.ObservableInt ViewModelSearchFilterStatePreviousHintColor, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    dirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelSearchFilterStateAddressHintColor(androidx.databinding.ObservableInt ViewModelSearchFilterStateAddressHintColor, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    dirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelSearchFilterStatePlaceHintColor(androidx.databinding.ObservableInt ViewModelSearchFilterStatePlaceHintColor, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    dirtyFlags |= 0x20L;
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
            setViewModel((FindAddressComponent) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable FindAddressComponent viewModel) {
        this.mViewModel = viewModel;
        synchronized(this) {
            // 0x40 is inside every mask, so a new model re-reads all four colors, re-registers
            // their slots, rebinds both listeners and pushes the model to both included bindings.
            dirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // The bits are copied and cleared under the lock, so changes during this pass set fresh
        // bits for another one.
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        int viewModelSearchFilterStatePreviousHintColorGet = 0;
        int viewModelSearchFilterStateAddressHintColorGet = 0;
        int viewModelSearchFilterStatePlaceTextColorGet = 0;
        int viewModelSearchFilterStatePlaceHintColorGet = 0;
        FindAddressComponent viewModel = mViewModel;
        androidx.databinding.ObservableInt viewModelSearchFilterStateAddressHintColor = null;
        androidx.databinding.ObservableInt viewModelSearchFilterStatePreviousHintColor = null;
        androidx.databinding.ObservableInt viewModelSearchFilterStatePlaceTextColor = null;
        androidx.databinding.ObservableInt viewModelSearchFilterStatePlaceHintColor = null;
        AddressSearchFragmentBinding.FirstActionClickListener viewModelFirstActionClickMe = null;
        AddressSearchFragmentBinding.SecondActionClickListener viewModelSecondActionClickMe = null;

        // 0xf9 is every bit except 0x2 and 0x4, so a change that touches only an included binding
        // skips all the lookups here.
        if ((dirtyFlags & 0xf9L) != 0) {


            // For example, a place text color change alone gives dirtyFlags 0x1, so only this
            // block and the firstCard background write below run, and the other three colors stay
            // as they were on screen.
            if ((dirtyFlags & 0xc1L) != 0) {


                    if (viewModel != null) {
                        viewModelSearchFilterStatePlaceTextColor = viewModel.placeTextColor;
                    }


                    // Re-registering slot 0 after a model swap makes later changes to the new
                    // model's color reach onFieldChange. It runs even when the model is null.
                    updateRegistration(0, viewModelSearchFilterStatePlaceTextColor);


                    if (viewModelSearchFilterStatePlaceTextColor != null) {
                        // With no model or no observable the color stays 0, and that 0 is what the
                        // view receives; the same holds for the other three colors.
                        viewModelSearchFilterStatePlaceTextColorGet = viewModelSearchFilterStatePlaceTextColor.get();
                    }
            }
            if ((dirtyFlags & 0xc8L) != 0) {


                    if (viewModel != null) {
                        viewModelSearchFilterStatePreviousHintColor = viewModel.previousHintColor;
                    }


                    updateRegistration(3, viewModelSearchFilterStatePreviousHintColor);


                    if (viewModelSearchFilterStatePreviousHintColor != null) {
                        viewModelSearchFilterStatePreviousHintColorGet = viewModelSearchFilterStatePreviousHintColor.get();
                    }
            }
            // The listeners are reused across passes and only their value is pointed at the
            // current model. A null model leaves both locals null, so both cards lose their click
            // listeners below.
            if ((dirtyFlags & 0xc0L) != 0 && viewModel != null) {
                    viewModelSecondActionClickMe = firstActionListener;
                    if (viewModelSecondActionClickMe == null) {
                        viewModelSecondActionClickMe = new SecondActionClickListener();
                        firstActionListener = viewModelSecondActionClickMe;
                    }
                    viewModelSecondActionClickMe.value = viewModel;
                    viewModelFirstActionClickMe = secondActionListener;
                    if (viewModelFirstActionClickMe == null) {
                        viewModelFirstActionClickMe = new FirstActionClickListener();
                        secondActionListener = viewModelFirstActionClickMe;
                    }
                    viewModelFirstActionClickMe.value = viewModel;
            }
            if ((dirtyFlags & 0xd0L) != 0) {


                    if (viewModel != null) {
                        viewModelSearchFilterStateAddressHintColor = viewModel.addressHintColor;
                    }


                    updateRegistration(4, viewModelSearchFilterStateAddressHintColor);


                    if (viewModelSearchFilterStateAddressHintColor != null) {
                        viewModelSearchFilterStateAddressHintColorGet = viewModelSearchFilterStateAddressHintColor.get();
                    }
            }
            if ((dirtyFlags & 0xe0L) != 0) {


                    if (viewModel != null) {
                        viewModelSearchFilterStatePlaceHintColor = viewModel.placeHintColor;
                    }


                    updateRegistration(5, viewModelSearchFilterStatePlaceHintColor);


                    if (viewModelSearchFilterStatePlaceHintColor != null) {
                        viewModelSearchFilterStatePlaceHintColorGet = viewModelSearchFilterStatePlaceHintColor.get();
                    }
            }
        }
        if ((dirtyFlags & 0xc0L) != 0) {
            // Both included bindings receive the model here, before executeBindingsOn runs them at
            // the end of this method. contentBinding takes the model as its SearchBarHandler.
            this.contentBinding.setViewModel(viewModel);
            this.headerBinding.setViewModel(viewModel);
            // Clicking firstCard selects AddressFilterState and clicking secondCard selects
            // PlaceFilterState.
            this.firstCard.setOnClickListener(viewModelFirstActionClickMe);
            this.secondCard.setOnClickListener(viewModelSecondActionClickMe);
        }
        if ((dirtyFlags & 0xc1L) != 0) {
            // The firstCard background comes from placeTextColor, the firstLabel text from
            // previousHintColor, the secondCard background from placeHintColor and the secondLabel
            // text from addressHintColor.
            this.firstCard.setCardBackgroundColor(viewModelSearchFilterStatePlaceTextColorGet);
        }
        if ((dirtyFlags & 0xc8L) != 0) {
            this.firstLabel.setTextColor(viewModelSearchFilterStatePreviousHintColorGet);
        }
        if ((dirtyFlags & 0xe0L) != 0) {
            this.secondCard.setCardBackgroundColor(viewModelSearchFilterStatePlaceHintColorGet);
        }
        if ((dirtyFlags & 0xd0L) != 0) {
            this.secondLabel.setTextColor(viewModelSearchFilterStateAddressHintColorGet);
        }
        // Both included bindings are run on every pass, whatever bits were set.
        executeBindingsOn(contentBinding);
        executeBindingsOn(headerBinding);
    }

    public static class FirstActionClickListener implements android.view.View.OnClickListener{
        public FindAddressComponent value;
        @Override
        public void onClick(android.view.View view) {
            this.value.selectFilter(FindAddressComponent.SearchFilterState.AddressFilterState.INSTANCE); 
        }
    }
    public static class SecondActionClickListener implements android.view.View.OnClickListener{
        public FindAddressComponent value;
        @Override
        public void onClick(android.view.View view) {
            this.value.selectFilter(FindAddressComponent.SearchFilterState.PlaceFilterState.INSTANCE); 
        }
    }

    @Override
    public void setLifecycleOwner(@Nullable  androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Passing the owner down gives both included bindings the same lifecycle owner as this
        // one.
        contentBinding.setLifecycleOwner(lifecycleOwner);
        headerBinding.setLifecycleOwner(lifecycleOwner);
    }
}
