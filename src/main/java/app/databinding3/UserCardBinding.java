/*
 * Makes a user card open favorite locations: the only bound value is a click listener that sends
 * card clicks to a UserViewModel. setVariable hands the model to setViewModel, which marks bit 0
 * of dirtyFlags and requests a rebind, while invalidateAll marks bit 1. executeBindings then
 * attaches the listener, or removes it when no model is set. The test image view is captured by id
 * for the base class but is not changed here.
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

/** Binds a {@link UserViewModel} to the user card layout. */
public class UserCardBinding extends UserBinding {

    /**
     * The test image has no binding tag and is found by id; it goes into slot 1.
     */
    @Nullable
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.test_image, 1);
    }

    /**
     * Bit 0 marks a new view model, bit 1 a full invalidate; the starting -1 becomes bit 1 once
     * the constructor calls invalidateAll.
     */
    public long dirtyFlags = -1L;

    @NonNull
    public final CardView cardView;

    public UserCardBinding(@Nullable final DataBindingComponent bindingComponent, @NonNull final View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, null, sViewsWithIds));
    }

    private UserCardBinding(@Nullable final DataBindingComponent bindingComponent, @NonNull final View root,
            final Object[] bindings) {
        // The 0 means no observables are watched, so onFieldChange always returns false.
        super(bindingComponent, root, 0, (ImageView) bindings[1]);

        this.cardView = (CardView) bindings[0];
        this.cardView.setTag(null);
        this.setRootTag(root);

        this.invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            final boolean isPending = dirtyFlags != 0;

            return isPending;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0b10L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {

        // Matched against BR.viewModel rather than a literal id, and any other id returns false.
        if (BR.viewModel == variableId) {
            setViewModel((UserViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    public boolean onFieldChange(final int localFieldId, final Object observable, final int fieldId) {
        switch (localFieldId) {

            default:
                return false;
        }
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }

        FavoriteLocationsClickListener viewModelOnFavoriteLocationsClickedAndroidViewViewOnClickListener = null;
        UserViewModel viewModel = this.mViewModel;

        // Either bit rebuilds the listener target. The view model is not observed, so changes
        // inside it do not start a pass.
        if ((0b00000011 & dirtyFlags) != 0) {

            if (viewModel != null) {

                if (favoriteLocationsClickListener == null) {
                    favoriteLocationsClickListener = new FavoriteLocationsClickListener();
                }

                viewModelOnFavoriteLocationsClickedAndroidViewViewOnClickListener = favoriteLocationsClickListener;
                viewModelOnFavoriteLocationsClickedAndroidViewViewOnClickListener.value = viewModel;
            }
        }

        if ((0b00000011 & dirtyFlags) != 0) {
            // The listener is null when no view model is set, and setting null removes any earlier
            // listener from the card.
            this.cardView.setOnClickListener(viewModelOnFavoriteLocationsClickedAndroidViewViewOnClickListener);
        }
    }

    /**
     * Forwards a card click to value.onFavoriteLocationsClicked; value is set before the listener
     * is attached.
     */
    public static class FavoriteLocationsClickListener implements android.view.View.OnClickListener {

        public UserViewModel value;

        @Override
        public void onClick(android.view.View view) {
            this.value.onFavoriteLocationsClicked(view);
        }
    }

    /**
     * Created on the first pass that has a view model and reused afterward; only its value
     * changes.
     */
    public FavoriteLocationsClickListener favoriteLocationsClickListener;

    @Override
    public void setViewModel(@Nullable UserViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized(this) {
            dirtyFlags |= 0b00000001L;
        }
        // Tells observers of this binding that its viewModel property changed, then schedules
        // executeBindings.
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

}
