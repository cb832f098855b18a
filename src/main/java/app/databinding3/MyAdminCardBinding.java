/*
 * Binds a user view model to an admin card whose only dynamic behaviour is a click handler that
 * forwards taps to the view model. setVariable with id 3 goes through setUser, which stores the
 * model, sets bit 0x1 and requests a rebind; executeBindings consumes the bits and, for 0x1 or the
 * full-rebind bit 0x2, reattaches the listener. Nothing is observed, so onFieldChange never
 * reports a change.
 */
package app.databinding3;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import dk.ok.android.findtank.business.R;

public class MyAdminCardBinding extends UserProfileBinding  {

    /**
     * Puts the view with id test_image into slot 1, which the superclass receives as its image
     * view.
     */
    @Nullable
    public static final android.util.SparseIntArray testImageIdMap;
    static {
        testImageIdMap = new android.util.SparseIntArray();
        testImageIdMap.put(R.id.test_image, 1);
    }
    // views
    @NonNull
    public final androidx.cardview.widget.CardView cardView;
    // variables
    public MyAdminClickListener clickListener;

    public MyAdminCardBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, root, 2, null, testImageIdMap));
    }

    private MyAdminCardBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root, Object[] bindings) {
        super(bindingComponent, root, 0, (android.widget.ImageView) bindings[1]);
        this.cardView = (androidx.cardview.widget.CardView) bindings[0];
        this.cardView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
    public long dirtyFlags = -1L;

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Starts from bit 0x2 alone, which the 0x3 mask in executeBindings covers, so the
            // first pass attaches the listener.
            dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
            // 3 is the variable id of the bound view model
            if (3 == variableId) {
                setUser((shape.dk.okbil.pages.user.UserViewModel) variable);
            }
            else {
                variableSet = false;
            }
            return variableSet;
    }

    @Override
    public void setUser(@Nullable shape.dk.okbil.pages.user.UserViewModel user) {
        this.mUserViewModel = user;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        // Observers of this binding learn of the change through property id 3, the same id
        // setVariable accepts.
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        app.databinding3.MyAdminCardBinding.MyAdminClickListener userViewModelOnMyAdminClickedAndroid = null;
        shape.dk.okbil.pages.user.UserViewModel userViewModel = this.mUserViewModel;

        // With a null user the listener stays null and the card is given no click listener.
        if ((dirtyFlags & 0x3L) != 0 && userViewModel != null) {
                // read userViewModel::onMyAdminClicked
                userViewModelOnMyAdminClickedAndroid = clickListener;
                if (userViewModelOnMyAdminClickedAndroid == null) {
                    userViewModelOnMyAdminClickedAndroid = new MyAdminClickListener();
                    clickListener = userViewModelOnMyAdminClickedAndroid;
                }
                userViewModelOnMyAdminClickedAndroid.value = userViewModel;
        }
        if ((dirtyFlags & 0x3L) != 0) {
            this.cardView.setOnClickListener(userViewModelOnMyAdminClickedAndroid);
        }
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so there is nothing to mark dirty.
        return false;
    }
    // Listener Stub Implementations
    public static class MyAdminClickListener implements android.view.View.OnClickListener{
        public shape.dk.okbil.pages.user.UserViewModel value;
        @Override
        public void onClick(android.view.View view) {
            // Calls onMyAdminClicked on the view model stored during the latest bind.
            this.value.onMyAdminClicked(view);
        }
    }
    // dirty flag
    /* flag mapping
        flag 0 (0x1L): userViewModel
        flag 1 (0x2L): null
    flag mapping end*/
}
