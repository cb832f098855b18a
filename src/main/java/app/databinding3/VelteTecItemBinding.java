/*
 * Binds a vehicle row for a VelteTec subscription: the registration number and title from the item
 * view model's subscription go into two text views, the card gets a click that calls
 * pressedOnInfo, and an included divider layout is bound alongside. Nothing is observed (zero
 * observable slots), so only setVariable and invalidateAll set bits: 0x1 view model replaced, 0x2
 * full rebind. executeBindings takes the bits under the lock, updates all three views when either
 * is set, then runs the divider's pending bindings.
 */
package app.databinding3;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LifecycleOwner;

import dk.ok.android.findtank.business.R;
import dk.brarono.okbilistkit.entities.free_wash.VelteTecSubscription;

import app.adapters.ViewBindingAdapters2;

import shape.dk.okbil.pages.user.vehicles.VelteTecSubscriptionVehicleItemViewModel;

public class VelteTecItemBinding extends VelteTecItemBindingBase {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts includes;
    @Nullable
    public static final SparseIntArray viewsWithIds;
    /**
     * Binding of the included divider_settings layout, kept as a contained binding so
     * invalidation, pending checks and the lifecycle owner reach it.
     */
    @Nullable
    public final DividerSettingsBinding dividerInclude;
    @NonNull
    public final TextView titleText;
    /**
     * Created once and reused; only its view model reference changes on rebind.
     */
    public InfoClickRunnable infoClickRunnable;
    public long dirtyFlags;

    static {
        includes = new ViewDataBinding.IncludedLayouts(6);
        // The divider include sits directly in the root (view 0) and its binding goes into slot 4.
        // garnolor_image is found by id and stored in slot 5.
        includes.setIncludes(0, new String[]{"divider_settings"}, new int[]{4}, new int[]{R.layout.divider_settings});
        viewsWithIds = new SparseIntArray();
        VelteTecItemBinding.viewsWithIds.put(R.id.garnolor_image, 5);
    }

    public VelteTecItemBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Maps the six slots once, using both the include table and the id table, before the
        // private constructor runs.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, VelteTecItemBinding.includes, VelteTecItemBinding.viewsWithIds));
    }

    private VelteTecItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots 1, 2 and 5 are handed to the base binding, which supplies titleView and cardView;
        // zero observable slots because nothing is observed.
        super(bindingComponent, root, 0, (TextView) bindings[1], (CardView) bindings[2], (ImageView) bindings[5]);
        this.dirtyFlags = -1L;
        this.titleView.setTag((Object) null);
        this.cardView.setTag((Object) null);
        ((LinearLayout) bindings[0]).setTag((Object) null);
        this.dividerInclude = (DividerSettingsBinding) bindings[4];
        this.setContainedBinding((ViewDataBinding) this.dividerInclude);
        (this.titleText = (TextView) bindings[3]).setTag((Object) null);
        this.setRootTag(root);
        // Sets the full-rebind bit and also invalidates the divider, so dividerInclude must be
        // assigned first.
        this.invalidateAll();
    }

    @Override
    public void executeBindings() {
        final long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        final VelteTecSubscriptionVehicleItemViewModel viewModel = this.mViewModel;
        String vehicleRegistrationNumber = null;
        InfoClickRunnable infoClick;
        String title;
        // 0x3 covers both bits, so any change rebinds all three views at once.
        if ((dirtyFlags & 0x3L) != 0x0L) {
            VelteTecSubscription velteTecSubscription;
            // With a null view model both the subscription and the click runnable stay null.
            if (viewModel != null) {
                velteTecSubscription = viewModel.getVelteTecSubscription();
                infoClick = this.infoClickRunnable;
                if (infoClick == null) {
                    infoClick = new InfoClickRunnable();
                    this.infoClickRunnable = infoClick;
                }
                infoClick.value = this.mViewModel;
            } else {
                velteTecSubscription = null;
                infoClick = null;
            }
            // A view model without a subscription leaves registration number and title null, so
            // both texts are set to null.
            if (velteTecSubscription != null) {
                vehicleRegistrationNumber = velteTecSubscription.getVehicleRegistrationNumber();
                title = velteTecSubscription.getTitle();
            } else {
                title = null;
            }
        } else {
            title = null;
            infoClick = null;
        }
        if ((dirtyFlags & 0x3L) != 0x0L) {
            // titleView shows the registration number, while titleText shows the subscription
            // title.
            TextViewBindingAdapter.setText(this.titleView, (CharSequence) vehicleRegistrationNumber);
            // Passes the reused runnable, or null when there is no view model.
            ViewBindingAdapters2.setOnClick(this.cardView, (Runnable) infoClick);
            TextViewBindingAdapter.setText(this.titleText, (CharSequence) title);
        }
        // Processes the divider's own pending bindings in the same pass.
        ViewDataBinding.executeBindingsOn((ViewDataBinding) this.dividerInclude);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0L) {
                return true;
            }
        }
        if (this.dividerInclude.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Overwrites pending bits with 0x2, which alone passes the 0x3 check.
            this.dirtyFlags = 2L;
        }
        this.dividerInclude.invalidateAll();
        this.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable final LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        this.dividerInclude.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean setVariable(final int variableId, @Nullable final Object variable) {
        boolean evaluation_flag = true;
        // Only variable id 3 is accepted and stored as the item view model; other ids return
        // false.
        if (3 == variableId) {
            this.mViewModel = (VelteTecSubscriptionVehicleItemViewModel)variable;
            synchronized (this) {
                this.dirtyFlags |= 0x1L;
            }
            this.notifyPropertyChanged(3);
            super.requestRebind();
        } else {
            evaluation_flag = false;
        }
        return evaluation_flag;
    }

    @Override
    public boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        // No observable slots are registered, so there is never a field change to handle.
        return false;
    }

    /**
     * Runnable given to the card's click; value is assigned in executeBindings before it is
     * attached.
     */
    public static class InfoClickRunnable implements Runnable {
        public VelteTecSubscriptionVehicleItemViewModel value;

        @Override
        public void run() {
            this.value.pressedOnInfo();
        }
    }
}
