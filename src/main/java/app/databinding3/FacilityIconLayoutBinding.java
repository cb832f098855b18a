package app.databinding3;

import android.view.View;

import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

/**
 * Base of FacilityIconBinding: the views of its layout that the binding hands on, and the variables
 * that it binds.
 */
public abstract class FacilityIconLayoutBinding extends ViewDataBinding {
    @Bindable
    public dk.brarono.okbilistkit.entities.find.MapFilter.FacilityIconWithBackground mFacilityIcon;

    public FacilityIconLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }
}
