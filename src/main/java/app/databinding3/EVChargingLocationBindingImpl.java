/*
 * Shows an EVChargingLocation in two TextViews: the value of its id and its pretty-printed text.
 * setVariable stores the location and sets bit 0x1, and invalidateAll sets bit 0x2; both request a
 * rebind. executeBindings then snapshots and clears the flags and, when either bit is set, reads
 * the location and writes both texts. No observable fields are registered, so onFieldChange never
 * reports a change.
 */
package app.databinding3;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import dk.brarono.evchargingkit.entities.EVChargingLocation;
import dk.brarono.utilitieskit.OKIdentifier;

public class EVChargingLocationBindingImpl extends EvChargingLocationBinding {

    @NonNull
    public final TextView idText;
    @NonNull
    public final TextView prettyPrintText;
    // bit 0x1: location, 0x2: invalidate all
    public long mDirtyFlags = -1L;

    public EVChargingLocationBindingImpl( @Nullable DataBindingComponent bindingComponent, @NonNull View root ) {
        // A local field count of 0 means nothing is observed, which is why onFieldChange has
        // nothing to handle.
        super( bindingComponent, root, 0 );
        // 3-entry array: index 0 is the root LinearLayout, 1 is idText and 2 is prettyPrintText.
        final Object[] bindings = ViewDataBinding.mapBindings( bindingComponent, root, 3, null, null );
        ( (LinearLayout) bindings[0] ).setTag( null );
        this.idText = (TextView) bindings[1];
        this.idText.setTag( null );
        this.prettyPrintText = (TextView) bindings[2];
        this.prettyPrintText.setTag( null );
        setRootTag( root );
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized( this ) {
            // 2 is the invalidate-all bit, inside the 0x3 mask, so the next pass rewrites both
            // texts.
            mDirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized( this ) {
            if ( mDirtyFlags != 0 ) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable( int variableId, @Nullable Object variable ) {
        boolean variableSet = true;
        // Only variable id 4, the location, is accepted; other ids return false.
        if ( 4 == variableId ) {
            this.mLocation = (EVChargingLocation) variable;
            synchronized( this ) {
                mDirtyFlags |= 0x1L;
            }
            notifyPropertyChanged( 4 );
            super.requestRebind();
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized( this ) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        EVChargingLocation location = mLocation;
        String locationIdValue = null;
        OKIdentifier locationGetId = null;
        String locationGetPrettyPrint = null;

        if ( ( dirtyFlags & 0x3L ) != 0 ) {

            // A null location leaves both strings null. A location with a null id leaves only the
            // id text null.
            if ( location != null ) {
                // read location.prettyPrint
                locationGetPrettyPrint = location.getPrettyPrint();
                // read location.id
                locationGetId = location.getId();
            }


            if ( locationGetId != null ) {
                // read location.id.value
                locationIdValue = locationGetId.getValue();
            }
        }
        if ( ( dirtyFlags & 0x3L ) != 0 ) {
            // Both texts are written together whenever either bit is set, even if only one value
            // changed.
            TextViewBindingAdapter.setText( this.idText, locationIdValue );
            TextViewBindingAdapter.setText( this.prettyPrintText, locationGetPrettyPrint );
        }
    }

    @Override
    public boolean onFieldChange( int localFieldId, Object object, int fieldId ) {
        return false;
    }
}
