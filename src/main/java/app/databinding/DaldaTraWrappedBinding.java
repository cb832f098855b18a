/*
 * Binds a DaldaTraViewModel to a card layout with a wrapped pager, a status card with an icon, and
 * an included header binding. Model setters and observable callbacks record what changed as bits
 * in the field dirtyFlags and schedule a rebind. executeBindings takes and clears those bits,
 * reads only the dirty parts of the model, re-registers its listeners, and writes margins,
 * padding, colors, pager state and the icon's left margin into the views. The header binding is
 * executed last. Besides step index and background color, it follows the header's badge count,
 * which sets the icon's left margin in raw pixels.
 */
package app.databinding;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableArrayList;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.ViewBindingAdapter;
import androidx.lifecycle.LifecycleOwner;

import com.google.android.material.card.MaterialCardView;

import app.adapters.CardBindingAdapters;
import app.adapters.PagerBindingAdapter;
import app.adapters.ViewBindingAdapters;
import app.bootstrap.AppState;
import app.dialog.InfoPopoverViewModel;

import dk.brarono.okarrivalkit.R;
import dk.brarono.sharedapplication.ui.dialog.DaldaTraViewModel;
import dk.brarono.sharedapplication.ui.widgets.SmartViewPagerWrapped;

import me.tatarka.bindingcollectionadapter2.BindingCollectionAdapters;
import me.tatarka.bindingcollectionadapter2.OnItemBind;

public class DaldaTraWrappedBinding extends DaldaTraBinding2 {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;

    static {
        // Seven binding slots. Slot 6 is the header layout included inside the content
        // LinearLayout in slot 2.
        sIncludes = new ViewDataBinding.IncludedLayouts(7);
        sIncludes.setIncludes(2, new String[]{"view_card_popover_header"}, new int[]{6}, new int[]{R.layout.view_card_popover_header});
    }

    /**
     * Bit meanings: 0x1 header step index, 0x2 header background color, 0x4 header badge count,
     * 0x8 smooth scroll, 0x10 current index, 0x20 full screen, 0x40 items, 0x80 card background
     * color, 0x100 model replaced, 0x200 full invalidation. The starting value of -1 is
     * overwritten by invalidateAll in the constructor.
     */
    public long dirtyFlags = -1;

    @NonNull
    public final MaterialCardView cardContainer;
    @Nullable
    public final LoadingViewBinding headerBinding;
    @NonNull
    public final SmartViewPagerWrapped viewPager;
    @NonNull
    public final MaterialCardView statusCard;

    @NonNull
    public final ImageView iconView;

    public DaldaTraWrappedBinding(@Nullable final DataBindingComponent bindingComponent, @NonNull final View root) {
        // mapBindings returns the views and the included binding in the slot order that the
        // private constructor casts by index.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, null));
    }

