/*
 * Shows an onboarding task for adding a sponsor. The icon is a check mark once the task is
 * complete and a plus sign while it is open, and the content area accepts taps only while the task
 * is open. The task is set under variable id 3. Its observable complete flag is registered in
 * local slot 0, so flipping the flag marks the binding dirty and the next pass swaps the icon and
 * the clickable state. Taps go through one reused listener that forwards to the task's onClick.
 */
package app.databinding3;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import dk.ok.android.findtank.business.BR;

public class SponsorTaskBinding extends SponsorTaskLayoutBinding {

    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // The icon view with this id has no bindings itself, so it is only handed to the base
        // class through slot 3.
        sViewsWithIds.put(dk.ok.android.findtank.business.R.id.iconImageView, 3);
    }
    // views
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout contentLayout;
    @NonNull
    public final android.widget.ImageView iconImage;
    // listeners
    public SponsorClickListener mViewModelOnClickAndroidViewViewOnClickListener;
    public long dirtyFlags = -1;

    public SponsorTaskBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Four slots: 0 is the card root, 1 the content layout, 2 the bound icon image and 3 the
        // id-only icon view.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, sViewsWithIds));
    }

    private SponsorTaskBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
                , (android.widget.ImageView) bindings[3]
        );
        this.contentLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[1];
        this.contentLayout.setTag(null);
        this.iconImage = (android.widget.ImageView) bindings[2];
        this.iconImage.setTag(null);
        ((com.google.android.material.card.MaterialCardView) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bits: 0x1 means the complete flag changed, 0x2 the task was replaced, and 0x4 a
                // full refresh. Every block in executeBindings tests all three with mask 0x7.
                dirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (3 == variableId) {
            this.mTask = (shape.dk.okbil.pages.new_onboarding.ui.TaskItemAddSponsor) variable;
            synchronized(this) {
                dirtyFlags |= 0x2L;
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
                return onChangeTaskComplete((androidx.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeTaskComplete(androidx.databinding.ObservableField<java.lang.Boolean> TaskComplete, int fieldId) {
        // field id 0 means that the whole value changed
        if (fieldId == BR._all) {
            synchronized(this) {
                    dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        android.graphics.drawable.Drawable viewModelCompleteBooleanTrueIconImageAndroidDrawableDrawableDrawableOnboardingCheckMarkIconImageAndroidDrawableDrawableDrawableOnboardingCheckPlus = null;
        java.lang.Boolean taskCompleteGet = null;
        boolean viewModelCompleteGetViewModelCompleteBooleanTrue = false;
        shape.dk.okbil.pages.new_onboarding.ui.TaskItemAddSponsor task = this.mTask;
        boolean viewModelCompleteGet = false;
        androidx.databinding.ObservableField<java.lang.Boolean> taskComplete = null;
        SponsorClickListener viewModelOnClickAndroidViewViewOnClickListener = null;

        if ((dirtyFlags & 0x7L) != 0) {

                if (task != null) {
                    // read task::onClick
                    viewModelOnClickAndroidViewViewOnClickListener = mViewModelOnClickAndroidViewViewOnClickListener;
                    if (viewModelOnClickAndroidViewViewOnClickListener == null) {
                        viewModelOnClickAndroidViewViewOnClickListener = new SponsorClickListener();
                        mViewModelOnClickAndroidViewViewOnClickListener = viewModelOnClickAndroidViewViewOnClickListener;
                    }
                    // The cached listener is reused and retargeted, so taps always reach the task
                    // bound last.
                    viewModelOnClickAndroidViewViewOnClickListener.value = this.mTask;
                    // read task.complete
                    taskComplete = task.getComplete();
                }
                // Registering null when there is no task stops observing the previous task's flag,
                // so that flag can no longer trigger rebinds.
                updateRegistration(0, taskComplete);

                if (taskComplete != null) {
                    // read task.complete.get()
                    taskCompleteGet = taskComplete.get();
                }

                // read safeUnbox(task.complete.get())
                viewModelCompleteGet = androidx.databinding.ViewDataBinding.safeUnbox(taskCompleteGet);
                // read !safeUnbox(task.complete.get())
                viewModelCompleteGetViewModelCompleteBooleanTrue = !viewModelCompleteGet;
            if((dirtyFlags & 0x7L) != 0) {
                if(viewModelCompleteGet) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }
                // read safeUnbox(task.complete.get()) ? @drawable/onboarding_check_mark : @drawable/onboarding_check_plus
                viewModelCompleteBooleanTrueIconImageAndroidDrawableDrawableDrawableOnboardingCheckMarkIconImageAndroidDrawableDrawableDrawableOnboardingCheckPlus = viewModelCompleteGet ? androidx.appcompat.content.res.AppCompatResources.getDrawable(iconImage.getContext(), dk.brarono.okarrivalkit.R.drawable.onboarding_check_mark) : androidx.appcompat.content.res.AppCompatResources.getDrawable(iconImage.getContext(), dk.brarono.okarrivalkit.R.drawable.onboarding_check_plus);
                // read safeUnbox(!safeUnbox(task.complete.get()))
                viewModelCompleteGetViewModelCompleteBooleanTrue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelCompleteGetViewModelCompleteBooleanTrue);
        }
        if ((dirtyFlags & 0x7L) != 0) {
            // setOnClick attaches the listener and takes clickability from the third argument.
            // Example: complete = true gives the check-mark icon and clickable false. complete =
            // false or null gives the plus icon and clickable true.
            androidx.databinding.adapters.ViewBindingAdapter.setOnClick(this.contentLayout, viewModelOnClickAndroidViewViewOnClickListener, viewModelCompleteGetViewModelCompleteBooleanTrue);
            androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.iconImage, viewModelCompleteBooleanTrueIconImageAndroidDrawableDrawableDrawableOnboardingCheckMarkIconImageAndroidDrawableDrawableDrawableOnboardingCheckPlus);
        }
    }
    // Listener Stub Implementations
    public static class SponsorClickListener implements android.view.View.OnClickListener{
        public shape.dk.okbil.pages.new_onboarding.ui.TaskItemAddSponsor value;
        @Override
        public void onClick(android.view.View view) {
            // value is set to the task before this listener is handed to the content layout. A
            // null task passes a null listener instead of this one.
            this.value.onClick(view); 
        }
    }
}
