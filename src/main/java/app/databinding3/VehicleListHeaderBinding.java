/*
 * Binds a shared vehicle list header's title text to a SharedVehicleListItemHeaderViewModel whose
 * title is an ObservableField<String>. Three dirty bits drive it: 0x1 when the observed title
 * reports a change, 0x2 when setVariable replaces the view model, and 0x4 on invalidateAll. Each
 * executeBindings pass reads the title field from the current model, registers it as local
 * observable 0 through updateRegistration, and copies its value into titleText. Later changes to
 * that field reach onFieldChange with localFieldId 0 and mark the binding dirty again.
 */
package app.databinding3;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import shape.dk.okbil.pages.find.station.popover.shared.SharedVehicleListItemHeaderViewModel;
import dk.ok.android.findtank.business.BR;

public class VehicleListHeaderBinding extends AbstractSharedVehicleHeaderBinding {

    @NonNull
    public final TextView titleText;
    /**
     * The starting -1 is replaced by 4 in the constructor's invalidateAll.
     */
    public long dirtyFlags = -1L;

    public VehicleListHeaderBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Two slots from binding tags: 0 is the root LinearLayout, which is only untagged, and 1
        // is the title text.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, null, null));
    }

    // the views are mapped before the superclass constructor runs
    private VehicleListHeaderBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root, Object[] bindings) {
        super(bindingComponent, root, 1);
        ((LinearLayout) bindings[0]).setTag(null);
        this.titleText = (TextView) bindings[1];
        this.titleText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 0x4 is the full-invalidation bit here, since 0x1 marks a title change and 0x2 a new
            // view model.
            dirtyFlags = 4;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (3 == variableId) {
            this.mSharedVehicleListItemHeaderViewModel = (SharedVehicleListItemHeaderViewModel) variable;
            synchronized(this) {
                // Bit 0x2 marks a new view model; the pass that follows moves the observable
                // registration to the new model's title field.
                dirtyFlags |= 2;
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
        // Slot 0 is the only observable registered by executeBindings, so any other id returns
        // false.
        switch (localFieldId) {
            case 0 :
                return onChangeSharedVehicleListItemHeaderViewModelTitle((ObservableField) object, fieldId);
        }
        return false;
    }
    private boolean onChangeSharedVehicleListItemHeaderViewModelTitle(ObservableField SharedVehicleListItemHeaderViewModelTitle, int fieldId) {
        // field id 0 means every property of the observable changed
        if (fieldId == BR._all) {
            synchronized(this) {
                    dirtyFlags |= 0x1L;
            }
            // Returning true reports that this change made the binding dirty.
            return true;
        }
        // Any other fieldId leaves the flags unchanged.
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        String sharedVehicleListItemHeaderViewModelTitleGet = null;
        ObservableField<String> sharedVehicleListItemHeaderViewModelTitle = null;
        // Read once so the title field and its value in this pass come from the same model.
        SharedVehicleListItemHeaderViewModel sharedVehicleListItemHeaderViewModel = mSharedVehicleListItemHeaderViewModel;

        if (((dirtyFlags & 0x7) != 0)) {


            // All three bits lead here, because a title change, a new model and a full
            // invalidation each need the title read again.
            if ((dirtyFlags & 0x7) != 0) {

                    if (sharedVehicleListItemHeaderViewModel != null) {
                        // read sharedVehicleListItemHeaderViewModel.title
                        sharedVehicleListItemHeaderViewModelTitle = sharedVehicleListItemHeaderViewModel.getTitle();
                    }
                    // Runs even when the model is null: the null title then drops the listener on
                    // the field observed before, so an old model's title no longer marks this
                    // binding dirty.
                    updateRegistration(0, sharedVehicleListItemHeaderViewModelTitle);


                    // A null model or a null field leaves the text null, which clears the view
                    // below.
                    if (sharedVehicleListItemHeaderViewModelTitle != null) {
                        // read sharedVehicleListItemHeaderViewModel.title.get()
                        sharedVehicleListItemHeaderViewModelTitleGet = sharedVehicleListItemHeaderViewModelTitle.get();
                    }
            }
        }
        if ((dirtyFlags & 0x7) != 0) {

            TextViewBindingAdapter.setText(this.titleText, sharedVehicleListItemHeaderViewModelTitleGet);
        }
    }
}
