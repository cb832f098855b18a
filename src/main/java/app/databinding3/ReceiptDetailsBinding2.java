/*
 * Binds a receipt's time details to seven views: a container whose visibility follows a Boolean
 * flag, and six text views for start time, duration and date. setReceipt stores the receipt and
 * marks it dirty. executeBindings then reads each of the receipt's ObservableFields whose bit is
 * set and registers a listener on it under ids 0 to 6, so a later change to one field reaches
 * onFieldChange. That call sets only the matching bit, and the next pass refreshes only the views
 * that depend on that bit. All flag reads and writes happen under the object lock.
 */
package app.databinding3;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import shape.dk.okbil.pages.user.receipts.ReceiptUIProtocol;
import dk.ok.android.findtank.business.BR;

public class ReceiptDetailsBinding2 extends ReceiptDetailsBindingBase {
    
    /**
     * Per field, bit 0x1 is the start time, 0x2 the duration description, 0x4 the date
     * description, 0x8 the start-time description, 0x10 the short date, 0x20 the duration and 0x40
     * the show-details flag.
     */
    public long dirtyFlags;
    @NonNull
    public final LinearLayout detailsContainer;
    @NonNull
    public final TextView durationDescriptionText;
    @NonNull
    public final TextView durationText;
    @NonNull
    public final TextView dateText;
    @NonNull
    public final TextView dateShortText;
    @NonNull
    public final TextView startTimeDescriptionText;
    @NonNull
    public final TextView startTimeText;

    public ReceiptDetailsBinding2(@Nullable final DataBindingComponent dataBindingComponent, @NonNull final View view) {
        // Seven views are looked up with no included layouts, and their order in the array fixes
        // the indices 0 to 6 used below.
        this(dataBindingComponent, view, ViewDataBinding.mapBindings(dataBindingComponent, view, 7, null, null));
    }

    // The bound views have to be looked up before the super constructor runs.
    private ReceiptDetailsBinding2(final DataBindingComponent dataBindingComponent, final View view, final Object[] mapBindings) {
        // Seven is the number of observable fields the binding can register, matching the ids 0 to
        // 6 passed to updateRegistration.
        super(dataBindingComponent, view, 7);
        this.dirtyFlags = -1L;
        this.detailsContainer = (LinearLayout)mapBindings[0];
        this.detailsContainer.setTag(null);
        this.durationDescriptionText = (TextView)mapBindings[1];
        this.durationDescriptionText.setTag(null);
        this.durationText = (TextView)mapBindings[2];
        this.durationText.setTag(null);
        this.dateText = (TextView)mapBindings[3];
        this.dateText.setTag(null);
        this.dateShortText = (TextView)mapBindings[4];
        this.dateShortText.setTag(null);
        this.startTimeDescriptionText = (TextView)mapBindings[5];
        this.startTimeDescriptionText.setTag(null);
        this.startTimeText = (TextView)mapBindings[6];
        this.startTimeText.setTag(null);
        this.setRootTag(view);
        // Overwrites the -1 with 0x100, so the first executeBindings reads every field and sets
        // every view.
        this.invalidateAll();
    }

