/*
 * Binds a station popover row in which a FacilityWidgetView shows the list held in the view
 * model's facilityStationContent ObservableField, next to an included divider layout with its own
 * child binding. The view-model bit 0x2, the field bit 0x1 from onFieldChange and the full-refresh
 * bit 0x4 each make executeBindings reread the field and pass its list to the widget.
 * invalidateAll, hasPendingBindings, setLifecycleOwner and executeBindings also forward to the
 * included child, so the child is invalidated, checked, given the owner and bound together with
 * this binding.
 */
package app.databinding3;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import dk.ok.android.findtank.business.BR;

@SuppressWarnings("unchecked")
public class ProductsNavigationStepBinding5 extends app.databinding3.StationPopoverFacilityBinding  {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(4);
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The root at index 0 contains one include tagged divider; its child binding goes to
        // bindings index 2 and inflates R.layout.divider.
        sIncludes.setIncludes(0
            , new String[] {"divider"}
            , new int[] {2}
            , new int[] {dk.ok.android.findtank.business.R.layout.divider});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(dk.ok.android.findtank.business.R.id.textView16, 3);
    }
    // views
    @Nullable
    public final app.databinding3.PlainLayoutBinding mboundView01;

    public ProductsNavigationStepBinding5(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ProductsNavigationStepBinding5(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the count of observable slots; slot 0 is the facilityStationContent field.
        super(bindingComponent, root, 1
            , (shape.dk.okbil.widgets.FacilityWidgetView) bindings[1]
            , (android.widget.TextView) bindings[3]
            );
        this.facilityWidget.setTag(null);
        ((android.widget.LinearLayout) bindings[0]).setTag(null);
        this.mboundView01 = (app.databinding3.PlainLayoutBinding) bindings[2];
        setContainedBinding(this.mboundView01);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4L;
        }
        // The child is invalidated too, otherwise its own bindings would stay stale after a full
        // refresh of this one.
        mboundView01.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // A pending bind in the child counts as pending here even when this binding's own flags
        // are clear.
        if (mboundView01.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Any id other than BR.viewModel returns false and leaves the binding unchanged.
        if (BR.viewModel == variableId) {
            setViewModel((shape.dk.okbil.pages.find.station.popover.ProductsNavigationStepViewModel) variable);
        }
        else {
            variableSet = false;
            }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable shape.dk.okbil.pages.find.station.popover.ProductsNavigationStepViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The included binding is given the same lifecycle owner as this one.
        mboundView01.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelFacilityStationContent((androidx.databinding.ObservableField<java.util.List<dk.brarono.okstationskit.entities.StationFacility>>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelFacilityStationContent(androidx.databinding.ObservableField<java.util.List<dk.brarono.okstationskit.entities.StationFacility>> ViewModelFacilityStationContent, int fieldId) {
        // 0 stands for a change of the whole field
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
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
            mDirtyFlags = 0;
        }
        shape.dk.okbil.pages.find.station.popover.ProductsNavigationStepViewModel viewModel = ProductsNavigationStepBinding5.this.mViewModel;
        androidx.databinding.ObservableField<java.util.List<dk.brarono.okstationskit.entities.StationFacility>> viewModelFacilityStationContent = null;
        java.util.List<dk.brarono.okstationskit.entities.StationFacility> viewModelFacilityStationContentGet = null;

        if ((dirtyFlags & 0x7L) != 0) {



                if (viewModel != null) {
                    // read viewModel.facilityStationContent
                    viewModelFacilityStationContent = viewModel.getFacilityStationContent();
                }
                // A null view model or field registers null on slot 0, dropping observation of any
                // previous field, and the widget then receives a null list.
                updateRegistration(0, viewModelFacilityStationContent);


                if (viewModelFacilityStationContent != null) {
                    // read viewModel.facilityStationContent.get()
                    viewModelFacilityStationContentGet = viewModelFacilityStationContent.get();
                }
        }
        if ((dirtyFlags & 0x7L) != 0) {

            this.facilityWidget.setFacilityContent(viewModelFacilityStationContentGet);
        }
        // The divider binding is run after this binding's own views on every pass, whatever the
        // dirty bits were.
        executeBindingsOn(mboundView01);
    }

    /* Bitmask of bindings that need a rebind */
    public long mDirtyFlags = 0xffffffffffffffffL;
}
