/*
 * Binds a co-op membership card to MeCoopDetailsMembershipViewModel in both directions: the
 * model's observable number fills the membership text, text edits flow back into that field, and a
 * click on the card calls deleteMembership. Three dirty bits steer executeBindings: 0x1 when the
 * observed number field reports a change through onFieldChange, 0x2 when setVariable stores a new
 * model, and 0x4 for a full invalidate. Each rebind re-registers local field 0 on the current
 * model's number field, so swapping models moves the change listener to the new field.
 */
package app.databinding3;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import dk.ok.android.findtank.business.BR;
import dk.ok.android.findtank.business.R;

import shape.dk.okbil.pages.user.coop.MeCoopDetailsMembershipViewModel;

public class MeCoopDetailsMembershipBinding2 extends MeCoopDetailsMembershipBinding  {

    public OnClickListenerImpl mCallViewModelDeleteMembershipAndroidViewViewOnClickListener;

    /**
     * The scroll view, the two card number texts and the divider are found by id and land in slots
     * 3 to 6. The remaining slots, 0 to 2, come from the layout's binding tags.
     */
    @Nullable
    public static final SparseIntArray viewIndexes = new SparseIntArray();
    
    static {
        viewIndexes.put(R.id.cardDetailScrollView, 3);
        viewIndexes.put(R.id.txtCardNumber, 4);
        viewIndexes.put(R.id.txtCardNumber2, 5);
        viewIndexes.put(R.id.divider3, 6);
    }
    
    /**
     * Holds the CardView from slot 2, which is the view that receives the delete click listener.
     */
    @NonNull
    public final CardView mboundView0;

    /**
     * Starts as -1, but the constructor's invalidateAll overwrites it with 0x4.
     */
    public long mDirtyFlags = -1L;

    public MeCoopDetailsMembershipBinding2(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, null, viewIndexes));
    }

    private MeCoopDetailsMembershipBinding2(DataBindingComponent bindingComponent, View root, Object[] views) {
        // A local field count of 1 reserves the single observed slot, which is used for the number
        // field.
        super(bindingComponent, root, 1, (NestedScrollView) views[3]
, (View) views[6]
, (TextView) views[1]
, (TextView) views[4]
, (TextView) views[5]
);
        
        this.membershipText.setTag(null);
        ((RelativeLayout) views[0]).setTag(null);
        this.mboundView0 = (CardView) views[2];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        
        synchronized(this) {
            mDirtyFlags = 0x4L;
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

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only id 3 is handled. Storing a model sets 0x2, so the next pass rereads the number and
        // rebinds the click listener but does not re-add the text watcher.
        if (3 == variableId) {
            this.viewModel = (MeCoopDetailsMembershipViewModel) variable;
            synchronized(this) {
                mDirtyFlags |= 0x2L;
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
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Reads and clears the bits under the lock, so changes made during the pass are kept
            // for the next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String viewModelNumber = null;
        ObservableField<String> viewModelNumber1 = null;
        MeCoopDetailsMembershipViewModel viewModel = this.viewModel;
        OnClickListenerImpl viewModelDeleteMembershipAndroidViewViewOnClickListener = null;

        // Any of the three bits rereads the number; a null model or a null field leaves the text
        // null.
        if ((dirtyFlags & 0x7L) != 0) {


                if (viewModel != null) {
                    // read viewModel.number
                    viewModelNumber1 = viewModel.getNumber();
                }
                // Called even with null, which moves or drops the listener on local field 0, so
                // changes to a previous model's field no longer mark this binding dirty.
                updateRegistration(0, viewModelNumber1);


                if (viewModelNumber1 != null) {
                    // read viewModel.number.get()
                    viewModelNumber = viewModelNumber1.get();
                }
        }
        // The click listener depends only on the model itself, so a number change on its own (0x1)
        // skips this block.
        if ((dirtyFlags & 0x6L) != 0) {
            if (viewModel != null) {
                if (mCallViewModelDeleteMembershipAndroidViewViewOnClickListener == null) {
                    mCallViewModelDeleteMembershipAndroidViewViewOnClickListener = new OnClickListenerImpl();
                }
                mCallViewModelDeleteMembershipAndroidViewViewOnClickListener.value = viewModel;
                viewModelDeleteMembershipAndroidViewViewOnClickListener = mCallViewModelDeleteMembershipAndroidViewViewOnClickListener;
            }
        }
        if ((dirtyFlags & 0x7L) != 0) {
            // TextViewBindingAdapter.setText returns early when the text content is unchanged, so
            // an edit written back through the inverse listener does not reset the text.
            TextViewBindingAdapter.setText(this.membershipText, viewModelNumber);
        }
        // The watcher is attached only on a full invalidate, not on a model or text change.
        if ((dirtyFlags & 0x4L) != 0) {
            TextViewBindingAdapter.setTextWatcher(this.membershipText, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, membershipTextandroidTextAttrChanged);
        }
        if ((dirtyFlags & 0x6L) != 0) {
            this.mboundView0.setOnClickListener(viewModelDeleteMembershipAndroidViewViewOnClickListener);
        }
    }
    /**
     * Inverse side of the two-way text binding: it reads the current text and writes it into
     * viewModel.number, and does nothing if the model or its field is null. For example, typing a
     * digit sets the field, the field notifies, onFieldChange sets 0x1, and the rebind finds the
     * same text and leaves the view alone.
     */
    public InverseBindingListener membershipTextandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.number.get()
            //         is viewModel.number.set((java.lang.String) callbackArg_0)
            String callbackArg_0 = TextViewBindingAdapter.getTextString(membershipText);
            // viewModel.number != null
            boolean viewModelNumberJavaLangObjectNull = false;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.number
            ObservableField<String> viewModelNumber = null;
            // viewModel
            MeCoopDetailsMembershipViewModel viewModel = MeCoopDetailsMembershipBinding2.this.viewModel;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelNumber = viewModel.getNumber();

                viewModelNumberJavaLangObjectNull = (viewModelNumber) != (null);
                if (viewModelNumberJavaLangObjectNull) {




                    viewModelNumber.set(callbackArg_0);
                }
            }
        }
    };

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0, the number field, is the only observed field; any other id is ignored.
        if (localFieldId != 0) {
            return false;
        }
        // local field 0 is viewModel.number
        if (fieldId == BR._all) {
            // Reached only for the BR._all notification, which marks 0x1 and returns true. Any
            // other fieldId returns false and schedules nothing.
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    /**
     * Forwards card clicks to deleteMembership on the model last stored in value.
     */
    public static class OnClickListenerImpl implements View.OnClickListener{
        public MeCoopDetailsMembershipViewModel value;
        @Override
        public void onClick(View view) {
            this.value.deleteMembership(view);
        }
    }
}
