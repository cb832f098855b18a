/*
 * Binds one facility icon model onto a card: the model's background colour fills the card and its
 * drawable goes into the image view. The model lives in a single variable slot with id 3. Setting
 * it, or calling invalidateAll, marks dirty bits and requests a rebind. executeBindings later
 * reads the model and pushes both values. No observable fields are watched, so a change inside the
 * model only shows up after the variable is set again or everything is invalidated.
 */
package app.databinding3;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

public class FacilityIconBinding extends FacilityIconLayoutBinding {

    // views
    @NonNull
    public final com.google.android.material.card.MaterialCardView cardView;
    @NonNull
    public final android.widget.ImageView iconImage;
    public long dirtyFlags = -1;

    public FacilityIconBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0
        );
        // The layout holds two bound views, the card at index 0 and the image at index 1. It has
        // no id-only views, hence the null id map.
        final Object[] bindings = mapBindings(bindingComponent, root, 2, null, null);
        this.cardView = (com.google.android.material.card.MaterialCardView) bindings[0];
        this.cardView.setTag(null);
        this.iconImage = (android.widget.ImageView) bindings[1];
        this.iconImage.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 marks a full refresh and bit 0x1 a new model; executeBindings tests both
                // through mask 0x3.
                dirtyFlags = 0x2L;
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
        if (3 == variableId) {
            this.mFacilityIcon = (dk.brarono.okbilistkit.entities.find.MapFilter.FacilityIconWithBackground) variable;
            synchronized(this) {
                dirtyFlags |= 0x1L;
            }
            notifyPropertyChanged(3);
            super.requestRebind();
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        android.graphics.drawable.Drawable facilityIconGetIcon = null;
        // With a null model these defaults stay, so the card gets colour 0 and the image is
        // cleared with a null drawable.
        int facilityIconGetBackground = 0;
        dk.brarono.okbilistkit.entities.find.MapFilter.FacilityIconWithBackground facilityIcon = this.mFacilityIcon;

        if ((dirtyFlags & 0x3L) != 0) {
                if (facilityIcon != null) {
                    // read facilityIcon.icon
                    facilityIconGetIcon = facilityIcon.getIcon();
                    // read facilityIcon.background
                    facilityIconGetBackground = facilityIcon.getBackground();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            this.cardView.setCardBackgroundColor(facilityIconGetBackground);
            androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.iconImage, facilityIconGetIcon);
        }
    }
}
