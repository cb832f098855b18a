/*
 * Abstract binding for a wash confirmation step: it keeps two LinearLayouts, the options list, a
 * slider, a WebView and an ErrorView alongside the bindable step view model.
 */
package app.databinding3;

import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import shape.dk.okbil.pages.find.station.popover.wash.WashConfirmationNavigationStepViewModel;
import shape.dk.okbil.widgets.ErrorView;
import shape.dk.okbil.widgets.SliderView;

public abstract class WashConfirmationStepBinding extends ViewDataBinding {

    @Bindable
    public WashConfirmationNavigationStepViewModel washConfirmationStepViewModel;
    @NonNull
    public final LinearLayout confirmLayout;
    @NonNull
    public final LinearLayout detailsLayout;
    @NonNull
    public final RecyclerView optionsList;
    @NonNull
    public final SliderView sliderView;
    @NonNull
    public final WebView webView;
    @NonNull
    public final ErrorView errorView;
    /**
     * Some field names differ from their parameters: accessibilityView is stored as confirmLayout
     * and header as detailsLayout, while dataSection, root and tosSection are received but not
     * stored.
     */
    public WashConfirmationStepBinding(Object _bindingComponent, View _root, int _localFieldCount,LinearLayout accessibilityView,View dataSection,LinearLayout header,RecyclerView optionsList,SliderView sliderView,ConstraintLayout root,View tosSection,WebView webView,ErrorView errorView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.confirmLayout = accessibilityView;
        this.detailsLayout = header;
        this.optionsList = optionsList;
        this.sliderView = sliderView;
        this.webView = webView;
        this.errorView = errorView;
    }
}
