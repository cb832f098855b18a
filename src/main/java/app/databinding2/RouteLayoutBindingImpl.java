/*
 * Binds the route summary to a JalvoRioMapViewModel through its route form. The form has seven
 * observable parts (items, selected icon pair, status, duration, time, loading flag and price),
 * and each gets a listener slot from 0 to 6 and a dirty bit from 0x1 to 0x40. Bit 0x80 marks a new
 * view model and 0x100 a full rebind. Change callbacks and setViewModel set these bits.
 * executeBindings takes and clears them under the lock and re-reads only the parts whose mask
 * matches. It then re-registers listeners and writes texts, drawables, visibility, the click
 * listener and the stops adapter.
 */
package app.databinding2;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableArrayList;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.adapters.ImageViewBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;

import app.mappins.IconPair;
import app.mappins.RouteFormViewModel;
import app.mappins.JalvoRioMapViewModel;

import dk.ok.android.findtank.business.R;

import java.util.Objects;

import kotlin.jvm.internal.Intrinsics;

import me.tatarka.bindingcollectionadapter2.BindingCollectionAdapters;
import me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapters;
import me.tatarka.bindingcollectionadapter2.itembindings.OnItemBindClass;


public class RouteLayoutBindingImpl extends RouteLayoutBinding {
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // These views have ids but no binding expressions, so mapBindings finds them by id and
        // stores them in slots 13 to 19.
        sViewsWithIds.put(R.id.currentLocationRow, 13);
        sViewsWithIds.put(R.id.leadingIconCurrent, 14);
        sViewsWithIds.put(R.id.textCurrentLocation, 15);
        sViewsWithIds.put(R.id.stationRow, 16);
        sViewsWithIds.put(R.id.leadingIconStation, 17);
        sViewsWithIds.put(R.id.destinationRow, 18);
        sViewsWithIds.put(R.id.leadingIconDestination, 19);
    }
    /**
     * Created on the first pass that has a non-null view model and reused after that; each later
     * pass only swaps its value.
     */
    public NavigateClickListener clickListener;
    /**
     * Starts with all bits set, but the constructor's invalidateAll call replaces it with 0x100
     * before any pass runs.
     */
    public long mDirtyFlags = 0xffffffffffffffffL;

    // views
    @NonNull
    public final RelativeLayout mboundView2;
    @NonNull
    public final ProgressBar mboundView3;
    @NonNull
    public final ImageView mboundView4;

    public RouteLayoutBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Twenty slots are used: 13 to 19 come from the id table above, and 0 to 12 hold the
        // tagged views whose tags the constructor clears.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 20, null, sViewsWithIds));
    }

    private RouteLayoutBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts must follow the base constructor's parameter order; for example slot 12
        // becomes timeLabel, slot 5 statusLabel and slot 6 stopsList.
        super(bindingComponent, root, 7, (androidx.constraintlayout.widget.ConstraintLayout) bindings[13]
                , (android.widget.TextView) bindings[12], (androidx.constraintlayout.widget.ConstraintLayout) bindings[18]
                , (android.widget.ImageView) bindings[11], (android.widget.RelativeLayout) bindings[14]
                , (android.widget.RelativeLayout) bindings[19], (android.widget.RelativeLayout) bindings[17]
                , (android.widget.TextView) bindings[7], (androidx.constraintlayout.widget.ConstraintLayout) bindings[16]
                , (android.widget.TextView) bindings[15], (android.widget.LinearLayout) bindings[9]
                , (android.widget.TextView) bindings[10], (android.widget.TextView) bindings[5]
                , (androidx.recyclerview.widget.RecyclerView) bindings[6]);
        this.timeLabel.setTag(null);
        this.iconView.setTag(null);
        ((androidx.constraintlayout.widget.ConstraintLayout) bindings[0]).setTag(null);
        ((android.widget.LinearLayout) bindings[1]).setTag(null);
        this.mboundView2 = (android.widget.RelativeLayout) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.ProgressBar) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.ImageView) bindings[4];
        this.mboundView4.setTag(null);
        ((android.widget.LinearLayout) bindings[8]).setTag(null);
        this.durationLabel.setTag(null);
        this.detailsContainer.setTag(null);
        this.priceLabel.setTag(null);
        this.statusLabel.setTag(null);
        this.stopsList.setTag(null);
        setRootTag(root);
        // Runs last, so every view field is assigned before the first scheduled pass can touch it.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Only the full-rebind bit is set, and every mask in executeBindings includes 0x100.
            // This one bit therefore triggers all reads and writes, plus the one-time RecyclerView
            // setup.
            mDirtyFlags = 0x100L;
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
        // Id 3 is the view model; any other id is rejected with false and changes nothing.
        if (3 == variableId) {
            setViewModel((JalvoRioMapViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable JalvoRioMapViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized (this) {
            // Bit 0x80 is in every mask except the one-time setup mask. A new model therefore
            // re-reads all seven route form parts and rebuilds the click listener.
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot numbers match the updateRegistration calls in executeBindings; for example slot 4
        // is the time field registered in the 0x190 block.
        switch (localFieldId) {
            case 0:
                return onChangeRouteFormItems((ObservableArrayList<Object>) object, fieldId);
            case 1:
                return onChangeRouteFormSelectedItem((ObservableField<IconPair>) object, fieldId);
            case 2:
                return onChangeRouteFormStatus((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 3:
                return onChangeRouteFormDuration((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 4:
                return onChangeRouteFormTime((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 5:
                return onChangeRouteFormLoading((androidx.databinding.ObservableBoolean) object, fieldId);
            case 6:
                return onChangeRouteFormPrice((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
        }
        return false;
    }

    private boolean onChangeRouteFormItems(ObservableArrayList<Object> RouteFormItems, int fieldId) {
        // List changes arrive with field id 0, which sets bit 0x1; any other id returns false and
        // schedules nothing.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeRouteFormSelectedItem(ObservableField<IconPair> RouteFormSelectedItem, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeRouteFormStatus(androidx.databinding.ObservableField<java.lang.String> RouteFormStatus, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeRouteFormDuration(androidx.databinding.ObservableField<java.lang.String> RouteFormDuration, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeRouteFormTime(androidx.databinding.ObservableField<java.lang.String> RouteFormTime, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeRouteFormLoading(androidx.databinding.ObservableBoolean RouteFormLoading, int fieldId) {
        // Bit 0x20 reaches only the visibility block, not the texts or drawables.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeRouteFormPrice(androidx.databinding.ObservableField<java.lang.String> RouteFormPrice, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        // Taking the flags and zeroing them under the lock means a change that arrives during the
        // pass sets fresh bits and schedules another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        OnItemBindClass itemBinding = null;
        boolean routeFormLoadingGet = false;
        ObservableArrayList routeFormItems = null;
        Drawable iconPairSecond = null;
        java.lang.String routeFormStatusGet = null;
        java.lang.String routeFormDurationGet = null;
        java.lang.String routeFormTimeGet = null;
        java.lang.String routeFormPriceGet = null;
        app.databinding2.RouteLayoutBindingImpl.NavigateClickListener viewModelNavigateAndroidViewViewOnClickListener = null;
        int contentVisibility = 0;
        int loadingVisibility = 0;
        Drawable iconPairFirst = null;
        IconPair iconPair = null;
        RouteFormViewModel routeForm = null;
        // Read once into a local, so the whole pass works on a single view model even if
        // setViewModel runs meanwhile.
        JalvoRioMapViewModel viewModel = mViewModel;
        ObservableField<IconPair> routeFormSelectedItem = null;
        ObservableField<java.lang.String> routeFormStatus = null;
        ObservableField<java.lang.String> routeFormDuration = null;
        ObservableField<java.lang.String> routeFormTime = null;
        ObservableBoolean routeFormLoading = null;
        ObservableField<java.lang.String> routeFormPrice = null;

        // Any bit from 0x1 through 0x100 enters the read phase, and the route form itself is
        // re-read on every pass that gets this far.
        if ((dirtyFlags & 0x1ffL) != 0) {
            if ((dirtyFlags & 0x181L) != 0) {

                // The item binding is fetched only under 0x181 because only the adapter call uses
                // it.
                if (viewModel != null) {
                    // read viewModel.facilityItemBinding
                    itemBinding = viewModel.getFacilityItemBinding();
                }
            }

            // A null view model leaves routeForm null, so every read below yields null or false
            // and each updateRegistration call drops its old listener.
            if (viewModel != null) {
                // read viewModel.state (the route form)
                routeForm = viewModel.state;
            }

            if ((dirtyFlags & 0x181L) != 0) {

                if (routeForm != null) {
                    // read viewModel.routeForm.items
                    routeFormItems = routeForm.getItems();
                }
                // Registers the list in slot 0, replacing any earlier list; passing null removes
                // the old listener.
                updateRegistration(0, routeFormItems);
            }
            if ((dirtyFlags & 0x182L) != 0) {

                if (routeForm != null) {
                    // read viewModel.routeForm.selectedItem
                    routeFormSelectedItem = routeForm.getSelectedItem();
                }
                updateRegistration(1, routeFormSelectedItem);

                if (routeFormSelectedItem != null) {
                    iconPair = routeFormSelectedItem.get();
                }

                // A null pair, or a null selected-item field, leaves both drawables null, so
                // mboundView2 loses its background and mboundView4 its image.
                if (iconPair != null) {
                    // read viewModel.routeForm.selectedItem.get().second
                    iconPairSecond = iconPair.getOverlay();
                    // read viewModel.routeForm.selectedItem.get().first
                    iconPairFirst = iconPair.getHourIconRoundTable();
                }
            }
            // Status, duration, time and price follow the same pattern: read the field from the
            // route form, re-register its slot, then read its current string.
            if ((dirtyFlags & 0x184L) != 0) {

                if (routeForm != null) {
                    // read viewModel.routeForm.status
                    routeFormStatus = routeForm.status;
                }
                updateRegistration(2, routeFormStatus);

                if (routeFormStatus != null) {
                    routeFormStatusGet = routeFormStatus.get();
                }
            }
            if ((dirtyFlags & 0x188L) != 0) {

                if (routeForm != null) {
                    // read viewModel.routeForm.duration
                    routeFormDuration = routeForm.duration;
                }
                updateRegistration(3, routeFormDuration);

                if (routeFormDuration != null) {
                    routeFormDurationGet = routeFormDuration.get();
                }
            }
            // Example: a time change sets only 0x10, and 0x10 & 0x190 is nonzero, so this block
            // runs. The 0x1a0 and 0x1c0 blocks stay skipped, and the other labels keep their text.
            if ((dirtyFlags & 0x190L) != 0) {

                if (routeForm != null) {
                    // read viewModel.routeForm.time
                    routeFormTime = routeForm.time;
                }
                updateRegistration(4, routeFormTime);

                if (routeFormTime != null) {
                    routeFormTimeGet = routeFormTime.get();
                }
            }
            if ((dirtyFlags & 0x1a0L) != 0) {

                if (routeForm != null) {
                    // read viewModel.routeForm.loading
                    routeFormLoading = routeForm.getLoading();
                }
                updateRegistration(5, routeFormLoading);

                if (routeFormLoading != null) {
                    // A null ObservableBoolean leaves the value false, which shows the content and
                    // hides the progress views.
                    routeFormLoadingGet = routeFormLoading.get();
                }
                if ((dirtyFlags & 0x1a0L) != 0) {
                    if (routeFormLoadingGet) {
                        dirtyFlags |= 0x400L;
                        dirtyFlags |= 0x1000L;
                    } else {
                        dirtyFlags |= 0x200L;
                        dirtyFlags |= 0x800L;
                    }
                }

                // while loading only the progress views are shown
                loadingVisibility = routeFormLoadingGet ? View.VISIBLE : View.INVISIBLE;
                // INVISIBLE rather than GONE keeps each view's space in the layout, so toggling
                // the flag does not shift neighbouring views.
                contentVisibility = routeFormLoadingGet ? View.INVISIBLE : View.VISIBLE;
            }
            if ((dirtyFlags & 0x1c0L) != 0) {

                if (routeForm != null) {
                    // read viewModel.routeForm.price
                    routeFormPrice = routeForm.price;
                }
                updateRegistration(6, routeFormPrice);

                if (routeFormPrice != null) {
                    routeFormPriceGet = routeFormPrice.get();
                }
            }
            // The listener is created and pointed at the view model only when that model is
            // non-null; with a null model the local stays null.
            if ((dirtyFlags & 0x180L) != 0 && viewModel != null) {
                viewModelNavigateAndroidViewViewOnClickListener = clickListener;
                if (viewModelNavigateAndroidViewViewOnClickListener == null) {
                    viewModelNavigateAndroidViewViewOnClickListener = new NavigateClickListener();
                    clickListener = viewModelNavigateAndroidViewViewOnClickListener;
                }
                // Swapping value in place means the listener that is already attached calls the
                // new view model without being replaced.
                viewModelNavigateAndroidViewViewOnClickListener.value = viewModel;
            }
        }
        // Visibility is rewritten only for a loading change, a new view model or a full rebind;
        // detailsContainer, priceLabel and statusLabel are never hidden here.
        if ((dirtyFlags & 0x1a0L) != 0) {
            this.timeLabel.setVisibility(contentVisibility);
            this.iconView.setVisibility(contentVisibility);
            this.mboundView2.setVisibility(loadingVisibility);
            this.mboundView3.setVisibility(loadingVisibility);
            this.mboundView4.setVisibility(contentVisibility);
            this.durationLabel.setVisibility(contentVisibility);
            this.stopsList.setVisibility(contentVisibility);
        }
        if ((dirtyFlags & 0x190L) != 0) {
            TextViewBindingAdapter.setText(this.timeLabel, routeFormTimeGet);
        }
        if ((dirtyFlags & 0x182L) != 0) {
            // The second drawable becomes the background of mboundView2, which is visible while
            // loading. The first becomes the image of mboundView4, which is visible otherwise.
            ViewBindingAdapter.setBackground(this.mboundView2, iconPairSecond);
            ImageViewBindingAdapter.setImageDrawable(this.mboundView4, iconPairFirst);
        }
        if ((dirtyFlags & 0x188L) != 0) {
            TextViewBindingAdapter.setText(this.durationLabel, routeFormDurationGet);
        }
        // Runs when the view model changes or on a full rebind. A null routeForm, including one
        // caused by a null view model, still sets the listener.
        if ((dirtyFlags & 0x180L) != 0) {
            // parameter checks of the inlined click binding adapter
            Intrinsics.checkNotNullParameter(this.detailsContainer, "ll");
            // With a null view model the argument is null, which removes the click listener; the
            // cached listener object is kept for later passes.
            this.detailsContainer.setOnClickListener(viewModelNavigateAndroidViewViewOnClickListener);
        }
        if ((dirtyFlags & 0x1c0L) != 0) {
            TextViewBindingAdapter.setText(this.priceLabel, routeFormPriceGet);
        }
        if ((dirtyFlags & 0x184L) != 0) {
            TextViewBindingAdapter.setText(this.statusLabel, routeFormStatusGet);
        }
        if ((dirtyFlags & 0x100L) != 0) {
            // setStateListAnimator exists only from API 21, hence the version check. Both calls
            // run only on a full rebind because their arguments never change.
            if (androidx.databinding.ViewDataBinding.getBuildSdkInt() >= 21) {
                this.stopsList.setStateListAnimator(null);
            }
            this.stopsList.setItemAnimator(null);
        }
        if ((dirtyFlags & 0x181L) != 0) {
            // Runs when the items list, the view model or everything has changed; the item layout
            // comes from the view model's facility item binding, converted for the adapter.
            BindingRecyclerViewAdapters.setAdapter(this.stopsList, BindingCollectionAdapters.toItemBinding(itemBinding), routeFormItems, null, null, null, null);
        }
    }

    /**
     * Starts navigation through the bound view model's directions button action when clicked.
     */
    public static class NavigateClickListener implements android.view.View.OnClickListener {
        /**
         * Set on each pass that has a non-null view model, and read only at click time.
         */
        public JalvoRioMapViewModel value;

        @Override
        public void onClick(android.view.View view) {
            JalvoRioMapViewModel value = this.value;
            // Throws NullPointerException if a click arrives while value is still null.
            Objects.requireNonNull(value);
            Intrinsics.checkNotNullParameter(view, "view");
            // The click's effect is the onDismiss function of the view model's button state; the
            // clicked view is only null-checked.
            value.getButtonState().getOnDismiss().invoke();
        }
    }

}
