/*
 * Binds a facility tile on a point-of-interest card with a card background colour, an icon
 * drawable, and icon padding chosen by the view model's styling. No fields are observed, so only
 * setVariable (bit 0x1) and invalidateAll (bit 0x2) schedule work. Whenever either bit is set,
 * executeBindings rereads the icon, styling and background value together. The padding is looked
 * up from one of two dimension resources on each pass.
 */
package app.databinding3;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import dk.brarono.okarrivalkit.R;

public class PointOfInterestFacilityBinding2 extends PointOfInterestFacilityBinding {

    // views
    @NonNull
    public final com.google.android.material.card.MaterialCardView cardView;
    @NonNull
    public final android.widget.ImageView iconView;

    public PointOfInterestFacilityBinding2(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Two views are mapped: the card root at index 0 and the icon at index 1, neither of them
        // looked up by layout id.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, null, null));
    }

    private PointOfInterestFacilityBinding2(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observable slots, because nothing in this layout is watched for change.
        super(bindingComponent, root, 0);
        this.cardView = (com.google.android.material.card.MaterialCardView) bindings[0];
        this.cardView.setTag(null);
        this.iconView = (android.widget.ImageView) bindings[1];
        this.iconView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwriting with 0x2 collapses any pending bits into one full rebind.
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
        // 3 is the binding variable id of the view model
        if (3 == variableId) {
            this.mViewModel = (shape.dk.okbil.pages.find.point_of_interest_card.ui.PointOfInterestCardViewModel.FacilityViewModel) variable;
            synchronized(this) {
                mDirtyFlags |= 0x1L;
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
        // This always returns false because no observable is registered; changes inside the view
        // model reach the views only through setVariable or invalidateAll.
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int cardViewCardBackgroundColorViewModelBackgroundColorRes = 0;
        android.graphics.drawable.Drawable viewModelIcon = null;
        float dimenIconViewAndroidResourcesFacilityImagePadding = 0;
        int viewModelBackgroundColorRes = 0;
        shape.dk.okbil.pages.find.point_of_interest_card.ui.PointOfInterestCardViewModel.FacilityViewModel viewModel = this.mViewModel;
        shape.dk.okbil.pages.find.point_of_interest_card.components.PointOfInterestCardPageComponent.DetailImageStyling viewModelStyling = null;
        boolean viewModelStylingUseImagePadding = false;

        if ((dirtyFlags & 0x3L) != 0) {



                // With a null view model the icon stays null, the background value stays 0 and
                // useImagePadding stays false.
                if (viewModel != null) {
                    // read viewModel.icon
                    viewModelIcon = viewModel.getIcon();
                    // read viewModel.styling
                    viewModelStyling = viewModel.getStyling();
                    // read viewModel.backgroundColorRes
                    viewModelBackgroundColorRes = viewModel.getBackgroundColorRes();
                }


                if (viewModelStyling != null) {
                    // read viewModel.styling.useImagePadding
                    viewModelStylingUseImagePadding = viewModelStyling.getUseImagePadding();
                }
            if((dirtyFlags & 0x3L) != 0) {
                if(viewModelStylingUseImagePadding) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }


                // read viewModel.styling.useImagePadding ? @dimen/facility_image_padding : @dimen/facility_image_without_padding
                dimenIconViewAndroidResourcesFacilityImagePadding = iconView.getResources().getDimension(viewModelStylingUseImagePadding ? R.dimen.facility_image_padding : R.dimen.facility_image_without_padding);
            // read viewModel.backgroundColorRes
            cardViewCardBackgroundColorViewModelBackgroundColorRes = viewModelBackgroundColorRes;
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // The view model's backgroundColorRes value is passed as it is to
            // setCardBackgroundColor, with no resource lookup in this method.
            this.cardView.setCardBackgroundColor(cardViewCardBackgroundColorViewModelBackgroundColorRes);
            // The same padding is applied on all four sides of the icon.
            androidx.databinding.adapters.ViewBindingAdapter.setPadding(this.iconView, dimenIconViewAndroidResourcesFacilityImagePadding);
            androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.iconView, viewModelIcon);
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): invalidateAll
        flag 2 (0x4L): !viewModel.styling.useImagePadding
        flag 3 (0x8L): viewModel.styling.useImagePadding
    flag mapping end*/

}
