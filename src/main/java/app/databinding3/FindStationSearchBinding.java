/*
 * Abstract binding for the station search screen: it keeps the results and suggestions
 * RecyclerViews, the toolbar and a status TextView. The bindable view model is exposed through an
 * abstract setter and a getter.
 */
package app.databinding3;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import shape.dk.okbil.pages.find.station.search.FindStationSearchViewModel;

public abstract class FindStationSearchBinding extends ViewDataBinding {

    @Bindable
    public FindStationSearchViewModel findStationSearchViewModel;
    @NonNull
    public final RecyclerView resultsList;
    @NonNull
    public final RecyclerView suggestionsList;
    @NonNull
    public final Toolbar toolbar;
    @NonNull
    public final TextView statusText;
    /**
     * Of the nine views passed in, only four become fields; the control, progress, content, error
     * and retry views stay reachable only through the view tree.
     */
    public FindStationSearchBinding(Object _bindingComponent, View _root, int _localFieldCount,LinearLayout controlView,RecyclerView resultsList,RecyclerView suggestionsList,RelativeLayout progressView,LinearLayout contentView,RelativeLayout errorView,LinearLayout retryButton,Toolbar toolbar,TextView statusText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.resultsList = resultsList;
        this.suggestionsList = suggestionsList;
        this.toolbar = toolbar;
        this.statusText = statusText;
    }
    /**
     * Subclasses decide how a model is applied; getViewModel only returns the
     * findStationSearchViewModel field, which may be null.
     */
    public abstract void setViewModel(@Nullable FindStationSearchViewModel viewModel);

    @Nullable
    public FindStationSearchViewModel getViewModel() {
        return findStationSearchViewModel;
    }
}
