/*
 * Binds a messages screen to a MessagesViewModel: a RecyclerView of items, an error view, a
 * ViewSwitcher driven by a view state, a consent section with a clickable card and description
 * text, a newsletter section, and an included dialog layout whose own binding receives the view
 * model's dialog model. Five observable fields are watched; each change, and each new view model,
 * sets one bit in mDirtyFlags and requests a rebind. executeBindings takes the bits, updates only
 * the views tied to them, then runs the included binding. invalidateAll, hasPendingBindings and
 * setLifecycleOwner also forward to that included binding so the two stay in step.
 */
package app.databinding3;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableArrayList;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import app.dialog.MessageDialog;
import app.databinding.MessageDialogBinding;
import app.map.overlay.ErrorViewBindingAdapters;

import dk.brarono.okarrivalkit.R;
import dk.brarono.sharedapplication.ui.widgets.ViewSwitcher;
import dk.ok.android.findtank.business.BR;

import me.tatarka.bindingcollectionadapter2.BindingCollectionAdapters;
import me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapters;
import me.tatarka.bindingcollectionadapter2.OnItemBind;

import shape.dk.okbil.pages.messages.MessagesViewModel;
import shape.dk.okbil.pages.messages.State;
import shape.dk.okbil.widgets.ErrorView;

