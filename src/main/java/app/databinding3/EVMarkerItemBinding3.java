/*
 * Binds an EVMarkerItem to two card-and-icon pairs: the first card shows the speed icon when the
 * marker reports showSpeed, the second shows the busy icon when its status reports showBusy. The
 * marker is a plain variable with no observable fields, so only setMarker (bit 0x1) or
 * invalidateAll (bit 0x2) mark the binding dirty. executeBindings redraws all four views whenever
 * either bit is set.
 */
package app.databinding3;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.card.MaterialCardView;

import shape.dk.okbil.pages.find.ev_charging.entities.EVMarkerItem;
import shape.dk.okbil.pages.find.ev_charging.entities.EVMarkerItemStatus;

public class EVMarkerItemBinding3 extends EVMarkerItemBinding2 {

    @NonNull
    public final MaterialCardView mboundView1;
    @NonNull
    public final ImageView mboundView2;
    @NonNull
    public final MaterialCardView mboundView3;
    @NonNull
    public final ImageView mboundView4;
    /**
     * Begins with every bit set until the constructor's invalidateAll narrows it to 0x2.
     */
    public long dirtyFlags = -1L;

    public EVMarkerItemBinding3(@Nullable DataBindingComponent bindingComponent,
                                @NonNull View root) {
        // Zero observable fields are tracked, which is why onFieldChange always returns false.
        super(bindingComponent, root, 0);
        // mapBindings finds five views; index 0 is the ConstraintLayout root, which needs no
        // field.
        final Object[] bindings = mapBindings(bindingComponent, root, 5, null, null);
        ((ConstraintLayout) bindings[0]).setTag(null);
        this.mboundView1 = (MaterialCardView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (ImageView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (MaterialCardView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (ImageView) bindings[4];
        this.mboundView4.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Variable id 3 goes through setMarker, so both paths mark the same dirty bit.
        if (3 == variableId) {
            setMarker((EVMarkerItem) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setMarker(@Nullable EVMarkerItem marker) {
        this.mMarker = marker;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Taken and cleared under the lock, so a setMarker call during this pass schedules another
        // pass instead of being lost.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        EVMarkerItemStatus viewModelStatus = null;
        Integer viewModelSpeedDrawable = null;
        int intValue = 0;
        int viewModelSpeedIntViewVisibleViewGone = 0;
        boolean viewModelStatusShowBusy = false;
        int viewModelBusyDrawable = 0;
        int viewModelBusyIntViewVisibleViewGone = 0;
        EVMarkerItem marker = this.mMarker;
        boolean viewModelShowSpeed = false;

        if ((dirtyFlags & 0x3L) != 0) {

            // With a null marker every value keeps its default: both cards GONE and both image
            // resources 0.
            if (marker != null) {
                viewModelShowSpeed = marker.showSpeed();
                viewModelSpeedDrawable = marker.speedDrawable();
                viewModelStatus = marker.getEvMarkerItemStatus();
            }

            if ((dirtyFlags & 0x3L) != 0) {
                // Records the chosen branch in bit 0x8 or 0x4 of the local copy, as listed in the
                // flag mapping at the end of the class; the setters below test only 0x3.
                if (viewModelShowSpeed) {
                    dirtyFlags |= 0x8L;
                } else {
                    dirtyFlags |= 0x4L;
                }
            }

            // read marker.showSpeed ? View.VISIBLE : View.GONE
            viewModelSpeedIntViewVisibleViewGone = ((viewModelShowSpeed) ? (View.VISIBLE) : (View.GONE));
            // safeUnbox turns a null speedDrawable into 0.
            intValue = ViewDataBinding.safeUnbox(viewModelSpeedDrawable);

            // A null status leaves showBusy false and the busy drawable 0, which hides the second
            // card.
            if (viewModelStatus != null) {
                viewModelBusyDrawable = viewModelStatus.busyDrawable();
                viewModelStatusShowBusy = viewModelStatus.showBusy();
            }

            if ((dirtyFlags & 0x3L) != 0) {
                if (viewModelStatusShowBusy) {
                    dirtyFlags |= 0x20L;
                } else {
                    dirtyFlags |= 0x10L;
                }
            }

            // read marker.status.showBusy ? View.VISIBLE : View.GONE
            viewModelBusyIntViewVisibleViewGone = ((viewModelStatusShowBusy) ? (View.VISIBLE) : (View.GONE));
        }
        // Example: setMarker sets 0x1, and 0x1 & 0x3 = 1, so all four setters run together; no
        // view has a bit of its own.
        if ((dirtyFlags & 0x3L) != 0) {
            this.mboundView1.setVisibility(viewModelSpeedIntViewVisibleViewGone);
            this.mboundView2.setImageResource(intValue);
            this.mboundView3.setVisibility(viewModelBusyIntViewVisibleViewGone);
            this.mboundView4.setImageResource(viewModelBusyDrawable);
        }
    }

    /* flag mapping
        flag 0 (0x1L): marker
        flag 1 (0x2L): null
        flag 2 (0x4L): marker.showSpeed() false
        flag 3 (0x8L): marker.showSpeed() true
        flag 4 (0x10L): marker status showBusy() false
        flag 5 (0x20L): marker status showBusy() true
    flag mapping end*/
}
