/*
 * Shows an EV marker item's speed and busy badges. setItem and invalidateAll only set a bit in
 * mDirtyFlags and ask for a rebind; executeBindings later reads the item and its status, then sets
 * each card's visibility and each icon's image. The dirty flags are the only state shared between
 * the setters and executeBindings, and every read or write of them happens under the binding's own
 * lock. A null item hides both cards and gives both icons image id 0.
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

public class EvMarkerItemBinding2 extends EVMarkerBinding {
  /**
   * Bit 0x1 means the item was replaced and bit 0x2 means a full refresh. executeBindings tests
   * the mask 0x3, so either bit leads to the same full redraw of all four views.
   */
  public long mDirtyFlags = -1L;

  @NonNull
  public final MaterialCardView speedCard;

  @NonNull
  public final ImageView speedIcon;

  @NonNull
  public final MaterialCardView busyCard;

  @NonNull
  public final ImageView busyIcon;

 public EvMarkerItemBinding2(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    super(bindingComponent, root, 0
        );
    // The five views are found by index in the inflated layout: index 0 is the root, and indexes 1
    // to 4 are the speed card, speed icon, busy card and busy icon. Each view's tag is cleared
    // once it has been picked up.
    final Object[] bindings = mapBindings(bindingComponent, root, 5, null, null);
    ((ConstraintLayout) bindings[0]).setTag(null);
    this.speedCard = (MaterialCardView) bindings[1];
    this.speedCard.setTag(null);
    this.speedIcon = (ImageView) bindings[2];
    this.speedIcon.setTag(null);
    this.busyCard = (MaterialCardView) bindings[3];
    this.busyCard.setTag(null);
    this.busyIcon = (ImageView) bindings[4];
    this.busyIcon.setTag(null);
    setRootTag(root);
    // Sets the full-refresh bit so that the first executeBindings draws the views even if setItem
    // is never called.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
            mDirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
      // Only variable id 3 is accepted, the same id that setItem passes to notifyPropertyChanged.
      // Any other id returns false, and a value of the wrong type fails the cast.
      if (3 == variableId) {
        setItem((EVMarkerItem) variable);
      }
      else {
        variableSet = false;
      }
    return variableSet;
  }

  @Override
  public void setItem(@Nullable EVMarkerItem item) {
    this.mItem = item;
    synchronized(this) {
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
      // The flags are copied and zeroed in one locked step. A setItem that runs during this pass
      // then sets a fresh bit and requests another rebind instead of being lost.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    int itemShowBusyViewVISIBLEViewGONE = 0;
    int evMarkerItemStatusBusyDrawable = 0;
    EVMarkerItem item = mItem;
    int itemShowSpeedViewVISIBLEViewGONE = 0;
    int itemSpeedDrawable = 0;
    boolean itemShowBusy = false;
    boolean itemShowSpeed = false;
    EVMarkerItemStatus evMarkerItemStatus = null;

    if ((dirtyFlags & 0x3L) != 0) {
                // read item.showSpeed
                itemShowSpeed = item != null ? item.showSpeed() : false;
                // read item.speedDrawable
                Integer itemSpeedDrawableBoxed = item != null ? item.speedDrawable() : null;
                // read evMarkerItemStatus
                evMarkerItemStatus = item != null ? item.getEvMarkerItemStatus() : null;
            if((dirtyFlags & 0x3L) != 0) {
                if(itemShowSpeed) {
                        dirtyFlags |= 0x8L;
                } else {
                        dirtyFlags |= 0x4L;
                }
            }

                // read item.showSpeed ? View.VISIBLE : View.GONE
                itemShowSpeedViewVISIBLEViewGONE = (itemShowSpeed) ? (android.view.View.VISIBLE) : (android.view.View.GONE);
                // safeUnbox turns a null boxed drawable into 0, so a null item or a null
                // speedDrawable gives setImageResource the id 0 rather than throwing.
                itemSpeedDrawable = ViewDataBinding.safeUnbox(itemSpeedDrawableBoxed);
                // read evMarkerItemStatus.busyDrawable
                evMarkerItemStatusBusyDrawable = evMarkerItemStatus != null ? evMarkerItemStatus.busyDrawable() : 0;
                // read evMarkerItemStatus.showBusy
                itemShowBusy = evMarkerItemStatus != null ? evMarkerItemStatus.showBusy() : false;
            if((dirtyFlags & 0x3L) != 0) {
                if(itemShowBusy) {
                        dirtyFlags |= 0x20L;
                } else {
                        dirtyFlags |= 0x10L;
                }
            }

                // read evMarkerItemStatus.showBusy ? View.VISIBLE : View.GONE
                itemShowBusyViewVISIBLEViewGONE = (itemShowBusy) ? (android.view.View.VISIBLE) : (android.view.View.GONE);
        }


    // Both cards are written together. A null status acts like a status that is not busy: the busy
    // card is GONE and its icon gets id 0, even when the item itself is present.
    if ((dirtyFlags & 0x3L) != 0) {
        this.speedCard.setVisibility(itemShowSpeedViewVISIBLEViewGONE);
        this.speedIcon.setImageResource(itemSpeedDrawable);

        this.busyCard.setVisibility(itemShowBusyViewVISIBLEViewGONE);
        this.busyIcon.setImageResource(evMarkerItemStatusBusyDrawable);
    }
  }
}
