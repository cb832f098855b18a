/*
 * Binds a consent-step view model to a layout with accept and reject cards, each showing either a
 * label or a progress bar. Two observable booleans on the view model, one for accept loading and
 * one for reject loading, are registered as local slots 0 and 1. Their changes, a new view model
 * from setVariable, and invalidateAll each set a bit in mDirtyFlags. executeBindings takes and
 * clears those bits under the lock, then refreshes click listeners, label and progress visibility,
 * and the scroll view's touch listener according to which bits were set. Card clicks go through
 * two small listener classes that forward to the view model current at the last bind.
 */
package app.databinding3;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.Guideline;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;

import dk.ok.android.findtank.business.R;

import java.util.Objects;

import kotlin.jvm.internal.Intrinsics;

import app.map.overlay.RecyclerTouchListener;
import app.map.overlay.ScrollViewBindingComponent;

import shape.dk.okbil.pages.user_login.UserConsentNavigationStepViewModel;

public class UserConsentBinding extends UserConsentStepBinding {

    @Nullable
    public static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.textView1, 8);
        sViewsWithIds.put(R.id.centerGuideline, 9);
    }

    /**
     * Pending-change bits: 1 for the accept-loading field, 2 for the reject-loading field, 4 for a
     * new view model, 8 for a full rebind.
     */
    public long mDirtyFlags;
    @NonNull
    public final NestedScrollView scrollView;
    @NonNull
    public final CardView rejectCard;
    @NonNull
    public final TextView rejectedText;
    @NonNull
    public final ProgressBar rejectedProgress;
    @NonNull
    public final CardView acceptCard;
    @NonNull
    public final TextView acceptedText;
    @NonNull
    public final ProgressBar acceptedProgress;
    /**
     * Listener instances are created once and reused; each bind only swaps the view model they
     * forward to.
     */
    @Nullable
    public RejectClickListener viewModelRejectedPressedOk;
    @Nullable
    public AcceptClickListener viewModelAcceptedPressedOk;

    public UserConsentBinding(@Nullable final DataBindingComponent bindingComponent, @NonNull final View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, null, sViewsWithIds));
    }

    private UserConsentBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two local observable slots are reserved, one for each loading field; bindings slots 0, 8
        // and 9 go to the superclass's container, text and guideline views.
        super(bindingComponent,
                root,
                2,
                (Guideline) bindings[9],
                (LinearLayout) bindings[0],
                (LinearLayout) bindings[8]);
        this.mDirtyFlags = -1L;
        // Fails at construction when no binding component of this type was supplied, since
        // executeBindings asks it for the scroll-view binding when bit 8 is set.
        ensureBindingComponentIsNotNull(ScrollViewBindingComponent.class);
        this.container.setTag(null);
        this.scrollView = (NestedScrollView) bindings[1];
        this.scrollView.setTag(null);
        this.rejectCard = (CardView) bindings[2];
        this.rejectCard.setTag(null);
        this.rejectedText = (TextView) bindings[3];
        this.rejectedText.setTag(null);
        this.rejectedProgress = (ProgressBar) bindings[4];
        this.rejectedProgress.setTag(null);
        this.acceptCard = (CardView) bindings[5];
        this.acceptCard.setTag(null);
        this.acceptedText = (TextView) bindings[6];
        this.acceptedText.setTag(null);
        this.acceptedProgress = (ProgressBar) bindings[7];
        this.acceptedProgress.setTag(null);
        this.setRootTag(root);
        this.invalidateAll();
    }

    @Override
    public void executeBindings() {
        NestedScrollView scrollView;
        RejectClickListener listener1;
        AcceptClickListener accept;
        ScrollViewBindingComponent bindingComponent;
        UserConsentNavigationStepViewModel viewModel;
        long temp;
        long rejectedTextViewTemp;
        Boolean showLoadingAccepted;
        int rejectedTextViewVisibility;
        int rejectedProgressBarVisibility;
        boolean temp1;
        ObservableField<Boolean> temp2;
        int acceptedTextViewVisibility;
        int acceptedProgressBarVisibilitiy;
        Boolean temp5;
        ObservableField<Boolean> showLoadingAcceptedFeature;
        long dirtyFlags;
        // Flags are copied and cleared as one step, so changes flagged during this pass wait for
        // the next one.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        viewModel = this.mViewModel;
        // Mask 15 is any change. Worked example: if only the reject field changes, dirtyFlags is
        // 2; 2 & 12 = 0 leaves listeners untouched, 2 & 13 = 0 skips the accept views, and 2 & 14
        // = 2 updates only the reject label and progress bar.
        if ((dirtyFlags & 15L) != 0L) {
            // Listeners are pointed at the view model only after a new view model or full rebind;
            // if the view model is null, both become null and the cards lose their click handlers.
            if (((dirtyFlags & 12L) != 0L) && viewModel != null) {
                accept = this.viewModelAcceptedPressedOk;
                if (accept == null) {
                    accept = new AcceptClickListener();
                    this.viewModelAcceptedPressedOk = accept;
                }
                accept.viewModel = viewModel;
                listener1 = this.viewModelRejectedPressedOk;
                if (listener1 == null) {
                    listener1 = new RejectClickListener();
                    this.viewModelRejectedPressedOk = listener1;
                }
                listener1.viewModel = viewModel;
            } else {
                accept = null;
                listener1 = null;
            }
            if ((dirtyFlags & 13L) != 0L) {
                if (viewModel != null) {
                    showLoadingAcceptedFeature = viewModel.getShowLoadingAccepted();
                } else {
                    showLoadingAcceptedFeature = null;
                }
                // Slot 0 follows the current accept-loading field so its changes reach
                // onFieldChange.
                this.updateRegistration(0, showLoadingAcceptedFeature);
                if (showLoadingAcceptedFeature != null) {
                    showLoadingAccepted = showLoadingAcceptedFeature.get();
                } else {
                    showLoadingAccepted = null;
                }
                // safeUnbox turns a null Boolean, as with no view model, into false, so the label
                // shows and the progress bar hides.
                temp1 = ViewDataBinding.safeUnbox(showLoadingAccepted);
                if ((dirtyFlags & 13L) != 0L) {
                    if (temp1) {
                        temp = 128L;
                        rejectedTextViewTemp = 512L;
                    } else {
                        temp = 64L;
                        rejectedTextViewTemp = 256L;
                    }
                    dirtyFlags |= temp | rejectedTextViewTemp;
                }
                // While accepting is loading the label is gone and the progress bar visible (0 is
                // View.VISIBLE, 8 is View.GONE); otherwise the reverse.
                acceptedTextViewVisibility = temp1 ? View.GONE : View.VISIBLE;
                if (temp1) {
                    acceptedProgressBarVisibilitiy = 0;
                } else {
                    acceptedProgressBarVisibilitiy = 8;
                }
            } else {
                acceptedProgressBarVisibilitiy = 0;
                acceptedTextViewVisibility = 0;
            }
            if ((dirtyFlags & 14L) != 0L) {
                temp5 = null;
                if (viewModel != null) {
                    temp2 = viewModel.getShowLoadingRejected();
                } else {
                    temp2 = null;
                }
                // Slot 1 tracks the reject-loading field the same way.
                this.updateRegistration(1, temp2);
                if (temp2 != null) {
                    temp5 = temp2.get();
                }
                boolean temp10 = ViewDataBinding.safeUnbox(temp5);
                if ((dirtyFlags & 14L) != 0L) {
                    if (temp10) {
                        temp = 32L;
                        rejectedTextViewTemp = 2048L;
                    } else {
                        temp = 16L;
                        rejectedTextViewTemp = 1024L;
                    }
                    dirtyFlags |= temp | rejectedTextViewTemp;
                }
                // Same rule for reject: loading shows the progress bar and hides the label.
                rejectedProgressBarVisibility = temp10 ? View.VISIBLE : View.GONE;
                rejectedTextViewVisibility = !temp10 ? View.VISIBLE : View.GONE;
            } else {
                rejectedProgressBarVisibility = 0;
                rejectedTextViewVisibility = 0;
            }
        } else {
            rejectedProgressBarVisibility = 0;
            accept = null;
            acceptedTextViewVisibility = 0;
            listener1 = null;
            rejectedTextViewVisibility = 0;
            acceptedProgressBarVisibilitiy = 0;
        }
        // Bit 8 comes only from invalidateAll, so the touch listener is attached once per full
        // rebind rather than on each data change.
        if ((dirtyFlags & 8L) != 0L) {
            bindingComponent = this.mBindingComponent.getNestedScrollViewBinding();
            scrollView = this.scrollView;
            Objects.requireNonNull(bindingComponent);
            Intrinsics.checkNotNullParameter(scrollView, "nestedScrollView");
            scrollView.setOnTouchListener(new RecyclerTouchListener(scrollView));
        }

        // Each view is written only under the same mask that computed its value, so the
        // placeholder zeros from skipped branches are never applied.
        if ((dirtyFlags & 12L) != 0L) {
            this.rejectCard.setOnClickListener(listener1);
            this.acceptCard.setOnClickListener(accept);
        }

        if ((dirtyFlags & 14L) != 0L) {
            this.rejectedText.setVisibility(rejectedTextViewVisibility);
            this.rejectedProgress.setVisibility(rejectedProgressBarVisibility);
        }

        if ((dirtyFlags & 13L) != 0L) {
            this.acceptedText.setVisibility(acceptedTextViewVisibility);
            this.acceptedProgress.setVisibility(acceptedProgressBarVisibilitiy);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeViewModelShowLoadingAccepted((ObservableField<Boolean>) object, fieldId);
            case 1:
                return onChangeViewModelShowLoadingRejected((ObservableField<Boolean>) object, fieldId);
        }
        return false;
    }

    /**
     * Any field id other than 0 is ignored; 0 sets bit 1 so the next pass recomputes the accept
     * views.
     */
    private boolean onChangeViewModelShowLoadingAccepted(ObservableField<Boolean> showLoadingAccepted, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 1L;
        }
        return true;
    }

    private boolean onChangeViewModelShowLoadingRejected(ObservableField<Boolean> showLoadingRejected, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 2L;
        }
        return true;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 8 falls inside masks 12, 13, 14 and 15, so a full rebind refreshes every view as
            // well as attaching the touch listener.
            this.mDirtyFlags = 8;
        }
        this.requestRebind();
    }

    @Override
    public boolean setVariable(final int variableId, @Nullable final Object variable) {
        // Variable id 3 is the view model; setting it flags bit 4 and schedules a rebind, while
        // other ids return false.
        if (3 == variableId) {
            this.mViewModel = (UserConsentNavigationStepViewModel) variable;
            synchronized (this) {
                this.mDirtyFlags |= 4;
            }
            this.notifyPropertyChanged(3);
            super.requestRebind();
            return true;
        }
        return false;
    }

    /**
     * Forwards a click on the accept card, with the clicked view, to the view model's
     * onAcceptedPressed; its viewModel is assigned in executeBindings before the listener is
     * installed on the card.
     */
    public static class AcceptClickListener implements View.OnClickListener {

        public UserConsentNavigationStepViewModel viewModel;

        @Override
        public void onClick(View view) {
            this.viewModel.onAcceptedPressed(view);
        }
    }

    /**
     * Counterpart for the reject card, forwarding the click to onRejectedPressed.
     */
    public static class RejectClickListener implements View.OnClickListener {
        public UserConsentNavigationStepViewModel viewModel;

        @Override
        public void onClick(View view) {
            this.viewModel.onRejectedPressed(view);
        }
    }
}
