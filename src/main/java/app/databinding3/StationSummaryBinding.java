/*
 * Binds a two-line station summary to an EVChargingStation: one text view shows
 * getNameAndGeoZoneId and the other getPrettyPrint. setVariable with id 4 stores the station and
 * sets dirty bit 0x1, and invalidateAll sets 0x2. executeBindings snapshots and clears the bits
 * under the instance lock before copying the two strings into the views. A null station clears
 * both texts.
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

import dk.brarono.evchargingkit.entities.EVChargingStation;

public class StationSummaryBinding extends AbstractEvChargingStationBinding {

    @NonNull
    public final TextView nameAndGeoZoneText;

    @NonNull
    public final TextView prettyPrintText;
    /**
     * Bit 0x1 means a new station and bit 0x2 a full invalidation; the constructor's invalidateAll
     * replaces the starting -1 with 2.
     */
    public long dirtyFlags = -1L;

    public StationSummaryBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Three slots from binding tags: 0 is the root LinearLayout, which is only untagged and
        // not kept, and 1 and 2 are the text views.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, null, null));
    }

    // the views are mapped before the superclass constructor runs
    private StationSummaryBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        ((LinearLayout) bindings[0]).setTag(null);
        this.nameAndGeoZoneText = (TextView) bindings[1];
        this.nameAndGeoZoneText.setTag(null);
        this.prettyPrintText = (TextView) bindings[2];
        this.prettyPrintText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            dirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Same result as returning dirtyFlags != 0: true from construction until the first
            // executeBindings, and again after each setVariable.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // This binding takes variable id 4, not 3; any other id returns false and leaves the
        // station as it was.
        if (4 == variableId) {
            this.mEvChargingStation = (EVChargingStation) variable;
            synchronized(this) {
                // ORs instead of replacing, so a pending 0x2 from invalidateAll is kept.
                dirtyFlags = dirtyFlags | 1;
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
        synchronized(this) {
            // Clearing under the lock means a setVariable during the pass sets 0x1 again and
            // schedules another rebind.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        String androidStringSdkBillPrintJava = null;
        String androidStringSdkBillNameAndGeoZoneJava = null;
        // Read once so both getters in this pass are called on the same station.
        EVChargingStation evChargingStation = mEvChargingStation;

        if (((dirtyFlags & 0x7) != 0)) {


            if ((dirtyFlags & 0x3) != 0) {

                    // With a null station both strings stay null and the views below are cleared.
                    if (evChargingStation != null) {
                        // read evChargingStation.prettyPrint
                        androidStringSdkBillPrintJava = evChargingStation.getPrettyPrint();
                        // read evChargingStation.nameAndGeoZoneId
                        androidStringSdkBillNameAndGeoZoneJava = evChargingStation.getNameAndGeoZoneId();
                    }
            }
        }
        if ((dirtyFlags & 0x3) != 0) {

            TextViewBindingAdapter.setText(this.nameAndGeoZoneText, androidStringSdkBillNameAndGeoZoneJava);
            TextViewBindingAdapter.setText(this.prettyPrintText, androidStringSdkBillPrintJava);
        }
    }
}
