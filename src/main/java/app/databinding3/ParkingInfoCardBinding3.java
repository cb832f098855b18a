/*
 * Drives a paging card view from a view model's observable item list, item-layout selector and
 * observable current index. Changes to the two observables arrive through onFieldChange as dirty
 * bits, and setViewModel and invalidateAll set their own bits. executeBindings then rebuilds only
 * the affected groups: the adapter when the items or model change, and the selected page when the
 * index or model change. A full invalidation also applies the pager's fixed setup.
 */
package app.databinding3;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableArrayList;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;

import app.adapters.ViewBindingAdapters2;
import me.tatarka.bindingcollectionadapter2.BindingCollectionAdapters;
import me.tatarka.bindingcollectionadapter2.itembindings.OnItemBindClass;

import shape.dk.okbil.pages.find.parking.info_card.ParkingInfoCardViewModel;
import shape.dk.okbil.widgets.WrapContentViewPager;
import dk.ok.android.findtank.business.BR;

public class ParkingInfoCardBinding3 extends ParkingInfoCardBinding2 {

    /**
     * Bit 0x1 is a current-index change, 0x2 an item-list change, 0x4 a new view model and 0x8
     * invalidateAll.
     */
    public long dirtyFlags = -1;

    @NonNull
    public final WrapContentViewPager pager;

    public ParkingInfoCardBinding3(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The 2 reserves local observable slots 0 (current index) and 1 (items), which
        // updateRegistration and onFieldChange use.
        super(bindingComponent, root, 2);
        final Object[] bindings =
                ViewDataBinding.mapBindings(bindingComponent, root, 1, null, null);
        this.pager = (WrapContentViewPager) bindings[0];
        this.pager.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void setViewModel(@Nullable ParkingInfoCardViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized(this) {
            dirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // Declared final and assigned exactly once on each branch below, defaulting to 0 wherever
        // the index group is not dirty.
        final int currentIndexGet;
        OnItemBindClass<Object> viewModelItemView = null;
        ObservableArrayList<Object> viewModelItems = null;

        ObservableField<Integer> viewModelCurrentIndex = null;
        ParkingInfoCardViewModel viewModel = this.mViewModel;


        if ((dirtyFlags & 0xfL) != 0) {

            // 0xe covers the item-list change, a new model and invalidateAll. For example, a list
            // change alone (0x2) matches here but not the 0xd mask, so the page is left where it
            // is.
            if ((dirtyFlags & 0xeL) != 0) {
                // read viewModel.items and viewModel.itemView
                if (viewModel != null) {
                    viewModelItems = viewModel.getItems();
                    viewModelItemView = viewModel.getItemView();
                }
                // Listens to the new list (or drops the old listener when it is null); later
                // changes come back through onFieldChange with id 1 and set bit 0x2.
                updateRegistration(1, viewModelItems);
            }
            if ((dirtyFlags & 0xdL) != 0) {
               if (viewModel != null) {
                   // read viewModel.currentIndex
                   viewModelCurrentIndex = viewModel.getCurrentIndex();
               }
                // Registers the index field in slot 0 so that a change to its value sets bit 0x1.
                updateRegistration(0, viewModelCurrentIndex);


                // A null field or a null value unboxes to 0, so the pager falls back to the first
                // page.
                currentIndexGet = ViewDataBinding.safeUnbox(viewModelCurrentIndex != null ? viewModelCurrentIndex.get() : null);

            } else {
                currentIndexGet = 0;
            }

        } else currentIndexGet = 0;

        // Bit 0x8 is set only by invalidateAll, so this setup runs on the first pass and again
        // after any later invalidateAll.
        if ((dirtyFlags & 0x8L) != 0) {
            // one-time setup on the first binding pass
            ViewBindingAdapters2.applyFlag(this.pager, true);
            // Keeps one page on each side of the current page alive.
            this.pager.setOffscreenPageLimit(1);
            this.pager.pagingEnabled = false;
        }
        if ((dirtyFlags & 0xeL) != 0) {
            // Rebuilds the adapter from the selector and list; a null model passes nulls for both.
            BindingCollectionAdapters.setAdapter(this.pager, BindingCollectionAdapters.toItemBinding(viewModelItemView), viewModelItems,
                    null,
                    null);
        }
        if ((dirtyFlags & 0xdL) != 0) {
            // true animates the scroll to the new index.
            this.pager.setCurrentItem(currentIndexGet, true);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            dirtyFlags = 8;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Dispatches on the registration slot; unknown slots report no change.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelCurrentIndex((androidx.databinding.ObservableField<java.lang.Integer>) object, fieldId);
            case 1 :
                return onChangeViewModelItems((androidx.databinding.ObservableArrayList<java.lang.Object>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelCurrentIndex(androidx.databinding.ObservableField<java.lang.Integer> ViewModelCurrentIndex, int fieldId) {
        // Only the whole-object notification marks the index dirty; a notification for any other
        // field id returns false and triggers no rebind.
        if (fieldId == BR._all) {
            synchronized(this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelItems(androidx.databinding.ObservableArrayList<java.lang.Object> ViewModelItems, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Delegates to setViewModel so that both paths set the same bits; any other id returns
        // false.
        if (BR.viewModel == variableId) {
            setViewModel((ParkingInfoCardViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
}
