/*
 * Keeps a popover layout in step with a FreeEVPopoverViewModel. The view model arrives through
 * setVariable, and each of its fourteen observable fields is watched in its own slot.
 * executeBindings copies their current values onto the title and body text, two Lottie animations,
 * a state switcher and the start and stop button cards. Each change only sets a bit in mDirtyFlags
 * and asks for a rebind. executeBindings then takes and clears those bits under the object's lock
 * and recomputes only the values whose mask matches. Bits 0x4000 (view model replaced) and 0x8000
 * (full refresh) are in every mask, so either one refreshes everything.
 */
package app.databinding3;

import android.animation.Animator;
import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.card.MaterialCardView;

import dk.ok.android.findtank.business.BR;
import dk.ok.android.findtank.business.R;
import dk.brarono.sharedapplication.ui.widgets.ViewSwitcher;

import app.adapters.ViewBindingAdapters2;
import app.bootstrap.AppState;
import app.databinding.DisplayMetricsUtil;
import app.map.overlay.AnimationBindingAdapter;
import app.map.overlay.LottieViewBindingAdapters;
import shape.dk.okbil.pages.find.free_ev_charging.FreeEVPopoverViewModel;
import shape.dk.okbil.pages.find.station.popover.wash.LottieAnimationParams;

public class FreeEvPopoverBinding extends FreeEVPopoverBinding {

    /**
     * Maps layout view ids to slots in the bindings array that mapBindings fills. Slots 0 to 8 are
     * not in this map, so those views are found another way.
     */
    @Nullable
    public static final SparseIntArray viewIdMapping;

    static {

        viewIdMapping = new SparseIntArray();

        // The loading view goes to slot 9 and the content layout to slot 10, matching the
        // bindings[9] and bindings[10] casts in the private constructor.
        viewIdMapping.put(R.id.free_ev_view_loading, 9);
        viewIdMapping.put(R.id.free_ev_content, 10);
    }

    /**
     * Taken from slot 0 of the bindings array; its displayed state follows viewModel.viewState.
     */
    @NonNull
    public final ViewSwitcher viewSwitcher;
    @NonNull
    public final MaterialCardView startButtonCard;
    @NonNull
    public final MaterialCardView stopButtonCard;
    @NonNull
    public final TextView stopButtonText;
    @NonNull
    public final ProgressBar stopLoadingBar;

    /**
     * Created the first time a bind runs with a non-null view model, then reused. Later binds only
     * swap its value field, so the start card keeps the same listener object.
     */
    public FreeEvPopoverBinding.StartClickListener startClickListener;
    public FreeEvPopoverBinding.StopClickListener stopClickListener;

    /**
     * Holds one bit per observed field (0x1 to 0x2000), 0x4000 for a replaced view model and
     * 0x8000 for a full refresh. The -1 start value is overwritten by invalidateAll in the
     * constructor before any binding runs.
     */
    public long mDirtyFlags = -1L;

    /**
     * 11 is the size of the bindings array: slots 0 to 8 plus the two id-mapped views at 9 and 10.
     */
    public FreeEvPopoverBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {

        this(bindingComponent,root,ViewDataBinding.mapBindings(bindingComponent, root,11,null,viewIdMapping));
    }

