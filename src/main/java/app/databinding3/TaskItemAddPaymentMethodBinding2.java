/*
 * Binds an onboarding task row for adding a payment method. An icon shows a check mark once the
 * task's complete field is true and a plus otherwise, and the row is clickable only while the task
 * is incomplete. setVariable raises 0x2, a change on complete raises 0x1 via onFieldChange, and
 * invalidateAll sets 0x4. executeBindings treats all three the same: it rereads complete, chooses
 * the drawable, and reapplies the click handler with its clickable flag. One ClickHandler is
 * reused across passes and forwards clicks to the task's onClick.
 */
package app.databinding3;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.card.MaterialCardView;

import shape.dk.okbil.pages.new_onboarding.ui.TaskItemAddPaymentMethod;
import dk.ok.android.findtank.business.BR;

public class TaskItemAddPaymentMethodBinding2 extends TaskItemAddPaymentMethodBinding {

    /**
     * Places the view with the iconImageView id at index 3 of the bindings array, which is passed
     * to the superclass rather than bound here.
     */
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
      sViewsWithIds = new android.util.SparseIntArray();
      sViewsWithIds.put(dk.ok.android.findtank.business.R.id.iconImageView, 3);
    }
    // views
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout mboundView1;
    @NonNull
    public final android.widget.ImageView mboundView2;
    @Nullable
    public ClickHandler clickHandler;

    public TaskItemAddPaymentMethodBinding2(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Four views are mapped: the card root at 0, the inner ConstraintLayout at 1, the status
        // image at 2 and the icon image at 3.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, sViewsWithIds));
    }

    private TaskItemAddPaymentMethodBinding2(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observable slot, used for the complete field.
        super(bindingComponent, root, 1
            , (android.widget.ImageView) bindings[3]
            );
        ((MaterialCardView) bindings[0]).setTag(null);
        this.mboundView1 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.ImageView) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwriting with 0x4 collapses any pending bits into one full rebind.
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
        if (3 == variableId) {
            this.mViewModel = (TaskItemAddPaymentMethod) variable;
            synchronized(this) {
                mDirtyFlags |= 0x2L;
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
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelComplete((androidx.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelComplete(androidx.databinding.ObservableField<java.lang.Boolean> ViewModelComplete, int fieldId) {
        // ObservableField.set reports BR._all, so toggling complete schedules a rebind through
        // this branch.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        android.graphics.drawable.Drawable mboundView2AndroidDrawableCheckPlusMboundView2AndroidDrawableCheckMark = null;
        TaskItemAddPaymentMethod viewModel = this.mViewModel;
        java.lang.Boolean viewModelCompleteGetValue = null;
        androidx.databinding.ObservableField<java.lang.Boolean> viewModelComplete = null;
        boolean viewModelCompleteGet = false;
        boolean viewModelCompleteInverse = false;
        boolean androidxDatabindingViewDataBindingSafeUnboxViewModelCompleteGet = false;
        ClickHandler viewModelAndroidViewViewOnClickAndroidxDatabindingAdaptersViewBindingAdapterBooleanFalseViewModelCompleteGetAndroidViewViewOnClickClickHandlerNull = null;

        // All three tracked bits share one block, since the drawable, the handler and the
        // clickable flag all derive from the view model and its complete value.
        if ((dirtyFlags & 0x7L) != 0) {
                if (viewModel != null) {
                    // read viewModel::onClick
                    viewModelAndroidViewViewOnClickAndroidxDatabindingAdaptersViewBindingAdapterBooleanFalseViewModelCompleteGetAndroidViewViewOnClickClickHandlerNull = ((clickHandler == null) ? (clickHandler = new ClickHandler()) : clickHandler);
                    // The reused handler is pointed at the current task before it is attached, so
                    // a click forwards to the task of the latest pass.
                    viewModelAndroidViewViewOnClickAndroidxDatabindingAdaptersViewBindingAdapterBooleanFalseViewModelCompleteGetAndroidViewViewOnClickClickHandlerNull.item = viewModel;
                    // read viewModel.complete
                    viewModelComplete = viewModel.getComplete();
                }
                // Slot 0 follows the complete field of the current task, or holds null when there
                // is no task.
                updateRegistration(0, viewModelComplete);


                if (viewModelComplete != null) {
                    // read viewModel.complete.get()
                    viewModelCompleteGetValue = viewModelComplete.get();
                }
                // A null field or null value unboxes to false, which gives the plus drawable and a
                // clickable row.
                viewModelCompleteGet = ViewDataBinding.safeUnbox(viewModelCompleteGetValue);
            if((dirtyFlags & 0x7L) != 0) {
                if(viewModelCompleteGet) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }
                // read viewModel.complete.get() ? @drawable/onboarding_check_mark : @drawable/onboarding_check_plus
                mboundView2AndroidDrawableCheckPlusMboundView2AndroidDrawableCheckMark = AppCompatResources.getDrawable(mboundView2.getContext(), viewModelCompleteGet ? dk.brarono.okarrivalkit.R.drawable.onboarding_check_mark : dk.brarono.okarrivalkit.R.drawable.onboarding_check_plus);
            // read !viewModel.complete.get()
            viewModelCompleteInverse = !viewModelCompleteGet;
            // read androidx.databinding.ViewDataBinding.safeUnbox(!viewModel.complete.get())
            androidxDatabindingViewDataBindingSafeUnboxViewModelCompleteGet = androidx.databinding.ViewDataBinding.safeUnbox(viewModelCompleteInverse);
        }
        // For example, complete true loads onboarding_check_mark and sets clickable false, while
        // complete false loads onboarding_check_plus and keeps the row clickable.
        if ((dirtyFlags & 0x7L) != 0) {
            // setOnClick installs the handler and then sets the row's clickable state to
            // !complete, so a completed task's row does not respond to taps.
            androidx.databinding.adapters.ViewBindingAdapter.setOnClick(this.mboundView1, viewModelAndroidViewViewOnClickAndroidxDatabindingAdaptersViewBindingAdapterBooleanFalseViewModelCompleteGetAndroidViewViewOnClickClickHandlerNull, androidxDatabindingViewDataBindingSafeUnboxViewModelCompleteGet);
            // The drawable is resolved through AppCompatResources against the image's own context
            // on every pass that reaches this point.
            androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.mboundView2, mboundView2AndroidDrawableCheckPlusMboundView2AndroidDrawableCheckMark);
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.complete
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): invalidateAll
        flag 3 (0x8L): !viewModel.complete.get()
        flag 4 (0x10L): viewModel.complete.get()
    flag mapping end*/
    public static class ClickHandler implements View.OnClickListener {
        /**
         * Assigned in executeBindings before the handler is attached; onClick calls through it
         * without a null check.
         */
        public TaskItemAddPaymentMethod item;

        @Override
        public void onClick(android.view.View view) {
            this.item.onClick(view);
        }

    }

}
