/*
 * Binds a process indicator card: two text views show the view model's title and subtitle, the
 * root's background comes from an observable resource id, and clicks on the inner layout are
 * forwarded to the model's onCardClicked. Slots 0 to 2 watch title, backgroundColor and subTitle
 * and set bits 0x1, 0x2 and 0x4, while setVariable sets 0x8 and invalidateAll sets 0x10.
 * executeBindings reads only the observables whose own bit, the model bit or the full bit is set,
 * then writes the matching views.
 */
package app.databinding3;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import shape.dk.okbil.pages.find.process_indicator.ProcessIndicatorViewModel;
import dk.ok.android.findtank.business.BR;

public class ProcessIndicatorBindingImpl extends ProcessIndicatorBinding2   {

    // views
    @NonNull
    public final android.widget.LinearLayout mboundView0;
    /**
     * Clickable layout; its listener is the cached OnClickListenerImpl, or none while no model is
     * set.
     */
    @NonNull
    public final android.widget.LinearLayout mboundView1;
    /**
     * Title text view, paired with mboundView3 for subTitle; both receive null when the model or
     * the observable is null.
     */
    @NonNull
    public final android.widget.TextView mboundView2;
    @NonNull
    public final android.widget.TextView mboundView3;
    // cached click listener for viewModel.onCardClicked(android.view.View)
    public OnClickListenerImpl mViewModelOnCardClickedListener;
    // dirty flags
    public long mDirtyFlags = -1L;

    public ProcessIndicatorBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Four views, all of them bound, with the root at index 0 kept as mboundView0 so its
        // background can be set.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, null));
    }
    private ProcessIndicatorBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Three observable slots: 0 for title, 1 for backgroundColor and 2 for subTitle.
        super(bindingComponent, root, 3
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        setRootTag(root);
        // Queues a full pass (0x10) that sets the texts, the background and the click listener.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x10 is in every mask in executeBindings, so this bit alone refreshes
                // everything.
                mDirtyFlags = 0x10L;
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
        // variable id 3 is the view model
        if (3 == variableId) {
            this.mViewModel = (shape.dk.okbil.pages.find.process_indicator.ProcessIndicatorViewModel) variable;
            synchronized(this) {
                // Bit 0x8 re-reads all three observables and points the click listener at the new
                // model.
                mDirtyFlags |= 0x8L;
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
        // only a change of all properties (field id 0) marks the observable dirty
        switch (localFieldId) {
            // Slot n sets bit 1 << n: title sets 0x1, backgroundColor 0x2 and subTitle 0x4.
            case 0 :
                // viewModel.title
                if (fieldId == BR._all) {
                    synchronized(this) {
                            mDirtyFlags |= 0x1L;
                    }
                    return true;
                }
                return false;
            case 1 :
                // viewModel.backgroundColor
                if (fieldId == BR._all) {
                    synchronized(this) {
                            mDirtyFlags |= 0x2L;
                    }
                    return true;
                }
                return false;
            case 2 :
                // viewModel.subTitle
                if (fieldId == BR._all) {
                    synchronized(this) {
                            mDirtyFlags |= 0x4L;
                    }
                    return true;
                }
                return false;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Clearing under the lock means a change made during this pass queues another pass.
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        // viewModel.getTitle()
        androidx.databinding.ObservableField<java.lang.String> viewModelTitle = null;
        // viewModel.backgroundColor
        int viewModelBackgroundColor = 0;
        // viewModel.subTitle
        java.lang.String viewModelSubTitleGet = null;
        // click listener calling viewModel.onCardClicked(android.view.View)
        OnClickListenerImpl viewModelOnCardClickedListener = null;
        // viewModel.title
        java.lang.String viewModelTitleGet = null;
        // viewModel.getBackgroundColor()
        androidx.databinding.ObservableInt viewModelBackgroundColor1 = null;
        // viewModel.getSubTitle()
        androidx.databinding.ObservableField<java.lang.String> viewModelSubTitle = null;
        // viewModel
        shape.dk.okbil.pages.find.process_indicator.ProcessIndicatorViewModel viewModel = mViewModel;

        if (((dirtyFlags & 0x1fL) != 0)) {
                // The listener is kept across passes and only its target is swapped, so a new
                // model does not create a new listener. With a null model the local stays null,
                // and the click handler is removed below.
                if ((dirtyFlags & 0x18L) != 0 && viewModel != null) {
                        // reuse the cached listener and point it at the current view model
                        viewModelOnCardClickedListener = this.mViewModelOnCardClickedListener;
                        if (viewModelOnCardClickedListener == null) {
                                viewModelOnCardClickedListener = new OnClickListenerImpl();
                                this.mViewModelOnCardClickedListener = viewModelOnCardClickedListener;
                        }
                        // Assigned before the listener is attached, because onClick dereferences
                        // value directly.
                        viewModelOnCardClickedListener.value = viewModel;
                }
                // Each mask is the slot bit plus 0x18; for example, title uses 0x1 | 0x18 = 0x19,
                // so a title change alone skips the background and subtitle reads.
                if ((dirtyFlags & 0x19L) != 0) {
                        // read viewModel.getTitle()
                        viewModelTitle = viewModel != null ? viewModel.getTitle() : null;
                        updateRegistration(0, viewModelTitle);
                        // read viewModel.title
                        viewModelTitleGet = viewModelTitle != null ? viewModelTitle.get() : null;
                }
                // A null model or a null observable gives 0.
                if ((dirtyFlags & 0x1aL) != 0) {
                        // read viewModel.getBackgroundColor()
                        viewModelBackgroundColor1 = viewModel != null ? viewModel.getBackgroundColor() : null;
                        updateRegistration(1, viewModelBackgroundColor1);
                        // read viewModel.backgroundColor
                        viewModelBackgroundColor = viewModelBackgroundColor1 != null ? viewModelBackgroundColor1.get() : 0;
                }
                if ((dirtyFlags & 0x1cL) != 0) {
                        // read viewModel.getSubTitle()
                        viewModelSubTitle = viewModel != null ? viewModel.getSubTitle() : null;
                        updateRegistration(2, viewModelSubTitle);
                        // read viewModel.subTitle
                        viewModelSubTitleGet = viewModelSubTitle != null ? viewModelSubTitle.get() : null;
                }
        }
        // batch finished
        if ((dirtyFlags & 0x18L) != 0) {

                // Runs only for 0x8 or 0x10, so field changes never replace the listener.
                this.mboundView1.setOnClickListener((android.view.View.OnClickListener)viewModelOnCardClickedListener);
        }
        if ((dirtyFlags & 0x1aL) != 0) {

                // The int is used as a resource id, and 0, as from a null model, removes the
                // background.
                this.mboundView0.setBackgroundResource(viewModelBackgroundColor);
        }
        if ((dirtyFlags & 0x19L) != 0) {

                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, viewModelTitleGet);
        }
        if ((dirtyFlags & 0x1cL) != 0) {

                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, viewModelSubTitleGet);
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        /**
         * Set by executeBindings to the current model before this listener is attached.
         */
        public ProcessIndicatorViewModel value;
        @Override
        public void onClick(android.view.View view) {
            // Passes the clicked view to the model that was current at the last pass with 0x8 or
            // 0x10.
            this.value.onCardClicked(view);
        }
    }
    // dirty flag
    /* flag mapping
        flag 0 (0x1L): viewModel.title
        flag 1 (0x2L): viewModel.backgroundColor
        flag 2 (0x4L): viewModel.subTitle
        flag 3 (0x8L): viewModel
        flag 4 (0x10L): null
    flag mapping end*/
}