    @Override
    public void setReceipt(@Nullable final ReceiptUIProtocol receipt) {
        // Only stores the receipt; its fields are read on the next executeBindings pass.
        this.mReceipt = receipt;
        synchronized (this) {
            // 0x80 is part of every field mask from 0x181 to 0x1C0, so a new receipt causes all
            // seven fields to be read again and their listeners to be registered again.
            this.dirtyFlags |= 0x80;
        }
        // 3 is the same variable id that setVariable accepts, so observers of the bindable receipt
        // property learn that it changed.
        this.notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        // The receipt is read once into a local, so the whole pass works on one object even if
        // setReceipt runs meanwhile.
        final ReceiptUIProtocol receipt = this.mReceipt;
        String startTime = null;
        String durationDescription = null;
        String dateDescription = null;
        String startTimeDescription = null;
        String dateShort = null;
        String duration = null;
        // Starts as 0 (View.VISIBLE) but is applied only when a visibility bit is set, and in that
        // case it has already been recomputed.
        int visibility = 0;
        // Bits 0x1 to 0x40 track the observable fields, 0x80 the receipt and 0x100 a full rebind.
        if ((0x1FFL & dirtyFlags) != 0x0L) {
            if ((dirtyFlags & 0x181L) != 0x0L) {
                final ObservableField<String> startTimeField = receipt != null ? receipt.getStartTime() : null;
                // Registers the receipt's current field under id 0, so a later change to it calls
                // onFieldChange with localFieldId 0.
                super.updateRegistration(0, startTimeField);
                if (startTimeField != null) {
                    // With a null receipt or a null field the string stays null, and the text view
                    // is cleared.
                    startTime = startTimeField.get();
                }
            }
            if ((dirtyFlags & 0x182L) != 0x0L) {
                final ObservableField<String> durationDescriptionField = receipt != null ? receipt.getDurationDescription() : null;
                super.updateRegistration(1, durationDescriptionField);
                if (durationDescriptionField != null) {
                    durationDescription = durationDescriptionField.get();
                }
            }
            if ((dirtyFlags & 0x184L) != 0x0L) {
                final ObservableField<String> dateDescriptionField = receipt != null ? receipt.getDateDescription() : null;
                super.updateRegistration(2, dateDescriptionField);
                if (dateDescriptionField != null) {
                    dateDescription = dateDescriptionField.get();
                }
            }
            if ((dirtyFlags & 0x188L) != 0x0L) {
                final ObservableField<String> startTimeDescriptionField = receipt != null ? receipt.getStartTimeDescription() : null;
                super.updateRegistration(3, startTimeDescriptionField);
                if (startTimeDescriptionField != null) {
                    startTimeDescription = startTimeDescriptionField.get();
                }
            }
            if ((dirtyFlags & 0x190L) != 0x0L) {
                final ObservableField<String> dateShortField = receipt != null ? receipt.getDateShort() : null;
                super.updateRegistration(4, dateShortField);
                if (dateShortField != null) {
                    dateShort = dateShortField.get();
                }
            }
            if ((dirtyFlags & 0x1A0L) != 0x0L) {
                final ObservableField<String> durationField = receipt != null ? receipt.getDuration() : null;
                super.updateRegistration(5, durationField);
                if (durationField != null) {
                    duration = durationField.get();
                }
            }
            final long n = dirtyFlags & 0x1C0L;
            if (n != 0x0L) {
                final ObservableField<Boolean> showDetailsField = receipt != null ? receipt.getShowTransactionTimeDetails() : null;
                super.updateRegistration(6, showDetailsField);
                // safeUnbox turns a null Boolean into false, so a missing receipt or flag hides
                // the details container.
                final boolean safeUnbox = ViewDataBinding.safeUnbox(showDetailsField != null ? showDetailsField.get() : null);
                if (n != 0x0L) {
                    dirtyFlags |= safeUnbox ? 1024L : 512L;
                }
                // True gives VISIBLE and false gives GONE, so a hidden container takes no layout
                // space.
                visibility = safeUnbox ? View.VISIBLE : View.GONE;
            }
        }
        // Views are written only after all reads are done, each under the same mask that decided
        // whether its value was read, so a view is touched only when its value was freshly
        // computed.
        if ((dirtyFlags & 0x1C0L) != 0x0L) {
            this.detailsContainer.setVisibility(visibility);
        }
        if ((dirtyFlags & 0x182L) != 0x0L) {
            TextViewBindingAdapter.setText(this.durationDescriptionText, durationDescription);
        }
        if ((dirtyFlags & 0x1A0L) != 0x0L) {
            TextViewBindingAdapter.setText(this.durationText, duration);
        }
        if ((dirtyFlags & 0x184L) != 0x0L) {
            TextViewBindingAdapter.setText(this.dateText, dateDescription);
        }
        if ((dirtyFlags & 0x190L) != 0x0L) {
            TextViewBindingAdapter.setText(this.dateShortText, dateShort);
        }
        if ((dirtyFlags & 0x188L) != 0x0L) {
            TextViewBindingAdapter.setText(this.startTimeDescriptionText, startTimeDescription);
        }
        if ((dirtyFlags & 0x181L) != 0x0L) {
            TextViewBindingAdapter.setText(this.startTimeText, startTime);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0x0L) {
                return true;
            }
            // Any set bit, including the 0x80 and 0x100 marks, counts as pending.
            return false;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // The flags are assigned rather than ORed, so earlier bits are replaced; 0x100 on its
            // own already satisfies every mask in executeBindings.
            this.dirtyFlags = 256L;
        }
        this.requestRebind();
    }

    @Override
    public boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        boolean handled = false;
        // localFieldId is the id given to updateRegistration, so case n sets bit 1<<n; for
        // example, a change to the duration field (id 5) sets 0x20.
        switch (localFieldId) {
            default: {
                // Ids outside 0 to 6 are never registered by this binding and are ignored.
                return false;
            }
            case 0: {
                final ObservableField observableField = (ObservableField)object;
                // Only BR._all marks the field dirty; any other property id leaves the flags
                // unchanged and returns false.
                if (fieldId == BR._all) {
                    synchronized (this) {
                        this.dirtyFlags |= 0x1L;
                    }
                    handled = true;
                    return handled;
                }
                handled = false;
                return handled;
            }
            case 1: {
                final ObservableField observableField2 = (ObservableField)object;
                if (fieldId == BR._all) {
                    synchronized (this) {
                        this.dirtyFlags |= 0x2L;
                    }
                    handled = true;
                    return handled;
                }
                handled = false;
                return handled;
            }
            case 2: {
                final ObservableField observableField3 = (ObservableField)object;
                if (fieldId == BR._all) {
                    synchronized (this) {
                        this.dirtyFlags |= 0x4L;
                    }
                    handled = true;
                    return handled;
                }
                handled = false;
                return handled;
            }
            case 3: {
                final ObservableField observableField4 = (ObservableField)object;
                if (fieldId == BR._all) {
                    synchronized (this) {
                        this.dirtyFlags |= 0x8L;
                    }
                    handled = true;
                    return handled;
                }
                handled = false;
                return handled;
            }
            case 4: {
                final ObservableField observableField5 = (ObservableField)object;
                if (fieldId == BR._all) {
                    synchronized (this) {
                        this.dirtyFlags |= 0x10L;
                    }
                    handled = true;
                    return handled;
                }
                handled = false;
                return handled;
            }
            case 5: {
                final ObservableField observableField6 = (ObservableField)object;
                if (fieldId == BR._all) {
                    synchronized (this) {
                        this.dirtyFlags |= 0x20L;
                    }
                    handled = true;
                    return handled;
                }
                handled = false;
                return handled;
            }
            case 6: {
                final ObservableField observableField7 = (ObservableField)object;
                if (fieldId == BR._all) {
                    synchronized (this) {
                        this.dirtyFlags |= 0x40L;
                    }
                    handled = true;
                    return handled;
                }
                handled = false;
                return handled;
            }
        }
    }

    @Override
    public boolean setVariable(final int variableId, @Nullable final Object variable) {
        // Id 3 is the receipt variable, and routing it through setReceipt keeps the flag, the
        // notification and the rebind in one place.
        if (3 == variableId) {
            this.setReceipt((ReceiptUIProtocol)variable);
            return true;
        }
        return false;
    }
}
