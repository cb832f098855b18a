/*
 * Binds an onboarding task card for adding a vehicle: an icon that shows whether the task is
 * complete, and a click on the inner layout that is enabled only while the task is open. Bits in
 * mDirtyFlags mark 0x1 a change of the task's complete field, 0x2 a new task item and 0x4 a full
 * invalidation. Any of these bits makes executeBindings read complete again, pick the drawable and
 * set the click state. The complete field is registered in observable slot 0, so its notifications
 * come back through onFieldChange.
 */
package app.databinding3;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.ImageViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;

import com.google.android.material.card.MaterialCardView;

import dk.ok.android.findtank.business.BR;
import dk.ok.android.findtank.business.R;

import shape.dk.okbil.pages.new_onboarding.ui.TaskItemAddVehicle;

public class TaskItemAddVehicleBinding extends AddVehicleTaskBinding {

    @Nullable
    public static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // The icon view has no binding expression and is held at slot 3 for the superclass.
        sViewsWithIds.put(R.id.iconImageView, 3);
    }

    /**
     * Shared across passes; executeBindings only points its value at the current task item.
     */
    public ClickListener mClickListener;

    public long mDirtyFlags = -1L;

    @NonNull
    public final ConstraintLayout mboundView0;
    @NonNull
    public final ImageView mboundView1;

    public TaskItemAddVehicleBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root,
                ViewDataBinding.mapBindings(bindingComponent, root, 4, null, sViewsWithIds));
    }

    private TaskItemAddVehicleBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observable slot, slot 0, holds the task's complete field.
        super(bindingComponent, root, 1
                , (ImageView) bindings[3]
        );
        ((MaterialCardView) bindings[0]).setTag(null);
        // The root card at slot 0 only has its tag cleared; the fields named mboundView0 and
        // mboundView1 hold slots 1 and 2.
        this.mboundView0 = (ConstraintLayout) bindings[1];
        this.mboundView0.setTag(null);
        this.mboundView1 = (ImageView) bindings[2];
        this.mboundView1.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (3 == variableId) {
            this.mTaskItem = (TaskItemAddVehicle) variable;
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
    public boolean onFieldChange(int localFieldId, @Nullable Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeTaskItemComplete((ObservableField<Boolean>) object, fieldId);
        }
        return false;
    }

    private boolean onChangeTaskItemComplete(ObservableField<Boolean> TaskItemComplete, int fieldId) {
        // Any fieldId other than the whole-object one returns false and leaves the flags alone.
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
        ObservableField<Boolean> taskItemComplete = null;
        Boolean taskItemCompleteGet = null;
        boolean androidxDatabindingViewDataBindingSafeUnboxTaskItemComplete = false;
        boolean taskItemNotComplete = false;
        ClickListener taskItemOnClick = null;
        Drawable androidViewViewTaskItemCompleteBooleanDrawableOnboardingCheckMarkAndroidViewViewTaskItemCompleteBooleanDrawableOnboardingCheckPlus = null;
        TaskItemAddVehicle taskItem = this.mTaskItem;

        // Every dirty bit leads here, because the complete value decides both the icon and the
        // clickability, so both are recomputed together.
        if ((dirtyFlags & 0x7L) != 0) {
            if (taskItem != null) {
                taskItemOnClick = mClickListener;
                if (taskItemOnClick == null) {
                    taskItemOnClick = new ClickListener();
                    mClickListener = taskItemOnClick;
                }
                // Set before the listener is attached below, so clicks go to the task item of this
                // pass.
                taskItemOnClick.value = taskItem;
                // read taskItem.complete
                taskItemComplete = taskItem.getComplete();
            }
            // Points slot 0 at the current item's field, or at null when there is no item.
            updateRegistration(0, taskItemComplete);

            if (taskItemComplete != null) {
                // read taskItem.complete.get()
                taskItemCompleteGet = taskItemComplete.get();
            }
            // A null item, a null field or a null value all unbox to false, so the task is treated
            // as open: it gets the plus icon and stays clickable.
            androidxDatabindingViewDataBindingSafeUnboxTaskItemComplete = ViewDataBinding.safeUnbox(taskItemCompleteGet);
            if ((dirtyFlags & 0x7L) != 0) {
                // Bits 0x10 (complete) and 0x8 (open) are set only in the local snapshot,
                // recording which branch was chosen; mDirtyFlags is not touched.
                if (androidxDatabindingViewDataBindingSafeUnboxTaskItemComplete) {
                    dirtyFlags |= 0x10L;
                } else {
                    dirtyFlags |= 0x8L;
                }
            }

            // a completed task shows a check mark, an open one a plus
            androidViewViewTaskItemCompleteBooleanDrawableOnboardingCheckMarkAndroidViewViewTaskItemCompleteBooleanDrawableOnboardingCheckPlus = AppCompatResources.getDrawable(this.mboundView1.getContext(), androidxDatabindingViewDataBindingSafeUnboxTaskItemComplete ? dk.brarono.okarrivalkit.R.drawable.onboarding_check_mark : dk.brarono.okarrivalkit.R.drawable.onboarding_check_plus);
            // only an open task is clickable
            taskItemNotComplete = !androidxDatabindingViewDataBindingSafeUnboxTaskItemComplete;
        }
        if ((dirtyFlags & 0x7L) != 0) {
            // setOnClick sets the listener and sets clickable from taskItemNotComplete. For
            // example, complete = true gives a check mark and a view that is not clickable, while
            // with no item the listener is null and clickable is true.
            ViewBindingAdapter.setOnClick(this.mboundView0, taskItemOnClick, taskItemNotComplete);
            ImageViewBindingAdapter.setImageDrawable(this.mboundView1, androidViewViewTaskItemCompleteBooleanDrawableOnboardingCheckMarkAndroidViewViewTaskItemCompleteBooleanDrawableOnboardingCheckPlus);
        }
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
    public void invalidateAll() {
        synchronized (this) {
            // 0x4 alone is enough, since it lies within the 0x7 mask.
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    public static class ClickListener implements View.OnClickListener {
        public TaskItemAddVehicle value;

        @Override
        public void onClick(View view) {
            // The listener is only non-null when a task item exists, and by then value has been
            // set to that item.
            this.value.onClick(view);
        }
    }
}
