/*
 * Binds a sponsor overview screen: a state switcher driven by an observable view state, a list
 * whose adapter comes from an observable item list, a sponsor icon that forwards clicks to the
 * view model, and an included club layout that receives the sponsor support item. Setting the view
 * model or a change in either observable sets a bit in mDirtyFlags. executeBindings then updates
 * only the views tied to those bits. The included binding is a child of this one: it is
 * invalidated, checked for pending work, given the lifecycle owner and executed together with this
 * binding.
 */
package app.databinding3;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableArrayList;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import dk.brarono.okarrivalkit.R;
import dk.brarono.sharedapplication.ui.widgets.ViewSwitcher;
import dk.ok.android.findtank.business.BR;

import me.tatarka.bindingcollectionadapter2.BindingCollectionAdapters;
import me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapters;
import me.tatarka.bindingcollectionadapter2.OnItemBind;

import shape.dk.okbil.pages.user.sponsor.SponsorOverviewViewModel;

import app.databinding.ImageTextBinding;
import app.dialog.ClubDialogItem;

public class SponsorOverviewBinding2 extends SponsorOverviewBinding 
{

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(8);
        // Slot 3, the container, includes the dialog_club layout. Its binding lands in slot 5 and
        // becomes mboundView3.
        sIncludes.setIncludes(3, new String[] { "dialog_club" }, new int[] { 5 }, new int[] { R.layout.dialog_club });
        sViewsWithIds = new SparseIntArray();
        // The toolbar and loading view carry no binding tag, so they are located by id into slots
        // 6 and 7.
        sViewsWithIds.put(R.id.toolbar, 6);
        sViewsWithIds.put(R.id.loading, 7);
    }
    @NonNull
    public final ImageView sponsorIcon;
    @NonNull
    public final ViewSwitcher stateSwitcher;
    @Nullable
    public final ImageTextBinding mboundView3;

    public SponsorInfoClickListener mViewModelSponsorInfoSponsorKTAndroidViewViewOnClickListener;

    // Dirty flag bits: 0x1 view state, 0x2 sponsor items, 0x4 view model, 0x8 full rebind
    public long mDirtyFlags = -1L;

    public SponsorOverviewBinding2(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Eight slots: 0 root, 1 sponsor icon, 2 state switcher, 3 container, 4 list, 5 included
        // binding, 6 toolbar and 7 loading view.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }

    private SponsorOverviewBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two local fields: 0 is the view state ObservableField and 1 is the sponsor item list.
        super(bindingComponent, root, 2, (LinearLayout) bindings[3], (RecyclerView) bindings[4], (FrameLayout) bindings[7], (Toolbar) bindings[6]);
        this.container.setTag(null);
        this.overviewList.setTag(null);
        ((LinearLayout) bindings[0]).setTag(null);
        this.sponsorIcon = (ImageView) bindings[1];
        this.sponsorIcon.setTag(null);
        this.stateSwitcher = (ViewSwitcher) bindings[2];
        this.stateSwitcher.setTag(null);
        this.mboundView3 = (ImageTextBinding) bindings[5];
        // Marks the included binding as contained in this one, so its rebind requests go through
        // this binding.
        setContainedBinding(this.mboundView3);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the included binding also counts, because executeBindings runs that
        // binding too.
        if (mboundView3.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only the full-rebind bit is needed, because it is part of every mask
                // executeBindings tests. The included binding is invalidated as well.
                mDirtyFlags = 8L;
        }
        mboundView3.invalidateAll();
        requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Gives the included binding the same lifecycle owner as this one.
        mboundView3.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local ids match the updateRegistration calls in executeBindings. Any other id reports no
        // change.
        switch (localFieldId) {
            case 0 :
                return onChangeSponsorOverviewViewState((ObservableField<SponsorOverviewViewModel.State>) object, fieldId);
            case 1 :
                return onChangeSponsorOverviewSponsorItems((ObservableArrayList) object, fieldId);
        }
        return false;
    }
    private boolean onChangeSponsorOverviewViewState(ObservableField<SponsorOverviewViewModel.State> SponsorOverviewViewState, int fieldId) {
        // Only whole-object changes mark the state bit. Any other field id returns false.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeSponsorOverviewSponsorItems(ObservableArrayList SponsorOverviewSponsorItems, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Id 3 is routed through setSponsorOverview. Any other id returns false and changes
        // nothing.
        if (3 == variableId) {
            setSponsorOverview((SponsorOverviewViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setSponsorOverview(@Nullable SponsorOverviewViewModel sponsorOverview) {
        this.mSponsorOverview = sponsorOverview;
        synchronized(this) {
            // Bit 0x4 is in masks 0xd, 0xc and 0xe, so a new view model refreshes the state, the
            // listener, the support item and the list together.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Snapshots and clears the flags under the lock, so a change during this pass marks a new
        // one.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ObservableField<SponsorOverviewViewModel.State> SponsorOverviewViewState = null;
        ClubDialogItem SponsorOverviewSponsorSupportView = null;
        SponsorOverviewViewModel.State sponsorOverviewViewStateGet = null;
        ObservableArrayList SponsorOverviewSponsorItems = null;
        OnItemBind<Object> sponsorOverviewSponsorItemView = null;
        SponsorOverviewViewModel sponsorOverview = mSponsorOverview;
        SponsorInfoClickListener sponsorOverviewSponsorInfoSponsorKTAndroidViewViewOnClickListener = null;

        if ((dirtyFlags & 0xfL) != 0) {


            // Example: only the state changes, so the flags are 0x1. Then 0x1 & 0xd is nonzero, so
            // the state is read and the switcher updated. The 0xc and 0xe steps are skipped, and
            // the adapter and click listener stay as they were.
            if ((dirtyFlags & 0xdL) != 0) {

                    if (sponsorOverview != null) {
                        SponsorOverviewViewState = sponsorOverview.getViewState();
                    }
                    // Moves the slot 0 listener to the current state observable, or drops it when
                    // the view model is null.
                    updateRegistration(0, SponsorOverviewViewState);


                if (SponsorOverviewViewState != null) {
                    sponsorOverviewViewStateGet = SponsorOverviewViewState.get();
                }
            }
            // Mask 0xc is view model or full rebind. The listener and support item depend only on
            // the view model, not on its observables.
            if ((dirtyFlags & 0xcL) != 0) {

                    if (sponsorOverview != null) {
                        // The click listener is reused and pointed at the current view model
                        if (mViewModelSponsorInfoSponsorKTAndroidViewViewOnClickListener == null) {
                            mViewModelSponsorInfoSponsorKTAndroidViewViewOnClickListener = new SponsorInfoClickListener();
                        }
                        sponsorOverviewSponsorInfoSponsorKTAndroidViewViewOnClickListener = mViewModelSponsorInfoSponsorKTAndroidViewViewOnClickListener;
                        sponsorOverviewSponsorInfoSponsorKTAndroidViewViewOnClickListener.value = sponsorOverview;

                        SponsorOverviewSponsorSupportView = sponsorOverview.getSponsorSupportView();
                    }
            }
            if ((dirtyFlags & 0xeL) != 0) {

                    if (sponsorOverview != null) {
                        SponsorOverviewSponsorItems = sponsorOverview.getSponsorItems();
                        sponsorOverviewSponsorItemView = sponsorOverview.getSponsorItemView();
                    }
                    // Same for slot 1: the listener follows the current item list, or is dropped
                    // when there is none.
                    updateRegistration(1, SponsorOverviewSponsorItems);



            }
        }
        if ((dirtyFlags & 0x8L) != 0) {
            // Item animations are turned off once per full rebind.
            this.overviewList.setItemAnimator(null);
        }
        if ((dirtyFlags & 0xeL) != 0) {
            // Rebuilds the adapter from the item-binding callback and the list. The remaining null
            // arguments leave those options to the library's defaults.
            BindingRecyclerViewAdapters.setAdapter(this.overviewList, BindingCollectionAdapters.toItemBinding(sponsorOverviewSponsorItemView), SponsorOverviewSponsorItems, null, null, null, null);
        }
        if ((dirtyFlags & 0xcL) != 0) {
            // A null view model leaves both values null, so the icon loses its click handler and
            // the included layout gets a null state.
            this.sponsorIcon.setOnClickListener(sponsorOverviewSponsorInfoSponsorKTAndroidViewViewOnClickListener);
            this.mboundView3.setState(SponsorOverviewSponsorSupportView);
        }
        if ((dirtyFlags & 0xdL) != 0) {
            // A null state skips the call, so the switcher keeps the state it showed before.
            if(sponsorOverviewViewStateGet != null) {
                this.stateSwitcher.setViewState(sponsorOverviewViewStateGet);
            }
        }
        // Runs the included binding after setState, so it binds the new support item in this same
        // pass.
        executeBindingsOn(mboundView3);
    }

    public static class SponsorInfoClickListener implements View.OnClickListener{
        /**
         * Set only when a non-null view model is bound, and reassigned on each such bind, so
         * clicks reach the latest one.
         */
        public SponsorOverviewViewModel value;
        @Override
        public void onClick(View view) {
            value.onSponsorInfoPressed(view);
        }
    }
}
