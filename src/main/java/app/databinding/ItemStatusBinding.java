/*
 * Binds an InfoPopoverViewModel's observable fields onto the views of a status item layout,
 * extending LoadingViewBinding, which holds most of the view references. Change tracking runs
 * through one long bit mask, mDirtyFlags. setViewModel, invalidateAll and the per-observable
 * onChange handlers only set bits under the object lock and ask for a rebind. executeBindings
 * later takes and clears the mask, re-registers listeners for the observables whose bits are set,
 * reads their values and writes only the matching view properties. Each observable has a fixed
 * local id from 0 to 24, and that id, its bit in the mask and its case in onFieldChange must stay
 * in step.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.Converters;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;

import dk.brarono.okarrivalkit.R;
import dk.brarono.sharedapplication.ui.widgets.LetterSpacingTextView;
import dk.brarono.sharedapplication.ui.widgets.RotatingImageView;
import app.dialog.InfoPopoverViewModel;

/**
 * Adds rootLayout and iconView2 to the eleven views that the private constructor hands to
 * LoadingViewBinding, and supplies the binding logic for all thirteen.
 */
public class ItemStatusBinding extends LoadingViewBinding {

    /**
     * Cached listener for rotatingImage. It is created on the first pass that has a non-null view
     * model and then reused, with only its value repointed at the current view model on each
     * view-model or full rebind.
     */
    public ItemStatusBinding.ClickListener mViewModelOnClickAndroidViewViewOnClickListener2;
    /**
     * Cached listener shared by iconView and primaryText. It is created and repointed exactly like
     * the rotatingImage listener above, so both views always act on the same view model instance.
     */
    public ItemStatusBinding.NestedClickListener mViewModelOnClickAndroidViewViewOnClickListener;
    // One bit per observable of the view model (0x1..0x1000000), 0x2000000 for the view model itself, 0x4000000 for a full rebind
    public long mDirtyFlags = -1L;
    /**
     * Outermost layout, taken from slot 0 of the bindings array. Its background follows
     * backgroundColor and its visibility follows actionVisible.
     */
    @NonNull
    public final ConstraintLayout rootLayout;
    /**
     * Taken from slot 9 of the bindings array. Its image follows secondaryIconResource.
     */
    @NonNull
    public final ImageView iconView2;

