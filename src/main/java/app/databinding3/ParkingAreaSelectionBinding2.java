/*
 * Binds a parking-area selection screen to its view model. Two text views show the view model's
 * title and description labels, and a RecyclerView gets the view model's item list and
 * item-binding map. setVariable and onFieldChange record each change as a bit in mDirtyFlags and
 * schedule a rebind through requestRebind. executeBindings then reads and clears those bits under
 * the object lock, reloads only the values whose bits are set and writes them to the matching
 * views.
 */
package app.databinding3;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ObservableArrayList;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;

import me.tatarka.bindingcollectionadapter2.BindingCollectionAdapters;
import me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapters;
import me.tatarka.bindingcollectionadapter2.itembindings.OnItemBindClass;

import shape.dk.okbil.pages.find.parking.area.ParkingAreaSelectionViewModel;
import dk.ok.android.findtank.business.BR;

/**
 * Concrete binding whose areaList view and mParkingAreaSelectionViewModel field come from the
 * inherited class; this class adds the title and description views, the dirty-flag bookkeeping and
 * the write-out of view-model values to all three views.
 */
public class ParkingAreaSelectionBinding2 extends ParkingAreaSelectionBinding  {

    // views
    @NonNull
    public final android.widget.TextView titleText;
    @NonNull
    public final android.widget.TextView descriptionText;

