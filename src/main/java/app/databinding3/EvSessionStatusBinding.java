/*
 * Shows a charging-session status object in two text views: a line combining session id, status
 * and time, and a pretty-printed form. setVariable stores the object and marks it dirty.
 * executeBindings then reads both strings and writes them in one pass, and invalidateAll forces
 * the same refresh.
 */
package app.databinding3;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import shape.dk.okbil.pages.find.ev_charging.debug.EVSessionStatusWithTimestamp;

public class EvSessionStatusBinding extends EVSessionStatusBinding {

    /**
     * Bit 0x1 means the status object was replaced and 0x2 means invalidateAll; the constructor's
     * invalidateAll replaces the initial -1.
     */
    public long dirtyFlags = -1;

    @NonNull
    public final TextView prettyPrintText;

    @NonNull
    public final TextView sessionIdText;

    public EvSessionStatusBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Three slots and no includes or id-only views: the container is in slot 0 and the two
        // text views are in slots 1 and 2.
        final Object[] bindings =
                ViewDataBinding.mapBindings(bindingComponent, root, 3, null,
                        null);

        final LinearLayout sessionStatusContainer = (LinearLayout) bindings[0];
        sessionStatusContainer.setTag(null);

        this.sessionIdText = (TextView) bindings[1];
        this.sessionIdText.setTag(null);

        this.prettyPrintText = (TextView) bindings[2];
        this.prettyPrintText.setTag(null);

        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void executeBindings() {
        // The flags are snapshotted and cleared under the lock so that updates racing with this
        // pass trigger another one.
        long dirtyFlags_ = 0;
        synchronized (this) {
            dirtyFlags_ = this.dirtyFlags;
            this.dirtyFlags = 0;
        }

        EVSessionStatusWithTimestamp vModel = this.mViewModel;

        java.lang.String vModelSessionIdAndStatusAndTime = null;
        java.lang.String vModelPrettyPrint = null;

        // With a null status object both strings stay null, so the pass blanks both text views.
        if ((dirtyFlags_ & 0x3L) != 0) {

            if (vModel != null) {
                vModelSessionIdAndStatusAndTime = vModel.getSessionIdAndStatusAndTime();
                vModelPrettyPrint = vModel.getPrettyPrint();
            }
        }
        if ((dirtyFlags_ & 0x3L) != 0) {
            // The adapter leaves the view untouched when the new text equals the current text.
            TextViewBindingAdapter.setText(this.sessionIdText, vModelSessionIdAndStatusAndTime);

            TextViewBindingAdapter.setText(this.prettyPrintText, vModelPrettyPrint);
        }
    }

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
        synchronized (this) {
            dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 4 is accepted; any other id returns false and leaves the state as it
        // is.
        if (4 == variableId) {
            this.mViewModel = (EVSessionStatusWithTimestamp) variable;
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            notifyPropertyChanged(4);
            super.requestRebind();
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

}
