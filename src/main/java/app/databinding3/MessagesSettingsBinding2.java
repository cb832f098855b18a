/*
 * Binds a messages-settings screen to its view model. A view-state field picks which child the
 * ViewSwitcher shows, string resource ids fill an empty-state text and an error view, and a switch
 * is kept in two-way sync with an observable boolean. Changes set bits in mDirtyFlags, and
 * executeBindings takes and clears them, updating only the views whose inputs changed. Toggling
 * the switch runs switchInverseListener, which writes the new state back into the view model. That
 * write fires onFieldChange, which marks the switch dirty for the next pass.
 */
package app.databinding3;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.CompoundButtonBindingAdapter;

import dk.brarono.okarrivalkit.R;
import dk.brarono.sharedapplication.ui.widgets.ViewSwitcher;
import dk.ok.android.findtank.business.BR;

import app.map.overlay.ErrorViewBindingAdapters;
import shape.dk.okbil.pages.messages.MessagesSettingsViewModel;
import shape.dk.okbil.widgets.ErrorView;

public class MessagesSettingsBinding2 extends MessagesSettingsBinding {

    /**
     * Maps the ids of views that carry no binding tag to fixed slots 5 to 8 of the nine-slot array
     * built by mapBindings. Slots 0 to 4 are the tagged views.
     */
    @Nullable
    public static final SparseIntArray viewIdMap = new SparseIntArray();

    static {
        viewIdMap.put(R.id.toolbar, 5);
        viewIdMap.put(dk.ok.android.findtank.business.R.id.page_message_settings_empty, 6);
        viewIdMap.put(R.id.loading, 7);
        viewIdMap.put(dk.ok.android.findtank.business.R.id.page_message_settings, 8);
    }