    /**
     * Inflation-side entry point. It collects the layout's tagged views into an array and passes
     * them to the private constructor.
     */
    public ItemStatusBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 13 is the size of the views array; the private constructor reads slots 0 through 12 from
        // it.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 13, null, null));
    }

    /**
     * The 25 passed to the base class is the number of observable slots, matching the local field
     * ids 0 to 24 used by updateRegistration and onFieldChange. Raising the count without adding a
     * matching case, or the reverse, would break change tracking.
     */
    private ItemStatusBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each cast assumes the view type found at that slot. A layout change that moves a view to
        // another slot shows up here as a ClassCastException during construction.
        super(bindingComponent, root, 25
                , (RotatingImageView) bindings[1]
                , (View) bindings[11]
                , (View) bindings[12]
                , (ImageView) bindings[2]
                , (ProgressBar) bindings[3]
                , (TextView) bindings[4]
                , (TextView) bindings[10]
                , (LetterSpacingTextView) bindings[8]
                , (TextView) bindings[7]
                , (TextView) bindings[6]
                , (TextView) bindings[5]);
        // Clears the tag each bound view carried in the layout once mapBindings has used it to
        // locate the view, leaving the tag free for other use.
        this.rotatingImage.setTag(null);
        this.overlayView.setTag(null);
        this.dividerView.setTag(null);
        // rootLayout and iconView2 are held only by this class, so they are read from the array
        // here rather than passed to the base constructor.
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.iconView2 = (ImageView) bindings[9];
        this.iconView2.setTag(null);
        this.iconView.setTag(null);
        this.progressBar.setTag(null);
        this.primaryText.setTag(null);
        this.secondaryText.setTag(null);
        this.letterSpacedText.setTag(null);
        this.captionView.setTag(null);
        this.subtitleView.setTag(null);
        this.statusView.setTag(null);
        // Associates this binding with the root view, so the binding can later be looked up from
        // the inflated view.
        setRootTag(root);
        // Marks everything dirty, so the first executeBindings pass writes every view, including
        // listeners, even before any view model is set.
        invalidateAll();
    }

    /**
     * Accepts null. With a null view model the next pass unregisters every observable and writes
     * default values: GONE or INVISIBLE visibilities, null text, 0 colours and resources, and null
     * click listeners.
     */
    @Override
    public void setViewModel(@Nullable InfoPopoverViewModel viewModel) {
        // The reference is assigned outside the lock, and executeBindings reads it only after
        // taking the flags, so a pass picks up whichever view model was last stored.
        this.mViewModel = viewModel;
        synchronized (this) {
            // Bit 0x2000000 is part of every block mask in executeBindings (0x6000000 plus one
            // observable bit), so a new view model forces every observable to be re-read and
            // re-registered.
            mDirtyFlags |= 0x2000000L;
        }
        // Notifies property callbacks on this binding that variable 3 changed; it is the same id
        // that setVariable routes to this method.
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    /**
     * Runs in two phases. The first reads values from the view model for each dirty bit and
     * registers listeners. The second writes views using the same masks, so a local still holding
     * its default is never written to a view whose observable did not change.
     */
    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // The mask is copied and cleared atomically. An observable that fires while this pass runs
        // sets its bit again and gets a further pass instead of being lost.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Read once into a local, so a concurrent setViewModel cannot give different observables
        // from different view models in one pass.
        InfoPopoverViewModel viewModel = this.mViewModel;
        // These defaults are what reach the views when the view model or an observable is null: 0
        // for visibilities becomes VISIBLE only where it is written, which happens only under its
        // dirty bit.
        int loadingVisibility = 0;
        int secondaryIconResource = 0;
        ItemStatusBinding.ClickListener androidViewViewOnClickListener2 = null;
        ItemStatusBinding.NestedClickListener androidViewViewOnClickListener = null;
        String viewModelSubtitle = null;
        int tipVisibility = 0;
        String viewModelPrimaryText = null;
        int primaryTextVisibility = 0;
        String viewModelTitle = null;
        int exclusiveModeVisibility = 0;
        int buttonVisibility = 0;
        int primaryEnabledVisibility = 0;
        int selectedVisibility = 0;
        int viewModelSaveTextColor = 0;
        int viewModelHeaderColor = 0;
        int closeVisibility = 0;
        int iconResource = 0;
        int enabledColor = 0;
        int secondaryValue = 0;
        int secondaryValueVisibility = 0;
        int actionVisibility = 0;
        int footerVisibility = 0;
        String viewModelMessage = null;
        int viewModelSubHeaderColor = 0;
        boolean viewModelContentVisible = false;
        int secondaryEnabledVisibility = 0;
        String viewModelButtonText = null;
        String viewModelHint = null;
        int viewModelBackgroundColor = 0;

        // 0x7ffffff covers all 27 tracked bits: 25 observables, the view-model bit and the
        // full-rebind bit. No read happens when nothing is dirty.
        if ((dirtyFlags & 0x7ffffffL) != 0) {

            // Mask = own bit (0x1, loading) | 0x2000000 | 0x4000000. For example, loading firing
            // sets only 0x1, so this block runs and dividerView is updated while every other block
            // is skipped.
            if ((dirtyFlags & 0x6000001L) != 0) {
                ObservableBoolean loading = null;
                if (viewModel != null) {
                    loading = viewModel.loading;
                }
                // Attaches a change listener to the current observable under local id 0 and
                // detaches any observable previously held in that slot; passing null just
                // detaches. A changed view model therefore stops driving these views from its old
                // fields.
                updateRegistration(0, loading);
                boolean viewModelLoading = false;
                if (loading != null) {
                    viewModelLoading = loading.get();
                }
                if ((dirtyFlags & 0x6000001L) != 0) {
                    if (viewModelLoading) {
                        dirtyFlags |= 0x40000000000L;
                    } else {
                        dirtyFlags |= 0x20000000000L;
                    }
                }
                // Loading maps to VISIBLE or GONE, so the divider takes no layout space when not
                // loading.
                loadingVisibility = viewModelLoading ? View.VISIBLE : View.GONE;
            }
            if ((dirtyFlags & 0x6000002L) != 0) {
                ObservableField<Integer> secondaryIconResourceField = null;
                if (viewModel != null) {
                    secondaryIconResourceField = viewModel.secondaryIconResource;
                }
                updateRegistration(1, secondaryIconResourceField);
                // safeUnbox turns a null Integer, whether from a missing field or a null value,
                // into 0, which is then passed to setImageResource on iconView2.
                secondaryIconResource = ViewDataBinding.safeUnbox(secondaryIconResourceField != null ? secondaryIconResourceField.get() : null);
            }
            // Listeners are wired only when a view model exists. With a null view model, both
            // locals stay null and the second phase removes the click listeners from all three
            // views.
            if ((dirtyFlags & 0x6000000L) != 0 && viewModel != null) {
                androidViewViewOnClickListener2 = mViewModelOnClickAndroidViewViewOnClickListener2;
                if (androidViewViewOnClickListener2 == null) {
                    androidViewViewOnClickListener2 = new ItemStatusBinding.ClickListener();
                    mViewModelOnClickAndroidViewViewOnClickListener2 = androidViewViewOnClickListener2;
                }
                // Reads this.mViewModel rather than the local snapshot. Both hold the same
                // reference unless setViewModel runs during this pass.
                androidViewViewOnClickListener2.value = this.mViewModel;
                androidViewViewOnClickListener = mViewModelOnClickAndroidViewViewOnClickListener;
                if (androidViewViewOnClickListener == null) {
                    androidViewViewOnClickListener = new ItemStatusBinding.NestedClickListener();
                    mViewModelOnClickAndroidViewViewOnClickListener = androidViewViewOnClickListener;
                }
                // The same NestedClickListener instance serves both iconView and primaryText, so
                // repointing it once updates both.
                androidViewViewOnClickListener.value = this.mViewModel;
            }
            if ((dirtyFlags & 0x6000004L) != 0) {
                ObservableField<String> subtitle = null;
                if (viewModel != null) {
                    subtitle = viewModel.subtitle;
                }
                updateRegistration(2, subtitle);
                if (subtitle != null) {
                    viewModelSubtitle = subtitle.get();
                }
            }
            if ((dirtyFlags & 0x6000008L) != 0) {
                ObservableBoolean tipVisible = null;
                if (viewModel != null) {
                    tipVisible = viewModel.tipVisible;
                }
                updateRegistration(3, tipVisible);
                boolean viewModelTipVisible = false;
                if (tipVisible != null) {
                    viewModelTipVisible = tipVisible.get();
                }
                if ((dirtyFlags & 0x6000008L) != 0) {
                    if (viewModelTipVisible) {
                        dirtyFlags |= 0x4000000000L;
                    } else {
                        dirtyFlags |= 0x2000000000L;
                    }
                }
                tipVisibility = viewModelTipVisible ? View.VISIBLE : View.GONE;
            }
            if ((dirtyFlags & 0x6000010L) != 0) {
                ObservableField<String> primaryText = null;
                if (viewModel != null) {
                    primaryText = viewModel.primaryText;
                }
                updateRegistration(4, primaryText);
                if (primaryText != null) {
                    viewModelPrimaryText = primaryText.get();
                }
                // Only null hides the view. An empty string keeps primaryText VISIBLE with no
                // text.
                boolean primaryTextMissing = viewModelPrimaryText == null;
                if ((dirtyFlags & 0x6000010L) != 0) {
                    if (primaryTextMissing) {
                        dirtyFlags |= 0x100000000L;
                    } else {
                        dirtyFlags |= 0x80000000L;
                    }
                }
                // Example: primaryText holding null gives GONE; holding "x" gives VISIBLE and the
                // text "x".
                primaryTextVisibility = primaryTextMissing ? View.GONE : View.VISIBLE;
            }
            if ((dirtyFlags & 0x6000020L) != 0) {
                ObservableField<String> title = null;
                if (viewModel != null) {
                    title = viewModel.title;
                }
                updateRegistration(5, title);
                if (title != null) {
                    viewModelTitle = title.get();
                }
            }
            if ((dirtyFlags & 0x6000040L) != 0) {
                ObservableBoolean exclusiveMode = null;
                if (viewModel != null) {
                    exclusiveMode = viewModel.exclusiveMode;
                }
                updateRegistration(6, exclusiveMode);
                boolean viewModelExclusiveMode = false;
                if (exclusiveMode != null) {
                    viewModelExclusiveMode = exclusiveMode.get();
                }
                if ((dirtyFlags & 0x6000040L) != 0) {
                    if (viewModelExclusiveMode) {
                        dirtyFlags |= 0x10000000L;
                    } else {
                        dirtyFlags |= 0x8000000L;
                    }
                }
                // INVISIBLE rather than GONE, so the progress bar keeps its layout space while
                // exclusiveMode is false.
                exclusiveModeVisibility = viewModelExclusiveMode ? View.VISIBLE : View.INVISIBLE;
            }
            if ((dirtyFlags & 0x6000080L) != 0) {
                ObservableBoolean buttonVisible = null;
                if (viewModel != null) {
                    buttonVisible = viewModel.buttonVisible;
                }
                updateRegistration(7, buttonVisible);
                boolean viewModelButtonVisible = false;
                if (buttonVisible != null) {
                    viewModelButtonVisible = buttonVisible.get();
                }
                if ((dirtyFlags & 0x6000080L) != 0) {
                    if (viewModelButtonVisible) {
                        dirtyFlags |= 0x400000000000L;
                    } else {
                        dirtyFlags |= 0x200000000000L;
                    }
                }
                buttonVisibility = viewModelButtonVisible ? View.VISIBLE : View.GONE;
            }
            if ((dirtyFlags & 0x6000100L) != 0) {
                ObservableBoolean primaryEnabled = null;
                if (viewModel != null) {
                    primaryEnabled = viewModel.primaryEnabled;
                }
                updateRegistration(8, primaryEnabled);
                boolean viewModelPrimaryEnabled = false;
                if (primaryEnabled != null) {
                    viewModelPrimaryEnabled = primaryEnabled.get();
                }
                if ((dirtyFlags & 0x6000100L) != 0) {
                    if (viewModelPrimaryEnabled) {
                        dirtyFlags |= 0x40000000L;
                    } else {
                        dirtyFlags |= 0x20000000L;
                    }
                }
                primaryEnabledVisibility = viewModelPrimaryEnabled ? View.VISIBLE : View.GONE;
            }
            if ((dirtyFlags & 0x6000200L) != 0) {
                ObservableBoolean selected = null;
                if (viewModel != null) {
                    selected = viewModel.selected;
                }
                updateRegistration(9, selected);
                boolean viewModelSelected = false;
                if (selected != null) {
                    viewModelSelected = selected.get();
                }
                if ((dirtyFlags & 0x6000200L) != 0) {
                    if (viewModelSelected) {
                        dirtyFlags |= 0x1000000000L;
                    } else {
                        dirtyFlags |= 0x800000000L;
                    }
                }
                selectedVisibility = viewModelSelected ? View.VISIBLE : View.GONE;
            }
            if ((dirtyFlags & 0x6000400L) != 0) {
                ObservableInt saveTextColor = null;
                if (viewModel != null) {
                    saveTextColor = viewModel.saveTextColor;
                }
                updateRegistration(10, saveTextColor);
                if (saveTextColor != null) {
                    viewModelSaveTextColor = saveTextColor.get();
                }
            }
            if ((dirtyFlags & 0x6000800L) != 0) {
                ObservableInt headerColor = null;
                if (viewModel != null) {
                    headerColor = viewModel.headerColor;
                }
                updateRegistration(11, headerColor);
                if (headerColor != null) {
                    viewModelHeaderColor = headerColor.get();
                }
            }
            if ((dirtyFlags & 0x6001000L) != 0) {
                ObservableBoolean closeVisible = null;
                if (viewModel != null) {
                    closeVisible = viewModel.closeVisible;
                }
                updateRegistration(12, closeVisible);
                boolean viewModelCloseVisible = false;
                if (closeVisible != null) {
                    viewModelCloseVisible = closeVisible.get();
                }
                if ((dirtyFlags & 0x6001000L) != 0) {
                    if (viewModelCloseVisible) {
                        dirtyFlags |= 0x100000000000L;
                    } else {
                        dirtyFlags |= 0x80000000000L;
                    }
                }
                closeVisibility = viewModelCloseVisible ? View.VISIBLE : View.GONE;
            }
            if ((dirtyFlags & 0x6002000L) != 0) {
                ObservableField<Integer> iconResourceField = null;
                if (viewModel != null) {
                    iconResourceField = viewModel.iconResource;
                }
                updateRegistration(13, iconResourceField);
                iconResource = ViewDataBinding.safeUnbox(iconResourceField != null ? iconResourceField.get() : null);
            }
            if ((dirtyFlags & 0x6004000L) != 0) {
                ObservableBoolean enabled = null;
                if (viewModel != null) {
                    enabled = viewModel.enabled;
                }
                updateRegistration(14, enabled);
                boolean viewModelEnabled = false;
                if (enabled != null) {
                    viewModelEnabled = enabled.get();
                }
                if ((dirtyFlags & 0x6004000L) != 0) {
                    if (viewModelEnabled) {
                        dirtyFlags |= 0x4000000000000L;
                    } else {
                        dirtyFlags |= 0x2000000000000L;
                    }
                }
                // Resolves a colour resource through the overlay view's context: white when
                // enabled, R.color.seperator_color otherwise. Phase two then applies it as a flat
                // colour background.
                enabledColor = ViewDataBinding.getColorFromResource(this.overlayView,
                        viewModelEnabled ? R.color.white : R.color.seperator_color);
            }
            if ((dirtyFlags & 0x6008000L) != 0) {
                ObservableField<Integer> secondaryValueField = null;
                if (viewModel != null) {
                    secondaryValueField = viewModel.secondaryValue;
                }
                updateRegistration(15, secondaryValueField);
                Integer viewModelSecondaryValue = null;
                if (secondaryValueField != null) {
                    viewModelSecondaryValue = secondaryValueField.get();
                }
                // The unboxed value serves as iconView's image resource, while the null check
                // below drives its visibility.
                secondaryValue = ViewDataBinding.safeUnbox(viewModelSecondaryValue);
                // A null value hides iconView and still sets image resource 0. A present value,
                // even 0, shows the view.
                boolean secondaryValueMissing = viewModelSecondaryValue == null;
                if ((dirtyFlags & 0x6008000L) != 0) {
                    if (secondaryValueMissing) {
                        dirtyFlags |= 0x400000000L;
                    } else {
                        dirtyFlags |= 0x200000000L;
                    }
                }
                secondaryValueVisibility = secondaryValueMissing ? View.GONE : View.VISIBLE;
            }
            if ((dirtyFlags & 0x6010000L) != 0) {
                ObservableBoolean actionVisible = null;
                if (viewModel != null) {
                    actionVisible = viewModel.actionVisible;
                }
                updateRegistration(16, actionVisible);
                boolean viewModelActionVisible = false;
                if (actionVisible != null) {
                    viewModelActionVisible = actionVisible.get();
                }
                if ((dirtyFlags & 0x6010000L) != 0) {
                    if (viewModelActionVisible) {
                        dirtyFlags |= 0x10000000000L;
                    } else {
                        dirtyFlags |= 0x8000000000L;
                    }
                }
                actionVisibility = viewModelActionVisible ? View.VISIBLE : View.GONE;
            }
            if ((dirtyFlags & 0x6020000L) != 0) {
                ObservableBoolean footerVisible = null;
                if (viewModel != null) {
                    footerVisible = viewModel.footerVisible;
                }
                updateRegistration(17, footerVisible);
                boolean viewModelFooterVisible = false;
                if (footerVisible != null) {
                    viewModelFooterVisible = footerVisible.get();
                }
                if ((dirtyFlags & 0x6020000L) != 0) {
                    if (viewModelFooterVisible) {
                        dirtyFlags |= 0x1000000000000L;
                    } else {
                        dirtyFlags |= 0x800000000000L;
                    }
                }
                // INVISIBLE rather than GONE, so the rotating image keeps its space when
                // footerVisible is false.
                footerVisibility = viewModelFooterVisible ? View.VISIBLE : View.INVISIBLE;
            }
            if ((dirtyFlags & 0x6040000L) != 0) {
                ObservableField<String> message = null;
                if (viewModel != null) {
                    message = viewModel.message;
                }
                updateRegistration(18, message);
                if (message != null) {
                    viewModelMessage = message.get();
                }
            }
            if ((dirtyFlags & 0x6080000L) != 0) {
                ObservableInt subHeaderColor = null;
                if (viewModel != null) {
                    subHeaderColor = viewModel.subHeaderColor;
                }
                updateRegistration(19, subHeaderColor);
                if (subHeaderColor != null) {
                    viewModelSubHeaderColor = subHeaderColor.get();
                }
            }
            if ((dirtyFlags & 0x6100000L) != 0) {
                ObservableBoolean contentVisible = null;
                if (viewModel != null) {
                    contentVisible = viewModel.contentVisible;
                }
                updateRegistration(20, contentVisible);
                // Passed on as a raw boolean to animateRotation rather than mapped to a
                // visibility.
                if (contentVisible != null) {
                    viewModelContentVisible = contentVisible.get();
                }
            }
            if ((dirtyFlags & 0x6200000L) != 0) {
                ObservableBoolean secondaryEnabled = null;
                if (viewModel != null) {
                    secondaryEnabled = viewModel.secondaryEnabled;
                }
                updateRegistration(21, secondaryEnabled);
                boolean viewModelSecondaryEnabled = false;
                if (secondaryEnabled != null) {
                    viewModelSecondaryEnabled = secondaryEnabled.get();
                }
                if ((dirtyFlags & 0x6200000L) != 0) {
                    if (viewModelSecondaryEnabled) {
                        dirtyFlags |= 0x10000000000000L;
                    } else {
                        dirtyFlags |= 0x8000000000000L;
                    }
                }
                secondaryEnabledVisibility = viewModelSecondaryEnabled ? View.VISIBLE : View.GONE;
            }
            if ((dirtyFlags & 0x6400000L) != 0) {
                ObservableField<String> buttonText = null;
                if (viewModel != null) {
                    buttonText = viewModel.buttonText;
                }
                updateRegistration(22, buttonText);
                if (buttonText != null) {
                    viewModelButtonText = buttonText.get();
                }
            }
            if ((dirtyFlags & 0x6800000L) != 0) {
                ObservableField<String> hint = null;
                if (viewModel != null) {
                    hint = viewModel.hint;
                }
                updateRegistration(23, hint);
                if (hint != null) {
                    viewModelHint = hint.get();
                }
            }
            // Mask 0x7000000 is bit 24 (backgroundColor, 0x1000000) combined with the view-model
            // and full-rebind bits.
            if ((dirtyFlags & 0x7000000L) != 0) {
                ObservableInt backgroundColor = null;
                if (viewModel != null) {
                    backgroundColor = viewModel.backgroundColor;
                }
                updateRegistration(24, backgroundColor);
                if (backgroundColor != null) {
                    viewModelBackgroundColor = backgroundColor.get();
                }
            }
        }
        // Applied on view-model or full rebinds only. A null view model passes null here and so
        // removes earlier listeners.
        if ((dirtyFlags & 0x6000000L) != 0) {
            this.rotatingImage.setOnClickListener(androidViewViewOnClickListener2);
            this.iconView.setOnClickListener(androidViewViewOnClickListener);
            this.primaryText.setOnClickListener(androidViewViewOnClickListener);
        }
        if ((dirtyFlags & 0x6020000L) != 0) {
            // The visibility of rotatingImage comes from footerVisible, although its click, image
            // and rotation come from other fields.
            this.rotatingImage.setVisibility(footerVisibility);
        }
        if ((dirtyFlags & 0x6100000L) != 0) {
            // animateRotation is a RotatingImageView method; it receives contentVisible each time
            // that field, the view model or a full rebind marks it dirty.
            this.rotatingImage.animateRotation(viewModelContentVisible);
        }
        if ((dirtyFlags & 0x6002000L) != 0) {
            this.rotatingImage.setImageResource(iconResource);
        }
        if ((dirtyFlags & 0x6004000L) != 0) {
            // The ARGB int is wrapped as a colour drawable and set as overlayView's background.
            ViewBindingAdapter.setBackground(this.overlayView, Converters.convertColorToDrawable(enabledColor));
        }
        if ((dirtyFlags & 0x6000080L) != 0) {
            this.overlayView.setVisibility(buttonVisibility);
        }
        if ((dirtyFlags & 0x6000001L) != 0) {
            this.dividerView.setVisibility(loadingVisibility);
        }
        if ((dirtyFlags & 0x7000000L) != 0) {
            // Wraps backgroundColor as a colour drawable. With no view model this is colour 0.
            ViewBindingAdapter.setBackground(this.rootLayout, Converters.convertColorToDrawable(viewModelBackgroundColor));
        }
        if ((dirtyFlags & 0x6010000L) != 0) {
            // Hides or shows the whole item through the root layout, GONE when actionVisible is
            // false.
            this.rootLayout.setVisibility(actionVisibility);
        }
        if ((dirtyFlags & 0x6000002L) != 0) {
            this.iconView2.setImageResource(secondaryIconResource);
        }
        if ((dirtyFlags & 0x6008000L) != 0) {
            // Visibility and image are written together because both derive from secondaryValue
            // under the same bit.
            this.iconView.setVisibility(secondaryValueVisibility);
            this.iconView.setImageResource(secondaryValue);
        }
        if ((dirtyFlags & 0x6000040L) != 0) {
            this.progressBar.setVisibility(exclusiveModeVisibility);
        }
        if ((dirtyFlags & 0x6000010L) != 0) {
            // primaryText text and visibility are updated together from the same read, so they
            // cannot disagree after a pass.
            TextViewBindingAdapter.setText(this.primaryText, viewModelPrimaryText);
            this.primaryText.setVisibility(primaryTextVisibility);
        }
        if ((dirtyFlags & 0x6000400L) != 0) {
            // saveTextColor has its own bit, so a colour change rewrites only the text colour of
            // primaryText.
            this.primaryText.setTextColor(viewModelSaveTextColor);
        }
        if ((dirtyFlags & 0x6800000L) != 0) {
            // secondaryText shows the hint field, while its visibility is driven separately by
            // tipVisible.
            TextViewBindingAdapter.setText(this.secondaryText, viewModelHint);
        }
        if ((dirtyFlags & 0x6000008L) != 0) {
            this.secondaryText.setVisibility(tipVisibility);
        }
        if ((dirtyFlags & 0x6040000L) != 0) {
            // letterSpacedText shows message, with its visibility driven by closeVisible.
            TextViewBindingAdapter.setText(this.letterSpacedText, viewModelMessage);
        }
        if ((dirtyFlags & 0x6001000L) != 0) {
            this.letterSpacedText.setVisibility(closeVisibility);
        }
        if ((dirtyFlags & 0x6400000L) != 0) {
            // captionView shows buttonText, with its visibility driven by selected.
            TextViewBindingAdapter.setText(this.captionView, viewModelButtonText);
        }
        if ((dirtyFlags & 0x6000200L) != 0) {
            this.captionView.setVisibility(selectedVisibility);
        }
        if ((dirtyFlags & 0x6000004L) != 0) {
            TextViewBindingAdapter.setText(this.subtitleView, viewModelSubtitle);
        }
        if ((dirtyFlags & 0x6080000L) != 0) {
            // subtitleView's text, colour and visibility come from three separate observables:
            // subtitle, subHeaderColor and secondaryEnabled.
            this.subtitleView.setTextColor(viewModelSubHeaderColor);
        }
        if ((dirtyFlags & 0x6200000L) != 0) {
            this.subtitleView.setVisibility(secondaryEnabledVisibility);
        }
        if ((dirtyFlags & 0x6000020L) != 0) {
            TextViewBindingAdapter.setText(this.statusView, viewModelTitle);
        }
        if ((dirtyFlags & 0x6000800L) != 0) {
            this.statusView.setTextColor(viewModelHeaderColor);
        }
        if ((dirtyFlags & 0x6000100L) != 0) {
            // statusView likewise takes its text from title, its colour from headerColor and its
            // visibility from primaryEnabled.
            this.statusView.setVisibility(primaryEnabledVisibility);
        }
    }

    /**
     * Called when a registered observable fires. localFieldId is the slot given to
     * updateRegistration in executeBindings, so case n here must handle the same observable
     * registered as slot n there. A true result tells the base class the binding is dirty and a
     * rebind is scheduled.
     */
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                // Each case casts to the observable type registered in that slot. A mismatched
                // slot would throw here when the observable fires.
                return onChangeLoading((ObservableBoolean) object, fieldId);
            case 1:
                return onChangeViewModelSecondaryIconResource((ObservableField<Integer>) object, fieldId);
            case 2:
                return onChangeViewModelSubtitle((ObservableField<String>) object, fieldId);
            case 3:
                return onChangeViewModelTipVisible((ObservableBoolean) object, fieldId);
            case 4:
                return onChangeViewModelPrimaryText((ObservableField<String>) object, fieldId);
            case 5:
                return onChangeViewModelTitle((ObservableField<String>) object, fieldId);
            case 6:
                return onChangeViewModelExclusiveMode((ObservableBoolean) object, fieldId);
            case 7:
                return onChangeViewModelButtonVisible((ObservableBoolean) object, fieldId);
            case 8:
                return onChangeViewModelPrimaryEnabled((ObservableBoolean) object, fieldId);
            case 9:
                return onChangeViewModelSelected((ObservableBoolean) object, fieldId);
            case 10:
                return onChangeViewModelSaveTextColor((ObservableInt) object, fieldId);
            case 11:
                return onChangeViewModelHeaderColor((ObservableInt) object, fieldId);
            case 12:
                return onChangeViewModelCloseVisible((ObservableBoolean) object, fieldId);
            case 13:
                return onChangeViewModelIconResource((ObservableField<Integer>) object, fieldId);
            case 14:
                return onChangeViewModelEnabled((ObservableBoolean) object, fieldId);
            case 15:
                return onChangeViewModelSecondaryValue((ObservableField<Integer>) object, fieldId);
            case 16:
                return onChangeViewModelActionVisible((ObservableBoolean) object, fieldId);
            case 17:
                return onChangeViewModelFooterVisible((ObservableBoolean) object, fieldId);
            case 18:
                return onChangeViewModelMessage((ObservableField<String>) object, fieldId);
            case 19:
                return onChangeViewModelSubHeaderColor((ObservableInt) object, fieldId);
            case 20:
                return onChangeViewModelContentVisible((ObservableBoolean) object, fieldId);
            case 21:
                return onChangeViewModelSecondaryEnabled((ObservableBoolean) object, fieldId);
            case 22:
                return onChangeViewModelButtonText((ObservableField<String>) object, fieldId);
            case 23:
                return onChangeViewModelHint((ObservableField<String>) object, fieldId);
            case 24:
                return onChangeViewModelBackgroundColor((ObservableInt) object, fieldId);
        }
        // Unknown slots report no change, so no rebind is requested.
        return false;
    }

    /**
     * fieldId 0 is the whole-value change these observables report. Any other id returns false and
     * leaves the mask untouched.
     */
    private boolean onChangeLoading(ObservableBoolean Loading, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                        // Bit 0x1 is tested by the loading block (mask 0x6000001) and by the
                        // dividerView visibility write.
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    private boolean onChangeViewModelSecondaryIconResource(ObservableField<Integer> ViewModelSecondaryIconResource, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                        // Bit 0x2 drives only iconView2's image.
                        mDirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }

    private boolean onChangeViewModelSubtitle(ObservableField<String> ViewModelSubtitle, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                        // Bit 0x4 drives only subtitleView's text.
                        mDirtyFlags |= 0x4L;
                }
                return true;
            }
        }
        return false;
    }

    private boolean onChangeViewModelTipVisible(ObservableBoolean ViewModelTipVisible, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                        // Bit 0x8 drives only secondaryText's visibility.
                        mDirtyFlags |= 0x8L;
                }
                return true;
            }
        }
        return false;
    }

    private boolean onChangeViewModelPrimaryText(ObservableField<String> ViewModelPrimaryText, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                        // Bit 0x10 drives both the text and the visibility of primaryText.
                        mDirtyFlags |= 0x10L;
                }
                return true;
            }
        }
        return false;
    }

    private boolean onChangeViewModelTitle(ObservableField<String> ViewModelTitle, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                        mDirtyFlags |= 0x20L;
                }
                return true;
            }
        }
        return false;
    }

    private boolean onChangeViewModelExclusiveMode(ObservableBoolean ViewModelExclusiveMode, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                        // Bit 0x40 drives progressBar's visibility through exclusiveMode.
                        mDirtyFlags |= 0x40L;
                }
                return true;
            }
        }
        return false;
    }

    private boolean onChangeViewModelButtonVisible(ObservableBoolean ViewModelButtonVisible, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                        mDirtyFlags |= 0x80L;
                }
                return true;
            }
        }
        return false;
    }

    private boolean onChangeViewModelPrimaryEnabled(ObservableBoolean ViewModelPrimaryEnabled, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                        mDirtyFlags |= 0x100L;
                }
                return true;
            }
        }
        return false;
    }

    private boolean onChangeViewModelSelected(ObservableBoolean ViewModelSelected, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                        mDirtyFlags |= 0x200L;
                }
                return true;
            }
        }
        return false;
    }

    private boolean onChangeViewModelSaveTextColor(ObservableInt ViewModelSaveTextColor, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                        mDirtyFlags |= 0x400L;
                }
                return true;
            }
        }
        return false;
    }

    private boolean onChangeViewModelHeaderColor(ObservableInt ViewModelHeaderColor, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                        // Bit 0x800 drives only statusView's text colour.
                        mDirtyFlags |= 0x800L;
                }
                return true;
            }
        }
        return false;
    }

    private boolean onChangeViewModelCloseVisible(ObservableBoolean ViewModelCloseVisible, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                        mDirtyFlags |= 0x1000L;
                }
                return true;
            }
        }
        return false;
    }

    private boolean onChangeViewModelIconResource(ObservableField<Integer> ViewModelIconResource, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                        // Bit 0x2000 drives rotatingImage's image resource.
                        mDirtyFlags |= 0x2000L;
                }
                return true;
            }
        }
        return false;
    }

    private boolean onChangeViewModelEnabled(ObservableBoolean ViewModelEnabled, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                        // Bit 0x4000 drives overlayView's background colour choice.
                        mDirtyFlags |= 0x4000L;
                }
                return true;
            }
        }
        return false;
    }

    private boolean onChangeViewModelSecondaryValue(ObservableField<Integer> ViewModelSecondaryValue, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                        // Bit 0x8000 drives both the visibility and the image of iconView.
                        mDirtyFlags |= 0x8000L;
                }
                return true;
            }
        }
        return false;
    }

    private boolean onChangeViewModelActionVisible(ObservableBoolean ViewModelActionVisible, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                        mDirtyFlags |= 0x10000L;
                }
                return true;
            }
        }
        return false;
    }

    private boolean onChangeViewModelFooterVisible(ObservableBoolean ViewModelFooterVisible, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                        // Bit 0x20000 drives rotatingImage's visibility.
                        mDirtyFlags |= 0x20000L;
                }
                return true;
            }
        }
        return false;
    }

    private boolean onChangeViewModelMessage(ObservableField<String> ViewModelMessage, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                        mDirtyFlags |= 0x40000L;
                }
                return true;
            }
        }
        return false;
    }

    private boolean onChangeViewModelSubHeaderColor(ObservableInt ViewModelSubHeaderColor, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                        mDirtyFlags |= 0x80000L;
                }
                return true;
            }
        }
        return false;
    }

    private boolean onChangeViewModelContentVisible(ObservableBoolean ViewModelContentVisible, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                        // Bit 0x100000 drives the animateRotation call on rotatingImage.
                        mDirtyFlags |= 0x100000L;
                }
                return true;
            }
        }
        return false;
    }

    private boolean onChangeViewModelSecondaryEnabled(ObservableBoolean ViewModelSecondaryEnabled, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                        mDirtyFlags |= 0x200000L;
                }
                return true;
            }
        }
        return false;
    }

    private boolean onChangeViewModelButtonText(ObservableField<String> ViewModelButtonText, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                        mDirtyFlags |= 0x400000L;
                }
                return true;
            }
        }
        return false;
    }

    private boolean onChangeViewModelHint(ObservableField<String> ViewModelHint, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                        // Bit 0x800000 drives secondaryText's text.
                        mDirtyFlags |= 0x800000L;
                }
                return true;
            }
        }
        return false;
    }

    private boolean onChangeViewModelBackgroundColor(ObservableInt ViewModelBackgroundColor, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                        // Bit 0x1000000 is the highest observable bit; the view-model bit
                        // 0x2000000 sits directly above it, so a new observable needs a shift of
                        // both control bits.
                        mDirtyFlags |= 0x1000000L;
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Requests a complete rewrite of every view on the next pass, for example after construction.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
                // Assigns rather than ORs because 0x4000000 alone is in every block mask, so any
                // pending bits are already covered.
                mDirtyFlags = 0x4000000L;
        }
        requestRebind();
    }

    /**
     * True whenever any bit is set, including the full-rebind bit left by construction before the
     * first pass.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Only variable id 3 is recognised; other ids leave the binding unchanged and return false, so
     * the caller can tell the variable belongs to another binding.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (3 == variableId) {
            // The cast fails with a ClassCastException if something other than an
            // InfoPopoverViewModel is passed for id 3.
            setViewModel((InfoPopoverViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Click handler for iconView and primaryText. value is assigned in executeBindings before the
     * listener is attached to any view.
     */
    public static class NestedClickListener implements View.OnClickListener {
        public InfoPopoverViewModel value;

        @Override
        public void onClick(View view) {
            // The callback is read at click time, so changing activeCallback on the view model
            // takes effect without a rebind, and a null callback turns the click into a no-op.
            InfoPopoverViewModel.ActionCallback callback = this.value.activeCallback;
            if (callback != null) {
                callback.onAction();
            }
        }
    }
    /**
     * Click handler for rotatingImage. It forwards every click to the view model it was last
     * pointed at.
     */
    public static class ClickListener implements View.OnClickListener {
        public InfoPopoverViewModel value;

        @Override
        public void onClick(View view) {
            // value is the view model set on the last view-model or full rebind pass that had a
            // non-null model.
            this.value.notifyCallback();
        }
    }
}
