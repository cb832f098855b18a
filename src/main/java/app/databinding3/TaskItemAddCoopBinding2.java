/*
 * Binds a TaskItemAddCoop onboarding task to a card row. It sets the row's click listener and
 * clickability, and an icon that shows a check mark once the task is complete or a plus sign while
 * it is open. The task's observable complete flag is registered as local field 0, so changing it
 * sets bit 0x1; a new task sets 0x2 and invalidateAll sets 0x4. executeBindings treats all three
 * bits alike and recomputes both the drawable and the click state whenever any of them is set.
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

import shape.dk.okbil.pages.new_onboarding.ui.TaskItemAddCoop;

public class TaskItemAddCoopBinding2 extends TaskItemAddCoopBinding {

    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // iconImageView has no binding expression; it is found by id, stored in slot 3 and handed
        // to the base class.
        sViewsWithIds.put(R.id.iconImageView, 3);
    }
    // views
    @NonNull
    public final ConstraintLayout mboundView1;
    @NonNull
    public final ImageView mboundView3;
    // variables
    @Nullable
    public TaskItemClickListener mViewModelOnClickAndroidViewViewOnClickListener;

    public TaskItemAddCoopBinding2(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Four slots: the card root at 0, the clickable row at 1, the status icon at 2 and
        // iconImageView at 3.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, sViewsWithIds));
    }
    private TaskItemAddCoopBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (ImageView) bindings[3]
            );
        ((MaterialCardView) bindings[0]).setTag(null);
        this.mboundView1 = (ConstraintLayout) bindings[1];
        this.mboundView1.setTag(null);
        // Slot 2 is the icon whose drawable tracks completion; the field is named mboundView3 even
        // though its slot is 2.
        this.mboundView3 = (ImageView) bindings[2];
        this.mboundView3.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
        // The raw id 3 is both matched here and echoed to notifyPropertyChanged. Any other id
        // returns false and leaves the binding unchanged.
        if (3 == variableId) {
            this.viewModel = (TaskItemAddCoop) variable;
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
                return onChangeViewModelTaskComplete((ObservableField<Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelTaskComplete(ObservableField<Boolean> ViewModelTaskComplete, int fieldId) {
        // Only a whole-value change (BR._all), as ObservableField.set reports it, marks complete
        // dirty.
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
        TaskItemAddCoop viewModel = this.viewModel;
        boolean viewModelTaskCompleteViewBooleanShowHide = false;
        TaskItemClickListener viewModelOnClickAndroidViewViewOnClickListener = null;
        // Every bit this binding uses lies within 0x7, so any pending change runs the full
        // recomputation below.
        long dirtyBatch = dirtyFlags & 0x7L;
        Drawable androidSrcAppCompatResourcesGetDrawableMboundView3ContextDkShapeOkarrivalkitRDrawableOnboardingCheckMarkCharSequenceNullMboundView3ContextDkShapeOkarrivalkitRDrawableOnboardingCheckPlus;

        if (dirtyBatch != 0) {
                ObservableField<Boolean> viewModelTask;
                // The listener is created once and then pointed at the current task. With no task,
                // both the listener and the observable stay null.
                if ((viewModel) != (null)) {
                    viewModelOnClickAndroidViewViewOnClickListener = mViewModelOnClickAndroidViewViewOnClickListener;
                    if ((viewModelOnClickAndroidViewViewOnClickListener) == (null)) {
                        viewModelOnClickAndroidViewViewOnClickListener = new TaskItemClickListener();
                        mViewModelOnClickAndroidViewViewOnClickListener = viewModelOnClickAndroidViewViewOnClickListener;
                    }
                    viewModelOnClickAndroidViewViewOnClickListener.value = viewModel;
                    // read viewModel.complete
                    viewModelTask = viewModel.getComplete();
                }
                else {
                    viewModelTask = null;
                    viewModelOnClickAndroidViewViewOnClickListener = null;
                }
                // Registering under id 0 follows a swapped task's complete field and drops the old
                // one's; passing null drops the registration entirely.
                updateRegistration(0, viewModelTask);

                // read viewModel.complete.get()
                boolean viewModelTaskCompleteGet = ViewDataBinding.safeUnbox((viewModelTask != null) ? viewModelTask.get() : null);
                if (dirtyBatch != 0) {
                    dirtyFlags |= viewModelTaskCompleteGet ? 0x10L : 0x8L;
                }

                // Example: complete true loads onboarding_check_mark, while false or null loads
                // onboarding_check_plus. Both are loaded from the status icon's own context.
                androidSrcAppCompatResourcesGetDrawableMboundView3ContextDkShapeOkarrivalkitRDrawableOnboardingCheckMarkCharSequenceNullMboundView3ContextDkShapeOkarrivalkitRDrawableOnboardingCheckPlus = AppCompatResources.getDrawable(mboundView3.getContext(), (viewModelTaskCompleteGet ? dk.brarono.okarrivalkit.R.drawable.onboarding_check_mark : dk.brarono.okarrivalkit.R.drawable.onboarding_check_plus));
                // Clickability is the inverse of completion: an open task's row is clickable and a
                // completed one is not.
                viewModelTaskCompleteViewBooleanShowHide = ViewDataBinding.safeUnbox(Boolean.valueOf(!viewModelTaskCompleteGet));
        }
        else {
                androidSrcAppCompatResourcesGetDrawableMboundView3ContextDkShapeOkarrivalkitRDrawableOnboardingCheckMarkCharSequenceNullMboundView3ContextDkShapeOkarrivalkitRDrawableOnboardingCheckPlus = null;
        }
        if ((dirtyFlags & 0x7L) != 0) {
                // The androidx adapter sets the listener and then calls setClickable with the
                // flag, so a completed row ends up not clickable even though it has a listener.
                ViewBindingAdapter.setOnClick(this.mboundView1, viewModelOnClickAndroidViewViewOnClickListener, viewModelTaskCompleteViewBooleanShowHide);
                ImageViewBindingAdapter.setImageDrawable(this.mboundView3, androidSrcAppCompatResourcesGetDrawableMboundView3ContextDkShapeOkarrivalkitRDrawableOnboardingCheckMarkCharSequenceNullMboundView3ContextDkShapeOkarrivalkitRDrawableOnboardingCheckPlus);
        }
    }
    /**
     * value is set in executeBindings before the listener reaches the row, so a tap goes to the
     * task bound last.
     */
    public static class TaskItemClickListener implements View.OnClickListener{
        public TaskItemAddCoop value;
        @Override
        public void onClick(View view) {
            this.value.onClick(view); 
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.complete
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): null
    flag mapping end*/
}
