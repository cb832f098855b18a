/*
 * Shows content supplied by a PopoverViewModel inside a FrameLayout. The model's composable
 * observable field holds an ItemData, which is handed to ItemBinder.addComposeContent together
 * with the container. A change to that field, a new model or a full invalidation each triggers a
 * pass that re-reads the field and calls the binder again.
 */
package app.databinding3;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;

import app.map.overlay.ItemBinder;
import app.map.overlay.ItemData;

import daldatra.PopoverViewModel;
import dk.ok.android.findtank.business.BR;

public class ProgressBinding extends ContainerBinding {

    /**
     * Bit 0x1 is the composable field, 0x2 the model and 0x4 full invalidation.
     */
    public long mDirtyFlags = -1L;

    public ProgressBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root,
                ViewDataBinding.mapBindings(bindingComponent, root, 1, null, null));
    }

    private ProgressBinding(DataBindingComponent bindingComponent, View root,
                            Object[] bindings) {
        // One local observable field is tracked. The FrameLayout in slot 0 is both the root and
        // the container.
        super(bindingComponent, root, 1,
                (FrameLayout) bindings[0]);
        this.container.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x4L;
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
        if (3 == variableId) {
            // Id 3 is the only accepted variable; any other id returns false.
            this.mContainerViewModel = (PopoverViewModel) variable;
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
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                // The field is raw-typed. Its value is cast to ItemData only when read in
                // executeBindings, so a value of another type fails there with a
                // ClassCastException.
                return onChangeContainerViewModelComposable((ObservableField) object, fieldId);
        }
        return false;
    }

    private boolean onChangeContainerViewModelComposable(ObservableField ContainerViewModelComposable, int fieldId) {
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
        ItemData androidDatabindingObservableFieldContainerViewModelComposableGet = null;
        ObservableField containerViewModelComposable = null;
        PopoverViewModel containerViewModel = this.mContainerViewModel;

        // 0x7 covers all three bits, so every pass re-reads the field and re-registers it under
        // local id 0.
        if ((dirtyFlags & 0x7L) != 0) {


                if (containerViewModel != null) {
                    // read containerViewModel.composable
                    containerViewModelComposable = containerViewModel.getComposable();
                }
                updateRegistration(0, containerViewModelComposable);


                if (containerViewModelComposable != null) {
                    // read containerViewModel.composable.get()
                    androidDatabindingObservableFieldContainerViewModelComposableGet = (ItemData) containerViewModelComposable.get();
                }
        }
        // The binder receives null when the model, the field or its value is null.
        if ((dirtyFlags & 0x7L) != 0) {
            ItemBinder.addComposeContent(this.container, androidDatabindingObservableFieldContainerViewModelComposableGet);
        }
    }
}
