/*
 * Binds a favourites map screen to a FavouriteLocationMapViewModel: the view model's items and
 * item layout selector feed a RecyclerView adapter, and the same view model is passed down to an
 * included add-location layout. The dirty bits are 0x1 when the observed items list reports a
 * change, 0x2 when a view model is set and 0x4 on full invalidation. The included binding is kept
 * in step, with invalidation, pending checks, the lifecycle owner and execution all forwarded to
 * it alongside this binding's own work.
 */
package app.databinding3;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableArrayList;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import dk.ok.android.findtank.business.BR;
import dk.ok.android.findtank.business.R;

import me.tatarka.bindingcollectionadapter2.BindingCollectionAdapters;
import me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapters;
import me.tatarka.bindingcollectionadapter2.itembindings.OnItemBindClass;

import shape.dk.okbil.pages.find.favourite_locations.FavouriteLocationMapViewModel;

public class FavouriteLocationMapBinding4 extends FavouriteLocationMapBinding3 {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts includedLayouts;
    static {
        // There are four binding slots, and the view in slot 1 includes
        // fav_locations_map_list_item_add, whose binding is placed in slot 3.
        includedLayouts = new ViewDataBinding.IncludedLayouts(4);
        includedLayouts.setIncludes(
                1, new String[]{"fav_locations_map_list_item_add"}, new int[]{3},
                new int[]{R.layout.fav_locations_map_list_item_add});
    }
    // views
    @Nullable
    public final FavouriteLocationMapBinding addLocationItem;
    // holder for flags
    public long dirtyFlags = -1L;

    public FavouriteLocationMapBinding4(
            @Nullable DataBindingComponent bindingComponent,
            @NonNull View root) {
        this(bindingComponent, root,
                ViewDataBinding.mapBindings(bindingComponent, root, 4, includedLayouts, null));
    }

    private FavouriteLocationMapBinding4(
            DataBindingComponent bindingComponent,
            View root,
            Object[] bindings) {
        // One observable slot is reserved, and the items list uses it.
        super(bindingComponent, root, 1,
                (RecyclerView) bindings[2]);
        ((FrameLayout) bindings[0]).setTag(null);
        ((LinearLayout) bindings[1]).setTag(null);
        this.addLocationItem =
                (FavouriteLocationMapBinding) bindings[3];
        // Links the included binding to this one as its container.
        setContainedBinding(this.addLocationItem);
        this.locationList.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 3 is accepted. Setting it raises bit 0x2 and schedules a rebind.
        if (3 == variableId) {
            this.favouriteLocationMapViewModel = (FavouriteLocationMapViewModel) variable;
            synchronized(this) {
                dirtyFlags |= 0x2L;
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
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        FavouriteLocationMapViewModel favouriteLocationMapViewModel = this.favouriteLocationMapViewModel;
        OnItemBindClass<Object> favouriteLocationMapViewModelItemView;
        ObservableArrayList favouriteLocationMapViewModelItems;

        // Items and itemView are read again on any bit, because the adapter call below also runs
        // for a list change alone.
        if ((dirtyFlags & 0x7L) != 0) {
            if (favouriteLocationMapViewModel != null) {
                // read favouriteLocationMapViewModel.itemView
                favouriteLocationMapViewModelItemView = favouriteLocationMapViewModel.getItemView();
                // read favouriteLocationMapViewModel.items
                favouriteLocationMapViewModelItems = favouriteLocationMapViewModel.getItems();
            } else {
                favouriteLocationMapViewModelItemView = null;
                favouriteLocationMapViewModelItems = null;
            }
            // Observes the list as slot 0. Registering null when the view model is cleared drops
            // the listener on the old list.
            updateRegistration(0, favouriteLocationMapViewModelItems);
        } else {
            favouriteLocationMapViewModelItemView = null;
            favouriteLocationMapViewModelItems = null;
        }
        if ((dirtyFlags & 0x6L) != 0) {
            // Runs only for a new view model or a full invalidation, so a list change does not
            // push the view model into the included layout again.
            this.addLocationItem.setViewModel(favouriteLocationMapViewModel);
        }
        // Runs only after invalidateAll. Nested scrolling and the state list animator are turned
        // off on API 21 and later, and item animations are turned off on every version.
        if ((dirtyFlags & 0x4L) != 0) {
            if (ViewDataBinding.getBuildSdkInt() >= 21) {
                this.locationList.setNestedScrollingEnabled(false);
                this.locationList.setStateListAnimator(null);
            }
            this.locationList.setItemAnimator(null);
        }
        if ((dirtyFlags & 0x7L) != 0) {
            // Example: after a list change only bit 0x1 is set, so this call runs with the freshly
            // read items while the two blocks above are skipped.
            BindingRecyclerViewAdapters.setAdapter(this.locationList, BindingCollectionAdapters.toItemBinding(favouriteLocationMapViewModelItemView), favouriteLocationMapViewModelItems, null, null, null, null);
        }
        // Runs the included binding's pending work on every pass, after its view model may have
        // just been replaced above.
        ViewDataBinding.executeBindingsOn(addLocationItem);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        // Work pending in the included layout counts as pending here too.
        if (addLocationItem.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces all bits with the startup bit and invalidates the child as well, so
                // both are fully re-applied on the next pass.
                dirtyFlags = 0x4L;
        }
        addLocationItem.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeFavouriteLocationMapViewModelItems((ObservableArrayList) object, fieldId);
        }
        return false;
    }
    // fieldId 0 means that the whole observable changed
    private boolean onChangeFavouriteLocationMapViewModelItems(ObservableArrayList FavouriteLocationMapViewModelItems, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Forwarded so the included layout follows the same lifecycle owner.
        addLocationItem.setLifecycleOwner(lifecycleOwner);
    }
    /* flag mapping
        flag 0 (0x1L): favouriteLocationMapViewModel.items
        flag 1 (0x2L): favouriteLocationMapViewModel
        flag 2 (0x4L): null
    flag mapping end*/
}
