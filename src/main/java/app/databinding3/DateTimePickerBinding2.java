/*
 * Binds a date-time picker view model to a scrolling layout that holds a date picker, a time
 * picker and a card that acts as a button. Setting the view model through setVariable, or a change
 * to its observable date, sets bits in mDirtyFlags under a lock. executeBindings later takes and
 * clears those bits, reads the date and the two change listeners from the view model, and pushes
 * them into the pickers. The date's calendar day sets the date picker and its earliest allowed
 * day, and its time of day, read in a fixed zone, sets the time picker. Taps on the card go
 * through one reused ChooseTimeListener.
 */
package app.databinding3;

import android.os.Build;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Calendar;
import java.util.TimeZone;
import dk.ok.android.findtank.business.BR;

public class DateTimePickerBinding2 extends DateTimePickerBinding {

    /**
     * Created on the first bind that has a view model and kept after that; each later bind only
     * points its value at the current view model.
     */
    public DateTimePickerBinding2.ChooseTimeListener mDateTimePickerViewModelAndDateTimePickerViewModelOnChooseTimeClickedAndroidViewViewOnClickListener;
    @NonNull
    public final android.widget.TimePicker timePicker;
    @NonNull
    public final androidx.cardview.widget.CardView mboundView5;

    public DateTimePickerBinding2(@Nullable androidx.databinding.DataBindingComponent dataBindingComponent, @NonNull View root) {
        // Asks the library to collect 4 views from the layout: index 0 is the root scroll view, 1
        // the date picker, 2 the time picker and 3 the card.
        this(dataBindingComponent, root, mapBindings(dataBindingComponent, root, 4, null, null));
    }

