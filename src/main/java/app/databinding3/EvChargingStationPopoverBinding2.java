/*
 * Binds an EVChargingStationViewModel to the charging-station popover layout. The constructor
 * locates the views and the included divider layout, setViewModel or setVariable stores the model,
 * and executeBindings copies observable values and click handlers onto the views. One dirtyFlags
 * bit mask, always accessed under synchronized(this), records which inputs changed. onFieldChange
 * sets a bit when a registered observable reports a change, and the setters and invalidateAll set
 * their own bits. executeBindings consumes the mask and updates only the views whose inputs are
 * dirty, while four small listener classes forward clicks to the current view model.
 */
package app.databinding3;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;

import dk.ok.android.findtank.business.BR;
import dk.ok.android.findtank.business.R;

import me.tatarka.bindingcollectionadapter2.BindingCollectionAdapters;
import me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapters;
import me.tatarka.bindingcollectionadapter2.collections.DiffObservableList;
import me.tatarka.bindingcollectionadapter2.itembindings.OnItemBindClass;

import app.map.overlay.ItemBinder;
import app.map.overlay.ItemData;

import shape.dk.okbil.pages.find.ev_charging.popover.EVChargingStationViewModel;
import shape.dk.okbil.widgets.InterceptTouchFrameLayout;

public class EvChargingStationPopoverBinding2 extends EVChargingStationBinding  {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts includedLayouts;
    @Nullable
    public static final SparseIntArray sparseViewIds;

    static {
        // Declares one include inside the view at binding index 2: layout divider, whose binding
        // is placed at index 9 of the 14-slot binding array that mapBindings fills.
        final ViewDataBinding.IncludedLayouts includes = (includedLayouts = new ViewDataBinding.IncludedLayouts(14));
        includes.setIncludes(2, new String[]{"divider"}, new int[]{9}, new int[]{R.layout.divider});
        // Views that are found by id rather than by a binding tag get fixed slots 10 to 13 of the
        // same array.
        sparseViewIds = new SparseIntArray();
        sparseViewIds.put(R.id.restrictionsButtonText, 10);
        sparseViewIds.put(R.id.ev_content, 11);
        sparseViewIds.put(R.id.qrText, 12);
        sparseViewIds.put(R.id.headerDivider, 13);
    }

    /**
     * These instances are created on the first pass with a non-null model and then reused; later
     * passes only repoint their viewModel field.
     */
    public QrButtonListener qrButtonListener;
    public NfcButtonListener nfcButtonListener;
    public RestrictionButtonListener restrictionButtonListener;
    public OpenDebugMenuListener openDebugMenuListener;
    /**
     * Bits 0x01 to 0x20 follow observable slots 0 to 5, 0x40 marks a newly set view model and 0x80
     * a full invalidation; bits 0x100 to 0x800 only appear in the local copy inside
     * executeBindings.
     */
    public long dirtyFlags;
    @NonNull
    public final Group includedGroup;
    @NonNull
    public final InterceptTouchFrameLayout tooltipContainer;

