/*
 * Binds one charging-station marker item to its card. A setter or a full invalidation sets dirty
 * bits and requests a rebind. executeBindings later reads the marker and its status once and
 * pushes the results into the speed card, status icon, indicator card and label. Bit 0x1 means a
 * new marker and 0x2 a full refresh, and the dirty word is read and cleared under the object lock
 * so a setter running meanwhile keeps its bit. No observable fields are registered, so only
 * setMarker, setVariable or invalidateAll start a new pass.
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
import shape.dk.okbil.pages.find.ev_charging.entities.EVMarkerItemStatus;

public class EVMarkerItemBinding extends EvMarkerBinding {

    /**
     * Starts with every bit set; the constructor's invalidateAll then replaces it with 0x2.
     */
    public long dirtyFlags = -1L;

    @NonNull
    public final MaterialCardView indicatorCard;
    @NonNull
    public final ImageView statusIcon;
    @NonNull
    public final MaterialCardView speedCard;


    public EVMarkerItemBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View view) {
        // Five view slots are mapped from the inflated tree: index 4 is the label TextView handed
        // to the super constructor, and indices 1 to 3 are kept here.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 5, null, null));
    }

    // The views are mapped once and passed on to the super constructor.
    private EVMarkerItemBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View view,
            Object[] bindings) {
        super(bindingComponent, view, 0, (TextView) bindings[4]);

        ((ConstraintLayout) bindings[0]).setTag(null);

        // The tags that let mapBindings find these views are cleared once the references are held.
        this.speedCard = (MaterialCardView) bindings[1];
        this.speedCard.setTag(null);

        this.statusIcon = (ImageView) bindings[2];
        this.statusIcon.setTag(null);

        this.indicatorCard = (MaterialCardView) bindings[3];
        this.indicatorCard.setTag(null);

        this.label.setTag(null);


        setRootTag(view);
        // Forces the first executeBindings to write every view, even before any marker is set.
        this.invalidateAll();
    }

    @Override
    public void setMarker(@Nullable EVMarkerItem marker) {
        this.mMarker = marker;
        synchronized (this) {
            this.dirtyFlags |= 0x1L;
        }
        // Id 3 is the marker variable, the same id setVariable accepts.
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    public void setTitle(@Nullable String title) {
        this.mTitle = title;
    }


    @Override
    public void executeBindings() {
        long dirtyFlags = 0L;
        int indicatorCardVisible = 0;
        String labelText = null;
        boolean markerShowSpeed = false;
        int indicatorCardBackgroundColor2 = 0;
        boolean markerShowIndicator = false;

        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }

        EVMarkerItem marker = this.mMarker;

        int speedIconVisibilityInt = 0;
        Integer speedIconDrawable = null;
        int safeUnboxedDrawable = 0;

        // Mask 3 covers a new marker (0x1) and a full refresh (0x2); a pass with neither bit
        // leaves all views untouched.
        if ((dirtyFlags & 3L) != 0) {

            if (marker != null) {
                markerShowSpeed = marker.showSpeed();
                speedIconDrawable = marker.speedDrawable();
            }

            // Bits 0x4/0x8 and 0x10/0x20 only record which branch was taken within this pass.
            if ((dirtyFlags & 3L) != 0) {
                if (markerShowSpeed) {
                    dirtyFlags |= 8L;
                } else {
                    dirtyFlags |= 4L;
                }
            }

            // With a null marker showSpeed stays false, so the speed card becomes GONE, and
            // safeUnbox turns a null drawable into resource 0.
            speedIconVisibilityInt = markerShowSpeed ? View.VISIBLE : View.GONE;
            safeUnboxedDrawable = ViewDataBinding.safeUnbox(speedIconDrawable);


            EVMarkerItemStatus status = null;

            if (marker != null) {
                status = marker.getEvMarkerItemStatus();
            }

            // A null status leaves the text null, the indicator hidden and the color 0, so a
            // marker without status still overwrites the previous label and indicator.
            if (status != null) {
                labelText = status.indicatorText();

                markerShowIndicator = status.showIndicator();

                indicatorCardBackgroundColor2 = status.indicatorColor();
            }


            if ((dirtyFlags & 3L) != 0) {
                if (markerShowIndicator) {
                    dirtyFlags |= 32L;
                } else {
                    dirtyFlags |= 16L;
                }
            }

            indicatorCardVisible = markerShowIndicator ? View.VISIBLE : View.GONE;
        }

        if ((dirtyFlags & 3L) != 0) {

            this.speedCard.setVisibility(speedIconVisibilityInt);
            this.statusIcon.setImageResource(safeUnboxedDrawable);
            this.indicatorCard.setVisibility(indicatorCardVisible);
            this.indicatorCard.setCardBackgroundColor(indicatorCardBackgroundColor2);
            // The indicator color is applied both as the card background and as the label's text
            // color.
            TextViewBindingAdapter.setText(this.label, labelText);
            this.label.setTextColor(indicatorCardBackgroundColor2);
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
            this.dirtyFlags = 0x2L;
        }
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object marker) {
        boolean variableSet = true;
        // Only id 3 is handled; any other id returns false and changes nothing.
        if (3 == variableId) {
            setMarker((EVMarkerItem) marker);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
