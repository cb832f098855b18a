/*
 * Shows a parking area's name, physical id, font size and card colour from a view model whose
 * properties are observable fields. Each observable is registered in a numbered slot from 0 to 4.
 * When one changes, onFieldChange sets its bit in mDirtyFlags; executeBindings then takes and
 * clears the flags, re-reads only the properties whose masks intersect them, and pushes the
 * results into the views. Bits 0x20 (model set) and 0x40 (full refresh) are in every mask, so
 * either one refreshes everything.
 */
package app.databinding3;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import dk.ok.android.findtank.business.BR;

public class ParkingAreaBindingImpl extends ParkingAreaNameAndCodeBinding2 {

    // views
    @NonNull
    public final android.widget.TextView physicalIdText;
    // dirty flags
    public long mDirtyFlags = -1L;

    public ParkingAreaBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Four slots: 0 is the root layout, 1 is nameText, 2 is container and 3 is physicalIdText.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, null));
    }
    private ParkingAreaBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 5 is the number of observable slots, matching the five cases handled in
        // onFieldChange.
        super(bindingComponent, root, 5
            , (android.widget.TextView) bindings[1]
            , (com.google.android.material.card.MaterialCardView) bindings[2]
            );
        ((androidx.constraintlayout.widget.ConstraintLayout) bindings[0]).setTag(null);
        this.physicalIdText = (android.widget.TextView) bindings[3];
        this.physicalIdText.setTag(null);
        this.nameText.setTag(null);
        this.container.setTag(null);
        setRootTag(root);
        // Called last so that the first bind pass covers every view.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x40 is the full-refresh bit and is part of every mask in executeBindings.
                // Assigning it rather than OR-ing drops other pending bits, which the full pass
                // covers anyway.
                mDirtyFlags = 0x40L;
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
        // Only the viewModel id is handled; any other id returns false without touching state.
        if (BR.viewModel == variableId) {
            setViewModel((shape.dk.okbil.pages.find.parking.area.ParkingAreaNameAndCodeViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable shape.dk.okbil.pages.find.parking.area.ParkingAreaNameAndCodeViewModel viewModel) {
        this.parkingAreaNameAndCodeViewModel = viewModel;
        synchronized(this) {
            // 0x20 is in every mask of executeBindings, so a new model re-reads all five
            // properties and re-registers all five slots against the new model's fields.
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot number that was passed to updateRegistration, and each case
        // routes to the handler that sets that slot's bit. An unknown slot returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeParkingAreaNameAndCodeViewModelPhysicalId((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeParkingAreaNameAndCodeViewModelShow((androidx.databinding.ObservableBoolean) object, fieldId);
            case 2 :
                return onChangeParkingAreaNameAndCodeViewModelAreaColor((androidx.databinding.ObservableField<java.lang.Integer>) object, fieldId);
            case 3 :
                return onChangeParkingAreaNameAndCodeViewModelName((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 4 :
                return onChangeParkingAreaNameAndCodeViewModelFontSize((androidx.databinding.ObservableFloat) object, fieldId);
        }
        return false;
    }
    /**
     * Bit 0x1 is in masks 0x61 and 0x63, so a new physical id updates both physicalIdText and the
     * container's visibility. Only the _all field id marks the change; any other id returns false.
     */
    private boolean onChangeParkingAreaNameAndCodeViewModelPhysicalId(androidx.databinding.ObservableField<java.lang.String> parkingAreaNameAndCodeViewModelPhysicalId, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x2 is only in mask 0x63, so a change to show recomputes the container's visibility and
     * nothing else.
     */
    private boolean onChangeParkingAreaNameAndCodeViewModelShow(androidx.databinding.ObservableBoolean parkingAreaNameAndCodeViewModelShow, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x4 only reaches mask 0x64, which sets the card background colour.
     */
    private boolean onChangeParkingAreaNameAndCodeViewModelAreaColor(androidx.databinding.ObservableField<java.lang.Integer> parkingAreaNameAndCodeViewModelAreaColor, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x8 only reaches mask 0x68, which sets nameText's text.
     */
    private boolean onChangeParkingAreaNameAndCodeViewModelName(androidx.databinding.ObservableField<java.lang.String> parkingAreaNameAndCodeViewModelName, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x10 only reaches mask 0x70, which sets nameText's text size.
     */
    private boolean onChangeParkingAreaNameAndCodeViewModelFontSize(androidx.databinding.ObservableFloat parkingAreaNameAndCodeViewModelFontSize, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Taking and clearing under the lock means a change during this pass sets new bits and
            // triggers another pass instead of being lost.
            mDirtyFlags = 0;
        }
        shape.dk.okbil.pages.find.parking.area.ParkingAreaNameAndCodeViewModel parkingAreaNameAndCodeViewModel = this.parkingAreaNameAndCodeViewModel;
        java.lang.String parkingAreaNameAndCodeViewModelNameGet = null;
        java.lang.Integer parkingAreaNameAndCodeViewModelAreaColorGet = null;
        int viewModelAreaColorGetZERO = 0;
        androidx.databinding.ObservableBoolean parkingAreaNameAndCodeViewModelShow = null;
        float parkingAreaNameAndCodeViewModelFontSizeGet = 0f;
        androidx.databinding.ObservableFloat parkingAreaNameAndCodeViewModelFontSize = null;
        androidx.databinding.ObservableField<java.lang.Integer> parkingAreaNameAndCodeViewModelAreaColor = null;
        androidx.databinding.ObservableField<java.lang.String> parkingAreaNameAndCodeViewModelName = null;
        androidx.databinding.ObservableField<java.lang.String> parkingAreaNameAndCodeViewModelPhysicalId = null;
        java.lang.String parkingAreaNameAndCodeViewModelPhysicalIdGet1 = null;
        boolean parkingAreaNameAndCodeViewModelShowGet2 = false;
        boolean physicalIdVisible = false;
        int containerVisibility = 0;

        // 0x7f is the union of every stored bit. With a null model each getter read is skipped and
        // null is registered in each slot, so the views get null text, colour 0, size 0f and GONE.
        if ((dirtyFlags & 0x7fL) != 0) {


            if ((dirtyFlags & 0x61L) != 0) {

                    if (parkingAreaNameAndCodeViewModel != null) {
                        // read parkingAreaNameAndCodeViewModel.physicalId
                        parkingAreaNameAndCodeViewModelPhysicalId = parkingAreaNameAndCodeViewModel.getPhysicalId();
                    }
                    // Registering the field is what makes a later change to physicalId call
                    // onFieldChange with slot 0.
                    updateRegistration(0, parkingAreaNameAndCodeViewModelPhysicalId);


                    if (parkingAreaNameAndCodeViewModelPhysicalId != null) {
                        // read parkingAreaNameAndCodeViewModel.physicalId.get()
                        parkingAreaNameAndCodeViewModelPhysicalIdGet1 = parkingAreaNameAndCodeViewModelPhysicalId.get();
                    }
            }
            if ((dirtyFlags & 0x63L) != 0) {

                    if (parkingAreaNameAndCodeViewModel != null) {
                        // read parkingAreaNameAndCodeViewModel.show
                        parkingAreaNameAndCodeViewModelShow = parkingAreaNameAndCodeViewModel.getShow();
                    }
                    updateRegistration(1, parkingAreaNameAndCodeViewModelShow);


                    if (parkingAreaNameAndCodeViewModelShow != null) {
                        // read parkingAreaNameAndCodeViewModel.show.get()
                        parkingAreaNameAndCodeViewModelShowGet2 = parkingAreaNameAndCodeViewModelShow.get();
                    }
                // 0x400 (show true) and 0x200 (show false) exist only in the local copy of the
                // flags. Their purpose is to decide whether the physical id length check below
                // runs.
                if((dirtyFlags & 0x63L) != 0) {
                    if(parkingAreaNameAndCodeViewModelShowGet2) {
                            dirtyFlags |= 0x400L;
                    }
                    else {
                            dirtyFlags |= 0x200L;
                    }
                }
            }
            if ((dirtyFlags & 0x64L) != 0) {

                    if (parkingAreaNameAndCodeViewModel != null) {
                        // read parkingAreaNameAndCodeViewModel.areaColor
                        parkingAreaNameAndCodeViewModelAreaColor = parkingAreaNameAndCodeViewModel.getAreaColor();
                    }
                    updateRegistration(2, parkingAreaNameAndCodeViewModelAreaColor);


                    if (parkingAreaNameAndCodeViewModelAreaColor != null) {
                        // read parkingAreaNameAndCodeViewModel.areaColor.get()
                        parkingAreaNameAndCodeViewModelAreaColorGet = parkingAreaNameAndCodeViewModelAreaColor.get();
                    }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(parkingAreaNameAndCodeViewModel.areaColor.get())
                    viewModelAreaColorGetZERO = androidx.databinding.ViewDataBinding.safeUnbox(parkingAreaNameAndCodeViewModelAreaColorGet);
            }
            if ((dirtyFlags & 0x68L) != 0) {

                    if (parkingAreaNameAndCodeViewModel != null) {
                        // read parkingAreaNameAndCodeViewModel.name
                        parkingAreaNameAndCodeViewModelName = parkingAreaNameAndCodeViewModel.getName();
                    }
                    updateRegistration(3, parkingAreaNameAndCodeViewModelName);


                    if (parkingAreaNameAndCodeViewModelName != null) {
                        // read parkingAreaNameAndCodeViewModel.name.get()
                        parkingAreaNameAndCodeViewModelNameGet = parkingAreaNameAndCodeViewModelName.get();
                    }
            }
            if ((dirtyFlags & 0x70L) != 0) {

                    if (parkingAreaNameAndCodeViewModel != null) {
                        // read parkingAreaNameAndCodeViewModel.fontSize
                        parkingAreaNameAndCodeViewModelFontSize = parkingAreaNameAndCodeViewModel.getFontSize();
                    }
                    updateRegistration(4, parkingAreaNameAndCodeViewModelFontSize);


                    if (parkingAreaNameAndCodeViewModelFontSize != null) {
                        // read parkingAreaNameAndCodeViewModel.fontSize.get()
                        parkingAreaNameAndCodeViewModelFontSizeGet = parkingAreaNameAndCodeViewModelFontSize.get();
                    }
            }
        }
        // This runs only when show is true, so the physical id length is only checked then. It
        // re-reads and re-registers slot 0 with the same field that the 0x61 block used.
        if ((dirtyFlags & 0x400L) != 0) {
            // read parkingAreaNameAndCodeViewModel.physicalId
            androidx.databinding.ObservableField<java.lang.String> parkingAreaNameAndCodeViewModelPhysicalId1 = (parkingAreaNameAndCodeViewModel != null) ? parkingAreaNameAndCodeViewModel.getPhysicalId()
                    : parkingAreaNameAndCodeViewModelPhysicalId;
            updateRegistration(0, parkingAreaNameAndCodeViewModelPhysicalId1);


            if (parkingAreaNameAndCodeViewModelPhysicalId1 != null) {
                // read parkingAreaNameAndCodeViewModel.physicalId.get()
                parkingAreaNameAndCodeViewModelPhysicalIdGet1 = parkingAreaNameAndCodeViewModelPhysicalId1.get();
            }


            // read ((null != parkingAreaNameAndCodeViewModel.physicalId.get()) ? parkingAreaNameAndCodeViewModel.physicalId.get().length() : 0) > 0
            physicalIdVisible = ((parkingAreaNameAndCodeViewModelPhysicalIdGet1 != null) ? (parkingAreaNameAndCodeViewModelPhysicalIdGet1.length()) : (0)) > 0;
        }

        // Worked cases: show true with id "A12" gives VISIBLE; show true with id "" gives GONE;
        // show false with id "A12" gives GONE.
        if ((dirtyFlags & 0x63L) != 0) {

                // shown only when show.get() is true and the physical id is not empty
                if (!parkingAreaNameAndCodeViewModelShowGet2) {
                        physicalIdVisible = false;
                }
                if((dirtyFlags & 0x63L) != 0) {
                    if(physicalIdVisible) {
                            dirtyFlags |= 0x100L;
                    }
                    else {
                            dirtyFlags |= 0x80L;
                    }
                }
                // GONE is used rather than INVISIBLE, so a hidden container takes no layout space.
                containerVisibility = ((physicalIdVisible) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        if ((dirtyFlags & 0x61L) != 0) {

            // physicalIdText is refreshed on mask 0x61 even when the container ends up hidden.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.physicalIdText, parkingAreaNameAndCodeViewModelPhysicalIdGet1);
        }
        if ((dirtyFlags & 0x68L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.nameText, parkingAreaNameAndCodeViewModelNameGet);
        }
        if ((dirtyFlags & 0x70L) != 0) {

            // setTextSize with a single float argument treats the value as scaled pixels (sp); a
            // missing fontSize gives 0f.
            this.nameText.setTextSize(parkingAreaNameAndCodeViewModelFontSizeGet);
        }
        if ((dirtyFlags & 0x63L) != 0) {

            this.container.setVisibility(containerVisibility);
        }
        if ((dirtyFlags & 0x64L) != 0) {

            // A null colour arrives here as 0 because of safeUnbox.
            this.container.setCardBackgroundColor(viewModelAreaColorGetZERO);
        }
    }
    // flag mapping
    //   flag 0 (0x1L): parkingAreaNameAndCodeViewModel.physicalId
    //   flag 1 (0x2L): parkingAreaNameAndCodeViewModel.show
    //   flag 2 (0x4L): parkingAreaNameAndCodeViewModel.areaColor
    //   flag 3 (0x8L): parkingAreaNameAndCodeViewModel.name
    //   flag 4 (0x10L): parkingAreaNameAndCodeViewModel.fontSize
    //   flag 5 (0x20L): viewModel
    //   flag 6 (0x40L): null
    //   flag 7 (0x80L): container hidden
    //   flag 8 (0x100L): container visible
    //   flag 9 (0x200L): parkingAreaNameAndCodeViewModel.show.get() is false
    //   flag 10 (0x400L): parkingAreaNameAndCodeViewModel.show.get() is true
    // flag mapping end
}
