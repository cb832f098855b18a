/*
 * Binds one EV marker item to two cards, each holding an icon. executeBindings reads the item's
 * speed flag and speed drawable, then the busy flag and busy drawable of the item's status object.
 * It sets each card's visibility to VISIBLE or GONE and each icon's image resource. mDirtyFlags is
 * the shared state: setItem and invalidateAll set bits under a lock and request a rebind, and
 * executeBindings takes and clears them in one locked step before touching any view.
 */
package app.databinding3;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * The super call passes 0 observable slots and onFieldChange returns false, so the views change
 * only after setItem or invalidateAll request a rebind.
 */
public class EvMarkerItemBindingImpl extends EVMarkerInfoBinding  {

    // views
    @NonNull
    public final com.google.android.material.card.MaterialCardView speedCard;
    @NonNull
    public final android.widget.ImageView speedIcon;
    @NonNull
    public final com.google.android.material.card.MaterialCardView busyCard;
    @NonNull
    public final android.widget.ImageView busyIcon;

    /**
     * Bit 0x1 marks a new item and 0x2 a full rebind; the constructor's call to invalidateAll
     * replaces this starting value with 0x2.
     */
    public long mDirtyFlags = -1L;

    public EvMarkerItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The layout is mapped into five slots, 0 to 4: the root layout and the four views the
        // private constructor reads.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, null, null));
    }
    private EvMarkerItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            );
        final androidx.constraintlayout.widget.ConstraintLayout evMarkerInfoRoot = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Each mapped view's tag is cleared once the view is held in a field; setRootTag then ties
        // this binding to the root.
        evMarkerInfoRoot.setTag(null);
        this.speedCard = (com.google.android.material.card.MaterialCardView) bindings[1];
        this.speedCard.setTag(null);
        this.speedIcon = (android.widget.ImageView) bindings[2];
        this.speedIcon.setTag(null);
        this.busyCard = (com.google.android.material.card.MaterialCardView) bindings[3];
        this.busyCard.setTag(null);
        this.busyIcon = (android.widget.ImageView) bindings[4];
        this.busyIcon.setTag(null);
        setRootTag(root);
        // Schedules the first bind, so the views get values even if setItem is never called; with
        // a null item both cards end up GONE.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, but nothing is lost: 0x2 alone passes every 0x3 test in
                // executeBindings.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True while any bit set by setItem or invalidateAll is still waiting for
            // executeBindings to clear it.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 3 is accepted; any other id returns false and changes nothing. A
        // non-null value of a type other than EVMarkerItem makes the cast throw.
        if (3 == variableId) {
            setItem((shape.dk.okbil.pages.find.ev_charging.entities.EVMarkerItem) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setItem(@Nullable shape.dk.okbil.pages.find.ev_charging.entities.EVMarkerItem item) {
        this.mItem = item;
        synchronized(this) {
            // The bit is raised before the rebind request so the pending bind sees the new item;
            // notifyPropertyChanged(3) reports the change to this binding's own listeners.
            mDirtyFlags |= 0x1L;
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
        synchronized(this) {
            // Copy and clear under the lock: bits set by another thread after this point survive
            // for the next pass instead of being wiped.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Integer itemSpeedDrawable = null;
        shape.dk.okbil.pages.find.ev_charging.entities.EVMarkerItem item = mItem;
        int itemShowSpeedVanishGone = 0;
        int BusyItemBusyDrawable = 0;
        int SpeedItemShowSpeedVanishInvisibleVanishGone1 = 0;
        boolean itemShowSpeed = false;
        boolean BusyItemShowBusy = false;
        shape.dk.okbil.pages.find.ev_charging.entities.EVMarkerItemStatus BusyItem = null;
        int BusyItemShowBusyVanishInvisibleVanishGone = 0;

        if ((dirtyFlags & 0x3L) != 0) {



                // With a null item the defaults stand: showSpeed false, so speedCard becomes GONE;
                // a null drawable, which safeUnbox turns into resource 0; and no status object.
                if (item != null) {
                    // read item.showSpeed
                    itemShowSpeed = item.showSpeed();
                    // read item.speedDrawable
                    itemSpeedDrawable = item.speedDrawable();
                    // read item.evMarkerItemStatus
                    BusyItem = item.getEvMarkerItemStatus();
                }


                if((dirtyFlags & 0x3L) != 0) {
                    if(itemShowSpeed) {
                            dirtyFlags |= 0x8L;
                    }
                    else {
                            dirtyFlags |= 0x4L;
                    }
                }


                // read item.showSpeed ? VISIBLE : GONE
                itemShowSpeedVanishGone = ((itemShowSpeed) ? (android.view.View.VISIBLE) : (android.view.View.GONE));


                // read androidx.databinding.ViewDataBinding.safeUnbox(item.speedDrawable)
                SpeedItemShowSpeedVanishInvisibleVanishGone1 = androidx.databinding.ViewDataBinding.safeUnbox(itemSpeedDrawable);
            // The status object can be null even when the item is not; then showBusy stays false,
            // so busyCard becomes GONE, and busyIcon gets resource 0.
            if (BusyItem != null) {
                // read BusyItem.busyDrawable
                BusyItemBusyDrawable = BusyItem.busyDrawable();
                // read BusyItem.showBusy
                BusyItemShowBusy = BusyItem.showBusy();
            }


            if((dirtyFlags & 0x3L) != 0) {
                if(BusyItemShowBusy) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }


            // read BusyItem.showBusy ? VISIBLE : GONE
            BusyItemShowBusyVanishInvisibleVanishGone = ((BusyItemShowBusy) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // The view writes sit under the same mask as the reads, so defaults for values that were
        // not read never reach the views.
        if ((dirtyFlags & 0x3L) != 0) {

            this.speedCard.setVisibility(itemShowSpeedVanishGone);
            this.speedIcon.setImageResource(SpeedItemShowSpeedVanishInvisibleVanishGone1);
            this.busyCard.setVisibility(BusyItemShowBusyVanishInvisibleVanishGone);
            this.busyIcon.setImageResource(BusyItemBusyDrawable);
        }
    }
}