    private DaldaTraWrappedBinding(@Nullable final DataBindingComponent bindingComponent, @NonNull final View root, final Object[] bindings) {
        // 8 matches the local field ids 0 to 7 handled in onFieldChange. Slot 0, the root
        // FrameLayout, becomes container.
        super(bindingComponent, root, 8, (FrameLayout) bindings[0]);
        this.cardContainer = (MaterialCardView) bindings[1];
        // The tag only let mapBindings find the view, so it is cleared once the view is captured.
        // The same is done for each view below.
        this.cardContainer.setTag(null);
        final LinearLayout contentLayout = (LinearLayout) bindings[2];
        contentLayout.setTag(null);
        this.headerBinding = (LoadingViewBinding) bindings[6];
        // Links the included header to this binding so it is handled as part of this binding.
        setContainedBinding(this.headerBinding);
        this.viewPager = (SmartViewPagerWrapped) bindings[3];
        this.viewPager.setTag(null);
        this.statusCard = (MaterialCardView) bindings[4];
        this.statusCard.setTag(null);
        this.iconView = (ImageView) bindings[5];
        this.iconView.setTag(null);
        container.setTag(null);
        setRootTag(root);
        // Schedules the first full bind through bit 0x200.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        // Pending if any local bit is set or the header has unexecuted bindings. The header is
        // checked outside this object's lock.
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        if (headerBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x200 is part of every mask in executeBindings, so everything is re-read and
            // re-applied. It is also the only bit that hides the status card.
            dirtyFlags = 512;
        }
        headerBinding.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only variable id 3 maps to this layout. Other ids return false.
        if (3 == variableId) {
            setViewModel((DaldaTraViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable DaldaTraViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized(this) {
            // 0x100 is in every mask, like 0x200, so a new or null model refreshes every view
            // value on the next pass.
            dirtyFlags |= 0x100L;
        }
        // Listeners to property id 3 hear of the new model before the rebind is requested.
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The header shares this binding's lifecycle owner.
        headerBinding.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Each local field id matches the id passed to updateRegistration for that observable. The
        // order differs from the bit order in DaldaTraSmartBinding because the badge count takes
        // id 2. Unknown ids return false.
        switch (localFieldId) {
            case 0 :
                return onChangeDaldaTraHeaderViewModelStepIndex((ObservableInt) object, fieldId);
            case 1 :
                return onChangeDaldaTraHeaderViewModelBackgroundColor((ObservableInt) object, fieldId);
            case 2 :
                return onChangeDaldaTraHeaderViewModelBadgeCount((ObservableField<Integer>) object, fieldId);
            case 3 :
                return onChangeViewModelSmoothScroll((ObservableBoolean) object, fieldId);
            case 4 :
                return onChangeViewModelCurrentIndex((ObservableInt) object, fieldId);
            case 5 :
                return onChangeViewModelFullScreen((ObservableBoolean) object, fieldId);
            case 6 :
                return onChangeViewModelItems((ObservableArrayList<DaldaTraViewModel.CardItem>) object, fieldId);
            case 7 :
                return onChangeViewModelBackgroundColor((ObservableField<Integer>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeDaldaTraHeaderViewModelStepIndex(ObservableInt DaldaTraHeaderViewModelStepIndex, int fieldId) {
        // Only a whole-object change, field id 0, marks the bit and returns true to request a
        // rebind. The handlers below repeat this with their own bits.
        if (fieldId == 0) {
            synchronized(this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeDaldaTraHeaderViewModelBackgroundColor(ObservableInt DaldaTraHeaderViewModelBackgroundColor, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeDaldaTraHeaderViewModelBadgeCount(ObservableField<Integer> DaldaTraHeaderViewModelBadgeCount, int fieldId) {
        // Badge count changes set 0x4, which re-applies the icon's left margin.
        if (fieldId == 0) {
            synchronized(this) {
                dirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelSmoothScroll(ObservableBoolean ViewModelSmoothScroll, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                dirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelCurrentIndex(ObservableInt ViewModelCurrentIndex, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                dirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelFullScreen(ObservableBoolean ViewModelFullScreen, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                // Full screen changes set 0x20, which recomputes the top margin and the container
                // padding.
                dirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelItems(ObservableArrayList<DaldaTraViewModel.CardItem> ViewModelItems, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                dirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelBackgroundColor(ObservableField<Integer> ViewModelBackgroundColor, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                dirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        // The local copy shadows the field, hence the explicit this.dirtyFlags inside the lock.
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking and zeroing the bits together means a change made during this pass leaves new
            // bits behind and schedules another pass.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // The model is read once so every step of this pass sees the same instance.
        DaldaTraViewModel viewModel = this.mViewModel;
        // These defaults, 0, false and null, are what reach the views when the model or one of its
        // observables is null.
        boolean viewModelSmoothScroll = false;
        ObservableBoolean viewModelSmoothScroll1 = null;
        InfoPopoverViewModel daldaTraHeaderViewModel = null;
        ObservableInt viewModelCurrentIndex = null;
        Integer daldaTraHeaderViewModelBadgeCountGetDaldaTraHeaderViewModelBadgeCount = null;
        ObservableInt daldaTraHeaderViewModelStepIndex = null;
        ObservableInt daldaTraHeaderViewModelBackgroundColor = null;
        int viewModelFullScreenViewInt8ViewInt47 = 0;
        int viewModelFullScreenViewInt8ViewInt8 = 0;
        ObservableField<Integer> daldaTraHeaderViewModelBadgeCount = null;
        int viewModelCurrentIndex1 = 0;
        int daldaTraHeaderViewModelStepIndex1 = 0;
        ObservableField<Integer> viewModelBackgroundColor1 = null;
        Integer viewModelBackgroundColorGet = null;
        int viewModelBackgroundColor = 0;
        OnItemBind<Object> viewModelItemView = null;
        int daldaTraHeaderViewModelBackgroundColor1 = 0;
        ObservableBoolean viewModelFullScreen = null;
        boolean viewModelFullScreen1 = false;
        ObservableArrayList<DaldaTraViewModel.CardItem> viewModelItems = null;

        // No model value is read unless at least one of the ten input bits is set.
        if ((dirtyFlags & 0x3ffL) != 0) {

            // 0x307 is model replaced or invalidated (0x300) plus header step index, header
            // background and badge count. The header model is fetched only when one of these is
            // dirty.
            if ((dirtyFlags & 0x307L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.daldaTraHeaderViewModel
                        daldaTraHeaderViewModel = viewModel.getDaldaTraHeaderViewModel();
                    }

                    if ((dirtyFlags & 0x301L) != 0) {

                            if (daldaTraHeaderViewModel != null) {
                                // read daldaTraHeaderViewModel.stepIndex
                                daldaTraHeaderViewModelStepIndex = daldaTraHeaderViewModel.stepIndex;
                            }
                            // Moves the field-0 listener onto the current step index observable,
                            // or removes it when that observable is null, so an old model no
                            // longer triggers rebinds.
                            updateRegistration(0, daldaTraHeaderViewModelStepIndex);

                            if (daldaTraHeaderViewModelStepIndex != null) {
                                // read daldaTraHeaderViewModel.stepIndex.get()
                                daldaTraHeaderViewModelStepIndex1 = daldaTraHeaderViewModelStepIndex.get();
                            }
                    }
                    if ((dirtyFlags & 0x302L) != 0) {

                            if (daldaTraHeaderViewModel != null) {
                                // read daldaTraHeaderViewModel.backgroundColor
                                daldaTraHeaderViewModelBackgroundColor = daldaTraHeaderViewModel.backgroundColor;
                            }
                            updateRegistration(1, daldaTraHeaderViewModelBackgroundColor);

                            if (daldaTraHeaderViewModelBackgroundColor != null) {
                                // read daldaTraHeaderViewModel.backgroundColor.get()
                                daldaTraHeaderViewModelBackgroundColor1 = daldaTraHeaderViewModelBackgroundColor.get();
                            }
                    }
                    if ((dirtyFlags & 0x304L) != 0) {

                            if (daldaTraHeaderViewModel != null) {
                                // read daldaTraHeaderViewModel.badgeCount
                                daldaTraHeaderViewModelBadgeCount = daldaTraHeaderViewModel.badgeCount;
                            }
                            // The badge count is an ObservableField<Integer>, so its value may be
                            // null. That case is handled when it is applied below.
                            updateRegistration(2, daldaTraHeaderViewModelBadgeCount);

                            if (daldaTraHeaderViewModelBadgeCount != null) {
                                // read daldaTraHeaderViewModel.badgeCount.get()
                                daldaTraHeaderViewModelBadgeCountGetDaldaTraHeaderViewModelBadgeCount = daldaTraHeaderViewModelBadgeCount.get();
                            }
                    }
            }
            // 0x318 is smooth scroll (0x8) plus current index (0x10) plus the model bits. Both
            // values are fetched together because setCurrentItem needs both.
            if ((dirtyFlags & 0x318L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.smoothScroll
                        viewModelSmoothScroll1 = viewModel.getSmoothScroll();
                        // read viewModel.currentIndex
                        viewModelCurrentIndex = viewModel.getCurrentIndex();
                    }
                    updateRegistration(3, viewModelSmoothScroll1);
                    updateRegistration(4, viewModelCurrentIndex);

                    if (viewModelSmoothScroll1 != null) {
                        // read viewModel.smoothScroll.get()
                        viewModelSmoothScroll = viewModelSmoothScroll1.get();
                    }

                    if (viewModelCurrentIndex != null) {
                        // read viewModel.currentIndex.get()
                        viewModelCurrentIndex1 = viewModelCurrentIndex.get();
                    }
            }
            // Only full screen (0x20) or a model change recomputes the layout sizes.
            if ((dirtyFlags & 0x320L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.fullScreen
                        viewModelFullScreen = viewModel.isFullScreen();
                    }
                    updateRegistration(5, viewModelFullScreen);

                    if (viewModelFullScreen != null) {
                        // read viewModel.fullScreen.get()
                        viewModelFullScreen1 = viewModelFullScreen.get();
                    }
                if((dirtyFlags & 0x320L) != 0) {
                    if(viewModelFullScreen1) {
                            dirtyFlags |= 0x800L;
                            dirtyFlags |= 0x2000L;
                    }
                    else {
                            dirtyFlags |= 0x400L;
                            dirtyFlags |= 0x1000L;
                    }
                }
                    // viewModel.fullScreen ? 0 : 8, dp to px
                    float horizontalPaddingDp = viewModelFullScreen1 ? (float) 0 : 8;
                    AppState sharedApplication = AppState.INSTANCE;
                    viewModelFullScreenViewInt8ViewInt8 = (int) (horizontalPaddingDp * DisplayMetricsUtil.getDisplayMetrics("SharedApplication.context.resources.displayMetrics").density);
                    // viewModel.fullScreen ? 0 : 47, dp to px
                    float topMarginDp = viewModelFullScreen1 ? (float) 0 : 47;
                    AppState sharedApplication1 = AppState.INSTANCE;
                    viewModelFullScreenViewInt8ViewInt47 = (int) (topMarginDp * DisplayMetricsUtil.getDisplayMetrics("SharedApplication.context.resources.displayMetrics").density);
            }
            if ((dirtyFlags & 0x340L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.itemView
                        viewModelItemView = viewModel.getItemView();
                        // read viewModel.items
                        viewModelItems = viewModel.getItems();
                    }
                    updateRegistration(6, viewModelItems);
            }
            if ((dirtyFlags & 0x380L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.backgroundColor
                        viewModelBackgroundColor1 = viewModel.getBackgroundColor();
                    }
                    updateRegistration(7, viewModelBackgroundColor1);

                    if (viewModelBackgroundColor1 != null) {
                        // read viewModel.backgroundColor.get()
                        viewModelBackgroundColorGet = viewModelBackgroundColor1.get();
                    }

                    // read (viewModel.backgroundColor.get()) ?: (0)
                    viewModelBackgroundColor = ViewDataBinding.safeUnbox(viewModelBackgroundColorGet);
            }
        }
        // Margin and padding are applied together from the values computed in the full-screen
        // block.
        if ((dirtyFlags & 0x320L) != 0) {
            ViewBindingAdapters.setTopMargin(this.cardContainer, viewModelFullScreenViewInt8ViewInt47);
            float containerPadding = viewModelFullScreenViewInt8ViewInt8;
            ViewBindingAdapter.setPaddingLeft(this.container, containerPadding);
            ViewBindingAdapter.setPaddingRight(this.container, containerPadding);
        }
        if ((dirtyFlags & 0x380L) != 0) {
            this.cardContainer.setCardBackgroundColor(viewModelBackgroundColor);
        }
        if ((dirtyFlags & 0x300L) != 0) {
            // Pushes the header model, which may be null, to the included binding whenever the
            // model is replaced or fully invalidated.
            this.headerBinding.setViewModel(daldaTraHeaderViewModel);
        }
        if ((dirtyFlags & 0x340L) != 0) {
            // The pager is given the item list and item layout selector, with no explicit adapter
            // or page titles.
            BindingCollectionAdapters.setAdapter(this.viewPager, BindingCollectionAdapters.toItemBinding(viewModelItemView), viewModelItems, null,
                    null);
        }
        if ((dirtyFlags & 0x318L) != 0) {
            // This runs after the adapter update above, so on a model change the index is applied
            // to the new list.
            PagerBindingAdapter.setCurrentItem(this.viewPager, viewModelCurrentIndex1, viewModelSmoothScroll);
        }
        if ((dirtyFlags & 0x200L) != 0) {
            // The status card is hidden only on a full invalidation. No other path here changes
            // its visibility.
            this.statusCard.setVisibility(View.INVISIBLE);
        }
        if ((dirtyFlags & 0x301L) != 0) {
            // One header step index value feeds both the card style adapter and the icon's image
            // resource.
            CardBindingAdapters.setStatusCardStyle(this.statusCard, daldaTraHeaderViewModelStepIndex1);
            this.iconView.setImageResource(daldaTraHeaderViewModelStepIndex1);
        }
        if ((dirtyFlags & 0x302L) != 0) {
            this.statusCard.setCardBackgroundColor(daldaTraHeaderViewModelBackgroundColor1);
        }
        if ((dirtyFlags & 0x304L) != 0) {
            // A null badge count leaves the icon's current margin as it is.
            if (daldaTraHeaderViewModelBadgeCountGetDaldaTraHeaderViewModelBadgeCount != null) {
                // Assumes the icon's parent supplies MarginLayoutParams, otherwise the cast fails.
                // The value is used as raw pixels with no density scaling, so a badge count of 16
                // gives a 16px left margin on every screen.
                ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) this.iconView.getLayoutParams();
                layoutParams.leftMargin = daldaTraHeaderViewModelBadgeCountGetDaldaTraHeaderViewModelBadgeCount;
                // Setting the layout params again makes the changed margin take effect in layout.
                this.iconView.setLayoutParams(layoutParams);
            }
        }
        // The header's own bindings are executed last, after it received its model above.
        executeBindingsOn(headerBinding);
    }
}
