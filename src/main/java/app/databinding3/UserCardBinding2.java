/*
 * Binds a user card to a UserViewModel only through a click listener: a click on the card calls
 * the model's onCarsClicked. No observable fields are tracked, so the card is rebound only when
 * the model is set or everything is invalidated.
 */
package app.databinding3;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import dk.ok.android.findtank.business.BR;
import dk.ok.android.findtank.business.R;

import shape.dk.okbil.pages.user.UserViewModel;

public class UserCardBinding2 extends UserBinding5 {

    @Nullable
    public static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // The test image has an id but no expression; it fills slot 1 and is passed to the
        // superclass.
        sViewsWithIds.put(R.id.test_image, 1);
    }

    /**
     * A listener cached across passes and retargeted to the current model.
     */
    public CarsClickListener mViewModelOnCarsClickedListener;
    /**
     * Bit 0x1 is the model and 0x2 is full invalidation.
     */
    public long mDirtyFlags = -1L;
    @NonNull
    public final CardView cardView;

    public UserCardBinding2(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root,
                ViewDataBinding.mapBindings(bindingComponent, root, 2, null, sViewsWithIds));
    }

    private UserCardBinding2(DataBindingComponent bindingComponent, View root,
                             Object[] bindings) {
        // No local observable fields are tracked, which matches onFieldChange always returning
        // false.
        super(bindingComponent, root, 0,
                (ImageView) bindings[1]);
        this.cardView = (CardView) bindings[0];
        this.cardView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x2L;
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
        // Compares against the BR.viewModel constant. Both this path and direct calls go through
        // setViewModel.
        if (BR.viewModel == variableId) {
            setViewModel((UserViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable UserViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        // Notifies observers of this binding that viewModel changed, then schedules a pass.
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        UserViewModel viewModel = this.mViewModel;
        CarsClickListener androidViewViewOnClickListenerForViewModel = null;

        // Either bit re-runs this block. With a null model the local listener stays null, and
        // setOnClickListener(null) clears click handling.
        if ((dirtyFlags & 0x3L) != 0) {
                if (viewModel != null) {
                    // read viewModel::onCarsClicked
                    androidViewViewOnClickListenerForViewModel = mViewModelOnCarsClickedListener;
                    if (androidViewViewOnClickListenerForViewModel == null) {
                        androidViewViewOnClickListenerForViewModel = new CarsClickListener();
                        mViewModelOnCarsClickedListener = androidViewViewOnClickListenerForViewModel;
                    }
                    androidViewViewOnClickListenerForViewModel.value = this.mViewModel;
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            this.cardView.setOnClickListener(androidViewViewOnClickListenerForViewModel);
        }
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * onClick forwards the View to value.onCarsClicked. value is assigned before the listener is
     * attached.
     */
    public static class CarsClickListener implements View.OnClickListener {
        public UserViewModel value;

        @Override
        public void onClick(View view) {
            this.value.onCarsClicked(view);
        }
    }
}