    private FreeEvPopoverBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {

        // 14 tells the base class how many observable slots onFieldChange and updateRegistration
        // use (0 to 13). The remaining arguments give the base class the views found at slots 4,
        // 10, 9, 2, 1 and 3.
        super(bindingComponent, root, 14
                ,(TextView) bindings[4]
                ,(LinearLayout) bindings[10]
                ,(View) bindings[9]
                ,(LottieAnimationView) bindings[2]
                ,(LottieAnimationView) bindings[1]
                ,(TextView) bindings[3]
        );

        // Clears the tags mapBindings used to match each view; setRootTag then marks the root with
        // this binding.
        this.messageText.setTag(null);
        this.primaryAnimation.setTag(null);
        this.secondaryAnimation.setTag(null);
        this.viewSwitcher = (ViewSwitcher) bindings[0];
        this.viewSwitcher.setTag(null);
        this.startButtonCard = (MaterialCardView) bindings[5];
        this.startButtonCard.setTag(null);
        this.stopButtonCard = (MaterialCardView) bindings[6];
        this.stopButtonCard.setTag(null);
        this.stopButtonText = (TextView) bindings[7];
        this.stopButtonText.setTag(null);
        this.stopLoadingBar = (ProgressBar) bindings[8];
        this.stopLoadingBar.setTag(null);
        this.titleText.setTag(null);

        setRootTag(root);
        // Sets the full-refresh bit, so the first executeBindings applies every value even before
        // a view model is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Assigns instead of OR-ing, because 0x8000 alone is enough: every mask tested in
        // executeBindings includes it.
        synchronized(this) {
                mDirtyFlags = 0x8000L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending, whether it comes from a field change, a new view
            // model or a full refresh.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // variable id 3 is the view model
        if (3 == variableId) {
            this.mViewModel = (FreeEVPopoverViewModel) variable;
            synchronized(this) {
                // 0x4000 is part of every mask in executeBindings. A new view model therefore
                // makes each observable be re-read and moves its registration to the new view
                // model's fields.
                mDirtyFlags |= 0x4000L;
            }
            // Tells listeners of this binding that variable 3 changed, then schedules a rebind.
            // Other ids leave variableSet false, so the caller sees the variable was not accepted.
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
        // Slot numbers match the updateRegistration calls in executeBindings, and slot n sets bit
        // 1 << n; for example, slot 6 sets 0x40 and slot 13 sets 0x2000. Only notifications
        // carrying BR._all, which ObservableField and ObservableBoolean send on set, mark a field
        // dirty; any other fieldId returns false and leaves the flags as they were.
        switch (localFieldId) {
            case 0 :
                // viewModel.viewState
                if (fieldId == BR._all) {
                    synchronized(this) {
                            mDirtyFlags |= 0x1L;
                    }
                    // Returning true makes the base binding schedule a rebind; every other case
                    // follows this pattern with its own bit.
                    return true;
                }
                return false;
            case 1 :
                // viewModel.customTopMargin
                if (fieldId == BR._all) {
                    synchronized(this) {
                            mDirtyFlags |= 0x2L;
                    }
                    return true;
                }
                return false;
            case 2 :
                // viewModel.lottieAnimatorListener
                if (fieldId == BR._all) {
                    synchronized(this) {
                            mDirtyFlags |= 0x4L;
                    }
                    return true;
                }
                return false;
            case 3 :
                // viewModel.startButtonVisible
                if (fieldId == BR._all) {
                    synchronized(this) {
                            mDirtyFlags |= 0x8L;
                    }
                    return true;
                }
                return false;
            case 4 :
                // viewModel.stopButtonVisible
                if (fieldId == BR._all) {
                    synchronized(this) {
                            mDirtyFlags |= 0x10L;
                    }
                    return true;
                }
                return false;
            case 5 :
                // viewModel.bodyText
                if (fieldId == BR._all) {
                    synchronized(this) {
                            mDirtyFlags |= 0x20L;
                    }
                    return true;
                }
                return false;
            case 6 :
                // viewModel.titleText
                if (fieldId == BR._all) {
                    synchronized(this) {
                            mDirtyFlags |= 0x40L;
                    }
                    return true;
                }
                return false;
            case 7 :
                // viewModel.largeImage
                if (fieldId == BR._all) {
                    synchronized(this) {
                            mDirtyFlags |= 0x80L;
                    }
                    return true;
                }
                return false;
            case 8 :
                // viewModel.showStopButtonLoading
                if (fieldId == BR._all) {
                    synchronized(this) {
                            mDirtyFlags |= 0x100L;
                    }
                    return true;
                }
                return false;
            case 9 :
                // viewModel.loopLottieFile
                if (fieldId == BR._all) {
                    synchronized(this) {
                            mDirtyFlags |= 0x200L;
                    }
                    return true;
                }
                return false;
            case 10 :
                // viewModel.currentLottieAnimationParams
                if (fieldId == BR._all) {
                    synchronized(this) {
                            mDirtyFlags |= 0x400L;
                    }
                    return true;
                }
                return false;
            case 11 :
                // viewModel.loopLottieAnimationParams
                if (fieldId == BR._all) {
                    synchronized(this) {
                            mDirtyFlags |= 0x800L;
                    }
                    return true;
                }
                return false;
            case 12 :
                // viewModel.lottieFile
                if (fieldId == BR._all) {
                    synchronized(this) {
                            mDirtyFlags |= 0x1000L;
                    }
                    return true;
                }
                return false;
            case 13 :
                // viewModel.showLoopingLootie
                if (fieldId == BR._all) {
                    synchronized(this) {
                            mDirtyFlags |= 0x2000L;
                    }
                    return true;
                }
                return false;
        }
        // Slots outside 0 to 13 are ignored.
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Taking and zeroing the flags under the lock means a change that lands while views are
        // being updated sets fresh bits for another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Read once into a local, so every section below works from the same view model.
        FreeEVPopoverViewModel viewModel = this.mViewModel;
        // When viewModel is null, the read sections leave these defaults, and the apply phase
        // still uses them: click listeners and texts become null, booleans false and ints 0.
        FreeEvPopoverBinding.StartClickListener viewModelOnClicked = null;
        FreeEvPopoverBinding.StopClickListener viewModelOnStopClicked = null;
        Animator.AnimatorListener viewModelLottieAnimatorListenerGet = null;
        int startButtonVisibility = 0;
        String viewModelBodyTextGet = null;
        boolean viewModelShowLoopingLootieGet = false;
        int viewModelLottieFileGet = 0;
        String viewModelTitleTextGet = null;
        int stopLoadingBarVisibility = 0;
        int animationTopPadding = 0;
        int stopButtonTextVisibility = 0;
        Integer viewModelCustomTopMarginGet = null;
        FreeEVPopoverViewModel.State viewModelViewStateGet = null;
        int viewModelLoopLottieFileGet = 0;
        LottieAnimationParams viewModelCurrentLottieAnimationParamsGet = null;
        LottieAnimationParams viewModelLoopLottieAnimationParamsGet = null;
        int stopButtonVisibility = 0;

        // 0xffff covers the fourteen field bits plus 0x4000 and 0x8000. Each section below tests
        // its own bit together with 0xc000. For example, a titleText change (0x40) matches only
        // 0xc040, so only the title is re-read and set.
        if ((dirtyFlags & 0xffffL) != 0) {

                // Runs only for a new view model or a full refresh, and only when a view model
                // exists. Otherwise both locals stay null and the cards' click listeners are
                // cleared further down.
                if ((dirtyFlags & 0xc000L) != 0 && viewModel != null) {
                    // read viewModel::onStopClicked
                    viewModelOnStopClicked = ((stopClickListener == null) ? (stopClickListener = new FreeEvPopoverBinding.StopClickListener()) : stopClickListener);
                    // value is set before the listener is attached, so a click goes to the view
                    // model of the latest bind.
                    viewModelOnStopClicked.value = viewModel;
                    // read viewModel::onClicked
                    viewModelOnClicked = ((startClickListener == null) ? (startClickListener = new FreeEvPopoverBinding.StartClickListener()) : startClickListener);
                    viewModelOnClicked.value = viewModel;
                }
                // Each observable section follows the same steps: it fetches the ObservableField
                // from the view model, moves slot n's registration to it, then reads its value.
                // The default is kept when the view model or the field is null.
                if ((dirtyFlags & 0xc001L) != 0) {
                        ObservableField<FreeEVPopoverViewModel.State> viewModelViewState = null;
                        if (viewModel != null) {
                            // read viewModel.viewState
                            viewModelViewState = viewModel.getViewState();
                        }
                        // Registers slot 0 on the current observable and drops any earlier one; a
                        // null argument just unregisters the slot.
                        updateRegistration(0, viewModelViewState);

                        if (viewModelViewState != null) {
                            // read viewModel.viewState.get()
                            viewModelViewStateGet = viewModelViewState.get();
                        }
                }
                if ((dirtyFlags & 0xc002L) != 0) {
                        ObservableField<Integer> viewModelCustomTopMargin = null;
                        if (viewModel != null) {
                            // read viewModel.customTopMargin
                            viewModelCustomTopMargin = viewModel.getCustomTopMargin();
                        }
                        updateRegistration(1, viewModelCustomTopMargin);

                        if (viewModelCustomTopMargin != null) {
                            // read viewModel.customTopMargin.get()
                            viewModelCustomTopMarginGet = viewModelCustomTopMargin.get();
                        }
                }
                if ((dirtyFlags & 0xc004L) != 0) {
                        ObservableField<Animator.AnimatorListener> viewModelLottieAnimatorListener = null;
                        if (viewModel != null) {
                            // read viewModel.lottieAnimatorListener
                            viewModelLottieAnimatorListener = viewModel.getLottieAnimatorListener();
                        }
                        updateRegistration(2, viewModelLottieAnimatorListener);

                        if (viewModelLottieAnimatorListener != null) {
                            // read viewModel.lottieAnimatorListener.get()
                            viewModelLottieAnimatorListenerGet = viewModelLottieAnimatorListener.get();
                        }
                }
                // A missing or null startButtonVisible unboxes to false and gives View.INVISIBLE,
                // which hides the start card but keeps its space in the layout.
                if ((dirtyFlags & 0xc008L) != 0) {
                        ObservableField<Boolean> viewModelStartButtonVisible = null;
                        if (viewModel != null) {
                            // read viewModel.startButtonVisible
                            viewModelStartButtonVisible = viewModel.isStartButtonVisible();
                        }
                        updateRegistration(3, viewModelStartButtonVisible);

                        // read safe_unbox(viewModel.startButtonVisible.get())
                        boolean viewModelStartButtonVisibleGet = ViewDataBinding.safeUnbox(viewModelStartButtonVisible != null ? viewModelStartButtonVisible.get() : null);
                        // The extra bits set here exist only in the local copy, above 0xffff, and
                        // record which branch the boolean took. They are never written back to
                        // mDirtyFlags.
                        if((dirtyFlags & 0xc008L) != 0) {
                            if(viewModelStartButtonVisibleGet) {
                                    dirtyFlags |= 0x80000L;
                            }
                            else {
                                    dirtyFlags |= 0x40000L;
                            }
                        }

                        // read !safe_unbox(viewModel.startButtonVisible.get()) ? View.INVISIBLE : View.VISIBLE
                        startButtonVisibility = (!viewModelStartButtonVisibleGet) ? (View.INVISIBLE) : (View.VISIBLE);
                }
                // Uses the same mapping as the start button: true gives VISIBLE, and false or null
                // gives INVISIBLE.
                if ((dirtyFlags & 0xc010L) != 0) {
                        ObservableField<Boolean> viewModelStopButtonVisible = null;
                        if (viewModel != null) {
                            // read viewModel.stopButtonVisible
                            viewModelStopButtonVisible = viewModel.isStopButtonVisible();
                        }
                        updateRegistration(4, viewModelStopButtonVisible);

                        // read safe_unbox(viewModel.stopButtonVisible.get())
                        boolean viewModelStopButtonVisibleGet = ViewDataBinding.safeUnbox(viewModelStopButtonVisible != null ? viewModelStopButtonVisible.get() : null);
                        if((dirtyFlags & 0xc010L) != 0) {
                            if(viewModelStopButtonVisibleGet) {
                                    dirtyFlags |= 0x20000L;
                            }
                            else {
                                    dirtyFlags |= 0x10000L;
                            }
                        }

                        // read safe_unbox(viewModel.stopButtonVisible.get()) ? View.VISIBLE : View.INVISIBLE
                        stopButtonVisibility = (viewModelStopButtonVisibleGet) ? (View.VISIBLE) : (View.INVISIBLE);
                }
                if ((dirtyFlags & 0xc020L) != 0) {
                        ObservableField<String> viewModelBodyText = null;
                        if (viewModel != null) {
                            // read viewModel.bodyText
                            viewModelBodyText = viewModel.getBodyText();
                        }
                        updateRegistration(5, viewModelBodyText);

                        if (viewModelBodyText != null) {
                            // read viewModel.bodyText.get()
                            viewModelBodyTextGet = viewModelBodyText.get();
                        }
                }
                if ((dirtyFlags & 0xc040L) != 0) {
                        ObservableField<String> viewModelTitleText = null;
                        if (viewModel != null) {
                            // read viewModel.titleText
                            viewModelTitleText = viewModel.getTitleText();
                        }
                        updateRegistration(6, viewModelTitleText);

                        if (viewModelTitleText != null) {
                            // read viewModel.titleText.get()
                            viewModelTitleTextGet = viewModelTitleText.get();
                        }
                }
                // largeImage is an ObservableBoolean, so a null observable reads as false. The
                // local holds the negation, which is true when the image is small.
                if ((dirtyFlags & 0xc080L) != 0) {
                        ObservableBoolean viewModelLargeImage = null;
                        if (viewModel != null) {
                            // read viewModel.largeImage
                            viewModelLargeImage = viewModel.getLargeImage();
                        }
                        updateRegistration(7, viewModelLargeImage);

                        // read !viewModel.largeImage.get()
                        boolean viewModelLargeImageGet = !(viewModelLargeImage != null ? viewModelLargeImage.get() : false);
                        if((dirtyFlags & 0xc080L) != 0) {
                            if(viewModelLargeImageGet) {
                                    dirtyFlags |= 0x800000L;
                            }
                            else {
                                    dirtyFlags |= 0x400000L;
                            }
                        }

                        // small image: pad the animations down by 60dp
                        if (viewModelLargeImageGet) {
                            AppState appState = AppState.INSTANCE;
                            // For example, density 2.0 gives 120 px and density 1.5 gives 90 px,
                            // since the cast truncates. A large image leaves the padding at 0.
                            animationTopPadding = (int) (60 * DisplayMetricsUtil.getDisplayMetrics("SharedApplication.context.resources.displayMetrics").density);
                        }
                }
                // Exactly one of the stop card's text and progress bar is shown. Loading gives the
                // bar VISIBLE and the text GONE, not loading (or null) gives the reverse, and GONE
                // takes the hidden view out of layout.
                if ((dirtyFlags & 0xc100L) != 0) {
                        ObservableField<Boolean> viewModelShowStopButtonLoading = null;
                        if (viewModel != null) {
                            // read viewModel.showStopButtonLoading
                            viewModelShowStopButtonLoading = viewModel.getShowStopButtonLoading();
                        }
                        updateRegistration(8, viewModelShowStopButtonLoading);

                        // read safe_unbox(viewModel.showStopButtonLoading.get())
                        boolean viewModelShowStopButtonLoadingGet = ViewDataBinding.safeUnbox(viewModelShowStopButtonLoading != null ? viewModelShowStopButtonLoading.get() : null);
                        if((dirtyFlags & 0xc100L) != 0) {
                            if(viewModelShowStopButtonLoadingGet) {
                                    dirtyFlags |= 0x200000L;
                                    dirtyFlags |= 0x2000000L;
                            }
                            else {
                                    dirtyFlags |= 0x100000L;
                                    dirtyFlags |= 0x1000000L;
                            }
                        }

                        // read safe_unbox(viewModel.showStopButtonLoading.get()) ? View.VISIBLE : View.GONE
                        stopLoadingBarVisibility = (viewModelShowStopButtonLoadingGet) ? (View.VISIBLE) : (View.GONE);
                        // read safe_unbox(viewModel.showStopButtonLoading.get()) ? View.GONE : View.VISIBLE
                        stopButtonTextVisibility = (viewModelShowStopButtonLoadingGet) ? (View.GONE) : (View.VISIBLE);
                }
                // A null view model or field unboxes to 0, and setAnimation on the secondary
                // animation then receives that 0.
                if ((dirtyFlags & 0xc200L) != 0) {
                        ObservableField<Integer> viewModelLoopLottieFile = null;
                        if (viewModel != null) {
                            // read viewModel.loopLottieFile
                            viewModelLoopLottieFile = viewModel.getLoopLottieFile();
                        }
                        updateRegistration(9, viewModelLoopLottieFile);

                        // read safe_unbox(viewModel.loopLottieFile.get())
                        viewModelLoopLottieFileGet = ViewDataBinding.safeUnbox(viewModelLoopLottieFile != null ? viewModelLoopLottieFile.get() : null);
                }
                if ((dirtyFlags & 0xc400L) != 0) {
                        ObservableField<LottieAnimationParams> viewModelCurrentLottieAnimationParams = null;
                        if (viewModel != null) {
                            // read viewModel.currentLottieAnimationParams
                            viewModelCurrentLottieAnimationParams = viewModel.getCurrentLottieAnimationParams();
                        }
                        updateRegistration(10, viewModelCurrentLottieAnimationParams);

                        if (viewModelCurrentLottieAnimationParams != null) {
                            // read viewModel.currentLottieAnimationParams.get()
                            viewModelCurrentLottieAnimationParamsGet = viewModelCurrentLottieAnimationParams.get();
                        }
                }
                if ((dirtyFlags & 0xc800L) != 0) {
                        ObservableField<LottieAnimationParams> viewModelLoopLottieAnimationParams = null;
                        if (viewModel != null) {
                            // read viewModel.loopLottieAnimationParams
                            viewModelLoopLottieAnimationParams = viewModel.getLoopLottieAnimationParams();
                        }
                        updateRegistration(11, viewModelLoopLottieAnimationParams);

                        if (viewModelLoopLottieAnimationParams != null) {
                            // read viewModel.loopLottieAnimationParams.get()
                            viewModelLoopLottieAnimationParamsGet = viewModelLoopLottieAnimationParams.get();
                        }
                }
                // Mask 0xd000 is the lottieFile bit 0x1000 plus 0xc000; the value feeds
                // primaryAnimation.setAnimation.
                if ((dirtyFlags & 0xd000L) != 0) {
                        ObservableField<Integer> viewModelLottieFile = null;
                        if (viewModel != null) {
                            // read viewModel.lottieFile
                            viewModelLottieFile = viewModel.getLottieFile();
                        }
                        updateRegistration(12, viewModelLottieFile);

                        // read safe_unbox(viewModel.lottieFile.get())
                        viewModelLottieFileGet = ViewDataBinding.safeUnbox(viewModelLottieFile != null ? viewModelLottieFile.get() : null);
                }
                // Mask 0xe000 combines the showLoopingLootie bit 0x2000 with 0xc000; null unboxes
                // to false and hides the secondary animation.
                if ((dirtyFlags & 0xe000L) != 0) {
                        ObservableField<Boolean> viewModelShowLoopingLootie = null;
                        if (viewModel != null) {
                            // read viewModel.showLoopingLootie
                            viewModelShowLoopingLootie = viewModel.getShowLoopingLootie();
                        }
                        updateRegistration(13, viewModelShowLoopingLootie);

                        // read safe_unbox(viewModel.showLoopingLootie.get())
                        viewModelShowLoopingLootieGet = ViewDataBinding.safeUnbox(viewModelShowLoopingLootie != null ? viewModelShowLoopingLootie.get() : null);
                }
        }
        // In the apply phase, each setter runs under the same mask as the section that computed
        // its value, so only views whose inputs changed are touched.
        if ((dirtyFlags & 0xc020L) != 0) {
            TextViewBindingAdapter.setText(this.messageText, viewModelBodyTextGet);
        }
        if ((dirtyFlags & 0xc004L) != 0) {
            // The listener, or null, is attached to the primary animation only.
            AnimationBindingAdapter.setAnimatorListener(this.primaryAnimation, viewModelLottieAnimatorListenerGet);
        }
        if ((dirtyFlags & 0xc080L) != 0) {
            // Both animations get the same top padding. A value of 0 for a large image resets any
            // earlier padding, and left, right and bottom are set to 0 each time.
            this.primaryAnimation.setPadding(0, animationTopPadding, 0, 0);
            this.secondaryAnimation.setPadding(0, animationTopPadding, 0, 0);
        }
        if ((dirtyFlags & 0xc400L) != 0) {
            // The primary animation takes the current params, and the secondary one takes the loop
            // params and loop file.
            AnimationBindingAdapter.setAnimationParams(this.primaryAnimation, viewModelCurrentLottieAnimationParamsGet);
        }
        if ((dirtyFlags & 0x8000L) != 0) {
            // Only a full refresh enables the primary animation; a new view model or a field
            // change does not repeat this call.
            LottieViewBindingAdapters.setAnimationEnabled(this.primaryAnimation, true);
        }
        if ((dirtyFlags & 0xd000L) != 0) {
            this.primaryAnimation.setAnimation(viewModelLottieFileGet);
        }
        if ((dirtyFlags & 0xc800L) != 0) {
            AnimationBindingAdapter.setAnimationParams(this.secondaryAnimation, viewModelLoopLottieAnimationParamsGet);
        }
        if ((dirtyFlags & 0xc200L) != 0) {
            this.secondaryAnimation.setAnimation(viewModelLoopLottieFileGet);
        }
        if ((dirtyFlags & 0xe000L) != 0) {
            ViewBindingAdapters2.setVisible(this.secondaryAnimation, viewModelShowLoopingLootieGet);
        }
        if ((dirtyFlags & 0xc001L) != 0) {
            // A null state is skipped, so the switcher keeps whatever state it showed before.
            if (viewModelViewStateGet != null) {
                this.viewSwitcher.setViewState(viewModelViewStateGet);
            }
        }
        if ((dirtyFlags & 0xc000L) != 0) {
            // With a null view model both listeners are null here, which removes the cards' click
            // listeners.
            this.startButtonCard.setOnClickListener(viewModelOnClicked);
            this.stopButtonCard.setOnClickListener(viewModelOnStopClicked);
        }
        if ((dirtyFlags & 0xc008L) != 0) {
            this.startButtonCard.setVisibility(startButtonVisibility);
        }
        if ((dirtyFlags & 0xc010L) != 0) {
            this.stopButtonCard.setVisibility(stopButtonVisibility);
        }
        if ((dirtyFlags & 0xc100L) != 0) {
            this.stopButtonText.setVisibility(stopButtonTextVisibility);
            this.stopLoadingBar.setVisibility(stopLoadingBarVisibility);
        }
        if ((dirtyFlags & 0xc040L) != 0) {
            TextViewBindingAdapter.setText(this.titleText, viewModelTitleTextGet);
        }
        if ((dirtyFlags & 0xc002L) != 0) {
            // A null margin leaves the current margin untouched. The cast requires titleText's
            // layout params to be MarginLayoutParams, and setLayoutParams makes the new margin
            // take effect by requesting a layout pass.
            if (viewModelCustomTopMarginGet != null) {
                ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) this.titleText.getLayoutParams();
                layoutParams.topMargin = viewModelCustomTopMarginGet;
                this.titleText.setLayoutParams(layoutParams);
            }
        }
    }
    // Listener Stub Implementations
    public static class StartClickListener implements View.OnClickListener{
        /**
         * Holds the view model of the latest bind; onClick forwards the clicked view to its
         * onClicked.
         */
        public FreeEVPopoverViewModel value;
        @Override
        public void onClick(View view) {
            this.value.onClicked(view);
        }
    }
    /**
     * Mirrors StartClickListener for the stop card: its value is set in the same step, and clicks
     * go to onStopClicked.
     */
    public static class StopClickListener implements View.OnClickListener{
        public FreeEVPopoverViewModel value;
        @Override
        public void onClick(View view) {
            this.value.onStopClicked(view);
        }
    }
}