    public ParkingAreaSelectionBinding2(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The view tree is mapped into a four-slot array that the private constructor reads by
        // index: 0 is the root scroll view, 1 the title, 2 the description and 3 the list handed
        // to the superclass.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, null));
    }
    private ParkingAreaSelectionBinding2(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 3 is the count of observable slots, local field ids 0 to 2, that executeBindings
        // registers and onFieldChange dispatches; observing another field means raising this
        // number too.
        super(bindingComponent, root, 3
            , (androidx.recyclerview.widget.RecyclerView) bindings[3]
            );
        // Each captured view has its tag cleared, including the root scroll view, which is kept
        // only in a local because nothing is bound to it.
        this.areaList.setTag(null);
        androidx.core.widget.NestedScrollView androidxCoreWidgetNestedScrollView = (androidx.core.widget.NestedScrollView) bindings[0];
        androidxCoreWidgetNestedScrollView.setTag(null);
        this.titleText = (android.widget.TextView) bindings[1];
        this.titleText.setTag(null);
        this.descriptionText = (android.widget.TextView) bindings[2];
        this.descriptionText.setTag(null);
        setRootTag(root);
        // Runs last so every view field is assigned before the first pass is scheduled.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only flag 4 (0x10) is set, replacing the all-ones starting value of mDirtyFlags;
                // it belongs to every mask in executeBindings (0x19, 0x1a, 0x1c), so all three
                // views are rewritten and the one-time animator setup runs.
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, including one raised by onFieldChange, counts as a pending rebind; the
            // lock is the same one executeBindings holds while it copies and clears the flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Variable id 3 is the view model; any other id returns false so the caller knows this
        // layout has no such variable. Flag 0x8 is in every group mask, so a new view model, or
        // null, reloads all three views and moves every registration.
        if (3 == variableId) {
            this.mParkingAreaSelectionViewModel = (shape.dk.okbil.pages.find.parking.area.ParkingAreaSelectionViewModel) variable;
            synchronized(this) {
                mDirtyFlags |= 0x8L;
            }
            notifyPropertyChanged(3);
            super.requestRebind();
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    // a fieldId of 0 means the whole observable changed
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateRegistration in executeBindings: 0 description
        // label, 1 title label, 2 item list; any other slot is ignored with false.
        switch (localFieldId) {
            case 0 :
                return onChangeParkingAreaSelectionViewModelDescriptionLabel((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeParkingAreaSelectionViewModelTitleLabel((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeParkingAreaSelectionViewModelItems((androidx.databinding.ObservableArrayList) object, fieldId);
        }
        return false;
    }
    private boolean onChangeParkingAreaSelectionViewModelDescriptionLabel(androidx.databinding.ObservableField<java.lang.String> ParkingAreaSelectionViewModelDescriptionLabel, int fieldId) {
        // Only a whole-object change sets the flag and returns true to request a rebind; any other
        // field id is ignored.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeParkingAreaSelectionViewModelTitleLabel(androidx.databinding.ObservableField<java.lang.String> ParkingAreaSelectionViewModelTitleLabel, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeParkingAreaSelectionViewModelItems(androidx.databinding.ObservableArrayList ParkingAreaSelectionViewModelItems, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // The flags are copied and zeroed in one locked step, so a change reported while the views
        // are being written sets fresh bits and schedules another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Read once into a local so all three groups below see the same view model even if
        // setVariable replaces it during the pass.
        ParkingAreaSelectionViewModel parkingAreaSelectionViewModel = this.mParkingAreaSelectionViewModel;
        String descriptionLabelGet;
        OnItemBindClass<Object> itemView;
        String parkingAreaSelectionViewModelTitleLabelGet;
        ObservableArrayList parkingAreaSelectionViewModelItems;

        // 0x1f is the union of all five flags; with none set every value stays null and no view is
        // written.
        if ((dirtyFlags & 0x1fL) != 0) {
            if ((dirtyFlags & 0x19L) != 0) {
                ObservableField<String> parkingAreaSelectionViewModelDescriptionLabel;
                if (parkingAreaSelectionViewModel != null) {
                    parkingAreaSelectionViewModelDescriptionLabel = parkingAreaSelectionViewModel.getDescriptionLabel();
                } else {
                    parkingAreaSelectionViewModelDescriptionLabel = null;
                }
                // Moves slot 0's listener from the previously registered label to this one, or
                // drops it when null, so later label changes reach onFieldChange.
                updateRegistration(0, parkingAreaSelectionViewModelDescriptionLabel);
                if (parkingAreaSelectionViewModelDescriptionLabel != null) {
                    descriptionLabelGet = parkingAreaSelectionViewModelDescriptionLabel.get();
                } else {
                    descriptionLabelGet = null;
                }
            } else {
                descriptionLabelGet = null;
            }
            // Only the list is registered (slot 2); the item-binding map is reread whenever the
            // list, the view model or the initial flag is dirty.
            if ((dirtyFlags & 0x1cL) != 0) {
                if (parkingAreaSelectionViewModel != null) {
                    itemView = parkingAreaSelectionViewModel.getItemView();
                    parkingAreaSelectionViewModelItems = parkingAreaSelectionViewModel.getItems();
                } else {
                    itemView = null;
                    parkingAreaSelectionViewModelItems = null;
                }
                updateRegistration(2, parkingAreaSelectionViewModelItems);
            } else {
                itemView = null;
                parkingAreaSelectionViewModelItems = null;
            }
            if ((dirtyFlags & 0x1aL) != 0) {
                ObservableField<String> parkingAreaSelectionViewModelTitleLabel;
                if (parkingAreaSelectionViewModel != null) {
                    parkingAreaSelectionViewModelTitleLabel = parkingAreaSelectionViewModel.getTitleLabel();
                } else {
                    parkingAreaSelectionViewModelTitleLabel = null;
                }
                updateRegistration(1, parkingAreaSelectionViewModelTitleLabel);
                if (parkingAreaSelectionViewModelTitleLabel != null) {
                    parkingAreaSelectionViewModelTitleLabelGet = parkingAreaSelectionViewModelTitleLabel.get();
                } else {
                    parkingAreaSelectionViewModelTitleLabelGet = null;
                }
            } else {
                parkingAreaSelectionViewModelTitleLabelGet = null;
            }
        } else {
            parkingAreaSelectionViewModelTitleLabelGet = null;
            descriptionLabelGet = null;
            itemView = null;
            parkingAreaSelectionViewModelItems = null;
        }
        // Flag 0x10 is set only by invalidateAll, so the RecyclerView's state-list animator (API
        // 21 and up) and item animator are cleared once per full invalidation, not on each data
        // change.
        if ((dirtyFlags & 0x10L) != 0) {
                if(ViewDataBinding.getBuildSdkInt() >= 21) {
                    areaList.setStateListAnimator(null);
                }
                areaList.setItemAnimator(null);
        }
        if ((dirtyFlags & 0x1cL) != 0) {
                // With a null view model both itemView and the list are null here and are passed
                // on as null.
                BindingRecyclerViewAdapters.setAdapter(this.areaList, BindingCollectionAdapters.toItemBinding(itemView), parkingAreaSelectionViewModelItems, null, null, null, null);
        }
        if ((dirtyFlags & 0x1aL) != 0) {
                // Example: a title change alone gives flags 0x2; 0x2 & 0x1a is nonzero so the
                // title is set, while 0x2 & 0x19 and 0x2 & 0x1c are zero, so the description and
                // the list are left untouched.
                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, parkingAreaSelectionViewModelTitleLabelGet);
        }
        if ((dirtyFlags & 0x19L) != 0) {
                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.descriptionText, descriptionLabelGet);
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): parkingAreaSelectionViewModel.descriptionLabel
        flag 1 (0x2L): parkingAreaSelectionViewModel.titleLabel
        flag 2 (0x4L): parkingAreaSelectionViewModel.items
        flag 3 (0x8L): parkingAreaSelectionViewModel
        flag 4 (0x10L): initial binding
    flag mapping end*/
}
