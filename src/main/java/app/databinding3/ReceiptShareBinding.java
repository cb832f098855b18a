/*
 * Binds a ReceiptShareViewModel to an email EditText, a TextView and a RecyclerView, and keeps the
 * email text in sync both ways with the view model's ObservableField. setVariable and
 * onFieldChange OR bits into mDirtyFlags and request a rebind. executeBindings later takes and
 * clears those bits and pushes only the affected values to the views. Bit 0x1 is the email
 * observable, 0x2 the items list, 0x4 the view model variable and 0x8 a full invalidation; every
 * mask tested in executeBindings includes 0x8. Text typed into the field flows back through
 * emailFieldandroidTextAttrChanged.
 */
package app.databinding3;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.recyclerview.widget.RecyclerView;

import app.map.overlay.BindingAdapters;

import me.tatarka.bindingcollectionadapter2.BindingCollectionAdapters;
import me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapters;
import me.tatarka.bindingcollectionadapter2.OnItemBind;
import me.tatarka.bindingcollectionadapter2.collections.DiffObservableList;

import shape.dk.okbil.pages.find.parking.popover.ReceiptShareViewModel;
import shape.dk.okbil.pages.user.receipts.share.ItemReceiptShareEmailViewModel;
import dk.ok.android.findtank.business.BR;

public class ReceiptShareBinding extends ReceiptShareBindingBase {


    @NonNull
    public final EditText emailField;
    @NonNull
    public final TextView emptyView;
    @NonNull
    public final RecyclerView itemsList;


