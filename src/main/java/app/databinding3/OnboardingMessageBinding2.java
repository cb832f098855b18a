/*
 * Binds an onboarding message card to an OnboadingMessageViewModel. A click on the card goes to
 * onMessageClicked. messageText shows viewModel.date, in a color picked from viewModel.isRead. An
 * included circular progress indicator binding receives the view model as its state. setVariable
 * and changes to the two observed fields set bits in dirtyFlags, and executeBindings clears them
 * and updates only the matching views.
 */
package app.databinding3;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LifecycleOwner;

import dk.brarono.okarrivalkit.R;

import app.databinding.ProgressIndicatorBinding;
import app.map.overlay.MessageDateBindingAdapter;

import shape.dk.okbil.pages.messages.OnboadingMessageViewModel;

public class OnboardingMessageBinding2 extends OnboardingMessageBinding {
    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = new ViewDataBinding.IncludedLayouts(6);
    @Nullable
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // The include inside slot 1 binds into slot 3, and the two id-only views fill slots 4 and
        // 5, for 6 slots in all. Those two ids come from the findtank.business R class, while the
        // layout and colors use the imported R.
        sIncludes.setIncludes(1, new String[]{"circular_progress_indicator"}, new int[]{3}, new int[]{R.layout.circular_progress_indicator});
        sViewsWithIds.put(dk.ok.android.findtank.business.R.id.textView6, 4);
        sViewsWithIds.put(dk.ok.android.findtank.business.R.id.txtStationAddress, 5);
    }
    // views
    @NonNull
    public final CardView cardView;
    @Nullable
    public final ProgressIndicatorBinding progressIndicatorBinding;
    // listeners
    public MessageClickListener messageClickListener;

    /**
     * Bit layout: 0x1 date (local id 0), 0x2 isRead (local id 1), 0x4 a new view model, 0x8 a full
     * rebind. The constructor's invalidateAll replaces the initial -1 with 0x8.
     */
    public long dirtyFlags = -1;

    public OnboardingMessageBinding2(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private OnboardingMessageBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 2 is the number of observable local ids used with updateRegistration below.
        super(bindingComponent, root, 2
                , (TextView) bindings[2]
                , (TextView) bindings[4]
                , (TextView) bindings[5]
        );

        this.cardView = (CardView) bindings[0];
        this.cardView.setTag(null);
        ((ConstraintLayout) bindings[1]).setTag(null);
        this.progressIndicatorBinding = (ProgressIndicatorBinding) bindings[3];
        // Marks the progress indicator binding as contained, so its rebind requests go through
        // this binding.
        setContainedBinding(this.progressIndicatorBinding);
        this.messageText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Taking and zeroing the flags together keeps any bit set during this pass for the next
        // one.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        MessageClickListener viewModelMessageClickListener = null;
        String viewModelDate = null;
        int viewModelIsReadJavaLangBooleanTrueColorMessageDateUnreadColorColorMessageDateReadColor = 0;
        OnboadingMessageViewModel viewModel = this.mViewModel;
        Boolean viewModelIsReadJavaLangBoolean = null;
        boolean viewModelIsReadJavaLangBooleanTrue = false;
        ObservableField<Boolean> viewModelIsRead = null;
        ObservableField<String> viewModelDate2 = null;

        if ((dirtyFlags & 0xfL) != 0) {

            // Example: a date change sets only 0x1. That matches 0xd but not 0xe or 0xc, so only
            // the text of messageText is reset.
            if ((dirtyFlags & 0xdL) != 0) {

                // read viewModel.date
                if (viewModel != null) {
                    viewModelDate2 = viewModel.getDate();
                }
                updateRegistration(0, viewModelDate2);

                if (viewModelDate2 != null) {
                    // read viewModel.date.get()
                    viewModelDate = viewModelDate2.get();
                }
            }

            if ((dirtyFlags & 0xeL) != 0) {

                // read viewModel.isRead
                if (viewModel != null) {
                    viewModelIsRead = viewModel.isRead();
                }
                // Re-registering under id 1 drops the observer on the previous view model's
                // isRead, and a null field just unregisters.
                updateRegistration(1, viewModelIsRead);

                if (viewModelIsRead != null) {
                    // read viewModel.isRead.get()
                    viewModelIsReadJavaLangBoolean = viewModelIsRead.get();
                }
                // read safeUnbox(viewModel.isRead.get())
                viewModelIsReadJavaLangBooleanTrue = ViewDataBinding.safeUnbox(viewModelIsReadJavaLangBoolean);
                if ((dirtyFlags & 0xeL) != 0) {
                    if (viewModelIsReadJavaLangBooleanTrue) {
                        dirtyFlags |= 0x20L;
                    } else {
                        dirtyFlags |= 0x10L;
                    }
                }

                // read safeUnbox(viewModel.isRead.get()) ? R.color.message_date_unread_color : R.color.message_date_read_color
                viewModelIsReadJavaLangBooleanTrueColorMessageDateUnreadColorColorMessageDateReadColor = ((viewModelIsReadJavaLangBooleanTrue) ? ((R.color.message_date_unread_color)) : ((R.color.message_date_read_color)));
            }

            // The listener is created once and only repointed. With a null view model, the local
            // stays null, so the card's click listener is cleared below.
            if ((dirtyFlags & 0xcL) != 0 && viewModel != null) {
                viewModelMessageClickListener = this.messageClickListener;
                if (viewModelMessageClickListener == null) {
                    viewModelMessageClickListener = new OnboardingMessageBinding2.MessageClickListener();
                    this.messageClickListener = viewModelMessageClickListener;
                }
                viewModelMessageClickListener.viewModel = viewModel;
            }
        }
        // batch finished
        if ((dirtyFlags & 0xcL) != 0) {
            this.cardView.setOnClickListener(viewModelMessageClickListener);
            // Hands the whole view model, possibly null, to the progress indicator as its state.
            this.progressIndicatorBinding.setState(viewModel);
        }
        if ((dirtyFlags & 0xdL) != 0) {
            TextViewBindingAdapter.setText(this.messageText, viewModelDate);
        }
        if ((dirtyFlags & 0xeL) != 0) {
            MessageDateBindingAdapter.setTextColorResource(this.messageText, viewModelIsReadJavaLangBooleanTrueColorMessageDateUnreadColorColorMessageDateReadColor);
        }
        // Runs the progress indicator's pending bindings in this same pass.
        executeBindingsOn(progressIndicatorBinding);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        if (progressIndicatorBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeViewModelDate((ObservableField<String>) object, fieldId);
            case 1:
                return onChangeViewModelIsRead((ObservableField<Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelDate(ObservableField<String> ViewModelDate, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    dirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeViewModelIsRead(ObservableField<Boolean> ViewModelIsRead, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    dirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x8L;
        }
        progressIndicatorBinding.invalidateAll();
        requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        progressIndicatorBinding.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (3 == variableId) {
            this.mViewModel = (OnboadingMessageViewModel) variable;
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

    // Listener Stub Implementations
    public static class MessageClickListener implements View.OnClickListener{
        /**
         * Repointed on each pass with 0x4 or 0x8, so clicks reach onMessageClicked on the view
         * model bound last.
         */
        public OnboadingMessageViewModel viewModel;
        @Override
        public void onClick(View view) {
            this.viewModel.onMessageClicked(view);
        }
    }
}
