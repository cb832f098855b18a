/*
 * Binds a nearby-services card made of a RecyclerView of service items, a label whose text comes
 * from a string resource, and a click target that forwards to the view model. setViewModel raises
 * 0x2, a change on the registered items list raises 0x1, and invalidateAll sets 0x4.
 * executeBindings rebuilds the list adapter on any of these bits, but refreshes the click listener
 * and label only on 0x2 or 0x4. The items list is re-registered on every pass so its change
 * notifications keep reaching onFieldChange, and one ClickHandler is reused across passes, pointed
 * at the current view model.
 */
package app.databinding3;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.card.MaterialCardView;

import me.tatarka.bindingcollectionadapter2.OnItemBind;
import me.tatarka.bindingcollectionadapter2.collections.DiffObservableList;

import shape.dk.okbil.pages.find.nearby_services.NearbyServices;
import shape.dk.okbil.pages.find.nearby_services.NearbyServicesButtonViewModel;
import dk.ok.android.findtank.business.BR;

public class NearbyServicesButtonBinding2 extends NearbyServicesButtonBinding {

    /**
     * Maps the animation view's id to index 4 of the bindings array, so that view is found by id
     * and handed to the superclass without a binding of its own.
     */
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
      sViewsWithIds = new android.util.SparseIntArray();
      sViewsWithIds.put(dk.ok.android.findtank.business.R.id.animation, 4);
    }
    // views
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout mboundView1;
    /**
     * Created on the first pass that has a non-null view model and kept afterwards; later passes
     * change only its viewModel field.
     */
    @Nullable
    public ClickHandler clickHandler;

    public NearbyServicesButtonBinding2(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Five views are mapped: the card root at 0, the inner ConstraintLayout at 1, the label at
        // 2, the list at 3 and the animation view at 4.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, null, sViewsWithIds));
    }

    private NearbyServicesButtonBinding2(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 here is the number of observable slots this binding listens to, matching the
        // single items list at local slot 0.
        super(bindingComponent, root, 1
            , (com.airbnb.lottie.LottieAnimationView) bindings[4]
            , (androidx.recyclerview.widget.RecyclerView) bindings[3]
            , (TextView) bindings[2]
            );
        this.servicesList.setTag(null);
        ((MaterialCardView) bindings[0]).setTag(null);
        this.mboundView1 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.labelText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4L;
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
        if (BR.viewModel == variableId) {
            setViewModel((NearbyServicesButtonViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local slot 0 is the items list registered in executeBindings; any other slot is not
        // tracked and reports no change.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelItems((DiffObservableList) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelItems(DiffObservableList ViewModelItems, int fieldId) {
        // Only a whole-object notification marks the list dirty; other field ids return false and
        // trigger no rebind.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setViewModel(@Nullable NearbyServicesButtonViewModel viewModel) {
        this.mViewModel = viewModel;
        // Bit 0x2 makes the next pass reread every view model value, including the click handler
        // and the label title.
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        NearbyServices viewModelNearbyServices = null;
        ClickHandler viewModelAndroidViewViewOnClickAndroidxDatabindingAdaptersViewBindingAdapterBooleanTrueViewModelNearbyServicesOnNearbyButtonPressedAndroidViewViewOnClickClickHandlerNull = null;
        int viewModelNearbyServicesTitle = 0;
        OnItemBind<java.lang.Object> viewModelItemView = null;
        DiffObservableList viewModelItems = null;
        NearbyServicesButtonViewModel viewModel = this.mViewModel;

        // Mask 0x7 covers the list, view model and full-invalidate bits, so a list change alone
        // still reaches this block and the adapter update.
        if ((dirtyFlags & 0x7L) != 0) {
                if (viewModel != null) {
                    // read viewModel.itemView
                    viewModelItemView = viewModel.getItemView();
                    // read viewModel.items
                    viewModelItems = viewModel.getItems();
                }
                // This runs even when the model is null, so slot 0 always follows the list read in
                // this pass, null included.
                updateRegistration(0, viewModelItems);

            // A change on the list alone (0x1) skips this block, and the apply step below is gated
            // by the same mask, so the click listener and label stay as they were.
            if ((dirtyFlags & 0x6L) != 0) {
                if (viewModel != null) {
                    // read viewModel::onNearbyButtonPressed
                    viewModelAndroidViewViewOnClickAndroidxDatabindingAdaptersViewBindingAdapterBooleanTrueViewModelNearbyServicesOnNearbyButtonPressedAndroidViewViewOnClickClickHandlerNull = ((clickHandler == null) ? (clickHandler = new ClickHandler()) : clickHandler);
                    viewModelAndroidViewViewOnClickAndroidxDatabindingAdaptersViewBindingAdapterBooleanTrueViewModelNearbyServicesOnNearbyButtonPressedAndroidViewViewOnClickClickHandlerNull.viewModel = viewModel;
                    // read viewModel.nearbyServices
                    viewModelNearbyServices = viewModel.getNearbyServices();
                }
                // With no nearbyServices the title stays 0.
                if (viewModelNearbyServices != null) {
                    // read viewModel.nearbyServices.getTitle()
                    viewModelNearbyServicesTitle = viewModelNearbyServices.getTitle();
                }
            }
        }
        if ((dirtyFlags & 0x7L) != 0) {
            // The item layout selector and the list are handed to the recycler adapter; the four
            // trailing nulls supply no extra adapter options.
            me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapters.setAdapter(this.servicesList, me.tatarka.bindingcollectionadapter2.BindingCollectionAdapters.toItemBinding(viewModelItemView), viewModelItems, null, null, null, null);
        }
        if ((dirtyFlags & 0x6L) != 0) {
            // A null view model leaves the listener null here, which removes any earlier click
            // target from the inner layout.
            this.mboundView1.setOnClickListener(viewModelAndroidViewViewOnClickAndroidxDatabindingAdaptersViewBindingAdapterBooleanTrueViewModelNearbyServicesOnNearbyButtonPressedAndroidViewViewOnClickClickHandlerNull);
            TextView labelText = this.labelText;
            java.lang.Integer labelTextRes = viewModelNearbyServicesTitle;
            // A title of 0 is not treated as a resource id, so the label keeps whatever text it
            // had; for example, a null nearbyServices yields 0 and no setText call.
            if (labelTextRes != null && labelTextRes.intValue() != 0) {
                labelText.setText(labelTextRes.intValue());
            }
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.items
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): invalidateAll
    flag mapping end*/
    public static class ClickHandler implements android.view.View.OnClickListener {
        /**
         * This field is assigned in executeBindings before the handler is attached to the view,
         * and onClick calls through it without a null check.
         */
        public NearbyServicesButtonViewModel viewModel;

        @Override
        public void onClick(android.view.View view) {
            this.viewModel.onNearbyButtonPressed(view);
        }

    }

}