    public ReceiptShareBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root)
    {
        // mapBindings collects the layout's four bound views into an array indexed 0 to 3, which
        // the private constructor unpacks in that order.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, null, null));
    }

    private ReceiptShareBinding(DataBindingComponent bindingComponent, View root, Object[] bindings)
    {
        // The 2 is the number of observable slots this binding registers: slot 0 for the email
        // field and slot 1 for the items list, matching the cases in onFieldChange.
        super(bindingComponent, root, 2
        );
        ((NestedScrollView) bindings[0]).setTag(null);
        this.emailField = (EditText) bindings[1];
        this.emailField.setTag(null);
        this.emptyView = (TextView) bindings[2];
        this.emptyView.setTag(null);
        this.itemsList = (RecyclerView) bindings[3];
        this.itemsList.setTag(null);
        setRootTag(root);
        // Field initializers have already run by this point, so this replaces the all-ones start
        // value of mDirtyFlags with 0x8 and schedules the first full bind.
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 3 is accepted; any other id changes nothing and returns false, so the
        // caller can tell that the variable is not part of this layout.
        if (3 == variableId) {
            this.mViewModel = (ReceiptShareViewModel) variable;
            synchronized(this) {
                // Bit 0x4 is in the 0xd, 0xc and 0xe masks, so a new view model makes the next
                // pass re-read the email field, the done listener, the item binding and the list.
                mDirtyFlags |= 0x4L;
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
        // localFieldId is the slot that executeBindings passed to updateRegistration; an unknown
        // slot returns false, meaning no rebind is needed.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelEmailTextfield((androidx.databinding.ObservableField) object, fieldId);
            case 1 :
                return onChangeViewModelItems((me.tatarka.bindingcollectionadapter2.collections.DiffObservableList) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelEmailTextfield(androidx.databinding.ObservableField ViewModelEmailTextfield, int fieldId) {
        // Only a whole-object change, BR._all, marks the field dirty; a notification for any other
        // field id is ignored and returns false.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelItems(me.tatarka.bindingcollectionadapter2.collections.DiffObservableList ViewModelItems, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking and zeroing the flags under the lock means a change that arrives while the
            // views are being updated sets fresh bits and causes another pass, so it is not lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        // viewModel.getEmailTextfield()
        ObservableField<String> viewModelEmailTextfield = null;
        // viewModel.getEmailTextfield().get()
        String viewModelEmailTextfieldGet = null;
        // viewModel
        ReceiptShareViewModel viewModel = this.mViewModel;
        // viewModel.getItemView()
        OnItemBind<ItemReceiptShareEmailViewModel> viewModelItemView = null;
        // viewModel.getItems().size() > 0
        boolean viewModelItemsSizeGreaterThanint0 = false;
        // viewModel.getDoneListener()
        TextView.OnEditorActionListener viewModelDoneListener = null;
        // viewModel.getItems().size()
        int viewModelItemsSize = 0;
        // viewModel.getItems()
        DiffObservableList viewModelItems = null;
        // viewModel.getItems().size() > 0 ? View.VISIBLE : View.GONE
        int viewModelItemsSizeGt0ViewVISIBLEViewGone = 0;

        // Example: a new email value sets only 0x1. Since 0x1 & 0xd is non-zero, the text is
        // re-read and written, while 0x1 & 0xe and 0x1 & 0xc are zero, so the list and the editor
        // listener are left alone.
        if ((dirtyFlags & 0xfL) != 0) {



                if ((dirtyFlags & 0xeL) != 0) {

                        if (viewModel != null) {
                            // read viewModel.getItemView()
                            viewModelItemView = viewModel.getItemView();
                            // read viewModel.getItems()
                            viewModelItems = viewModel.getItems();
                        }
                        // Re-registering slot 1 moves the change listener onto whatever list the
                        // view model now returns, or drops it when that list is null.
                        updateRegistration(1, viewModelItems);




                        // With no view model or no list the size stays 0, so the visibility below
                        // comes out as View.GONE; with 3 items it is View.VISIBLE.
                        if (viewModelItems != null) {
                            // read viewModel.getItems().size()
                            viewModelItemsSize = viewModelItems.size();
                        }


                        // read viewModel.getItems().size() > 0
                        viewModelItemsSizeGreaterThanint0 = (viewModelItemsSize) > (0);
                    if((dirtyFlags & 0xeL) != 0) {
                        if(viewModelItemsSizeGreaterThanint0) {
                                dirtyFlags |= 0x20L;
                        }
                        else {
                                dirtyFlags |= 0x10L;
                        }
                    }


                        // read viewModel.getItems().size() > 0 ? View.VISIBLE : View.GONE
                        viewModelItemsSizeGt0ViewVISIBLEViewGone = ((viewModelItemsSizeGreaterThanint0) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                }
                if ((dirtyFlags & 0xcL) != 0) {

                        if (viewModel != null) {
                            // read viewModel.getDoneListener()
                            viewModelDoneListener = viewModel.getDoneListener();
                        }
                }
                if ((dirtyFlags & 0xdL) != 0) {

                        if (viewModel != null) {
                            // read viewModel.getEmailTextfield()
                            viewModelEmailTextfield = viewModel.getEmailTextfield();
                        }
                        // As with slot 1, the listener follows the current field, so later set
                        // calls on it arrive in onFieldChange as slot 0.
                        updateRegistration(0, viewModelEmailTextfield);


                        if (viewModelEmailTextfield != null) {
                            // read viewModel.getEmailTextfield().get()
                            viewModelEmailTextfieldGet = viewModelEmailTextfield.get();
                        }
                }
        }
        if ((dirtyFlags & 0xdL) != 0) {

            TextViewBindingAdapter.setText(this.emailField, viewModelEmailTextfieldGet);
        }
        if ((dirtyFlags & 0xcL) != 0) {

            BindingAdapters.setOnEditorActionListener(this.emailField, viewModelDoneListener);
        }
        // The text watcher is attached only on a full invalidation because
        // emailFieldandroidTextAttrChanged is one fixed object for the life of the binding.
        if ((dirtyFlags & 0x8L) != 0) {

            TextViewBindingAdapter.setTextWatcher(this.emailField, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null
            , emailFieldandroidTextAttrChanged);
        }
        if ((dirtyFlags & 0xeL) != 0) {

            this.emptyView.setVisibility(viewModelItemsSizeGt0ViewVISIBLEViewGone);
            // The adapter is reset from the current item binding and list; the four nulls pass
            // nothing for the library's optional arguments.
            BindingRecyclerViewAdapters.setAdapter(this.itemsList, BindingCollectionAdapters.toItemBinding(viewModelItemView), viewModelItems, null, null, null, null);
        }
    }
    // inverse binding implementations
    public InverseBindingListener emailFieldandroidTextAttrChanged = new InverseBindingListener() {
        // Runs when the user edits emailField. It copies the text into the view model's field, and
        // that set comes back through onFieldChange as bit 0x1, so the next pass writes the same
        // text to the view again.
        @Override
        public void onChange() {
            // Inverse of TextViewBindingAdapter.setText(...)
            String emailFieldTextString = TextViewBindingAdapter.getTextString(emailField);
            // localize variables for thread safety
            // viewModel
            ReceiptShareViewModel viewModel = ReceiptShareBinding.this.mViewModel;

            // With no view model or no field, the typed text is not stored anywhere.
            if (viewModel != null) {
                // viewModel.getEmailTextfield()
                ObservableField<String> viewModelEmailTextfield = viewModel.getEmailTextfield();
                if (viewModelEmailTextfield != null) {
                    viewModelEmailTextfield.set(emailFieldTextString);
                }
            }
        }
    };
    public long mDirtyFlags = 0xffffffffffffffffL;

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning rather than OR-ing is enough, because 0x8 is part of every mask in
                // executeBindings and so a full pass follows.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, including the all-ones start value, counts as pending work.
            if (mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }
}
