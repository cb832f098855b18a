/*
 * Keeps one dialog action button in step with its ButtonViewModel. setButtonViewModel stores the
 * model and marks 0x10, and onFieldChange marks the bit of whichever registered observable
 * changed. executeBindings snapshots and clears the flags under the lock, moves the four
 * registrations only for a new model or a full rebind, then applies just the properties whose bits
 * are set. Bits set while a pass runs stay for the next pass.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableInt;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import app.dialog.MessageDialog;

/**
 * Binds a dialog button to its ButtonViewModel: label, text and background colour, selected and
 * enabled state, and a click that runs the model's action. Dirty bits 0x1 to 0x8 are the observed
 * textColor, isSelected, isEnabled and backgroundColor, 0x10 a new model and 0x20 invalidateAll.
 */
public class ItemDialogMessageActionButtonBinding extends MessageActionButtonBinding {
    public long mDirtyFlags = -1L;

    public ItemDialogMessageActionButtonBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 1, null, null));
    }

    private ItemDialogMessageActionButtonBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The field count of 4 matches registration slots 0 to 3, the slots used in
        // executeBindings and accepted by onFieldChange.
        super(bindingComponent, root, 4, (TextView) bindings[0]);
        this.button.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Every id is refused, so the model reaches this binding only through setButtonViewModel.
        return false;
    }

    @Override
    public void setButtonViewModel(@Nullable MessageDialog.ButtonViewModel buttonViewModel) {
        // The field is assigned before 0x10 is marked, so a pass that starts at once already reads
        // the new model.
        this.mButtonViewModel = buttonViewModel;
        synchronized (this) {
            mDirtyFlags |= 0x10L;
        }
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only slots 0 to 3 with fieldId 0 count. For example, slot 2, isEnabled, sets 1 << 2 =
        // 0x4.
        if (localFieldId < 0 || localFieldId > 3 || fieldId != 0) {
            return false;
        }
        synchronized (this) {
            mDirtyFlags |= 1L << localFieldId;
        }
        return true;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        final MessageDialog.ButtonViewModel model = mButtonViewModel;
        ObservableInt textColor = null;
        ObservableBoolean isSelected = null;
        ObservableBoolean isEnabled = null;
        ObservableInt backgroundColor = null;
        if (model != null) {
            textColor = model.getTextColor();
            isSelected = model.isSelected();
            isEnabled = model.isEnabled();
            backgroundColor = model.getBackgroundColor();
        }
        // 0x30 is the new-model bit plus the full-rebind bit, so the label, click listener and
        // registrations change only in those cases.
        if ((dirtyFlags & 0x30L) != 0) {
            updateRegistration(0, textColor);
            updateRegistration(1, isSelected);
            updateRegistration(2, isEnabled);
            updateRegistration(3, backgroundColor);
            TextViewBindingAdapter.setText(this.button, model != null ? model.getLabel() : null);
            // The listener reads the action on each click, so it uses whatever action the model
            // returns at that moment. A null action makes the click do nothing.
            this.button.setOnClickListener(model == null ? null : new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    MessageDialog.ButtonViewModel.Action action = model.getAction();
                    if (action != null) {
                        action.execute();
                    }
                }
            });
        }
        // A null observable skips the call, so the button keeps its current text colour. The
        // background colour below works the same way.
        if ((dirtyFlags & 0x31L) != 0 && textColor != null) {
            this.button.setTextColor(textColor.get());
        }
        if ((dirtyFlags & 0x32L) != 0) {
            // A missing observable reads as not selected.
            this.button.setSelected(isSelected != null && isSelected.get());
        }
        if ((dirtyFlags & 0x34L) != 0) {
            // A missing observable reads as enabled, so a model without one leaves the button
            // usable.
            this.button.setEnabled(isEnabled == null || isEnabled.get());
        }
        if ((dirtyFlags & 0x38L) != 0 && backgroundColor != null) {
            this.button.setBackgroundColor(backgroundColor.get());
        }
    }
}
