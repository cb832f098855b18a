/*
 * Binds a validation-step view model to a layout holding a progress bar and a web view. Observable
 * fields on the model report changes through onFieldChange, which sets bits in dirtyFlags and asks
 * for a rebind; executeBindings later takes and clears those bits, re-reads only the affected
 * observables and applies them. The loading flag decides which of the two views shows, while any
 * change to the web client, page markup or script bridge resets the web view and loads the markup
 * again. setVariable swaps the model, and invalidateAll forces every group to refresh.
 */
package app.databinding3;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import dk.ok.android.findtank.business.BR;

public class NemIdWebViewBinding extends ValidationNavigationStepBinding {

    @NonNull
    public final ProgressBar progressBar;
    @NonNull
    public final WebView webView;

    /**
     * Pending-change bits, laid out in the flag map at the end of the class; read and cleared
     * under the instance lock by executeBindings. The constructor overwrites the all-ones start
     * value through invalidateAll.
     */
    public long dirtyFlags = -1L;


    public NemIdWebViewBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Collects the three tagged views of the layout into an array, root layout, progress bar
        // and web view at indexes 0 to 2, for the private constructor.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, null, null));
    }

    private NemIdWebViewBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Four local observable slots, matching registrations 0 to 3 in executeBindings; the root
        // layout is handed to the superclass.
        super(bindingComponent, root, 4, (LinearLayout) bindings[0]);
        // Each view's tag is cleared once the view has been captured; afterwards setRootTag links
        // the root view to this binding and invalidateAll schedules the first full pass.
        this.rootLayout.setTag(null);
        this.progressBar = (ProgressBar) bindings[1];
        this.progressBar.setTag(null);
        this.webView = (WebView) bindings[2];
        this.webView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void executeBindings() {
        // Snapshot and clear the flags in one locked step, so a change that arrives while this
        // pass runs sets fresh bits and triggers another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        int viewModelIsLoadingVisibleGetViewVISIBLEViewGONE = 0;
        boolean viewModelIsLoadingVisibleGet = false;
        // Local copy of the model, so the whole pass works against one instance even if
        // setVariable replaces the field meanwhile.
        shape.dk.okbil.pages.user_login.ValidationNavigationStepViewModel viewModel = this.viewModel;
        int viewModelIsLoadingVisibleGetViewGONEViewVISIBLE = 0;
        android.webkit.WebViewClient viewModelWebClientGet = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelUrl = null;
        androidx.databinding.ObservableField<shape.dk.okbil.pages.user_login.NemIdJavascriptInterface> viewModelNemIdJavascriptInterface = null;
        shape.dk.okbil.pages.user_login.NemIdJavascriptInterface viewModelNemIdJavascriptInterfaceGet = null;
        java.lang.String viewModelUrlGet = null;
        androidx.databinding.ObservableBoolean viewModelIsLoadingVisible = null;
        androidx.databinding.ObservableField<android.webkit.WebViewClient> viewModelWebClient = null;

        // 0x3f covers all six flags; when nothing is pending every read is skipped.
        if ((dirtyFlags & 0x3fL) != 0) {


            // 0x31 is isLoadingVisible, viewModel or full rebind. Example: a setVariable call sets
            // 0x10, and 0x10 & 0x31 is nonzero, so the loading state is read again.
            if ((dirtyFlags & 0x31L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.isLoadingVisible
                        viewModelIsLoadingVisible = viewModel.isLoadingVisible();
                    }
                    // Points slot 0 at the current observable so its later changes reach
                    // onFieldChange case 0; with no model null is registered and the loading state
                    // reads as false.
                    updateRegistration(0, viewModelIsLoadingVisible);


                    if (viewModelIsLoadingVisible != null) {
                        // read viewModel.isLoadingVisible.get()
                        viewModelIsLoadingVisibleGet = viewModelIsLoadingVisible.get();
                    }
                if((dirtyFlags & 0x31L) != 0) {
                    if(viewModelIsLoadingVisibleGet) {
                            dirtyFlags |= 0x80L;
                            dirtyFlags |= 0x200L;
                    }
                    else {
                            dirtyFlags |= 0x40L;
                            dirtyFlags |= 0x100L;
                    }
                }


                    // read viewModel.isLoadingVisible.get() ? View.VISIBLE : View.GONE
                    viewModelIsLoadingVisibleGetViewVISIBLEViewGONE = ((viewModelIsLoadingVisibleGet) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                    // read viewModel.isLoadingVisible.get() ? View.GONE : View.VISIBLE
                    viewModelIsLoadingVisibleGetViewGONEViewVISIBLE = ((viewModelIsLoadingVisibleGet) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
            }
            // 0x3e is webClient, url, nemIdJavascriptInterface, viewModel or full rebind; the
            // three web observables are read as one group, so a change to any one re-applies all
            // three. Example: a new url sets only 0x4; 0x4 & 0x3e is nonzero and 0x4 & 0x31 is
            // zero, so the page reloads while view visibility stays untouched.
            if ((dirtyFlags & 0x3eL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.webClient
                        viewModelWebClient = viewModel.getWebClient();
                        // read viewModel.url
                        viewModelUrl = viewModel.getUrl();
                        // read viewModel.nemIdJavascriptInterface
                        viewModelNemIdJavascriptInterface = viewModel.getNemIdJavascriptInterface();
                    }
                    // Slots 1 to 3 line up with the cases in onFieldChange; when there is no model
                    // each slot is given null and so watches nothing.
                    updateRegistration(1, viewModelWebClient);
                    updateRegistration(2, viewModelUrl);
                    updateRegistration(3, viewModelNemIdJavascriptInterface);


                    if (viewModelWebClient != null) {
                        // read viewModel.webClient.get()
                        viewModelWebClientGet = viewModelWebClient.get();
                    }
                    if (viewModelUrl != null) {
                        // read viewModel.url.get()
                        viewModelUrlGet = viewModelUrl.get();
                    }
                    if (viewModelNemIdJavascriptInterface != null) {
                        // read viewModel.nemIdJavascriptInterface.get()
                        viewModelNemIdJavascriptInterfaceGet = viewModelNemIdJavascriptInterface.get();
                    }
            }
        }
        // The two views always get opposite visibilities: loading true gives progressBar VISIBLE
        // and webView GONE, false, including the no-model case, the reverse.
        if ((dirtyFlags & 0x31L) != 0) {

            this.progressBar.setVisibility(viewModelIsLoadingVisibleGetViewVISIBLEViewGONE);
            this.webView.setVisibility(viewModelIsLoadingVisibleGetViewGONEViewVISIBLE);
        }
        if ((dirtyFlags & 0x3eL) != 0) {
            // reset the web view, then apply the view model's client, interface and page content
            this.webView.clearCache(true);
            this.webView.clearHistory();
            // JavaScript is switched on before any content loads, since page scripts are the only
            // way to reach the bridge registered below.
            this.webView.getSettings().setJavaScriptEnabled(true);
            this.webView.getSettings().setBuiltInZoomControls(false);
            this.webView.getSettings().setDisplayZoomControls(false);
            this.webView.getSettings().setSupportZoom(false);
            this.webView.getSettings().setLoadWithOverviewMode(false);
            this.webView.getSettings().setUseWideViewPort(false);
            this.webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            // A null client leaves whichever client was set on an earlier pass in place.
            if (viewModelWebClientGet != null) {
                this.webView.setWebViewClient(viewModelWebClientGet);
            }
            this.webView.setWebChromeClient(new WebChromeClient());
            // The bridge is exposed to page scripts under the name Android; it is added before the
            // load call because an added interface is only visible to pages loaded after it.
            if (viewModelNemIdJavascriptInterfaceGet != null) {
                this.webView.addJavascriptInterface(viewModelNemIdJavascriptInterfaceGet, "Android");
            }
            // The url value is passed in as the HTML content itself, not fetched as an address; a
            // null value skips loading, though cache and history were already cleared above.
            if (viewModelUrlGet != null) {
                this.webView.loadDataWithBaseURL(null, viewModelUrlGet, "text/html; charset=utf-8", "UTF-8", null);
            }
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, the full-rebind bit included, counts as pending.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Assigns rather than ORs: 0x20 alone falls inside both group masks, so the next pass
            // re-reads every observable and re-applies every view.
            dirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot number given to updateRegistration; an unknown slot reports no
        // change.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelIsLoadingVisible((androidx.databinding.ObservableBoolean) object, fieldId);
            case 1 :
                return onChangeViewModelWebClient((androidx.databinding.ObservableField<android.webkit.WebViewClient>) object, fieldId);
            case 2 :
                return onChangeViewModelUrl((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 3 :
                return onChangeViewModelNemIdJavascriptInterface((androidx.databinding.ObservableField<shape.dk.okbil.pages.user_login.NemIdJavascriptInterface>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelIsLoadingVisible(androidx.databinding.ObservableBoolean ViewModelIsLoadingVisible, int fieldId) {
        // Only whole-object notifications (BR._all) set the bit; any other property id returns
        // false and requests no rebind. The three handlers below follow the same rule for bits
        // 0x2, 0x4 and 0x8.
        if (fieldId == BR._all) {
            synchronized(this) {
                    dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelWebClient(androidx.databinding.ObservableField<android.webkit.WebViewClient> ViewModelWebClient, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelUrl(androidx.databinding.ObservableField<java.lang.String> ViewModelUrl, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    dirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelNemIdJavascriptInterface(androidx.databinding.ObservableField<shape.dk.okbil.pages.user_login.NemIdJavascriptInterface> ViewModelNemIdJavascriptInterface, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    dirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 3 is accepted: it stores the model and sets 0x10, which is in both
        // group masks, so the next pass re-reads everything from the new model. Any other id
        // returns false and changes nothing.
        if (3 == variableId) {
            this.viewModel = (shape.dk.okbil.pages.user_login.ValidationNavigationStepViewModel) variable;
            synchronized(this) {
                dirtyFlags |= 0x10L;
            }
            // Observers of this binding are told the variable changed before the rebind is
            // requested.
            notifyPropertyChanged(3);
            super.requestRebind();
        }
        else {
            variableSet = false;
            }
        return variableSet;
    }

    /* flag mapping
        flag 0 (0x1L): viewModel.isLoadingVisible
        flag 1 (0x2L): viewModel.webClient
        flag 2 (0x4L): viewModel.url
        flag 3 (0x8L): viewModel.nemIdJavascriptInterface
        flag 4 (0x10L): viewModel
        flag 5 (0x20L): full rebind
    flag mapping end*/
}
