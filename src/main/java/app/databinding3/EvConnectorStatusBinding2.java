/*
 * Shows one EV connector status entry in two text views, filled from the bound
 * EVConnectorStatusWithTimestamp: a charger-and-connector-with-time line and a pretty-printed
 * line. setVariable stores the object and sets dirty flag 0x1, and invalidateAll sets flag 0x2;
 * both then ask for a rebind. executeBindings clears the flags and copies both strings into the
 * views. mDirtyFlags is the only state these paths share, and they change it only under the
 * instance lock.
 */
package app.databinding3;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.adapters.TextViewBindingAdapter;

public class EvConnectorStatusBinding2 extends EvConnectorStatusBinding  {

    // views
    @NonNull
    public final android.widget.TextView chargerAndConnectorText;
    @NonNull
    public final android.widget.TextView prettyPrintText;

    public EvConnectorStatusBinding2(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, null, null));
    }
    private EvConnectorStatusBinding2(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            );
        this.chargerAndConnectorText = (android.widget.TextView) bindings[1];
        this.chargerAndConnectorText.setTag(null);
        this.prettyPrintText = (android.widget.TextView) bindings[2];
        this.prettyPrintText.setTag(null);
        ((android.widget.LinearLayout) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces any pending flags with just 0x2; executeBindings tests mask 0x3, so
                // this alone rewrites both texts on the next pass.
                mDirtyFlags = 0x2L;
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

    @SuppressWarnings("unchecked")
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only id 4 is taken; any other id returns false and stores nothing.
        if (4 == variableId) {
            this.connectorStatus = (shape.dk.okbil.pages.find.ev_charging.debug.EVConnectorStatusWithTimestamp) variable;
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            notifyPropertyChanged(4);
            super.requestRebind();
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // The flags are copied and cleared in one locked step. A setVariable that arrives during
        // binding then sets a fresh flag and requests a new rebind instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String connectorStatusGetPrettyPrint = null;
        shape.dk.okbil.pages.find.ev_charging.debug.EVConnectorStatusWithTimestamp connectorStatus = this.connectorStatus;
        java.lang.String connectorStatusGetChargerAndConnectorAnd = null;

        // Mask 0x3 covers flag 0 (new status) and flag 1 (invalidateAll). For example, after
        // setVariable the flags are 0x1, and 0x1 & 0x3 is nonzero, so both strings are read again;
        // a null status leaves both texts null.
        if ((dirtyFlags & 0x3L) != 0) {



                if (connectorStatus != null) {
                    // read connectorStatus.getPrettyPrint()
                    connectorStatusGetPrettyPrint = connectorStatus.getPrettyPrint();
                    // read connectorStatus.getChargerAndConnectorAndTime()
                    connectorStatusGetChargerAndConnectorAnd = connectorStatus.getChargerAndConnectorAndTime();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            TextViewBindingAdapter.setText(this.chargerAndConnectorText, connectorStatusGetChargerAndConnectorAnd);
            TextViewBindingAdapter.setText(this.prettyPrintText, connectorStatusGetPrettyPrint);
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): connectorStatus
        flag 1 (0x2L): null
    flag mapping end*/
}
