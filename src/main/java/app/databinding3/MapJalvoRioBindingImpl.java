/*
 * Binds a layout with a clickable LinearLayout and a TextView to a MapViewModel. The text comes
 * from a chain of getters ending in an ObservableField that holds a string resource id, and that
 * field is watched under local id 0. A change in that field, a new view model or full invalidation
 * sets bits in mDirtyFlags and requests a rebind. executeBindings clears the bits and re-reads the
 * chain; it reassigns the click listener only when the view model bit or the initial bit is set.
 */
package app.databinding3;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import dk.ok.android.findtank.business.BR;

public class MapJalvoRioBindingImpl extends MapBinding2  {

    // variables
    public static class JalvoRioClickListener implements android.view.View.OnClickListener{
        /**
         * Receives clicks on mboundView1 and passes them to onJalvoRioClicked; value is replaced
         * on each rebind that reattaches the listener, so one instance is reused.
         */
        public shape.dk.okbil.pages.find.MapViewModel value;
        @Override
        public void onClick(android.view.View view) { 
            value.onJalvoRioClicked(view); 
        }
    }
    public app.databinding3.MapJalvoRioBindingImpl.JalvoRioClickListener mViewModelOnJalvoRioClickedAndroidViewViewOnClickListener;
    // dirty flag
    public long mDirtyFlags = -1L;
    // views
    @NonNull
    public final android.widget.LinearLayout mboundView1;
    @NonNull
    public final android.widget.TextView mboundView3;
    public MapJalvoRioBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills a three-slot array using binding tags only, since no id map is passed.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, null, null));
    }
    private MapJalvoRioBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 1 is the count of local observable ids; only id 0, the button text field, is used.
        super(bindingComponent, root, 1
            );
        ((LinearLayout) bindings[0]).setTag(null);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        // The TextView sits in slot 2 of the bindings array.
        this.mboundView3 = (android.widget.TextView) bindings[2];
        this.mboundView3.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is in both the 0x7 and 0x6 masks, so invalidation refreshes the text and the
                // click listener.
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
        // 3 is the id of the viewModel variable
        if (BR.viewModel == variableId) {
            setViewModel((shape.dk.okbil.pages.find.MapViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable shape.dk.okbil.pages.find.MapViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized(this) {
            // Bit 0x2 also falls in both masks, so a new view model rebuilds the listener and
            // re-reads the text chain.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local id 0 exists; any other id returns false and causes no rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelJalvoRioButtonText((androidx.databinding.ObservableField<java.lang.Integer>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelJalvoRioButtonText(androidx.databinding.ObservableField<java.lang.Integer> ViewModelJalvoRioButtonText, int fieldId) {
        // Only a whole-object change, BR._all, marks the text dirty; other field ids are ignored.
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
        java.lang.Integer viewModelJalvoRioButtonTextGet = null;
        shape.dk.okbil.pages.find.MapStateDelegate viewModelMapStateDelegate = null;
        shape.dk.okbil.pages.find.JalvoRioButtonState viewModelMapStateDelegateJalvoRioButtonState = null;
        shape.dk.okbil.pages.find.MapViewModel viewModel = mViewModel;
        androidx.databinding.ObservableField<java.lang.Integer> viewModelJalvoRioButtonText = null;
        app.databinding3.MapJalvoRioBindingImpl.JalvoRioClickListener viewModelOnJalvoRioClickedAndroidViewViewOnClickListener = null;

        // Example: a text change alone gives dirtyFlags 0x1. 0x1 & 0x7 is non-zero but 0x1 & 0x6
        // is zero, so the chain is re-read and the text set while the listener stays as it is.
        if ((dirtyFlags & 0x7L) != 0) {


            if ((dirtyFlags & 0x6L) != 0 && viewModel != null) {
                // read viewModel::onJalvoRioClicked
                viewModelOnJalvoRioClickedAndroidViewViewOnClickListener = mViewModelOnJalvoRioClickedAndroidViewViewOnClickListener;
                if (viewModelOnJalvoRioClickedAndroidViewViewOnClickListener == null) {
                    viewModelOnJalvoRioClickedAndroidViewViewOnClickListener = new app.databinding3.MapJalvoRioBindingImpl.JalvoRioClickListener();
                    mViewModelOnJalvoRioClickedAndroidViewViewOnClickListener = viewModelOnJalvoRioClickedAndroidViewViewOnClickListener;
                }
                viewModelOnJalvoRioClickedAndroidViewViewOnClickListener.value = viewModel;
            }

                // The getter chain runs under the broad 0x7 mask. A null at any step leaves the
                // text field null and the text unchanged.
                if (viewModel != null) {
                    // read viewModel.getMapStateDelegate()
                    viewModelMapStateDelegate = viewModel.getMapStateDelegate();
                }

                if (viewModelMapStateDelegate != null) {
                    // read viewModel.getMapStateDelegate().getJalvoRioButtonState()
                    viewModelMapStateDelegateJalvoRioButtonState = viewModelMapStateDelegate.getJalvoRioButtonState();
                }

                if (viewModelMapStateDelegateJalvoRioButtonState != null) {
                    // read viewModel.getMapStateDelegate().getJalvoRioButtonState().getJalvoRioButtonText()
                    viewModelJalvoRioButtonText = viewModelMapStateDelegateJalvoRioButtonState.getJalvoRioButtonText();
                }
                // With a null field, this only drops the observer registered on an earlier field,
                // so an old text field stops causing rebinds.
                updateRegistration(0, viewModelJalvoRioButtonText);


                if (viewModelJalvoRioButtonText != null) {
                    // read viewModel.getMapStateDelegate().getJalvoRioButtonState().getJalvoRioButtonText().get()
                    viewModelJalvoRioButtonTextGet = viewModelJalvoRioButtonText.get();
                }
        }
        // With a null view model the local listener is null, which clears the click listener on
        // mboundView1.
        if ((dirtyFlags & 0x6L) != 0) {

            this.mboundView1.setOnClickListener(viewModelOnJalvoRioClickedAndroidViewViewOnClickListener);
        }
        if ((dirtyFlags & 0x7L) != 0) {

            // the button text is a string resource id; without one the text stays as it is
            if (viewModelJalvoRioButtonTextGet != null) {
                this.mboundView3.setText(viewModelJalvoRioButtonTextGet.intValue());
            }
        }
    }
    /* flag mapping
        flag 0 (0x1L): viewModel.getMapStateDelegate().getJalvoRioButtonState().getJalvoRioButtonText()
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): null
    flag mapping end*/
}
