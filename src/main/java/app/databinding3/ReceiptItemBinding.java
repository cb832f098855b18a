/*
 * Binds a receipt's note section to a ReceiptUIProtocol view model through four observable fields.
 * showNoteSection shows or hides the whole root row, and hasWrittenNote switches between the note
 * label and the add-note card. isShowingEdit shows the edit button, and note fills the note text.
 * Change handlers and setViewModel only set bits in mDirtyFlags. executeBindings then re-reads the
 * changed fields, re-registers their listeners and updates the matching views, with one
 * AddNoteClickListener shared by the edit button and the add-note card.
 */
package app.databinding3;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import shape.dk.okbil.pages.user.receipts.ReceiptUIProtocol;
import dk.ok.android.findtank.business.BR;

public class ReceiptItemBinding extends ReceiptItemBindingBase {

    /**
     * Created on first use in executeBindings and reused; its value is rewritten to the current
     * view model on each view-model rebind.
     */
    public AddNoteClickListener mViewModelAddNoteClickedAndroidViewViewOnClickListener;
    /**
     * Bits 0x1 to 0x8 follow onFieldChange's local ids 0 to 3, 0x10 marks setViewModel and 0x20 a
     * full invalidate. Starting at -1 keeps a pass pending before the first one runs.
     */
    public long                 mDirtyFlags = -1;
    @NonNull
    public final LinearLayout mboundView0;

