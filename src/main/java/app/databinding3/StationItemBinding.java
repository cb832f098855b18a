/*
 * Binds a station search row to an ItemStationViewModel. The address and the name go into two text
 * views, a RecyclerView lists the model's facilities, and two click listeners send root and
 * container clicks to onStationClicked and onStationClearClicked. The facilities
 * ObservableArrayList is registered as local field 0, so list changes set 0x1 and re-run the
 * adapter binding. Texts and listeners refresh only for a new model or full invalidation.
 */
package app.databinding3;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableArrayList;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.recyclerview.widget.RecyclerView;

import dk.ok.android.findtank.business.BR;
import dk.ok.android.findtank.business.R;

import me.tatarka.bindingcollectionadapter2.BindingCollectionAdapters;
import me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapters;
import me.tatarka.bindingcollectionadapter2.OnItemBind;

import shape.dk.okbil.pages.find.station.search.ItemStationViewModel;

public class StationItemBinding extends StationSearchBinding {

    @Nullable
    public static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // The clear icon and the divider have ids but no expressions; they fill slots 5 and 6.
        sViewsWithIds.put(R.id.clear_icon, 5);
        sViewsWithIds.put(R.id.addressDivider, 6);
    }

    /**
     * Bit 0x1 is the facilities list, 0x2 the model and 0x4 full invalidation.
     */
    public long mDirtyFlags = -1L;
    @NonNull
    public final ConstraintLayout mboundView0;

    public StationItemBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root,
                ViewDataBinding.mapBindings(bindingComponent, root, 7, null, sViewsWithIds));
    }

    private StationItemBinding(DataBindingComponent bindingComponent, View root,
                               Object[] bindings) {
        // Slots 6 down to 1 are passed as the divider, clear icon, recycler, container and two
        // text views. One local observable field is tracked.
        super(bindingComponent, root, 1
                , (View) bindings[6]
                , (ImageView) bindings[5]
                , (RecyclerView) bindings[4]
                , (FrameLayout) bindings[3]
                , (TextView) bindings[2]
                , (TextView) bindings[1]
        );
        this.stationList.setTag(null);
        this.stationContainer.setTag(null);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.titleText.setTag(null);
        this.subtitleText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (3 == variableId) {
            // Id 3 is the only accepted variable, and setting it marks the model bit 0x2.
            this.mItemStationViewModel = (ItemStationViewModel) variable;
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            notifyPropertyChanged(3);
            super.requestRebind();
        } else {
            variableSet = false;
        }
        return variableSet;
    }


    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeItemStationViewModelFacilities((ObservableArrayList) object, fieldId);
        }
        return false;
    }

    private boolean onChangeItemStationViewModelFacilities(ObservableArrayList ItemStationViewModelFacilities, int fieldId) {
        // Only field id BR._all sets 0x1; any other id returns false.
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String itemStationViewModelStationAddress = null;
        OnItemBind<Object> itemStationViewModelFacitilityViewGetItemBinding = null;
        ObservableArrayList itemStationViewModelFacilities = null;
        String itemStationViewModelStationName = null;
        ItemStationViewModel itemStationViewModel = this.mItemStationViewModel;
        StationClickListener androidViewViewOnClickListenerForItemStationViewModel = null;
        StationClearClickListener androidViewViewOnClickListenerForItemStationViewModel2 = null;


        if ((dirtyFlags & 0x7L) != 0) {


            // Texts and listeners are read only for a new model or full invalidation. With a null
            // model all four locals stay null, so both texts are cleared and both click listeners
            // removed.
            if ((dirtyFlags & 0x6L) != 0 && itemStationViewModel != null) {

                        // read itemStationViewModel.getStationAddress()
                        itemStationViewModelStationAddress = itemStationViewModel.getStationAddress();

                        // read itemStationViewModel::onStationClearClicked
                        androidViewViewOnClickListenerForItemStationViewModel2 = mItemStationViewModelOnStationClearClickedKtAndroidViewViewOnClickListener;
                        if (androidViewViewOnClickListenerForItemStationViewModel2 == null) {
                            androidViewViewOnClickListenerForItemStationViewModel2 = new StationClearClickListener();
                            mItemStationViewModelOnStationClearClickedKtAndroidViewViewOnClickListener = androidViewViewOnClickListenerForItemStationViewModel2;
                        }
                        androidViewViewOnClickListenerForItemStationViewModel2.value = itemStationViewModel;

                        // read itemStationViewModel::onStationClicked
                        androidViewViewOnClickListenerForItemStationViewModel = mItemStationViewModelOnStationClickedKtAndroidViewViewOnClickListener;
                        if (androidViewViewOnClickListenerForItemStationViewModel == null) {
                            androidViewViewOnClickListenerForItemStationViewModel = new StationClickListener();
                            mItemStationViewModelOnStationClickedKtAndroidViewViewOnClickListener = androidViewViewOnClickListenerForItemStationViewModel;
                        }
                        androidViewViewOnClickListenerForItemStationViewModel.value = itemStationViewModel;

                        // read itemStationViewModel.getStationName()
                        itemStationViewModelStationName = itemStationViewModel.getStationName();
            }
            // The item binding and the list are read on any bit, including a pure list change
            // (0x1), so the adapter always gets the current list.
            if (itemStationViewModel != null) {
                // read itemStationViewModel.facitilityView
                itemStationViewModelFacitilityViewGetItemBinding = itemStationViewModel.getFacitilityView();
                // read itemStationViewModel.facilities
                itemStationViewModelFacilities = itemStationViewModel.getFacilities();
            }
            // Re-registering under local id 0 routes list notifications to onFieldChange case 0.
            updateRegistration(0, itemStationViewModelFacilities);
        }
        if ((dirtyFlags & 0x7L) != 0) {
            // Runs on any bit. The four trailing optional arguments are left null.
            BindingRecyclerViewAdapters.setAdapter(this.stationList, BindingCollectionAdapters.toItemBinding(itemStationViewModelFacitilityViewGetItemBinding), itemStationViewModelFacilities, null, null, null, null);
        }
        if ((dirtyFlags & 0x6L) != 0) {
            // For example, a model change gives dirtyFlags 0x2, and 0x2 & 0x6 is non-zero. The
            // address then goes to titleText and the name to subtitleText, the clear listener is
            // set on stationContainer and the station listener on the root. A list-only change
            // (0x1) skips this block.
            this.stationContainer.setOnClickListener(androidViewViewOnClickListenerForItemStationViewModel2);
            this.mboundView0.setOnClickListener(androidViewViewOnClickListenerForItemStationViewModel);
            TextViewBindingAdapter.setText(this.titleText, itemStationViewModelStationAddress);
            TextViewBindingAdapter.setText(this.subtitleText, itemStationViewModelStationName);
        }
    }
    /**
     * Both listeners are cached across passes and retargeted to the current model.
     */
    public StationClearClickListener mItemStationViewModelOnStationClearClickedKtAndroidViewViewOnClickListener;
    public StationClickListener mItemStationViewModelOnStationClickedKtAndroidViewViewOnClickListener;

    /**
     * onClick forwards the View to value.onStationClicked; it is attached to the row's root.
     */
    public static class StationClickListener implements View.OnClickListener {
        public ItemStationViewModel value;

        @Override
        public void onClick(View view) {
            this.value.onStationClicked(view);
        }
    }

    /**
     * onClick forwards the View to value.onStationClearClicked; it is attached to
     * stationContainer.
     */
    public static class StationClearClickListener implements View.OnClickListener {
        public ItemStationViewModel value;

        @Override
        public void onClick(View view) {
            this.value.onStationClearClicked(view);
        }
    }
}
