/*
 * Abstract binding base for one facility entry on a point-of-interest card; its bindable model is
 * the nested PointOfInterestCardViewModel.FacilityViewModel and construction arguments go straight
 * to ViewDataBinding.
 */
package app.databinding3;

import android.view.View;

import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import shape.dk.okbil.pages.find.point_of_interest_card.ui.PointOfInterestCardViewModel;

public abstract class PointOfInterestFacilityBinding extends ViewDataBinding{
    @Bindable
    public PointOfInterestCardViewModel.FacilityViewModel mViewModel;

    public PointOfInterestFacilityBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }

}
