/*
 * Wires a notification prompt of accept and decline cards to a view model, with an included
 * divider layout below them. When the view model is set or everything is invalidated,
 * executeBindings hands the model to two cached click-listener objects and attaches them to the
 * cards. Each listener forwards its click to the model. Invalidation, pending-binding checks and
 * the lifecycle owner are passed on to the divider's child binding.
 */
package app.databinding3;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import dk.ok.android.findtank.business.R;

import shape.dk.okbil.pages.user.favorite_locations.FavoriteLocationNotificationInformerViewModel;

public class FavoriteLocationNotificationBinding extends FavoriteLocationNotificationInformerBinding {

    /**
     * Four slots; the root container in slot 0 hosts the divider_settings layout, whose binding
     * takes slot 3.
     */
    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(4);
        sIncludes.setIncludes(0, new String[] {"divider_settings"},
                new int[] {3}, new int[] {R.layout.divider_settings});
    }

    // listeners are created once and reused across bindings
    public AcceptClickListener acceptClickListener;

    /**
     * Created lazily like acceptClickListener and kept for the life of this binding; only its
     * value field changes between passes.
     */
    public DeclineClickListener declineClickListener;

    /**
     * Bit 0x1 marks a new view model (setVariable) and 0x2 marks invalidateAll; the initial -1 is
     * replaced in the constructor.
     */
    public long dirtyFlags = -1;

    @Nullable
    public final DividerSettingsBinding dividerSettings;

    @NonNull
    public final CardView declineCard;

    @NonNull
    public final CardView acceptCard;

    public FavoriteLocationNotificationBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings =
                ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, null);


        // The divider child is read before the views it sits under; assignment order does not
        // matter because all slots are already filled by mapBindings.
        this.dividerSettings = (DividerSettingsBinding) bindings[3];
        setContainedBinding(this.dividerSettings);
        final LinearLayout cardAndDivider = (LinearLayout) bindings[0];
        cardAndDivider.setTag(null);

        this.declineCard = (CardView) bindings[1];
        this.declineCard.setTag(null);

        this.acceptCard = (CardView) bindings[2];
        this.acceptCard.setTag(null);

        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags_ = 0;
        synchronized (this) {
            dirtyFlags_ = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // These locals stay null unless a view model is present, and that null reaches
        // setOnClickListener below.
        AcceptClickListener vModelOnAcceptClickedAndroidViewViewObjectNull = null;
        FavoriteLocationNotificationInformerViewModel vModel = this.mViewModel;
        DeclineClickListener vModelOnDeclineClickedAndroidViewViewObjectNull = null;



        if ((dirtyFlags_ & 0x3L) != 0) {



            // Each listener is built only on the first pass that has a model and is reused
            // afterwards. Its value is overwritten with the current model each time, so after the
            // model is replaced the same listener objects call the new model.
            if (vModel != null) {
                vModelOnAcceptClickedAndroidViewViewObjectNull = this.acceptClickListener;
                if (vModelOnAcceptClickedAndroidViewViewObjectNull == null) {
                    vModelOnAcceptClickedAndroidViewViewObjectNull = new AcceptClickListener();
                    this.acceptClickListener = vModelOnAcceptClickedAndroidViewViewObjectNull;
                }
                vModelOnAcceptClickedAndroidViewViewObjectNull.value = vModel;

                vModelOnDeclineClickedAndroidViewViewObjectNull = this.declineClickListener;
                if (vModelOnDeclineClickedAndroidViewViewObjectNull == null) {
                    vModelOnDeclineClickedAndroidViewViewObjectNull = new DeclineClickListener();
                    this.declineClickListener = vModelOnDeclineClickedAndroidViewViewObjectNull;
                }
                vModelOnDeclineClickedAndroidViewViewObjectNull.value = vModel;
            }
        }

        // With a null view model both cards get a null listener, which removes their click
        // handling.
        if ((dirtyFlags_ & 0x3L) != 0) {
            this.declineCard.setOnClickListener(vModelOnDeclineClickedAndroidViewViewObjectNull);
            this.acceptCard.setOnClickListener(vModelOnAcceptClickedAndroidViewViewObjectNull);
        }
        // Runs the divider's pending bindings on every pass, whether or not this binding had dirty
        // bits.
        executeBindingsOn(this.dividerSettings);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        if (dividerSettings.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x2L;
        }
        // The divider is invalidated too, so a full refresh also rebinds the included layout.
        dividerSettings.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        dividerSettings.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 3 is accepted; it sets bit 0x1, notifies observers and schedules a
        // rebind, and any other id returns false.
        if (3 == variableId) {
            this.mViewModel = (FavoriteLocationNotificationInformerViewModel) variable;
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

    /**
     * Forwards the tapped view to onAcceptClicked; it is attached to a card only after value has
     * been set to a non-null model.
     */
    public static class AcceptClickListener implements android.view.View.OnClickListener {
        public FavoriteLocationNotificationInformerViewModel value;

        @Override
        public void onClick(android.view.View view) {
            this.value.onAcceptClicked(view);
        }
    }

    /**
     * Forwards the tapped view to onDeclinedClicked, on the same terms as the accept listener.
     */
    public static class DeclineClickListener implements android.view.View.OnClickListener {
            public FavoriteLocationNotificationInformerViewModel value;

            @Override
            public void onClick(android.view.View view) {
                this.value.onDeclinedClicked(view);
            }
        }

}
