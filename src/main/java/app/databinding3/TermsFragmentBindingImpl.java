/*
 * Implements a concrete binding for the terms layout that feeds a WebView from the shared
 * TermsViewModel.Companion faqHtmlText observable, not from a per-instance model. A full
 * invalidation or a change to that observable schedules a pass. In that pass the web view is
 * configured, and loadUrl is called with the observable's current value. The toolbar is only
 * handed to the superclass.
 */
package app.databinding3;

import android.util.SparseIntArray;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import dk.brarono.okarrivalkit.R;
import dk.ok.android.findtank.business.BR;

import app.map.overlay.VersionInjectingChromeClient;

import shape.dk.okbil.pages.settings.terms_and_conditions.TermsViewModel;

public class TermsFragmentBindingImpl extends TermsFragmentBinding  {

    // views
    @NonNull
    public final WebView mboundView1;

    /**
     * The toolbar fills slot 2, while slot 0 is the root LinearLayout and slot 1 the WebView.
     */
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 2);
    }
    public TermsFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root,3, null, sViewsWithIds));
    }
    private TermsFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A single local field slot, slot 0, used for the shared faqHtmlText observable.
        super(bindingComponent, root, 1
            , (androidx.appcompat.widget.Toolbar) bindings[2]
        );
        ((LinearLayout) bindings[0]).setTag(null);
        this.mboundView1 = (android.webkit.WebView) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // executeBindings tests 0x4 with the text's 0x1, so the page is set up and
                // loaded on full invalidation.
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

    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (3 == variableId) {
            // only type-checked; the bindings read the shared TermsViewModel.faqHtmlText
            TermsViewModel viewModel = (TermsViewModel) variable;
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Ignores its argument, so calling it neither stores a model nor schedules a rebind; the text
     * always comes from TermsViewModel.Companion.
     */
    @Override
    public void setViewModel(@Nullable TermsViewModel viewModel) {
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelFaqHtmlText((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelFaqHtmlText(androidx.databinding.ObservableField<java.lang.String> ViewModelFaqHtmlText, int fieldId) {
        // Only a whole-object notification raises 0x1; any other field id returns false and
        // changes nothing.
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
        // The flags are copied and cleared under the lock, so a set() that arrives during this
        // pass is kept for the next one.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }

        // Mask 0x5 covers 0x1 (text changed) and 0x4 (invalidate all), and the invalidateAll in
        // the constructor ensures that the first pass enters.
        if ((dirtyFlags & 0x5L) != 0) {
            // Settings and the chrome client stay on the web view between passes; they are applied
            // again on each full invalidation and each new text.
            WebView webView = this.mboundView1;
            // Slot 0 follows the shared text, so a later set() raises 0x1 and loads it.
            updateRegistration(0, TermsViewModel.Companion.getFaqHtmlText());
            // read TermsViewModel.faqHtmlText.get()
            java.lang.String viewModelFaqHtmlTextGet = TermsViewModel.Companion.getFaqHtmlText().get();
            // JavaScript is enabled before loading, so scripts on the loaded page can run.
            webView.getSettings().setJavaScriptEnabled(true);
            // Each pass that enters creates a new VersionInjectingChromeClient with the fixed
            // string shown, which replaces the previous client.
            webView.setWebChromeClient(new VersionInjectingChromeClient("5.0.4 (9580)"));
            // A null value skips loading, so the web view keeps whatever page it last showed.
            if (viewModelFaqHtmlTextGet != null) {
                webView.loadUrl(viewModelFaqHtmlTextGet);
            }
        }
    }
    // dirty flag; 0x4L is set by invalidateAll
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
