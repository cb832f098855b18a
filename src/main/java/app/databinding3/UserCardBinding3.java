/*
 * Binds a card view to a UserViewModel so that clicking the card calls the view model's
 * onCoopClicked. Setting the view model marks bit 0x1 and invalidateAll marks 0x2. executeBindings
 * then points one reused CoopClickListener at the current view model and attaches it, or removes
 * the click handler when there is no view model. No observables are registered.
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

public class UserCardBinding3 extends UserBinding6 {

    @Nullable
    public static final SparseIntArray viewsById;
    static {
        // test_image has an id but no binding expression. It is placed in slot 1 and passed to the
        // base class.
        viewsById = new SparseIntArray();
        viewsById.put(R.id.test_image, 1);
    }
    // views
    @NonNull
    public final CardView cardView;
    // variables
    public CoopClickListener clickListener;
    // holder for flags
    public long dirtyFlags = -1L;

    public UserCardBinding3(
            @Nullable DataBindingComponent bindingComponent,
            @NonNull View root) {
        this(bindingComponent, root,
                ViewDataBinding.mapBindings(bindingComponent, root, 2, null, viewsById));
    }

    private UserCardBinding3(
            DataBindingComponent bindingComponent,
            View root,
            Object[] bindings) {
        // 0 observable slots, so onFieldChange has nothing to receive.
        super(bindingComponent, root, 0,
                (ImageView) bindings[1]);
        this.cardView =
                (CardView) bindings[0];
        this.cardView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only id 3 is accepted; it goes through setViewModel, which sets flag 0.
        if (BR.viewModel == variableId) {
            setViewModel((UserViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable UserViewModel viewModel) {
        this.userViewModel = viewModel;
        synchronized(this) {
            // Raising 0x1 satisfies the 0x3 mask in executeBindings, so the listener is re-pointed
            // on the next pass.
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        CoopClickListener userViewModelCoopClickListener = null;
        UserViewModel userViewModel = this.userViewModel;

        // The listener is created on first use and reused, and only its target changes.
        if ((dirtyFlags & 0x3L) != 0 && userViewModel != null) {
            // read userViewModel::onCoopClicked
            userViewModelCoopClickListener = clickListener;
            if (userViewModelCoopClickListener == null) {
                userViewModelCoopClickListener = new CoopClickListener();
                clickListener = userViewModelCoopClickListener;
            }
            userViewModelCoopClickListener.value = userViewModel;
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // Example: after setViewModel(null) the flags are 0x1, the listener stays null above,
            // and the card loses its click handler.
            this.cardView.setOnClickListener(userViewModelCoopClickListener);
        }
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
    public void invalidateAll() {
        synchronized(this) {
                // Replaces any pending bit with 0x2, which still triggers the listener block.
                dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Passes the card click, with its view, on to value.onCoopClicked. executeBindings sets value
     * before attaching this listener.
     */
    public static class CoopClickListener implements View.OnClickListener {
        public UserViewModel value;

        @Override
        public void onClick(View view) {
            value.onCoopClicked(view);
        }
    }
    /* flag mapping
        flag 0 (0x1L): userViewModel
        flag 1 (0x2L): null
    flag mapping end*/
}