    public ErrorButtonClickListener errorButtonListener;
    public SwitchClickListener switchClickListener;
    // writes the switch state back into viewModel.switchCheckedInitial
    public InverseBindingListener switchInverseListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.switchCheckedInitial.get()
            boolean switchIsChecked = settingsSwitch.isChecked();
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel
            MessagesSettingsViewModel viewModel = MessagesSettingsBinding2.this.mViewModel;

            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {

                // viewModel.switchCheckedInitial != null
                boolean viewModelSwitchCheckedInitialJavaLangObjectNull = false;
                // value passed to viewModel.switchCheckedInitial.set(boolean)
                boolean viewModelSwitchCheckedInitialGet = false;
                // viewModel.switchCheckedInitial
                ObservableBoolean viewModelSwitchCheckedInitial = viewModel.switchCheckedInitial;

                // The switch's current checked state becomes the value stored into the view model.
                viewModelSwitchCheckedInitialGet = switchIsChecked;

                viewModelSwitchCheckedInitialJavaLangObjectNull = (viewModelSwitchCheckedInitial) != (null);
                if (viewModelSwitchCheckedInitialJavaLangObjectNull) {


                    // This set notifies observers of switchCheckedInitial, which reaches
                    // onFieldChange slot 1 and sets dirty bit 0x2. The following pass then writes
                    // the same value back into the switch.
                    viewModelSwitchCheckedInitial.set(viewModelSwitchCheckedInitialGet);
                }
            }
        }
    };
    /**
     * Dirty bits: 0x1 viewState, 0x2 switchCheckedInitial, 0x4 view model replaced, 0x8 full
     * invalidation. The starting value of -1 is overwritten by invalidateAll in the constructor.
     */
    public long mDirtyFlags = -1L;
    @NonNull
    public final ViewSwitcher viewSwitcher;
    @NonNull
    public final TextView emptyStateView;
    @NonNull
    public final SwitchCompat settingsSwitch;

    public MessagesSettingsBinding2(@Nullable DataBindingComponent bindingComponent,
                                   @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 9, null, viewIdMap));
    }

    private MessagesSettingsBinding2(
        DataBindingComponent bindingComponent,
        View root,
        Object[] bindings
    ) {
        // The 2 is the number of observable slots (0 viewState, 1 switchCheckedInitial). Slots 7,
        // 8, 6, 3 and 5 become the parent's loading, content, empty, errorView and toolbar views.
        super(bindingComponent, root, 2,
            (FrameLayout) bindings[7]
            , (LinearLayout) bindings[8]
            , (LinearLayout) bindings[6]
            , (ErrorView) bindings[3]
            , (Toolbar) bindings[5]
            );
        ((LinearLayout) bindings[0]).setTag(null);
        this.viewSwitcher = (ViewSwitcher) bindings[1];
        this.viewSwitcher.setTag(null);
        this.emptyStateView = (TextView) bindings[2];
        this.emptyStateView.setTag(null);
        this.settingsSwitch = (SwitchCompat) bindings[4];
        this.settingsSwitch.setTag(null);
        // errorView is the parent field filled from bindings[3]; its tag is cleared like those of
        // the views stored here.
        this.errorView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
                // This is an assignment, so earlier bits are replaced by 0x8. Bit 0x8 is in every
                // mask, and it is the only bit that reinstalls the switch listeners.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            // Any id other than BR.viewModel returns false without changing state.
            if (BR.viewModel == variableId) {
                setViewModel((MessagesSettingsViewModel) variable);
            }
            else {
                variableSet = false;
            }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable MessagesSettingsViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized(this) {
            // Bit 0x4 enters every view model branch except the listener installation, which needs
            // 0x8.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The slot numbers match the updateRegistration calls in executeBindings. Unknown slots
        // return false.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelViewState((ObservableField<MessagesSettingsViewModel.State>) object, fieldId);
            case 1 :
                return onChangeViewModelSwitchCheckedInitial((ObservableBoolean) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelViewState(ObservableField<MessagesSettingsViewModel.State> ViewModelViewState, int fieldId) {
        // Only whole-value (BR._all) notifications mark the field dirty. Other field ids return
        // false.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelSwitchCheckedInitial(ObservableBoolean ViewModelSwitchCheckedInitial, int fieldId) {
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
            // The bits are copied and cleared under the lock, so a change that arrives during the
            // writes below is kept for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        MessagesSettingsViewModel viewModel = this.mViewModel;
        MessagesSettingsViewModel.State viewModelViewState = null;
        int viewModelErrorTitle = 0;
        int viewModelEmptyStateText = 0;
        int viewModelErrorButtonText = 0;
        ErrorButtonClickListener errorButtonListener = null;
        SwitchClickListener switchClickListener = null;
        boolean viewModelSwitchCheckedInitialGet = false;

        if ((dirtyFlags & 0xfL) != 0) {

                // 0xd = 0x8 | 0x4 | 0x1, so the view state is re-read on a state change, a new
                // view model, or a full pass. Example: dirtyFlags 0x2 gives 0x2 & 0xd = 0, so it
                // is skipped.
                if ((dirtyFlags & 0xdL) != 0) {

                        // read viewModel.viewState
                        ObservableField<MessagesSettingsViewModel.State> viewModelViewState_ = (viewModel != null) ? viewModel.viewState : null;

                        // Passing null when there is no view model clears slot 0, so an old view
                        // model stops triggering rebinds.
                        updateRegistration(0, viewModelViewState_);


                        // read viewModel.viewState.get()
                        viewModelViewState = (viewModelViewState_ != null) ? viewModelViewState_.get() : null;
                }
                // The three resource ids and both listeners are read only on a new view model or a
                // full pass (0xc). With a null view model the ids stay 0 and the listeners stay
                // null.
                if ((dirtyFlags & 0xcL) != 0 && viewModel != null) {
                        // read viewModel.errorTitle
                        viewModelErrorTitle = viewModel.errorTitle;
                        // read viewModel.emptyStateText
                        viewModelEmptyStateText = viewModel.emptyStateText;
                        // read viewModel.errorButtonText
                        viewModelErrorButtonText = viewModel.errorButtonText;

                        // The cached listeners survive across passes; each pass only repoints
                        // their value at the current view model.
                        errorButtonListener = this.errorButtonListener;
                        if (errorButtonListener == null) {
                            errorButtonListener = new ErrorButtonClickListener();
                            this.errorButtonListener = errorButtonListener;
                        }
                        errorButtonListener.value = viewModel;

                        switchClickListener = this.switchClickListener;
                        if (switchClickListener == null) {
                            switchClickListener = new SwitchClickListener();
                            this.switchClickListener = switchClickListener;
                        }
                        switchClickListener.value = viewModel;
                }
                // 0xe = 0x8 | 0x4 | 0x2. When the view model or the field is null, the switch is
                // set unchecked.
                if ((dirtyFlags & 0xeL) != 0) {

                        // read viewModel.switchCheckedInitial
                        ObservableBoolean viewModelSwitchCheckedInitial = (viewModel != null) ? viewModel.switchCheckedInitial : null;

                        updateRegistration(1, viewModelSwitchCheckedInitial);


                        // read viewModel.switchCheckedInitial.get()
                        viewModelSwitchCheckedInitialGet = (viewModelSwitchCheckedInitial != null) ? viewModelSwitchCheckedInitial.get() : false;
                }
        }
        if ((dirtyFlags & 0xdL) != 0) {
            // A null state leaves the ViewSwitcher on whatever it already shows.
            if (viewModelViewState != null) {
                this.viewSwitcher.setViewState(viewModelViewState);
            }
        }
        if ((dirtyFlags & 0xcL) != 0) {

            // An id of 0 is treated as no text and clears the view, instead of being looked up as
            // a resource.
            if (viewModelEmptyStateText != 0) {
                this.emptyStateView.setText(viewModelEmptyStateText);
            } else {
                this.emptyStateView.setText(null);
            }
            // A null listener here, from a missing view model, clears click handling on the switch
            // and the error view's retry button.
            this.settingsSwitch.setOnClickListener(switchClickListener);
            ErrorViewBindingAdapters.setErrorButtonText(this.errorView, viewModelErrorButtonText);
            ErrorViewBindingAdapters.setErrorTitle(this.errorView, viewModelErrorTitle);
            ErrorViewBindingAdapters.setRetryClickListener(this.errorView, errorButtonListener);
        }
        if ((dirtyFlags & 0xeL) != 0) {

            CompoundButtonBindingAdapter.setChecked(this.settingsSwitch, viewModelSwitchCheckedInitialGet);
        }
        // This runs only on a full invalidation (0x8). It attaches the inverse listener, which
        // forwards each checked change into the view model, and passes no direct
        // OnCheckedChangeListener.
        if ((dirtyFlags & 0x8L) != 0) {

            CompoundButtonBindingAdapter.setListeners(this.settingsSwitch, (android.widget.CompoundButton.OnCheckedChangeListener)null, switchInverseListener);
        }
    }
    /**
     * On a click, forwards the switch press to the view model last assigned to value, on top of
     * the inverse listener's write-back.
     */
    public static class SwitchClickListener implements View.OnClickListener{
        public MessagesSettingsViewModel value;
        @Override
        public void onClick(View view) {
            this.value.switchPressed(view);
        }
    }
    /**
     * On a click, calls onErrorButtonClicked on the view model last assigned to value; it is wired
     * as the error view's retry listener.
     */
    public static class ErrorButtonClickListener implements View.OnClickListener{
        public MessagesSettingsViewModel value;
        @Override
        public void onClick(View view) {
            this.value.onErrorButtonClicked(view);
        }
    }
}
