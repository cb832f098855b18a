/*
 * Keeps a parking-area card in step with a ParkingAreaSelectionItemViewModel. Six ObservableFields
 * (selectable flag, image resource, physical id, area colour, title, description) drive the card's
 * enabled state, image, visibility and texts, and a reused click listener forwards taps to the
 * view model. setVariable stores the view model and sets bit 0x40; onFieldChange sets one bit from
 * 0x1 to 0x20 for whichever registered field changed; invalidateAll sets 0x80. executeBindings
 * snapshots and clears mDirtyFlags, rereads and re-registers only the groups whose mask hits, then
 * writes the matching views.
 */
package app.databinding3;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import dk.ok.android.findtank.business.BR;

@SuppressWarnings("unchecked")
public class ParkingAreaSelectionItemBinding2 extends app.databinding3.ParkingAreaSelectionItemBinding  {

    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // areaCode has no binding expression, so it is located by id only and lands at index 8 of
        // the nine-slot bindings array.
        sViewsWithIds.put(dk.ok.android.findtank.business.R.id.areaCode, 8);
    }
    // views
    @NonNull
    public final androidx.cardview.widget.CardView areaCard;
    @NonNull
    public final android.widget.ImageView areaImage;
    @NonNull
    public final com.google.android.material.card.MaterialCardView colorCard;
    @NonNull
    public final com.google.android.material.card.MaterialCardView physicalIdCard;
    @NonNull
    public final android.widget.TextView physicalIdLabel;
    @NonNull
    public final android.widget.TextView physicalIdText;
    @NonNull
    public final android.widget.TextView value;
    // variables
    public app.databinding3.ParkingAreaSelectionItemBinding2.ParkingAreaClickListener mClickListener;

    public ParkingAreaSelectionItemBinding2(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, null, sViewsWithIds));
    }
    private ParkingAreaSelectionItemBinding2(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 6 is the number of observable slots, matching local field ids 0 to 5 used by
        // onFieldChange and updateRegistration.
        super(bindingComponent, root, 6
            , (android.widget.FrameLayout) bindings[8]
            , (android.widget.TextView) bindings[2]
            );
        // Each setTag(null) clears the tag that mapBindings used to find that view, so the
        // layout's tags do not stay on the views.
        this.label.setTag(null);
        this.areaCard = (androidx.cardview.widget.CardView) bindings[0];
        this.areaCard.setTag(null);
        this.areaImage = (android.widget.ImageView) bindings[1];
        this.areaImage.setTag(null);
        this.colorCard = (com.google.android.material.card.MaterialCardView) bindings[3];
        this.colorCard.setTag(null);
        this.physicalIdText = (android.widget.TextView) bindings[4];
        this.physicalIdText.setTag(null);
        this.physicalIdCard = (com.google.android.material.card.MaterialCardView) bindings[5];
        this.physicalIdCard.setTag(null);
        this.physicalIdLabel = (android.widget.TextView) bindings[6];
        this.physicalIdLabel.setTag(null);
        this.value = (android.widget.TextView) bindings[7];
        this.value.setTag(null);
        setRootTag(root);
        // mDirtyFlags holds all ones from its initialiser here; invalidateAll replaces that with
        // 0x80 and requests the first bind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x80L;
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
        if (3 == variableId) {
            // Only id 3 is accepted, and a value of another type makes this cast throw
            // ClassCastException; bit 0x40 then forces every field group to be reread.
            this.viewModel = (shape.dk.okbil.pages.find.parking.area.ParkingAreaSelectionItemViewModel) variable;
            synchronized(this) {
                mDirtyFlags |= 0x40L;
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
        switch (localFieldId) {
            case 0 :
                // Each case matches the slot passed to updateRegistration in executeBindings; any
                // slot outside 0 to 5 returns false and triggers no rebind.
                return onChangeViewModelIsSelectable((androidx.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onChangeViewModelImage((androidx.databinding.ObservableField<java.lang.Integer>) object, fieldId);
            case 2 :
                return onChangeViewModelPhysicalId((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 3 :
                return onChangeViewModelAreaColor((androidx.databinding.ObservableField<java.lang.Integer>) object, fieldId);
            case 4 :
                return onChangeViewModelTitle((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 5 :
                return onChangeViewModelDescription((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
        }
        return false;
    }
    /**
     * Returns true only for a whole-field change, which makes the caller request a rebind; any
     * other property id leaves the flags untouched.
     */
    private boolean onChangeViewModelIsSelectable(androidx.databinding.ObservableField<java.lang.Boolean> ViewModelIsSelectable, int fieldId) {
        // 0 stands for a change of the whole field
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Same pattern as the other handlers, each owning one bit: image 0x2, physical id 0x4, area
     * colour 0x8, title 0x10, description 0x20.
     */
    private boolean onChangeViewModelImage(androidx.databinding.ObservableField<java.lang.Integer> ViewModelImage, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelPhysicalId(androidx.databinding.ObservableField<java.lang.String> ViewModelPhysicalId, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelAreaColor(androidx.databinding.ObservableField<java.lang.Integer> ViewModelAreaColor, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelTitle(androidx.databinding.ObservableField<java.lang.String> ViewModelTitle, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelDescription(androidx.databinding.ObservableField<java.lang.String> ViewModelDescription, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and zeroing under the lock means a change reported while the views are being
            // written sets fresh bits for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean viewModelIsSelectableViewModelIsSelectableGetTrueFalse = false;
        app.databinding3.ParkingAreaSelectionItemBinding2.ParkingAreaClickListener viewModelClickListenerAndroidxDatabindingViewDataBindingSafeUnboxViewModelClickListener = null;
        int viewModelPhysicalIdVISIBLEViewModelPhysicalIdGONE = 0;
        shape.dk.okbil.pages.find.parking.area.ParkingAreaSelectionItemViewModel viewModel = ParkingAreaSelectionItemBinding2.this.viewModel;
        int viewModelImageGet = 0;
        androidx.databinding.ObservableField<java.lang.Boolean> viewModelIsSelectable = null;
        java.lang.String viewModelDescriptionJavaLangStringViewModelDescription = null;
        androidx.databinding.ObservableField<java.lang.Integer> viewModelAreaColor = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelTitle = null;
        java.lang.String viewModelTitleJavaLangStringViewModelTitle = null;
        java.lang.String viewModelPhysicalIdJavaLangStringViewModelPhysicalId = null;
        int viewModelPhysicalIdLength = 0;
        androidx.databinding.ObservableField<java.lang.String> viewModelPhysicalId = null;
        int viewModelAreaColorViewModelAreaColorGetTrueFalse = 0;
        androidx.databinding.ObservableField<java.lang.Integer> viewModelImage = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelDescription = null;

        // 0xff covers every bit this binding sets. Each inner mask is one field bit plus 0xc0
        // (view-model bit 0x40 and full-refresh bit 0x80), so a new view model or invalidateAll
        // rereads every field.
        if ((dirtyFlags & 0xffL) != 0) {


                if ((dirtyFlags & 0xc0L) != 0) {

                        // With a null view model the listener local stays null, and the card's
                        // click listener is cleared further down.
                        if (viewModel != null) {
                            // read (VM) viewModel::onClicked
                            if (mClickListener == null) {
                                mClickListener = new app.databinding3.ParkingAreaSelectionItemBinding2.ParkingAreaClickListener();
                            }
                            mClickListener.value = viewModel;
                            viewModelClickListenerAndroidxDatabindingViewDataBindingSafeUnboxViewModelClickListener = mClickListener;
                        }
                }
                if ((dirtyFlags & 0xc1L) != 0) {

                        if (viewModel != null) {
                            // read viewModel.isSelectable
                            viewModelIsSelectable = viewModel.isSelectable();
                        }
                        // Registering slot 0 moves the observer to the current field; passing null
                        // removes it, so a previous view model's field stops triggering rebinds.
                        updateRegistration(0, viewModelIsSelectable);


                        // read viewModel.isSelectable.get(), false when missing
                        viewModelIsSelectableViewModelIsSelectableGetTrueFalse = androidx.databinding.ViewDataBinding.safeUnbox(viewModelIsSelectable != null ? viewModelIsSelectable.get() : null);
                }
                if ((dirtyFlags & 0xc2L) != 0) {

                        if (viewModel != null) {
                            // read viewModel.image
                            viewModelImage = viewModel.getImage();
                        }
                        updateRegistration(1, viewModelImage);


                        // read viewModel.image.get(), 0 when missing
                        viewModelImageGet = androidx.databinding.ViewDataBinding.safeUnbox(viewModelImage != null ? viewModelImage.get() : null);
                }
                if ((dirtyFlags & 0xc4L) != 0) {

                        if (viewModel != null) {
                            // read viewModel.physicalId
                            viewModelPhysicalId = viewModel.getPhysicalId();
                        }
                        updateRegistration(2, viewModelPhysicalId);


                        // For a physical id of "P7" the length is 2, so both cards become VISIBLE
                        // and both text views show P7; a null or empty id gives length 0 and GONE.
                        if (viewModelPhysicalId != null) {
                            // read viewModel.physicalId.get()
                            viewModelPhysicalIdJavaLangStringViewModelPhysicalId = viewModelPhysicalId.get();
                        }

                        // read ViewModel.physicalId.get() != null ? ViewModel.physicalId.get().length() : 0
                        viewModelPhysicalIdLength = (((viewModelPhysicalIdJavaLangStringViewModelPhysicalId) != null) ? (viewModelPhysicalIdJavaLangStringViewModelPhysicalId.length()) : 0);

                    // The 0x100 and 0x200 bits record, in the local copy only, which side of the
                    // length test was taken; mDirtyFlags is not touched.
                    if((dirtyFlags & 0xc4L) != 0) {
                        if(viewModelPhysicalIdLength>0) {
                                dirtyFlags |= 0x200L;
                        }
                        else {
                                dirtyFlags |= 0x100L;
                        }
                    }


                        // read ViewModel.physicalId.get() != null ? ViewModel.physicalId.get().length() : 0 > 0 ? View.VISIBLE : View.GONE
                        viewModelPhysicalIdVISIBLEViewModelPhysicalIdGONE = ((viewModelPhysicalIdLength) > (0)) ? (android.view.View.VISIBLE) : (android.view.View.GONE);
                }
                // A missing colour field or value unboxes to 0, which as a colour int is fully
                // transparent when passed to setCardBackgroundColor.
                if ((dirtyFlags & 0xc8L) != 0) {

                        if (viewModel != null) {
                            // read viewModel.areaColor
                            viewModelAreaColor = viewModel.getAreaColor();
                        }
                        updateRegistration(3, viewModelAreaColor);


                        // read viewModel.areaColor.get(), 0 when missing
                        viewModelAreaColorViewModelAreaColorGetTrueFalse = androidx.databinding.ViewDataBinding.safeUnbox(viewModelAreaColor != null ? viewModelAreaColor.get() : null);
                }
                if ((dirtyFlags & 0xd0L) != 0) {

                        if (viewModel != null) {
                            // read viewModel.title
                            viewModelTitle = viewModel.getTitle();
                        }
                        updateRegistration(4, viewModelTitle);


                        if (viewModelTitle != null) {
                            // read viewModel.title.get()
                            viewModelTitleJavaLangStringViewModelTitle = viewModelTitle.get();
                        }
                }
                if ((dirtyFlags & 0xe0L) != 0) {

                        if (viewModel != null) {
                            // read viewModel.description
                            viewModelDescription = viewModel.getDescription();
                        }
                        updateRegistration(5, viewModelDescription);


                        if (viewModelDescription != null) {
                            // read viewModel.description.get()
                            viewModelDescriptionJavaLangStringViewModelDescription = viewModelDescription.get();
                        }
                }
        }
        // View writes start only after every read, and each write uses the same mask as its read
        // block, so a view is touched only when its source changed.
        if ((dirtyFlags & 0xd0L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.label, viewModelTitleJavaLangStringViewModelTitle);
        }
        if ((dirtyFlags & 0xc1L) != 0) {

            // A missing field or null value unboxes to false, leaving the card disabled.
            this.areaCard.setEnabled(viewModelIsSelectableViewModelIsSelectableGetTrueFalse);
        }
        if ((dirtyFlags & 0xc0L) != 0) {

            this.areaCard.setOnClickListener(viewModelClickListenerAndroidxDatabindingViewDataBindingSafeUnboxViewModelClickListener);
        }
        if ((dirtyFlags & 0xc2L) != 0) {

            this.areaImage.setImageResource(viewModelImageGet);
        }
        if ((dirtyFlags & 0xc4L) != 0) {

            // colorCard's visibility follows the physical id here, while its background colour is
            // set separately under mask 0xc8.
            this.colorCard.setVisibility(viewModelPhysicalIdVISIBLEViewModelPhysicalIdGONE);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.physicalIdText, viewModelPhysicalIdJavaLangStringViewModelPhysicalId);
            this.physicalIdCard.setVisibility(viewModelPhysicalIdVISIBLEViewModelPhysicalIdGONE);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.physicalIdLabel, viewModelPhysicalIdJavaLangStringViewModelPhysicalId);
        }
        if ((dirtyFlags & 0xc8L) != 0) {

            this.colorCard.setCardBackgroundColor(viewModelAreaColorViewModelAreaColorGetTrueFalse);
        }
        if ((dirtyFlags & 0xe0L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.value, viewModelDescriptionJavaLangStringViewModelDescription);
        }
    }

    /* Bitmask of bindings that need a rebind */
    public long mDirtyFlags = 0xffffffffffffffffL;
/**
 * Forwards a click to value.onClicked. executeBindings assigns value before it attaches this
 * listener to areaCard.
 */
public static class ParkingAreaClickListener implements android.view.View.OnClickListener {
    public shape.dk.okbil.pages.find.parking.area.ParkingAreaSelectionItemViewModel value;
    @Override
    public void onClick(android.view.View view) { 
        this.value.onClicked(view); 
    }
}
}
