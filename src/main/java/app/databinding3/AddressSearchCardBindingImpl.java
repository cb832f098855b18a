/*
 * Binds a layout whose root LinearLayout includes one nested binding, searchCard, and passes the
 * view model's filtered-address-search component into it. setVariable, onFieldChange and
 * invalidateAll record changes as bits in mDirtyFlags under the instance lock, and setVariable and
 * invalidateAll then request a rebind. executeBindings snapshots and clears those bits, hands the
 * component to searchCard when the view-model or invalidate-all bit is set, and then runs the
 * nested binding's own pending work. Lifecycle owner and invalidation are passed down to
 * searchCard so both bindings stay in step.
 */
package app.databinding3;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import app.findaddress.AddressSearchBinding;
import app.search.FindAddressComponent;

import dk.ok.android.findtank.business.BR;
import dk.ok.android.findtank.business.R;

import shape.dk.okbil.pages.find.parking.search.AddresseSearchCardViewModel;

public class AddressSearchCardBindingImpl extends AddressSearchCardBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;

    static {
        // Sized for 2 mapped views: slot 0, the root, declares one include, the
        // filtered_address_search layout, which mapBindings places at index 1.
        sIncludes = new ViewDataBinding.IncludedLayouts( 2 );
        sIncludes.setIncludes( 0, new String[]{"filtered_address_search"}, new int[]{1}, new int[]{R.layout.filtered_address_search} );
    }

    // bit 0x1: searchCard, 0x2: viewModel, 0x4: invalidate all
    public long mDirtyFlags = -1L;

    public AddressSearchCardBindingImpl( @Nullable DataBindingComponent bindingComponent, @NonNull View root ) {
        // mapBindings walks the root and returns a 2-entry array: index 0 is the root LinearLayout
        // and index 1 is the included binding.
        this( bindingComponent, root, ViewDataBinding.mapBindings( bindingComponent, root, 2, sIncludes, null ) );
    }

    private AddressSearchCardBindingImpl( DataBindingComponent bindingComponent, View root, Object[] bindings ) {
        // A local field count of 1 reserves field id 0 for observing searchCard, which
        // onFieldChange dispatches on.
        super( bindingComponent, root, 1, (AddressSearchBinding) bindings[1] );
        // Marks this binding as the container of searchCard, so the child's binding work is driven
        // from this binding's passes.
        setContainedBinding( this.searchCard );
        ( (LinearLayout) bindings[0] ).setTag( null );
        setRootTag( root );
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized( this ) {
            // Overwrites rather than ORs; 4 is the invalidate-all bit, and it lies inside the 0x6
            // mask that executeBindings tests, so the component is pushed again.
            mDirtyFlags = 4L;
        }
        searchCard.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized( this ) {
            // Pending if this binding has dirty bits or the included binding still has its own.
            if ( mDirtyFlags != 0 ) {
                return true;
            }
        }
        if ( searchCard.hasPendingBindings() ) {
            return true;
        }
        return false;
    }

    @Override
    public boolean onFieldChange( int localFieldId, Object object, int fieldId ) {
        switch( localFieldId ) {
            case 0: {
                return onChangeSearchCard( (AddressSearchBinding) object, fieldId );
            }
        }
        return false;
    }

    private boolean onChangeSearchCard( AddressSearchBinding object, int fieldId ) {
        // Only a whole-object change of the included binding (BR._all) sets bit 0x1. Any other
        // field id is reported as unhandled. Bit 0x1 is outside the 0x6 mask, so it does not
        // resend the component.
        if ( fieldId == BR._all ) {
            synchronized( this ) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner( @Nullable LifecycleOwner lifecycleOwner ) {
        super.setLifecycleOwner( lifecycleOwner );
        searchCard.setLifecycleOwner( lifecycleOwner );
    }

    @Override
    public boolean setVariable( int variableId, @Nullable Object variable ) {
        boolean variableSet = true;
        // Only variable id 3, the view model, is accepted; any other id returns false so the
        // caller knows the value was not taken.
        if ( 3 == variableId ) {
            this.mViewModel = (AddresseSearchCardViewModel) variable;
            synchronized( this ) {
                mDirtyFlags |= 0x2L;
            }
            notifyPropertyChanged( 3 );
            super.requestRebind();
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Snapshot and clear under the lock, so bits set by another thread during this pass
        // survive for the next one.
        synchronized( this ) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        AddresseSearchCardViewModel viewModel = mViewModel;
        FindAddressComponent vmGetFilteredAddressSearchViewModel = null;

        // 0x6 covers the view-model bit (0x2) and invalidate-all (0x4). After setVariable the
        // flags are 0x2, and 0x2 & 0x6 is nonzero, so the component is re-read. A null view model
        // leaves it null, and searchCard then receives null.
        if ( ( dirtyFlags & 0x6L ) != 0 ) {

            if ( viewModel != null ) {
                vmGetFilteredAddressSearchViewModel = viewModel.getFilteredAddressSearchViewModel();
            }
        }
        if ( ( dirtyFlags & 0x6L ) != 0 ) {
            this.searchCard.setViewModel( vmGetFilteredAddressSearchViewModel );
        }
        // Runs the included binding's pending work in this same pass, after its view model has
        // been set.
        ViewDataBinding.executeBindingsOn( searchCard );
    }
}
