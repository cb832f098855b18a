/*
 * Two-way binds an EditText to the view model's areaCodeTextfield ObservableField<String>.
 * executeBindings copies the field's value into the box and, on a full refresh only, attaches a
 * text watcher that calls areaCodeInverseListener. That listener writes the typed text back into
 * the field. Writing the field fires onFieldChange, which sets bit 0x1 and requests another
 * executeBindings; the setText adapter then finds the text unchanged and leaves the box as it is.
 */
package app.databinding3;

import android.util.SparseIntArray;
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

import dk.ok.android.findtank.business.BR;
import dk.ok.android.findtank.business.R;

import shape.dk.okbil.pages.find.parking.area.ParkingAreaNameAndCodeViewModel;
import shape.dk.okbil.pages.find.parking.popover.ParkingSearchAreaCodeViewModel;

public class ParkingAreaCodeBinding extends ParkingSearchAreaCodeBinding  {

    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Slots 2 and 3 are text views found by id and handed to the base class; slots 0 and 1
        // come from tags.
        sViewsWithIds.put(R.id.parkWithCodeTextView, 2);
        sViewsWithIds.put(R.id.areaCodeTextView, 3);
    }
    // views
    @NonNull
    public final EditText mboundView1;
    // Inverse Binding Event Handlers
    public InverseBindingListener areaCodeInverseListener = new InverseBindingListener() {
        // Runs on each text change of mboundView1 once the watcher is attached; it reads
        // mViewModel at call time, so a later view model needs no new watcher. If the view model
        // or its field is null, the typed text is dropped.
        @Override
        public void onChange() {
            // Inverse of viewModel.areaCodeTextfield
            //         is viewModel.areaCodeTextfield.set(((String) callbackArg_0))
            String callbackArg_0 = TextViewBindingAdapter.getTextString(mboundView1);
            // viewModel
            ParkingSearchAreaCodeViewModel viewModel = mViewModel;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.areaCodeTextfield != null
            boolean viewModelAreaCodeTextfieldJavaLangObjectNull1 = false;
            // viewModel.areaCodeTextfield
            ObservableField<String> viewModelAreaCodeTextfield = null;

            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {

                viewModelAreaCodeTextfield = viewModel.getAreaCodeTextfield();

                viewModelAreaCodeTextfieldJavaLangObjectNull1 = (viewModelAreaCodeTextfield) != (null);
                if (viewModelAreaCodeTextfieldJavaLangObjectNull1) {

                    // Setting the field notifies its observers, including this binding through
                    // slot 0.
                    viewModelAreaCodeTextfield.set(callbackArg_0);
                }
            }
        }
    };

    public ParkingAreaCodeBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, null, sViewsWithIds));
    }

    private ParkingAreaCodeBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root, Object[] bindings) {
        // The 1 is the number of observable field slots; slot 0 is used for areaCodeTextfield.
        super(bindingComponent, root, 1
            , (TextView) bindings[3]
            , (TextView) bindings[2]
            );
        ((NestedScrollView) bindings[0]).setTag(null);
        this.mboundView1 = (EditText) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 is the full-refresh bit; it lies inside 0xd, so the text is set, and it
                // alone attaches the text watcher.
                mDirtyFlags = 0x8L;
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
        if (2 == variableId) {
            ParkingAreaNameAndCodeViewModel titleViewModel = (ParkingAreaNameAndCodeViewModel) variable;
        }
        else if (3 == variableId) {
            this.mViewModel = (ParkingSearchAreaCodeViewModel) variable;
            synchronized(this) {
                // 0x4 marks a new view model; it re-reads the field and moves the observer but
                // does not attach the watcher again.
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
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelAreaCodeTextfield((ObservableField) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelAreaCodeTextfield(ObservableField ViewModelAreaCodeTextfield, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ParkingSearchAreaCodeViewModel viewModel = mViewModel;
        String viewModelAreaCodeTextfieldGet = null;
        ObservableField<String> viewModelAreaCodeTextfield = null;

        // 0xd covers a field change (0x1), a new view model (0x4) and a full refresh (0x8).
        // Example: typing sets the field, onFieldChange sets 0x1, and 0x1 & 0xd is non-zero, so
        // the text is reapplied, while 0x1 & 0x8 is zero and the watcher is left as attached.
        if ((dirtyFlags & 0xdL) != 0) {

                if (viewModel != null) {
                    // read viewModel.areaCodeTextfield
                    viewModelAreaCodeTextfield = viewModel.getAreaCodeTextfield();
                }
                // Moves the slot-0 observer onto the current field, or drops it when the field is
                // null.
                updateRegistration(0, viewModelAreaCodeTextfield);

                if (viewModelAreaCodeTextfield != null) {
                    // read viewModel.areaCodeTextfield.get()
                    viewModelAreaCodeTextfieldGet = viewModelAreaCodeTextfield.get();
                }
        }
        if ((dirtyFlags & 0xdL) != 0) {
            // A null view model or null field gives null here, which clears the box.
            TextViewBindingAdapter.setText(this.mboundView1, viewModelAreaCodeTextfieldGet);
        }
        if ((dirtyFlags & 0x8L) != 0) {
            // Only the inverse listener is passed; the three callback slots are null, so each text
            // change simply reports back to the field.
            TextViewBindingAdapter.setTextWatcher(this.mboundView1, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, areaCodeInverseListener);
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.areaCodeTextfield
        flag 1 (0x2L): titleViewModel
        flag 2 (0x4L): viewModel
        flag 3 (0x8L): null
    flag mapping end*/
}
