/*
 * Binds an onboarding screen of charging-marker examples to a view model: one description label
 * and six included child layouts (marker, info and image-only bindings). The constructor maps the
 * layout into 15 slots, links each child binding, and then calls invalidateAll. When the view
 * model is replaced or everything is invalidated, executeBindings reads five marker items and a
 * show-description flag in one pass and pushes them to the label and five of the children. It then
 * runs every child's own pending bindings. A shared bit set, guarded by synchronized(this),
 * records what has changed between passes.
 */
package app.databinding3;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import dk.ok.android.findtank.business.R;

import shape.dk.okbil.pages.find.ev_charging.entities.EVMarkerItem;
import shape.dk.okbil.pages.find.ev_charging.onboarding.EVChargingOnboardingViewModel;

public class EvChargingOnboardingBinding extends EVChargingOnboardingBinding {

    /**
     * Sized for 15 binding slots; each setIncludes call names the container slot that hosts an
     * included layout and the slot its child binding takes. For example, slot 2 hosts
     * ev_cluster_item_small as slot 9, and slots 6, 7 and 8 each host ev_onboarding_speed as slots
     * 12, 13 and 14.
     */
    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(15);
        sIncludes.setIncludes(2, new String[] {"ev_cluster_item_small"},
                new int[] {9}, new int[] {R.layout.ev_cluster_item_small});
        sIncludes.setIncludes(3, new String[] {"ev_cluster_item_small"},
                new int[] {10}, new int[] {R.layout.ev_cluster_item_small});
        sIncludes.setIncludes(4, new String[] {"ev_cluster_item_outoforder"},
                new int[] {11}, new int[] {R.layout.ev_cluster_item_outoforder});
        sIncludes.setIncludes(6, new String[] {"ev_onboarding_speed"},
                new int[] {12}, new int[] {R.layout.ev_onboarding_speed});
        sIncludes.setIncludes(7, new String[] {"ev_onboarding_speed"},
                new int[] {13}, new int[] {R.layout.ev_onboarding_speed});
        sIncludes.setIncludes(8, new String[] {"ev_onboarding_speed"},
                new int[] {14}, new int[] {R.layout.ev_onboarding_speed});
    }

    /**
     * The six child bindings are read from slots 9 through 14 in the constructor; outOfOrderItem
     * (slot 11) gets no item from executeBindings and is only rebound, invalidated and given the
     * lifecycle owner.
     */
    @Nullable
    public final EVMarkerBinding availableItem;
    @Nullable
    public final EVMarkerBinding unavailableItem;
    @Nullable
    public final EVMarkerInfoBinding fastItem;
    @Nullable
    public final EVMarkerInfoBinding lightningItem;
    @Nullable
    public final AbstractImageOnlyBinding outOfOrderItem;
    @NonNull
    public final TextView label;
    @Nullable
    public final EVMarkerInfoBinding normalItem;

    /**
     * Bit 0x1 marks a replaced view model (setVariable) and bit 0x2 marks invalidateAll; the
     * initial -1 is overwritten with 0x2 by the invalidateAll at the end of the constructor.
     */
    public long dirtyFlags = -1;

    public EvChargingOnboardingBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Walks the view tree once and returns 15 entries: container views in slots 0 to 8 and
        // child bindings in slots 9 to 14, placed as sIncludes describes.
        final Object[] bindings =
                ViewDataBinding.mapBindings(bindingComponent, root, 15, sIncludes, null);

        final LinearLayout container = (LinearLayout) bindings[0];
        // Clears the tag that mapBindings used to find this view, so the view's tag is free for
        // other use.
        container.setTag(null);
        this.label = (TextView) bindings[1];
        this.label.setTag(null);
        final LinearLayout markers = (LinearLayout) bindings[2];
        markers.setTag(null);

        this.availableItem = (EVMarkerBinding) bindings[9];
        // Marks the child as contained by this binding, so the child's rebind requests are routed
        // through this parent.
        setContainedBinding(this.availableItem);

        final LinearLayout unavailable = (LinearLayout) bindings[3];
        unavailable.setTag(null);
        this.unavailableItem = (EVMarkerBinding) bindings[10];
        setContainedBinding(this.unavailableItem);

        final LinearLayout outOfOrder = (LinearLayout) bindings[4];
        outOfOrder.setTag(null);
        this.outOfOrderItem = (AbstractImageOnlyBinding) bindings[11];
        setContainedBinding(this.outOfOrderItem);

        final LinearLayout infoMarkers = (LinearLayout) bindings[5];
        infoMarkers.setTag(null);

        final LinearLayout charging = (LinearLayout) bindings[6];
        charging.setTag(null);
        this.lightningItem = (EVMarkerInfoBinding) bindings[12];
        setContainedBinding(this.lightningItem);

        final LinearLayout speed = (LinearLayout) bindings[7];
        speed.setTag(null);
        this.fastItem = (EVMarkerInfoBinding) bindings[13];
        setContainedBinding(this.fastItem);

        final LinearLayout normal = (LinearLayout) bindings[8];
        normal.setTag(null);
        this.normalItem = (EVMarkerInfoBinding) bindings[14];
        setContainedBinding(this.normalItem);

        setRootTag(root);
        // Runs after every final field is assigned, because invalidateAll touches all six
        // children.
        invalidateAll();
    }

    @Override
    public void executeBindings() {
        // Copying and zeroing the flags under the lock means a change that arrives during this
        // pass sets fresh bits and schedules another pass instead of being lost.
        long dirtyFlags_ = 0;
        synchronized (this) {
            dirtyFlags_ = this.dirtyFlags;
            this.dirtyFlags = 0;
        }

        boolean showDescription = false;
        EVMarkerItem available = null;
        EVMarkerItem unavailable = null;
        EVMarkerItem lightning = null;
        EVMarkerItem fast = null;
        int showDescriptionViewGone = 0;

        EVChargingOnboardingViewModel vModel = this.mViewModel;
        EVMarkerItem normal = null;



        // Either bit makes all six values be re-read; with a null view model they stay null and
        // false, so the label is hidden and the children receive null items.
        if ((dirtyFlags_ & 0x3L) != 0) {
            if (vModel != null) {
                available = vModel.getAvailable();
                unavailable = vModel.getUnavailable();
                showDescription = vModel.getShowDescription();
                lightning = vModel.getLightning();
                fast = vModel.getFast();
                normal = vModel.getNormal();
            }
            if ((dirtyFlags_ & 0x3L) != 0) {
                // The extra bits record which visibility branch was taken; the code after this
                // point tests only the 0x3 mask.
                dirtyFlags_ |= showDescription ? 0x8L : 0x4L;
            }

            // For example, getShowDescription() returning false gives View.GONE, so the label
            // takes no space in the layout.
            showDescriptionViewGone = showDescription ? View.VISIBLE : View.GONE;
        }

        // visibility showDescription
        if ((dirtyFlags_ & 0x3L) != 0) {
            this.label.setVisibility(showDescriptionViewGone);
            this.availableItem.setItem(available);
            this.unavailableItem.setItem(unavailable);
            this.lightningItem.setItem(lightning);
            this.fastItem.setItem(fast);
            this.normalItem.setItem(normal);

        }


        // Runs on every pass, even with no dirty bits of its own, so invalidations raised inside a
        // child are carried out here.
        executeBindingsOn(this.availableItem);
        executeBindingsOn(this.unavailableItem);
        executeBindingsOn(this.outOfOrderItem);
        executeBindingsOn(this.lightningItem);
        executeBindingsOn(this.fastItem);
        executeBindingsOn(this.normalItem);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        if (availableItem.hasPendingBindings()) {
            return true;
        }
        if (unavailableItem.hasPendingBindings()) {
            return true;
        }
        if (outOfOrderItem.hasPendingBindings()) {
            return true;
        }
        if (lightningItem.hasPendingBindings()) {
            return true;
        }
        if (fastItem.hasPendingBindings()) {
            return true;
        }
        if (normalItem.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x2L;
        }
        availableItem.invalidateAll();
        unavailableItem.invalidateAll();
        outOfOrderItem.invalidateAll();
        lightningItem.invalidateAll();
        fastItem.invalidateAll();
        normalItem.invalidateAll();
        requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        availableItem.setLifecycleOwner(lifecycleOwner);
        unavailableItem.setLifecycleOwner(lifecycleOwner);
        outOfOrderItem.setLifecycleOwner(lifecycleOwner);
        lightningItem.setLifecycleOwner(lifecycleOwner);
        fastItem.setLifecycleOwner(lifecycleOwner);
        normalItem.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (3 == variableId) {
            this.mViewModel = (EVChargingOnboardingViewModel) variable;
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            notifyPropertyChanged(3);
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

}
