/*
 * Renders an EV map marker. A card's visibility follows the marker's showSpeed flag, an icon's
 * image resource is the marker's speedDrawable, and speedText shows a separately set title.
 * setTitle and setMarker store their value, set bits 0x1 and 0x2 in mDirtyFlags and request a
 * rebind; setVariable routes ids 1 and 3 to them. executeBindings snapshots and clears the flags,
 * then updates only views whose inputs changed: mask 0x6 for the marker-driven views and 0x5 for
 * the text.
 */
package app.databinding3;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.google.android.material.card.MaterialCardView;

import shape.dk.okbil.pages.find.ev_charging.entities.EVMarkerItem;

public class EVMarkerBindingImpl extends EvMarkerBinding2 {

    @NonNull
    public final MaterialCardView cardView;
    @NonNull
    public final TextView speedText;
    @NonNull
    public final ImageView iconView;
    // bit 0x1: title, 0x2: marker, 0x4: invalidate all
    public long mDirtyFlags = -1L;

    public EVMarkerBindingImpl( @Nullable DataBindingComponent bindingComponent, @NonNull View root ) {
        super( bindingComponent, root, 0 );
        // 4-entry array: index 0 is the root ConstraintLayout, 1 is cardView, 2 is iconView and 3
        // is speedText.
        final Object[] bindings = ViewDataBinding.mapBindings( bindingComponent, root, 4, null, null );
        ( (ConstraintLayout) bindings[0] ).setTag( null );
        this.cardView = (MaterialCardView) bindings[1];
        this.cardView.setTag( null );
        this.iconView = (ImageView) bindings[2];
        this.iconView.setTag( null );
        this.speedText = (TextView) bindings[3];
        this.speedText.setTag( null );
        setRootTag( root );
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized( this ) {
            // 4 is the invalidate-all bit and lies in both the 0x6 and 0x5 masks, so every view is
            // rewritten.
            mDirtyFlags = 4L;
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
        // Id 1 carries the title and id 3 the marker; any other id returns false.
        if ( 1 == variableId ) {
            setTitle( (String) variable );
        } else if ( 3 == variableId ) {
            setMarker( (EVMarkerItem) variable );
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setTitle( @Nullable String title ) {
        this.mTitle = title;
        synchronized( this ) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged( 1 );
        super.requestRebind();
    }

    @Override
    public void setMarker( @Nullable EVMarkerItem marker ) {
        this.mMarker = marker;
        synchronized( this ) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged( 3 );
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange( int localFieldId, Object object, int fieldId ) {
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized( this ) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String title = this.mTitle;
        EVMarkerItem marker = this.mMarker;
        boolean markerShowSpeed = false;
        int viewVISIBLEViewGONE = 0;
        Integer markerSpeedDrawable = null;
        int markerSpeedDrawableSafeUnbox = 0;

        if ( ( dirtyFlags & 0x6L ) != 0 ) {

            // With a null marker, showSpeed stays false and the drawable stays null, so the card
            // becomes GONE and the icon gets resource 0.
            if ( marker != null ) {
                // read marker.speedDrawable
                markerSpeedDrawable = marker.speedDrawable();
                // read marker.showSpeed
                markerShowSpeed = marker.showSpeed();
            }
            if ( ( dirtyFlags & 0x6L ) != 0 ) {
                if ( markerShowSpeed ) {
                    dirtyFlags |= 0x10L;
                } else {
                    dirtyFlags |= 0x8L;
                }
            }


            // read safeUnbox(marker.speedDrawable)
            markerSpeedDrawableSafeUnbox = ViewDataBinding.safeUnbox( markerSpeedDrawable );
            // read viewVISIBLE / viewGONE
            viewVISIBLEViewGONE = markerShowSpeed ? View.VISIBLE : View.GONE;
        }
        // Example: setMarker alone leaves the flags at 0x2. 0x2 & 0x6 is nonzero, so the card and
        // icon update; 0x2 & 0x5 is 0, so the text is skipped.
        if ( ( dirtyFlags & 0x6L ) != 0 ) {
            this.cardView.setVisibility( viewVISIBLEViewGONE );
            this.iconView.setImageResource( markerSpeedDrawableSafeUnbox );
        }
        // The text depends only on the title bit (0x1) or invalidate-all (0x4).
        if ( ( dirtyFlags & 0x5L ) != 0 ) {
            TextViewBindingAdapter.setText( this.speedText, title );
        }
    }
}