    /**
     * mapBindings walks the root view and fills a 14-element array indexed as set up in the static
     * block; the private constructor then casts each slot to its view type.
     */
    public EvChargingStationPopoverBinding2(@Nullable final DataBindingComponent bindingComponent, @NonNull final View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, includedLayouts, sparseViewIds));
    }

    private EvChargingStationPopoverBinding2(@Nullable final DataBindingComponent bindingComponent, @NonNull final View root, final Object[] bindings) {
        // The 6 passed to the superclass is the number of observable slots, matching the
        // localFieldId values 0 to 5 handled in onFieldChange.
        super(bindingComponent, root, 6,
                (TextView) bindings[6],
                (RecyclerView) bindings[7],
                (NestedScrollView) bindings[11],
                (ConstraintLayout) bindings[2],
                (View) bindings[13],
                (MaterialCardView) bindings[4],
                (MaterialCardView) bindings[3],
                (PlainLayoutBinding) bindings[9],
                (MaterialTextView) bindings[12],
                (CardView) bindings[1],
                (TextView) bindings[10]);
        this.dirtyFlags = -1L;
        // Setting each tag to null removes the layout tag that mapping used to find the view.
        this.emptyText.setTag((Object) null);
        this.stationList.setTag((Object) null);
        this.rootLayout.setTag((Object) null);
        ((ConstraintLayout) bindings[0]).setTag((Object) null);
        (this.includedGroup = (Group) bindings[5]).setTag((Object) null);
        (this.tooltipContainer = (InterceptTouchFrameLayout) bindings[8]).setTag((Object) null);
        this.topCard.setTag((Object) null);
        this.bottomCard.setTag((Object) null);
        // Links the included divider binding to this binding as its container.
        this.setContainedBinding(this.includedView);
        this.picIcon.setTag((Object) null);
        this.setRootTag(root);
        // Starts from a full invalidation so the first executeBindings pass sets every view;
        // invalidateAll overwrites the -1 set above with 0x80.
        this.invalidateAll();
    }

    /**
     * Stores the model, marks bit 0x40 so every model-dependent block runs on the next pass,
     * notifies observers of this binding and schedules a rebind. A null model is accepted: the
     * next pass clears the header text and click handlers and hides the QR group and restriction
     * icon.
     */
    @Override
    public void setViewModel(@Nullable final EVChargingStationViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized (this) {
            this.dirtyFlags |= 0x40L;
        }
        this.notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        // Snapshots the mask and clears it in one locked step, so a change reported while views
        // are being updated lands in the fresh mask and triggers another pass instead of being
        // lost.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        String headerTitle = null;
        NfcButtonListener nfcButtonListener = null;
        InterceptTouchFrameLayout.InterceptListener didClickAction = null;
        OpenDebugMenuListener openDebugMenuListener = null;
        QrButtonListener qrButtonListener = null;
        RestrictionButtonListener restrictionButtonListener = null;
        ItemData model = null;
        DiffObservableList stationsList = null;
        OnItemBindClass<Object> stationsViewModel = null;
        int FLAG_QR_SECTION = 0;

        final EVChargingStationViewModel viewModel = this.mViewModel;

        int showRestrictionSection = 0;

        // Each inner mask pairs one observable bit with 0x40 and 0x80, so a value is re-read when
        // its observable changed, the model changed or everything was invalidated. Example: only
        // showRestriction changes, giving mask 0x08; only the 0xc8 block matches, so only
        // picIcon's visibility is written.
        if ((dirtyFlags & 0x00ffL) != 0x0000L) {
            if ((dirtyFlags & 0x00c1L) != 0x0000L){
                final ObservableField<String> contentHeaderTitle = viewModel!=null?viewModel.getContentHeaderTitle():null;
                // updateRegistration points slot 0's listener at the current observable, or drops
                // it when that is null, so later title changes reach onFieldChange with id 0.
                this.updateRegistration(0, contentHeaderTitle);
                if (contentHeaderTitle != null) {
                    headerTitle = contentHeaderTitle.get();
                }
            }
            // The listeners depend only on the model, hence mask 0xc0; with a null model the
            // locals stay null and the setters further down remove the click handlers.
            if ((dirtyFlags & 0x00c0L) != 0x0000L && viewModel != null) {
                didClickAction = viewModel.getOnTooltipBGClicked();
                if (this.qrButtonListener == null) {
                    this.qrButtonListener = new QrButtonListener();
                }
                qrButtonListener = this.qrButtonListener;
                qrButtonListener.viewModel = viewModel;
                if (this.nfcButtonListener == null) {
                    this.nfcButtonListener = new NfcButtonListener();
                }
                nfcButtonListener = this.nfcButtonListener;
                nfcButtonListener.viewModel = viewModel;
                if (this.restrictionButtonListener == null) {
                    this.restrictionButtonListener = new RestrictionButtonListener();
                }

                restrictionButtonListener = this.restrictionButtonListener;
                restrictionButtonListener.viewModel = viewModel;
                if (this.openDebugMenuListener == null) {
                    this.openDebugMenuListener = new OpenDebugMenuListener();
                }
                openDebugMenuListener = this.openDebugMenuListener;
                openDebugMenuListener.viewModel = viewModel;

            }
            if ((dirtyFlags & 0x00c2L) != 0x0000L){
                final ObservableField<ItemData> tooltipComposeCompatibilityView = (viewModel != null) ? viewModel.getTooltipComposeCompatibilityView() : null;
                this.updateRegistration(1, tooltipComposeCompatibilityView);
                if (tooltipComposeCompatibilityView != null){
                    model = tooltipComposeCompatibilityView.get();
                }
            }
            if ((dirtyFlags & 0x00c4L) != 0x0000L) {

                final ObservableBoolean showQrSection = (viewModel != null) ? viewModel.getShowQrSection() : null;
                this.updateRegistration(2, showQrSection);
                boolean flagQR = false;
                if (showQrSection != null) {
                    flagQR = showQrSection.get();
                }
                if ((dirtyFlags & 0x00c4L) != 0x0000L) {
                    if (flagQR) {
                        dirtyFlags |= 0x0800L;
                    } else {
                        dirtyFlags |= 0x0400L;
                    }
                }
                // Maps the flag to View.VISIBLE (0) or View.GONE (8) for the Group; a missing
                // observable counts as false and hides the section.
                FLAG_QR_SECTION = (flagQR ? 0 : 8);
            }
            // Only the items list is observed (slot 5); the item binding is read directly, so a
            // new item binding is picked up only when the model is set again or everything is
            // invalidated.
            if ((dirtyFlags & 0x00e0L) != 0x0000L){
                if(viewModel != null){
                    stationsViewModel = viewModel.getItemView();
                    stationsList = viewModel.getItems();
                }
                // Registered even when the model is null, which removes any listener on a previous
                // list.
                this.updateRegistration(5, stationsList);
            }
            if ((dirtyFlags & 0x00c8L) != 0x0000L) {

                final ObservableBoolean showRestriction = (viewModel != null) ? viewModel.getShowRestriction() : null;
                this.updateRegistration(3, showRestriction);
                boolean flagRestriction = false;
                if (showRestriction != null) {
                    flagRestriction = showRestriction.get();
                }
                if ((dirtyFlags & 0x00c8L) != 0x0000L) {
                    if (flagRestriction) {
                        dirtyFlags |= 0x0200L;
                    }
                    else {
                        dirtyFlags |= 0x0100L;
                    }
                }

                // As with the QR flag, a missing observable counts as false and leaves the
                // restriction icon GONE.
                showRestrictionSection = ((flagRestriction) ? View.VISIBLE : View.GONE);
            }
        }

        // The view writes reuse the read masks, so each view is written only from values computed
        // in this same pass.
        if ((dirtyFlags & 0x00c0L) != 0x0000L) {
            this.emptyText.setOnClickListener(openDebugMenuListener);
            this.tooltipContainer.setOnInterceptTouchEventListener(didClickAction);
            this.topCard.setOnClickListener(nfcButtonListener);
            this.bottomCard.setOnClickListener(qrButtonListener);
            this.picIcon.setOnClickListener(restrictionButtonListener);
        }
        if ((dirtyFlags & 0x00c1L) != 0x0000L) {
            TextViewBindingAdapter.setText(this.emptyText, headerTitle);
        }
        // Runs only on full invalidation (0x80), not on model changes, and only on devices at API
        // level 21 or higher.
        if ((dirtyFlags & 0x0080L) != 0x0000L && ViewDataBinding.getBuildSdkInt() >= 21) {
            this.stationList.setNestedScrollingEnabled(true);
        }
        // Hands the item binding and the observable list to the RecyclerView adapter helper; the
        // four null arguments supply no optional adapter settings.
        if((dirtyFlags & 0x00e0L) != 0x0000L){
            BindingRecyclerViewAdapters.setAdapter(this.stationList, BindingCollectionAdapters.toItemBinding(stationsViewModel),stationsList, null, null,null, null);
        }
        if ((dirtyFlags & 0x00c4L) != 0x0000L) {
            this.includedGroup.setVisibility(FLAG_QR_SECTION);
        }
        if ((dirtyFlags & 0x00c2L) != 0x0000L) {
            // Passes the tooltip model, which may be null, to ItemBinder to fill the tooltip
            // container.
            ItemBinder.addComposeContent(this.tooltipContainer, model);
        }
        if ((dirtyFlags & 0x00c8L) != 0x0000L) {
            this.picIcon.setVisibility(showRestrictionSection);
        }
        // The included divider binding is flushed on every pass, whether or not this binding had
        // dirty bits.
        ViewDataBinding.executeBindingsOn(this.includedView);
    }

    /**
     * Reports pending work while this mask is non-zero or the included binding still has pending
     * bindings.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0L) {
                return true;
            }
        }
        if (this.includedView.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * Assigns 0x80 rather than OR-ing it; every inner mask in executeBindings contains 0x80, so
     * every block runs on the next pass, and the included binding is invalidated as well.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 128L;
        }
        this.includedView.invalidateAll();
        this.requestRebind();
    }

    /**
     * Called when a registered observable changes; localFieldId is the slot given to
     * updateRegistration and selects which dirty bit to set. Unknown slots return false and cause
     * no rebind.
     */
    @Override
    public boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        switch (localFieldId) {
            case 0: {
                return this.onChangeViewModelContentHeaderTitle((ObservableField<String>) object, fieldId);
            }
            case 1: {
                return this.onChangeViewModelTooltipComposeCompatibilityView((ObservableField<ItemData>) object, fieldId);
            }
            case 2: {
                return this.onChangeViewModelShowQrSection((ObservableBoolean) object, fieldId);
            }
            case 3: {
                return this.onChangeViewModelShowRestriction((ObservableBoolean) object, fieldId);
            }
            case 4:{
                return this.onChangeIncludedView((PlainLayoutBinding) object, fieldId);
            }
            case 5:{
                return this.onChangeViewModelItems((DiffObservableList) object, fieldId);
            }
            default: {
                return false;
            }
        }
    }

    /**
     * Marks its bit only for whole-object notifications (BR._all) and returns true so a rebind is
     * requested; any other property id is ignored. The handlers below follow the same rule with
     * their own bits.
     */
    private boolean onChangeViewModelContentHeaderTitle(final ObservableField<String> observableField, final int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                this.dirtyFlags |= 0x0001L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelTooltipComposeCompatibilityView(final ObservableField<ItemData> observableField, final int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                this.dirtyFlags |= 0x0002L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelShowQrSection(final ObservableBoolean observableBoolean, final int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                this.dirtyFlags |= 0x0004L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelShowRestriction(final ObservableBoolean observableBoolean, final int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                this.dirtyFlags |= 0x0008L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeIncludedView(final PlainLayoutBinding binding, final int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                this.dirtyFlags |= 0x0010L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelItems(final DiffObservableList list, final int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                this.dirtyFlags |= 0x0020L;
            }
            return true;
        }
        return false;
    }

    /**
     * Hands the owner on so the included binding observes with the same lifecycle.
     */
    @Override
    public void setLifecycleOwner(@Nullable final LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        this.includedView.setLifecycleOwner(lifecycleOwner);
    }

    /**
     * Only BR.viewModel is handled and the value is cast to EVChargingStationViewModel; other ids
     * return false so the caller sees the variable was not taken.
     */
    @Override
    public boolean setVariable(final int variableId, @Nullable final Object viewModel) {
        if (BR.viewModel == variableId) {
            this.setViewModel((EVChargingStationViewModel) viewModel);
            return true;
        }
        return false;
    }

    /**
     * Each listener forwards clicks to the model stored on the last pass with a non-null model;
     * executeBindings sets viewModel before attaching the listener to its view.
     */
    public static class NfcButtonListener implements View.OnClickListener {
        public EVChargingStationViewModel viewModel;

        @Override
        public void onClick(final View view) {
            viewModel.didPressNfcButton(view);
        }
    }

    /**
     * Attached to the empty-state text view and forwards the click view to the model.
     */
    public static class OpenDebugMenuListener implements View.OnClickListener {
        public EVChargingStationViewModel viewModel;

        public OpenDebugMenuListener() {
        }

        @Override
        public void onClick(View view) {
            this.viewModel.openDebugMenuWithStation(view);
        }
    }

    public static class QrButtonListener implements View.OnClickListener {
        public EVChargingStationViewModel viewModel;

        @Override
        public void onClick(final View view) {
            viewModel.didPressQrButton(view);
        }
    }

    public static class RestrictionButtonListener implements View.OnClickListener {

        public EVChargingStationViewModel viewModel;

        @Override
        public void onClick(final View view) {
            viewModel.onRestrictionButtonClicked(view);
        }
    }

}
