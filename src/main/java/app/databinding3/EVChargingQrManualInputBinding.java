/*
 * Binds a manual QR code input screen: an edit field two-way bound to the view model's input text,
 * an included toolbar layout and a divider container. Changes arrive as dirty bits: 0x1 from the
 * observed input field, 0x2 from the included binding, 0x4 from setVariable and 0x8 from
 * invalidateAll. executeBindings reads them once per pass to decide what to push into the views.
 * Typed text flows back through inputTextWatcher into the same ObservableField, whose change sets
 * bit 0x1 and schedules the next pass. The included binding is executed and invalidated together
 * with this one.
 */
package app.databinding3;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.view.ViewCompat;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.adapters.TextViewBindingAdapter;

import dk.ok.android.findtank.business.BR;
import dk.ok.android.findtank.business.R;

import app.map.overlay.BindingAdapters;
import app.map.overlay.OnLayoutChangeListenerAdapter;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import shape.dk.okbil.pages.find.ev_charging.popover.qr.EVChargingQrManualInputViewModel;

public class EVChargingQrManualInputBinding extends QrManualInputBinding {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Seven binding slots in total; slot 1, the divider container, includes the divider
        // layout, whose binding lands in slot 3.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(7);
        sIncludes.setIncludes(1, new String[]{"divider"}, new int[]{3}, new int[]{dk.ok.android.findtank.business.R.layout.divider});
        // Views found by id rather than by tag go into slots 4 to 6.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.header, 4);
        sViewsWithIds.put(R.id.inputLabel, 5);
        sViewsWithIds.put(R.id.note, 6);
    }
    public long dirtyFlags = -1;

    public EVChargingQrManualInputBinding(@Nullable final DataBindingComponent bindingComponent, @NonNull final View root) {
        // mapBindings runs before the private constructor so the resulting array can be handed
        // straight to the superclass constructor.
        this(bindingComponent, root, mapBindings(
            bindingComponent,
            root,
            7,
            sIncludes,
            sViewsWithIds
        ));
    }

    private EVChargingQrManualInputBinding(@Nullable final DataBindingComponent bindingComponent, @NonNull final View root, final Object[] bindings) {
        // The 2 is the number of observed local fields: the input ObservableField (id 0) and the
        // included binding (id 1), as dispatched in onFieldChange.
        super(bindingComponent, root, 2
            , (PlainLayoutBinding) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.EditText) bindings[2]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[6]
        );
        // Registers the included binding as contained in this one, so its rebind requests go
        // through this binding.
        setContainedBinding(toolbarLayout);
        manualInputField.setTag(null);

        final View view = (NestedScrollView) bindings[0];
        view.setTag(null);

        final View dividerBottomView = (ConstraintLayout) bindings[1];
        dividerBottomView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void executeBindings() {
        final long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }

        final Function1<View, Unit> editTextOnLayoutAction;
        final TextView.OnEditorActionListener editTextActionListener;

        final String stringValue;
        final EVChargingQrManualInputViewModel viewModel = this.mViewModel;
        // 0xd is bits 0x1, 0x4 and 0x8, so an input change, a new model or a full refresh each
        // make the text be re-read. Example: a pure input change gives 0x1, which passes here but
        // fails the 0xc test below, so the listener and layout action stay null and only the text
        // is set.
        if ((dirtyFlags & 0xdL) != 0) {
            if ((dirtyFlags & 0xcL) != 0) {
                if (viewModel != null) {
                    editTextOnLayoutAction = viewModel.getEditTextOnLayoutAction();
                    editTextActionListener = viewModel.getEditTextActionListener();
                } else {
                    editTextOnLayoutAction = null;
                    editTextActionListener = null;
                }
            } else {
                editTextOnLayoutAction = null;
                editTextActionListener = null;
            }
            final ObservableField<String> viewModelInput;
            if (viewModel != null) {
                viewModelInput = viewModel.getInput();
            } else {
                viewModelInput = null;
            }
            // Moves observation slot 0 to the current model's field, or drops it when there is
            // none, so later edits to that field set bit 0x1.
            updateRegistration(0, viewModelInput);


            if (viewModelInput != null) {
                stringValue = viewModelInput.get();
            } else {
                stringValue = null;
            }
        } else {
            stringValue = null;
            editTextOnLayoutAction = null;
            editTextActionListener = null;
        }
        if ((dirtyFlags & 0xdL) != 0) {
            // On the first pass setText runs before the watcher is attached, so the initial value
            // is not echoed back into the model.
            TextViewBindingAdapter.setText(this.manualInputField, stringValue);
        }
        // Without a model or its layout action this pass leaves the field as it is.
        if ((dirtyFlags & 0xcL) != 0 && editTextOnLayoutAction != null) {
            final View inputView = this.manualInputField;
            Intrinsics.checkNotNullParameter(inputView, "<this>");
            Intrinsics.checkNotNullParameter(editTextOnLayoutAction, "action");
            // Run the action now if the field is already laid out, otherwise after its next layout pass
            if (ViewCompat.isLaidOut(inputView) && !inputView.isLayoutRequested()) {
                editTextOnLayoutAction.invoke(inputView);
            } else {
                inputView.addOnLayoutChangeListener(new OnLayoutChangeListenerAdapter(editTextOnLayoutAction));
            }
            BindingAdapters.setOnEditorActionListener(this.manualInputField, editTextActionListener);
        }
        if ((dirtyFlags & 0x8L) != 0) {
            // Bit 0x8 is set only by invalidateAll, so the inverse watcher is attached during
            // construction and after each full refresh, not on every pass.
            TextViewBindingAdapter.setTextWatcher(this.manualInputField, null, null, null,
                    inputTextWatcher);
        }
        // Always runs the included binding's own pending work, whether or not bit 0x2 is set.
        executeBindingsOn(toolbarLayout);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        // A pending pass in the included binding also counts as pending here.
        if (toolbarLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x8L;
        }
        // Invalidates the included binding as well, so both are redrawn in full on the next pass.
        toolbarLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelInput((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeToolbarLayout((PlainLayoutBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelInput(androidx.databinding.ObservableField<java.lang.String> ViewModelInput, int fieldId) {
        // Only a whole-object change notification counts. Returning true makes the base class
        // schedule a rebind that reads bit 0x1.
        if (fieldId == BR._all) {
            synchronized (this) {
                    dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeToolbarLayout(PlainLayoutBinding ToolbarLayout, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                    dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Forwards the owner so the included binding observes under the same lifecycle.
        toolbarLayout.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Setting the model marks 0x4, which makes the next pass refresh the text, the layout
        // action and the editor action.
        if (3 == variableId) {
            this.mViewModel = (EVChargingQrManualInputViewModel) variable;
            synchronized (this) {
                dirtyFlags |= 0x4L;
            }
            notifyPropertyChanged(3);
            super.requestRebind();
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public androidx.databinding.InverseBindingListener inputTextWatcher = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.getInput()
            String inputTextString = TextViewBindingAdapter.getTextString(manualInputField);
            // is viewModel null?
            EVChargingQrManualInputViewModel viewModel = mViewModel;
            // Copies the field's text into the model; with no model or no input field the edit is
            // dropped. The set raises bit 0x1 and a pass that writes the text back into the field.
            if (viewModel != null) {
                androidx.databinding.ObservableField<String> viewModelInput = viewModel.getInput();
                // is viewModel.getInput() null?
                if (viewModelInput != null) {
                    viewModelInput.set(inputTextString);
                }
            }
        }
    };
}