    private DateTimePickerBinding2(androidx.databinding.DataBindingComponent dataBindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observables this binding can watch; slot 0 is used for the view
        // model's date.
        super(dataBindingComponent, root, 1, (android.widget.DatePicker) bindings[1]);
        datePicker.setTag(null);
        ((android.widget.ScrollView) bindings[0]).setTag(null);
        timePicker = (android.widget.TimePicker) bindings[2];
        timePicker.setTag(null);
        mboundView5 = (androidx.cardview.widget.CardView) bindings[3];
        mboundView5.setTag(null);
        setRootTag(root);
        // Replaces the all-ones starting value of mDirtyFlags with the full-refresh bit, so the
        // first executeBindings sets every view.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Only bit 4 is set, yet every mask tested in executeBindings (7, 6 and 4) contains
            // it, so a full refresh runs every branch.
            mDirtyFlags = 4;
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
        boolean variableSet = true;
        // Id 3 is the only variable this layout accepts; any other id returns false and leaves the
        // state untouched.
        if (3 == variableId) {
            this.dateTimePickerViewModel = (shape.dk.okbil.library.DateTimePickerViewModel) variable;
            synchronized (this) {
                // Bit 2 means the view model itself was replaced; the masks 6 and 7 in
                // executeBindings pick it up.
                mDirtyFlags |= 2;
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
        switch (localFieldId) {
            case 0:
                return onChangeDateTimePickerViewModelDate((androidx.databinding.ObservableField<java.util.Date>) object, fieldId);
        }
        return false;
    }

    private boolean onChangeDateTimePickerViewModelDate(androidx.databinding.ObservableField<java.util.Date> dateTimePickerViewModelDate, int fieldId) {
        // Only a whole-object change of the date field counts; a true result asks the library to
        // schedule a rebind.
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 1;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // The flags are copied and cleared under the lock, so bits that another thread sets
            // while the views are being updated survive for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        shape.dk.okbil.library.DateTimePickerViewModel dateTimePickerViewModel = this.dateTimePickerViewModel;
        androidx.databinding.ObservableField<java.util.Date> dateTimePickerViewModelDate = null;
        java.util.Date dateTimePickerViewModelDateGet = null;
        android.widget.DatePicker.OnDateChangedListener dateTimePickerViewModelOnDateChangedListener = null;
        android.widget.TimePicker.OnTimeChangedListener dateTimePickerViewModelOnTimeChangedListener = null;
        DateTimePickerBinding2.ChooseTimeListener dateTimePickerViewModelAndDateTimePickerViewModelOnChooseTimeClickedAndroidViewViewOnClickListener = null;

        if (((dirtyFlags & 7) != 0)) {

            // Listeners are refreshed only when the view model was replaced or on a full refresh;
            // a date change alone (bit 1) leaves them as they are.
            if (((dirtyFlags & 6) != 0) && (dateTimePickerViewModel != null)) {
                // read dateTimePickerViewModel.onTimeChangedListener
                dateTimePickerViewModelOnTimeChangedListener = dateTimePickerViewModel.getOnTimeChangedListener();

                dateTimePickerViewModelAndDateTimePickerViewModelOnChooseTimeClickedAndroidViewViewOnClickListener = mDateTimePickerViewModelAndDateTimePickerViewModelOnChooseTimeClickedAndroidViewViewOnClickListener;
                if (dateTimePickerViewModelAndDateTimePickerViewModelOnChooseTimeClickedAndroidViewViewOnClickListener == null) {
                    dateTimePickerViewModelAndDateTimePickerViewModelOnChooseTimeClickedAndroidViewViewOnClickListener = new ChooseTimeListener();
                    mDateTimePickerViewModelAndDateTimePickerViewModelOnChooseTimeClickedAndroidViewViewOnClickListener = dateTimePickerViewModelAndDateTimePickerViewModelOnChooseTimeClickedAndroidViewViewOnClickListener;
                }
                dateTimePickerViewModelAndDateTimePickerViewModelOnChooseTimeClickedAndroidViewViewOnClickListener.value = dateTimePickerViewModel;
            }

            if (dateTimePickerViewModel != null) {
                // read dateTimePickerViewModel.onDateChangedListener
                dateTimePickerViewModelOnDateChangedListener = dateTimePickerViewModel.getOnDateChangedListener();
                // read dateTimePickerViewModel.date
                dateTimePickerViewModelDate = dateTimePickerViewModel.getDate();
            }
            // Watches the current date field in slot 0 so its changes reach onFieldChange; with a
            // null view model, null is registered and nothing is watched.
            updateRegistration(0, dateTimePickerViewModelDate);


            if (dateTimePickerViewModelDate != null) {
                // read dateTimePickerViewModel.date.get()
                dateTimePickerViewModelDateGet = dateTimePickerViewModelDate.get();
            }
        }
        if (((dirtyFlags & 7) != 0)) {

            // A null date, or a missing view model, leaves both pickers as they were.
            if (dateTimePickerViewModelDateGet != null) {
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(dateTimePickerViewModelDateGet);
                // Calendar months start at 0, which is what DatePicker.init expects, so they pass
                // through unchanged; the day is read in the device's default zone.
                this.datePicker.init(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH), dateTimePickerViewModelOnDateChangedListener);
                // The bound date also becomes the earliest day the user can select.
                this.datePicker.setMinDate(dateTimePickerViewModelDateGet.getTime());

                // the time picker shows the date's time of day in the Europe/Copenhagen time zone
                calendar.setTimeZone(TimeZone.getTimeZone("Europe/Copenhagen"));
                // After setTimeZone, later reads use the new zone; for example, an instant at
                // 12:00 UTC in summer reads as hour 14 in Copenhagen.
                int hour = calendar.get(Calendar.HOUR_OF_DAY);
                int minute = calendar.get(Calendar.MINUTE);
                // API 24 and above use setHour and setMinute; older versions fall back to
                // setCurrentHour and setCurrentMinute.
                if (Build.VERSION.SDK_INT > 23) {
                    this.timePicker.setHour(hour);
                    this.timePicker.setMinute(minute);
                } else {
                    this.timePicker.setCurrentHour(hour);
                    this.timePicker.setCurrentMinute(minute);
                }
            }
        }
        if (((dirtyFlags & 4) != 0)) {

            // The 24-hour mode does not depend on the view model, so it is applied only on a full
            // refresh.
            this.timePicker.setIs24HourView(Boolean.TRUE);
        }
        if (((dirtyFlags & 6) != 0)) {

            // When the view model is null, both locals are still null here, so both listeners are
            // cleared.
            this.timePicker.setOnTimeChangedListener(dateTimePickerViewModelOnTimeChangedListener);
            this.mboundView5.setOnClickListener(dateTimePickerViewModelAndDateTimePickerViewModelOnChooseTimeClickedAndroidViewViewOnClickListener);
        }
    }

    // Listener Stub Implementations
    public static class ChooseTimeListener implements android.view.View.OnClickListener {

        public shape.dk.okbil.library.DateTimePickerViewModel value;

        @Override
        public void onClick(android.view.View view) {
            // Relies on value having been set by executeBindings before the card can be clicked;
            // it holds the view model from the latest bind.
            value.onChooseTimeClicked(view);
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): dateTimePickerViewModel.date
        flag 1 (0x2L): dateTimePickerViewModel
        flag 2 (0x4L): null
    flag mapping end*/
}