public class MessagesBinding3 extends MessagesBinding2  {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        // 13 slots cover the root and the views found by tag (0 to 10) plus two views found by id
        // (11 and 12).
        sIncludes = new ViewDataBinding.IncludedLayouts(13);
        // The layout in slot 5 includes dialog_message_with_actions; its binding object goes into
        // slot 10, which is why mboundView10 is a MessageDialogBinding and not a view.
        sIncludes.setIncludes(5, 
            new String[] {"dialog_message_with_actions"},
            new int[] {10},
            new int[] {R.layout.dialog_message_with_actions});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 11);
        sViewsWithIds.put(dk.ok.android.findtank.business.R.id.list_messages_empty_state, 12);
    }
    // views
    @NonNull
    public final LinearLayout mboundView1;
    @NonNull
    public final ViewSwitcher mboundView2;
    @NonNull
    public final TextView mboundView3;
    @NonNull
    public final LinearLayout mboundView5;
    @Nullable
    public final MessageDialogBinding mboundView10;
    @NonNull
    public final LinearLayout mboundView7;
    @NonNull
    public final TextView mboundView8;
    @NonNull
    public final CardView mboundView9;
    // listeners
    public ConsentClickListener registerConsentListener;

    public MessagesBinding3(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }

    private MessagesBinding3(@Nullable DataBindingComponent bindingComponent, @NonNull View root, Object[] bindings) {
        // 5 is the number of observable fields this binding can register, local ids 0 to 4,
        // matching the cases in onFieldChange.
        super(bindingComponent, root, 5
            , (RecyclerView) bindings[4]
            , (LinearLayout) bindings[12]
            , (ErrorView) bindings[6]
            , (Toolbar) bindings[11]
            );
        this.messagesList.setTag(null);
        this.errorView.setTag(null);
        ((LinearLayout) bindings[0]).setTag(null);
        this.mboundView1 = (LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (ViewSwitcher) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView5 = (LinearLayout) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView10 = (MessageDialogBinding) bindings[10];
        // Marking the included binding as contained makes its rebind requests go through this
        // binding.
        setContainedBinding(this.mboundView10);
        this.mboundView7 = (LinearLayout) bindings[7];
        this.mboundView7.setTag(null);
        this.mboundView8 = (TextView) bindings[8];
        this.mboundView8.setTag(null);
        this.mboundView9 = (CardView) bindings[9];
        this.mboundView9.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x40 is the full-refresh bit; it lies inside every mask executeBindings checks
                // (0x7f, 0x60, 0x61, 0x62, 0x64, 0x68, 0x70), so every view is updated, and it
                // alone also turns off the list animations.
                mDirtyFlags = 0x40L;
        }
        // The included binding keeps its own dirty bits, so it has to be invalidated separately.
        mboundView10.invalidateAll();
        requestRebind();
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the included binding counts as pending here, since executeBindings runs
        // it at the end.
        if (mboundView10.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The included binding gets the same owner so any lifecycle-aware data it binds follows
        // the same lifecycle.
        mboundView10.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 3 (the view model) is accepted; other ids return false.
        if (3 == variableId) {
            this.mViewModel = (MessagesViewModel) variable;
            synchronized(this) {
                // 0x20 marks a new view model; it falls in every data mask, so all data-driven
                // views are rebound, but not the 0x40 animation step.
                mDirtyFlags |= 0x20L;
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
        // Each case matches the slot passed to updateRegistration for that field in
        // executeBindings; an unknown id is ignored and returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelShowConsent((ObservableField) object, fieldId);
            case 1 :
                return onChangeViewModelViewState((ObservableField) object, fieldId);
            case 2 :
                return onChangeViewModelCanShowNewsletter((ObservableField) object, fieldId);
            case 3 :
                return onChangeViewModelConsentDescription((ObservableField) object, fieldId);
            case 4 :
                return onChangeViewModelItems((ObservableArrayList) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelShowConsent(ObservableField ViewModelShowConsent, int fieldId) {
        // Only a whole-value change (BR._all) counts; returning true lets the base class schedule
        // a rebind. The four handlers below follow the same rule, each with its own bit.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelViewState(ObservableField ViewModelViewState, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelCanShowNewsletter(ObservableField ViewModelCanShowNewsletter, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelConsentDescription(ObservableField ViewModelConsentDescription, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelItems(ObservableArrayList ViewModelItems, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Bits are read and cleared under the setters' lock, so a change during the update
            // sets bits for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        MessagesViewModel viewModel = mViewModel;
        View.OnClickListener viewModelOnErrorButtonClicked;
        OnItemBind<Object> viewModelItemView;
        int viewModelErrorIcon;
        int viewModelErrorButtonText;
        MessageDialog viewModelMessageDialogViewModel;
        ObservableArrayList viewModelItems;
        ConsentClickListener viewModelRegisterConsentListener;
        int viewModelNewsletterLayoutVisibility;
        int viewModelConsentLayoutVisibility;
        int viewModelNoConsentLayoutVisibility;
        int viewModelEmptyStateText;
        String viewModelConsentDescriptionGet;
        int viewModelErrorTitle;
        State viewModelViewStateGet;

        // 0x7f covers the view model, full refresh and all five fields; if none is set, everything
        // is zeroed and no setter below runs, since each uses a narrower mask.
        if ((dirtyFlags & 0x7fL) != 0) {
            // Values read straight from the view model rather than from observable fields change
            // only with a new view model or full refresh (0x60); with a null view model they
            // become 0 or null, and the setters below then clear the error view, empty text,
            // dialog model and consent click.
            if ((dirtyFlags & 0x60L) != 0 && viewModel != null) {
                viewModelOnErrorButtonClicked = viewModel.getOnErrorButtonClicked();
                viewModelErrorTitle = viewModel.getErrorTitle();
                viewModelErrorIcon = viewModel.getErrorIcon();
                // read viewModel::registerConsent
                viewModelRegisterConsentListener = registerConsentListener;
                // The consent listener is made once and reused; only its value is re-pointed at
                // the current view model.
                if (viewModelRegisterConsentListener == null) {
                    viewModelRegisterConsentListener = new ConsentClickListener();
                    registerConsentListener = viewModelRegisterConsentListener;
                }
                viewModelRegisterConsentListener.value = viewModel;
                // read viewModel.emptyStateText
                viewModelEmptyStateText = viewModel.getEmptyStateText();
                viewModelErrorButtonText = viewModel.getErrorButtonText();
                // read viewModel.messageDialogViewModel
                viewModelMessageDialogViewModel = viewModel.getMessageDialogViewModel();
            } else {
                viewModelOnErrorButtonClicked = null;
                viewModelErrorTitle = 0;
                viewModelRegisterConsentListener = null;
                viewModelErrorIcon = 0;
                viewModelEmptyStateText = 0;
                viewModelErrorButtonText = 0;
                viewModelMessageDialogViewModel = null;
            }
            // 0x61 means showConsent changed, a new view model arrived, or a full refresh.
            if ((dirtyFlags & 0x61L) != 0) {
                    ObservableField<Boolean> viewModelShowConsent = null;
                    if (viewModel != null) {
                        // read viewModel.showConsent
                        viewModelShowConsent = viewModel.getShowConsent();
                    }
                    // Moves the slot-0 observer onto the current field, or drops it when the field
                    // is null.
                    updateRegistration(0, viewModelShowConsent);

                    // A null view model, null field or null value all unbox to false through
                    // safeUnbox, which hides the consent layout.
                    Boolean viewModelShowConsentGet = null;
                    if (viewModelShowConsent != null) {
                        // read viewModel.showConsent.get()
                        viewModelShowConsentGet = viewModelShowConsent.get();
                    }

                    // read safeUnbox(viewModel.showConsent.get())
                    boolean viewModelShowConsentGet1 = ViewDataBinding.safeUnbox(viewModelShowConsentGet);
                if((dirtyFlags & 0x61L) != 0) {
                    if(viewModelShowConsentGet1) {
                            dirtyFlags |= 0x100L;
                            dirtyFlags |= 0x1000L;
                    }
                    else {
                            dirtyFlags |= 0x80L;
                            dirtyFlags |= 0x800L;
                    }
                }
                    // read safeUnbox(viewModel.showConsent.get()) ? View.GONE : View.VISIBLE
                    viewModelNoConsentLayoutVisibility = viewModelShowConsentGet1 ? View.GONE : View.VISIBLE;
                    // read safeUnbox(viewModel.showConsent.get()) ? View.VISIBLE : View.GONE
                    viewModelConsentLayoutVisibility = viewModelShowConsentGet1 ? View.VISIBLE : View.GONE;
            } else {
                // These zeros are never applied, because the visibility setters below use the same
                // 0x61 mask.
                viewModelConsentLayoutVisibility = 0;
                viewModelNoConsentLayoutVisibility = 0;
            }
            // 0x70 means the list changed, a new view model arrived, or a full refresh; the list
            // and its item layout mapping are always read together.
            if ((dirtyFlags & 0x70L) != 0) {
                if (viewModel != null) {
                    // read viewModel.itemView
                    viewModelItemView = viewModel.getItemView();
                    // read viewModel.items
                    viewModelItems = viewModel.getItems();
                } else {
                    viewModelItems = null;
                    viewModelItemView = null;
                }
                // Slot 4 watches the list itself, so its notifications reach onFieldChange case 4
                // and lead to setAdapter being called again.
                updateRegistration(4, viewModelItems);
            } else {
                viewModelItems = null;
                viewModelItemView = null;
            }
            if ((dirtyFlags & 0x62L) != 0) {
                        ObservableField<State> viewModelViewState = null;
                        if (viewModel != null) {
                            // read viewModel.viewState
                            viewModelViewState = viewModel.getViewState();
                        }
                        // Slot 1 watches the view-state field; a new field object replaces the old
                        // registration.
                        updateRegistration(1, viewModelViewState);

                        if (viewModelViewState != null) {
                            // read viewModel.viewState.get()
                            viewModelViewStateGet = viewModelViewState.get();
                        } else {
                            // A null state is not passed to the switcher; see the check before
                            // setViewState.
                            viewModelViewStateGet = null;
                        }
            } else {
                viewModelViewStateGet = null;
            }
            if ((dirtyFlags & 0x64L) != 0) {
                        ObservableField<Boolean> viewModelCanShowNewsletter = null;
                        if (viewModel != null) {
                            // read viewModel.canShowNewsletter
                            viewModelCanShowNewsletter = viewModel.getCanShowNewsletter();
                        }
                        // Slot 2 watches canShowNewsletter in the same way as the fields above.
                        updateRegistration(2, viewModelCanShowNewsletter);

                        Boolean viewModelCanShowNewsletterGet = null;
                        if (viewModelCanShowNewsletter != null) {
                            // read viewModel.canShowNewsletter.get()
                            viewModelCanShowNewsletterGet = viewModelCanShowNewsletter.get();
                        }

                        // read safeUnbox(viewModel.canShowNewsletter.get())
                        boolean viewModelCanShowNewsletterGet1 = ViewDataBinding.safeUnbox(viewModelCanShowNewsletterGet);
                if((dirtyFlags & 0x64L) != 0) {
                    if(viewModelCanShowNewsletterGet1) {
                            dirtyFlags |= 0x400L;
                    }
                    else {
                            dirtyFlags |= 0x200L;
                    }
                }
                    // read safeUnbox(viewModel.canShowNewsletter.get()) ? View.VISIBLE : View.GONE
                    viewModelNewsletterLayoutVisibility = viewModelCanShowNewsletterGet1 ? View.VISIBLE : View.GONE;
            } else {
                viewModelNewsletterLayoutVisibility = 0;
            }
            if ((dirtyFlags & 0x68L) != 0) {
                        ObservableField<String> viewModelConsentDescription = null;
                        if (viewModel != null) {
                            // read viewModel.consentDescription
                            viewModelConsentDescription = viewModel.getConsentDescription();
                        }
                        // Slot 3 watches consentDescription; its value is applied with the 0x68
                        // mask below.
                        updateRegistration(3, viewModelConsentDescription);

                        if (viewModelConsentDescription != null) {
                            // read viewModel.consentDescription.get()
                            viewModelConsentDescriptionGet = viewModelConsentDescription.get();
                        } else {
                            viewModelConsentDescriptionGet = null;
                        }
            } else {
                viewModelConsentDescriptionGet = null;
            }
        } else {
            viewModelConsentDescriptionGet = null;
            viewModelOnErrorButtonClicked = null;
            viewModelRegisterConsentListener = null;
            viewModelNewsletterLayoutVisibility = 0;
            viewModelItems = null;
            viewModelConsentLayoutVisibility = 0;
            viewModelNoConsentLayoutVisibility = 0;
            viewModelEmptyStateText = 0;
            viewModelErrorTitle = 0;
            viewModelErrorButtonText = 0;
            viewModelErrorIcon = 0;
            viewModelItemView = null;
            viewModelViewStateGet = null;
            viewModelMessageDialogViewModel = null;
        }
        // Only a full refresh reaches this, so the list animations are turned off once, not on
        // every data change.
        if ((dirtyFlags & 0x40L) != 0) {
                // disable elevation animation and item animations of the list
                if (ViewDataBinding.getBuildSdkInt() >= 21) {
                    // setStateListAnimator exists only from API 21, hence the SDK check; the item
                    // animator is cleared on every version.
                    this.messagesList.setStateListAnimator(null);
                }
                this.messagesList.setItemAnimator(null);
        }
        if ((dirtyFlags & 0x70L) != 0) {
                // The item layout mapping and the list are handed to the collection adapter
                // helper; the four remaining arguments are passed as null.
                BindingRecyclerViewAdapters.setAdapter(this.messagesList, BindingCollectionAdapters.toItemBinding(viewModelItemView), viewModelItems, null, null, null, null);
        }
        if ((dirtyFlags & 0x60L) != 0) {
                // Error view icon, title, button text and retry listener are set together from the
                // values read under 0x60.
                ErrorViewBindingAdapters.setErrorButtonText(this.errorView, viewModelErrorButtonText);
                ErrorViewBindingAdapters.setErrorIcon(this.errorView, viewModelErrorIcon);
                ErrorViewBindingAdapters.setErrorTitle(this.errorView, viewModelErrorTitle);
                ErrorViewBindingAdapters.setRetryClickListener(this.errorView, viewModelOnErrorButtonClicked);
                // An id of 0 means no text; setText(null) clears the view instead of looking up
                // resource 0, which would fail.
                if (viewModelEmptyStateText != 0) {
                    this.mboundView3.setText(viewModelEmptyStateText);
                } else {
                    this.mboundView3.setText(null);
                }
                // Hands the dialog model to the included binding; its own views update when
                // executeBindingsOn runs at the end.
                this.mboundView10.setViewModel(viewModelMessageDialogViewModel);
            // mboundView9 is the consent card; a click calls registerConsent on the current view
            // model.
            this.mboundView9.setOnClickListener(viewModelRegisterConsentListener);
        }
        if ((dirtyFlags & 0x61L) != 0) {
                // Example: showConsent set to true sets bit 0x1, and 0x1 & 0x61 is non-zero, so
                // mboundView1 becomes GONE and mboundView7 VISIBLE; false or null gives the
                // reverse, while 0x1 & 0x60 is zero so the error view and dialog are untouched.
                this.mboundView1.setVisibility(viewModelNoConsentLayoutVisibility);
                this.mboundView7.setVisibility(viewModelConsentLayoutVisibility);
        }
        if ((dirtyFlags & 0x62L) != 0) {
                // A null state leaves the switcher showing whatever state it had before.
                if (viewModelViewStateGet != null) {
                    this.mboundView2.setViewState(viewModelViewStateGet);
                }
        }
        if ((dirtyFlags & 0x64L) != 0) {
                // mboundView5, which holds the included dialog, is VISIBLE only when
                // canShowNewsletter is true; false or null gives GONE.
                this.mboundView5.setVisibility(viewModelNewsletterLayoutVisibility);
        }
        if ((dirtyFlags & 0x68L) != 0) {
                // The text adapter leaves the view alone when the text is unchanged; a null
                // description clears it.
                TextViewBindingAdapter.setText(this.mboundView8, viewModelConsentDescriptionGet);
        }
        // Runs the included binding's pending updates in this same pass, after it received its
        // model above.
        ViewDataBinding.executeBindingsOn(mboundView10);
    }
    // Listener Stub Implementations
    public static class ConsentClickListener implements View.OnClickListener{
        public MessagesViewModel value;
        @Override
        public void onClick(View view) {
            // value is set in executeBindings before this listener is attached to mboundView9.
            this.value.registerConsent(view);
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.showConsent
        flag 1 (0x2L): viewModel.viewState
        flag 2 (0x4L): viewModel.canShowNewsletter
        flag 3 (0x8L): viewModel.consentDescription
        flag 4 (0x10L): viewModel.items
        flag 5 (0x20L): viewModel
        flag 6 (0x40L): null
        flag 7 (0x80L): viewModel.showConsent.get() is false
        flag 8 (0x100L): viewModel.showConsent.get() is true
        flag 9 (0x200L): viewModel.canShowNewsletter.get() is false
        flag 10 (0x400L): viewModel.canShowNewsletter.get() is true
        flag 11 (0x800L): viewModel.showConsent.get() is false
        flag 12 (0x1000L): viewModel.showConsent.get() is true
    flag mapping end*/
}