    public ReceiptItemBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, null, null));
    }

    private ReceiptItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 4 is the number of observed local fields; the base class gets its views from mapped
        // slots 1 to 4, and slot 0 is the root row.
        super(bindingComponent, root, 4, (ImageView) bindings[4], (CardView) bindings[3], (TextView) bindings[2], (TextView) bindings[1]);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.editNoteButton.setTag(null);
        this.addNoteCard.setTag(null);
        this.noteText.setTag(null);
        this.noteLabel.setTag(null);
        setRootTag(root);
        invalidateAll();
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
    public void invalidateAll() {
        synchronized(this) {
            // Only 0x20 is set, but every mask in executeBindings includes it, so a full
            // invalidate reapplies every view.
            mDirtyFlags = 0x20L;
        }
        requestRebind();
    }
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Routing through setViewModel means both entry points mark the same 0x10 bit; a value of
        // another type fails the cast.
        if (BR.viewModel == variableId) {
            setViewModel((ReceiptUIProtocol) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }
    @Override
    public void setViewModel(@Nullable ReceiptUIProtocol viewModel) {
        this.mViewModel = viewModel;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @SuppressWarnings("unused")
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        case 0 :
            return onChangeViewModelIsShowingEdit((ObservableBoolean) object, fieldId);
        case 1 :
            return onChangeViewModelHasWrittenNote((ObservableBoolean) object, fieldId);
        case 2 :
            return onChangeViewModelNote((ObservableField<String>) object, fieldId);
        case 3 :
            return onChangeViewModelShowNoteSection((ObservableField<Boolean>) object, fieldId);
        }
        return false;
    }
    /**
     * Each handler sets its bit only for a whole-object notification (BR._all) and returns true so
     * a rebind is requested; other field ids return false.
     */
    private boolean onChangeViewModelIsShowingEdit(ObservableBoolean ViewModelIsShowingEdit, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelHasWrittenNote(ObservableBoolean ViewModelHasWrittenNote, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelNote(ObservableField<String> ViewModelNote, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelShowNoteSection(ObservableField<Boolean> ViewModelShowNoteSection, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshot and clear under the lock, so a change that arrives during this pass
            // schedules another one instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ReceiptUIProtocol viewModel = mViewModel;
        int editNoteButtonVisibility;
        AddNoteClickListener viewModelAddNoteClickedAndroidViewViewOnClickListener;
        int noteLabelVisibility;
        String viewModelNoteGet;
        int addNoteCardVisibility;
        int noteSectionVisibility;

        if ((dirtyFlags & 0x3fL) != 0) {
            // Each read block tests its own bit plus 0x30. For example, a note-only change (0x4)
            // enters just the note block and resets only noteText.
            if ((dirtyFlags & 0x31L) != 0) {
                // read viewModel.isShowingEdit
                ObservableBoolean viewModelIsShowingEdit = (viewModel != null) ? viewModel.isShowingEdit() : null;
                // Re-registering moves the listener to the current observable; a null view model
                // passes null and drops the old registration.
                updateRegistration(0, viewModelIsShowingEdit);
                boolean showingEdit = (viewModelIsShowingEdit != null) ? viewModelIsShowingEdit.get() : false;
                dirtyFlags |= showingEdit ? 0x80L : 0x40L;
                editNoteButtonVisibility = showingEdit ? View.VISIBLE : View.GONE;
            } else {
                editNoteButtonVisibility = 0;
            }
            // With a null view model the listener stays null, which removes the click listeners
            // from both views below.
            if ((dirtyFlags & 0x30L) != 0 && viewModel != null) {
                if (mViewModelAddNoteClickedAndroidViewViewOnClickListener == null) {
                    mViewModelAddNoteClickedAndroidViewViewOnClickListener = new AddNoteClickListener();
                }
                viewModelAddNoteClickedAndroidViewViewOnClickListener = mViewModelAddNoteClickedAndroidViewViewOnClickListener;
                viewModelAddNoteClickedAndroidViewViewOnClickListener.value = viewModel;
            } else {
                viewModelAddNoteClickedAndroidViewViewOnClickListener = null;
            }
            if ((dirtyFlags & 0x32L) != 0) {
                // read viewModel.hasWrittenNote
                ObservableBoolean viewModelHasWrittenNote = (viewModel != null) ? viewModel.getHasWrittenNote() : null;
                updateRegistration(1, viewModelHasWrittenNote);
                boolean hasWrittenNote = (viewModelHasWrittenNote != null) ? viewModelHasWrittenNote.get() : false;
                if (hasWrittenNote) {
                    dirtyFlags |= 0x200L | 0x2000L;
                } else {
                    dirtyFlags |= 0x100L | 0x1000L;
                }
                // For example, hasWrittenNote true shows noteLabel and hides addNoteCard, and
                // false does the reverse, so only one of the two is visible.
                noteLabelVisibility = hasWrittenNote ? View.VISIBLE : View.GONE;
                addNoteCardVisibility = hasWrittenNote ? View.GONE : View.VISIBLE;
            } else {
                addNoteCardVisibility = 0;
                noteLabelVisibility = 0;
            }
            if ((dirtyFlags & 0x34L) != 0) {
                // read viewModel.note.get()
                ObservableField<String> viewModelNote = (viewModel != null) ? viewModel.getNote() : null;
                updateRegistration(2, viewModelNote);
                viewModelNoteGet = (viewModelNote != null) ? viewModelNote.get() : null;
            } else {
                viewModelNoteGet = null;
            }
            if ((dirtyFlags & 0x38L) != 0) {
                // read safeUnbox(viewModel.showNoteSection.get())
                ObservableField<Boolean> viewModelShowNoteSection = (viewModel != null) ? viewModel.getShowNoteSection() : null;
                updateRegistration(3, viewModelShowNoteSection);
                // safeUnbox turns a null Boolean into false, so a missing value hides the whole
                // row (GONE).
                boolean showNoteSection = ViewDataBinding.safeUnbox(viewModelShowNoteSection != null ? viewModelShowNoteSection.get() : null);
                dirtyFlags |= showNoteSection ? 0x800L : 0x400L;
                noteSectionVisibility = showNoteSection ? View.VISIBLE : View.GONE;
            } else {
                noteSectionVisibility = 0;
            }
        } else {
            // These defaults are never applied, because each apply step below checks a mask that
            // also gates its read step.
            viewModelAddNoteClickedAndroidViewViewOnClickListener = null;
            viewModelNoteGet = null;
            addNoteCardVisibility = 0;
            editNoteButtonVisibility = 0;
            noteSectionVisibility = 0;
            noteLabelVisibility = 0;
        }
        if ((dirtyFlags & 0x38L) != 0) {
            this.mboundView0.setVisibility(noteSectionVisibility);
        }
        if ((dirtyFlags & 0x30L) != 0) {
            // The same listener serves both views, so a tap on the edit button or the add-note
            // card calls onAddNoteClicked on the view model bound last.
            this.editNoteButton.setOnClickListener(viewModelAddNoteClickedAndroidViewViewOnClickListener);
            this.addNoteCard.setOnClickListener(viewModelAddNoteClickedAndroidViewViewOnClickListener);
        }
        if ((dirtyFlags & 0x31L) != 0) {
            this.editNoteButton.setVisibility(editNoteButtonVisibility);
        }
        if ((dirtyFlags & 0x32L) != 0) {
            this.addNoteCard.setVisibility(addNoteCardVisibility);
            this.noteLabel.setVisibility(noteLabelVisibility);
        }
        if ((dirtyFlags & 0x34L) != 0) {
            TextViewBindingAdapter.setText(this.noteText, viewModelNoteGet);
        }
    }

    /**
     * Holds in value the view model to call; executeBindings sets value before attaching the
     * listener, and onClick passes the clicked view to onAddNoteClicked.
     */
    public static class AddNoteClickListener implements android.view.View.OnClickListener{
        public ReceiptUIProtocol value;

        @Override
        public void onClick(android.view.View view) {
            this.value.onAddNoteClicked(view);
        }
    }
}
