/*
 * Binds one message row. It reads the header, date, read-state and description observable fields
 * of an ItemMessageViewModel into three TextViews, and it routes a click on the card to the view
 * model. setVariable and the four onChange handlers only set bits in mDirtyFlags and request a
 * rebind. executeBindings later takes and clears those bits, then refreshes only the views whose
 * mask overlaps them. Each pass also re-registers the four observable fields under local ids 0 to
 * 3, which is how later field changes come back through onFieldChange.
 */
package app.databinding3;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import app.map.overlay.MessageDateBindingAdapter;

import dk.brarono.okarrivalkit.R;
import dk.ok.android.findtank.business.BR;

import shape.dk.okbil.pages.messages.ItemMessageViewModel;

public class MessageItemBinding extends ItemMessageBinding  {

    /**
     * Bit map: 0x1 headerText, 0x2 date, 0x4 isRead, 0x8 descriptionText, 0x10 the viewModel
     * variable, 0x20 full invalidation. The -1 start value is replaced by the invalidateAll call
     * at the end of the constructor.
     */
    public long mDirtyFlags = -1L;
    /**
     * Root CardView of the row, in binding slot 0. It receives the click listener built in
     * executeBindings.
     */
    @NonNull
    public final CardView mboundView0;

    public MessageItemBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings collects the root's 4 bound views into an array indexed by slot. The private
        // constructor then takes slot 0 as the card and hands slots 1 to 3 to the superclass as
        // the three text views.
        this(bindingComponent, root,
                ViewDataBinding.mapBindings(bindingComponent, root, 4, null, null));
    }

    private MessageItemBinding(DataBindingComponent bindingComponent, View root,
                               Object[] bindings) {
        super(bindingComponent, root, 4
                , (TextView) bindings[1]
                , (TextView) bindings[2]
                , (TextView) bindings[3]
        );
        this.mboundView0 = (CardView) bindings[0];
        this.mboundView0.setTag(null);
        this.titleText.setTag(null);
        this.subtitleText.setTag(null);
        this.timeText.setTag(null);
        setRootTag(root);
        // Schedules the first full pass, so every view is filled once even before a view model is
        // set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigned rather than OR-ed because 0x20 alone matches every mask in executeBindings,
            // which makes any earlier bits redundant.
            mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Pending means at least one dirty bit has not yet been consumed by executeBindings.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Id 3 is the only variable this layout accepts. Any other id returns false so the caller
        // can tell it was not consumed. Setting 0x10 makes every view group re-read from the new
        // model.
        if (3 == variableId) {
            this.viewModel = (ItemMessageViewModel) variable;
            synchronized (this) {
                mDirtyFlags |= 0x10L;
            }
            notifyPropertyChanged(3);
            super.requestRebind();
        } else {
            variableSet = false;
        }
        return variableSet;
    }


    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot passed to updateRegistration in executeBindings: 0 headerText,
        // 1 date, 2 isRead, 3 descriptionText. Returning true tells the caller that a rebind is
        // needed.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelHeaderText((ObservableField<String>) object, fieldId);
            case 1 :
                return onChangeViewModelDate((ObservableField<String>) object, fieldId);
            case 2 :
                return onChangeViewModelIsRead((ObservableField<Boolean>) object, fieldId);
            case 3 :
                return onChangeViewModelDescriptionText((ObservableField<String>) object, fieldId);
        }
        return false;
    }
    /**
     * Only a whole-field notification (BR._all) marks the header dirty. Any other field id returns
     * false and leaves the flags unchanged.
     */
    private boolean onChangeViewModelHeaderText(ObservableField<String> ViewModelHeaderText, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Same rule as the header, setting the date bit 0x2.
     */
    private boolean onChangeViewModelDate(ObservableField<String> ViewModelDate, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Same rule, setting the read-state bit 0x4, which later drives the date colour.
     */
    private boolean onChangeViewModelIsRead(ObservableField<Boolean> ViewModelIsRead, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelDescriptionText(ObservableField<String> ViewModelDescriptionText, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // The flags are copied and cleared under the lock. A change that arrives while views
            // are being updated therefore sets fresh bits and triggers another pass instead of
            // being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String viewModelHeaderTextGet = null;
        String viewModelDateGet = null;
        Boolean viewModelIsReadGet = null;
        ItemMessageViewModel viewModel = this.viewModel;
        MessageClickListener androidViewViewOnClickListenerForViewModel = null;
        String viewModelDescriptionTextGet = null;
        ObservableField<String> viewModelHeaderText = null;
        ObservableField<String> viewModelDate = null;
        ObservableField<Boolean> viewModelIsRead = null;
        boolean viewModelIsReadViewModelIsReadGetBoolean = false;
        int colorsMessageDateUnreadColor = 0;
        ObservableField<String> viewModelDescriptionText = null;

        // 0x3f is the union of all six bits, so no field is read unless at least one bit is set.
        if ((dirtyFlags & 0x3fL) != 0) {


            // 0x31 is headerText, viewModel or full invalidation. For example, if only the date
            // changed, dirtyFlags is 0x2. Since 0x2 & 0x31 is 0, the header is neither re-read nor
            // re-set, while 0x2 & 0x32 is 0x2, so only the date text is refreshed.
            if ((dirtyFlags & 0x31L) != 0) {

                        if (viewModel != null) {
                            // read viewModel.headerText
                            viewModelHeaderText = viewModel.headerText;
                        }
                        // Re-registering under local id 0 ties the current headerText field's
                        // notifications to onFieldChange case 0. It runs whether or not a field
                        // was found.
                        updateRegistration(0, viewModelHeaderText);


                        if (viewModelHeaderText != null) {
                            // read viewModel.headerText.get()
                            viewModelHeaderTextGet = viewModelHeaderText.get();
                        }
            }
            if ((dirtyFlags & 0x32L) != 0) {

                        if (viewModel != null) {
                            // read viewModel.date
                            viewModelDate = viewModel.date;
                        }
                        updateRegistration(1, viewModelDate);


                        if (viewModelDate != null) {
                            // read viewModel.date.get()
                            viewModelDateGet = viewModelDate.get();
                        }
            }
            // 0x34 is isRead, viewModel or full invalidation. The resulting boolean selects the
            // read or the unread colour resource that is later applied to titleText.
            if ((dirtyFlags & 0x34L) != 0) {

                        if (viewModel != null) {
                            // read viewModel.isRead
                            viewModelIsRead = viewModel.isRead;
                        }
                        updateRegistration(2, viewModelIsRead);


                        if (viewModelIsRead != null) {
                            // read viewModel.isRead.get()
                            viewModelIsReadGet = viewModelIsRead.get();
                        }


                        // A null view model, null field or null value leaves the flag false, so
                        // the date gets the unread colour.
                        if (viewModelIsReadGet != null) {
                            // read viewModel.isRead.get().booleanValue()
                            viewModelIsReadViewModelIsReadGetBoolean = viewModelIsReadGet.booleanValue();
                        }
                if((dirtyFlags & 0x34L) != 0) {
                    if(viewModelIsReadViewModelIsReadGetBoolean) {
                            dirtyFlags |= 0x80L;
                    }
                    else {
                            dirtyFlags |= 0x40L;
                    }
                }


                    // read (viewModel.isRead.get()) ? message_date_read_color : message_date_unread_color
                    colorsMessageDateUnreadColor = ((viewModelIsReadViewModelIsReadGetBoolean) ? (R.color.message_date_read_color) : (R.color.message_date_unread_color));
            }
            // Only a new view model or full invalidation (0x30) touches the listener; field
            // changes never do. When viewModel is null the local stays null, and
            // setOnClickListener(null) then removes click handling from the card.
            if ((dirtyFlags & 0x30L) != 0) {

                        if (viewModel != null) {
                            // read viewModel::onMessageClicked
                            androidViewViewOnClickListenerForViewModel = mViewModelOnMessageClickedKtAndroidViewViewOnClickListener;
                            if (androidViewViewOnClickListenerForViewModel == null) {
                                androidViewViewOnClickListenerForViewModel = new MessageClickListener();
                                mViewModelOnMessageClickedKtAndroidViewViewOnClickListener = androidViewViewOnClickListenerForViewModel;
                            }
                            androidViewViewOnClickListenerForViewModel.value = viewModel;
                        }
            }
            // 0x38 is descriptionText, viewModel or full invalidation.
            if ((dirtyFlags & 0x38L) != 0) {

                        if (viewModel != null) {
                            // read viewModel.descriptionText
                            viewModelDescriptionText = viewModel.descriptionText;
                        }
                        updateRegistration(3, viewModelDescriptionText);


                        if (viewModelDescriptionText != null) {
                            // read viewModel.descriptionText.get()
                            viewModelDescriptionTextGet = viewModelDescriptionText.get();
                        }
            }
        }
        if ((dirtyFlags & 0x30L) != 0) {
            this.mboundView0.setOnClickListener(androidViewViewOnClickListenerForViewModel);
        }
        // The date string is written into titleText, and under mask 0x34 titleText also receives
        // the read or unread colour.
        if ((dirtyFlags & 0x32L) != 0) {
            TextViewBindingAdapter.setText(this.titleText, viewModelDateGet);
        }
        if ((dirtyFlags & 0x34L) != 0) {
            MessageDateBindingAdapter.setTextColorResource(this.titleText, colorsMessageDateUnreadColor);
        }
        // The header string goes into subtitleText, and below the description goes into timeText.
        // A null model, field or value sets null text.
        if ((dirtyFlags & 0x31L) != 0) {
            TextViewBindingAdapter.setText(this.subtitleText, viewModelHeaderTextGet);
        }
        if ((dirtyFlags & 0x38L) != 0) {
            TextViewBindingAdapter.setText(this.timeText, viewModelDescriptionTextGet);
        }
    }

    /**
     * Click adapter whose target is assigned in executeBindings before the listener is attached.
     * onClick passes the clicked View to that model's onMessageClicked.
     */
    public static class MessageClickListener implements View.OnClickListener {
        public ItemMessageViewModel value;

        @Override
        public void onClick(View view) {
            this.value.onMessageClicked(view);
        }
    }
    /**
     * A listener cached across passes, so a new model only swaps its target and no new listener is
     * allocated.
     */
    public MessageClickListener mViewModelOnMessageClickedKtAndroidViewViewOnClickListener;
}
