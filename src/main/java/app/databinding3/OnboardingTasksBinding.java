/*
 * Binds the onboarding task screen, whose only bound input is an OnboardingTaskListViewModel. It
 * passes that model's onboarding view model into an included task-container layout. Invalidation,
 * pending checks, the lifecycle owner and each binding pass are all forwarded to the included
 * binding, so the two refresh together.
 */
package app.databinding3;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import dk.ok.android.findtank.business.R;

import shape.dk.okbil.pages.new_onboarding.OnboardingTaskListViewModel;
import shape.dk.okbil.pages.new_onboarding.ui.OnboardingTaskContainerViewmodel;

public class OnboardingTasksBinding extends OnboardingTaskListBinding2 {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;

    static {
        // The layout has five binding slots. Slot 1, the LinearLayout, includes the
        // onboarding_tasks_list layout, and that layout's binding lands in slot 2.
        sIncludes = new ViewDataBinding.IncludedLayouts(5);
        sIncludes.setIncludes(1,
                new String[]{"onboarding_tasks_list"},
                new int[]{2},
                new int[]{R.layout.onboarding_tasks_list});
        sViewsWithIds = new SparseIntArray();
        // Views with ids but no expressions: the top image in slot 3 and the description text in
        // slot 4. Both are handed to the superclass constructor.
        sViewsWithIds.put(dk.brarono.okarrivalkit.R.id.topImage, 3);
        sViewsWithIds.put(R.id.descriptionTextView, 4);
    }

    /**
     * Bit 0x1 is the task list view model and 0x2 is full invalidation.
     */
    public long mDirtyFlags = -1L;
    @Nullable
    public final OnboardingTaskContainerBinding mboundView2;

    public OnboardingTasksBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root,
                ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private OnboardingTasksBinding(DataBindingComponent bindingComponent, View root,
                                   Object[] bindings) {
        // No local observable fields are registered, which is why onFieldChange always returns
        // false.
        super(bindingComponent, root, 0
                , (TextView) bindings[4]
                , (ImageView) bindings[3]
        );
        ((NestedScrollView) bindings[0]).setTag(null);
        ((LinearLayout) bindings[1]).setTag(null);
        this.mboundView2 = (OnboardingTaskContainerBinding) bindings[2];
        setContainedBinding(this.mboundView2);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x2L;
        }
        // The included binding is invalidated too, so a full refresh also reaches the views of the
        // included layout.
        mboundView2.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the included layout counts as pending here, even when this binding's own
        // flags are zero.
        if (mboundView2.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (3 == variableId) {
            this.mTaskListViewModel = (OnboardingTaskListViewModel) variable;
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            notifyPropertyChanged(3);
            super.requestRebind();
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Forwarded so the included layout observes lifecycle-aware data with the same owner as
        // this one.
        mboundView2.setLifecycleOwner(lifecycleOwner);
    }


    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        OnboardingTaskContainerViewmodel taskListViewModelOnboardingViewModel = null;
        OnboardingTaskListViewModel taskListViewModel = this.mTaskListViewModel;

        // A new model (0x1) or full invalidation (0x2) re-reads the onboarding view model. A null
        // task list model passes null to the included binding.
        if ((dirtyFlags & 0x3L) != 0) {

                if (taskListViewModel != null) {
                    // read taskListViewModel.onboardingViewModel
                    taskListViewModelOnboardingViewModel = taskListViewModel.getOnboardingViewModel();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            this.mboundView2.setViewModel(taskListViewModelOnboardingViewModel);
        }
        // Runs the included binding's pending work on every pass, even when this binding had
        // nothing dirty.
        ViewDataBinding.executeBindingsOn(mboundView2);
    }
}
