/*
 * Shows an EV charging session's transaction id and its getPrettyPrint text in two TextViews.
 * setVariable with id 4 stores the session and sets bit 0x1, and invalidateAll sets 0x2; each then
 * requests a rebind. executeBindings takes and clears the flags under the lock and writes both
 * texts when either bit is set.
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

import dk.brarono.evchargingkit.entities.EVChargingSession;

public class EvChargingSessionBindingImpl extends EvChargingSessionBinding {

    public long dirtyFlags = -1L;

    @NonNull
    public final TextView transactionIdView;
    @NonNull
    public final TextView pleasePrintView;

    public EvChargingSessionBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View view) {
        // Three slots are mapped: the root LinearLayout at 0 and the two text views at 1 and 2.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 3, null, null));
    }

    // The views are mapped once, before the super constructor runs.
    private EvChargingSessionBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View view,
            Object[] bindings) {
        super(bindingComponent, view, 0);
        ((LinearLayout) bindings[0]).setTag(null);
        this.transactionIdView = (TextView) bindings[1];
        this.transactionIdView.setTag(null);
        this.pleasePrintView = (TextView) bindings[2];
        this.pleasePrintView.setTag(null);
        setRootTag(view);
        // Replaces the initial -1 flags with 0x2, so the first pass writes both texts.
        invalidateAll();
    }

    @Override
    public void executeBindings() {
        long flags;
        synchronized (this) {
            flags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        EVChargingSession chargingSession = this.mChargingSession;
        String transactionIdStatus = null;
        String pleasePrintStatus;
        // A null session leaves both strings null, and because the write below still runs when a
        // bit is set, stale texts are cleared.
        if ((flags & 3L) != 0 && chargingSession != null) {
            transactionIdStatus = chargingSession.getTransactionId();
            pleasePrintStatus = chargingSession.getPrettyPrint();
        } else {
            pleasePrintStatus = null;
        }
        if ((flags & 3L) != 0) {
            TextViewBindingAdapter.setText(this.transactionIdView, transactionIdStatus);
            TextViewBindingAdapter.setText(this.pleasePrintView, pleasePrintStatus);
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
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object chargingSession) {
        boolean variableSet = true;
        // Only the charging session variable (id 4) is accepted. It is stored directly rather than
        // through a setter, then flagged with 0x1 and announced with the same id.
        if (4 == variableId) {
            this.mChargingSession = (EVChargingSession) chargingSession;
            synchronized (this) {
                this.dirtyFlags |= 0x1L;
            }
            notifyPropertyChanged(4);
            super.requestRebind();
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

}
