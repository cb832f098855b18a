/*
 * Holds the views of a parking-area header (name and code texts, info icon, loading indicator,
 * progress bar, container) together with two bindable models: the area's info popover model and
 * the header's own view model. Subclasses implement the two setters and apply the values to these
 * views.
 */
package app.databinding3;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import app.dialog.InfoPopoverViewModel;

import dk.brarono.sharedapplication.ui.widgets.RotatingImageView;

import shape.dk.okbil.pages.find.parking.area.ParkingAreaNameAndCodeViewModel;

public abstract class ParkingAreaNameAndCodeBinding extends ViewDataBinding {

    /**
     * Kept apart from mViewModel so the info popover can be set or cleared without replacing the
     * header view model.
     */
    @Bindable
    public InfoPopoverViewModel mAreaInfo;
    @Bindable
    public ParkingAreaNameAndCodeViewModel mViewModel;
    @NonNull
    public final RotatingImageView loadingIndicator;
    @NonNull
    public final ImageView infoIcon;
    @NonNull
    public final ProgressBar ladeogMiljoeapparatProgressbar;
    @NonNull
    public final TextView nameText;
    @NonNull
    public final TextView codeText;
    @NonNull
    public final LinearLayout container;

    /**
     * Stores each view in a final field; the rootView argument is not kept.
     */
    public ParkingAreaNameAndCodeBinding(Object _bindingComponent, View _root, int _localFieldCount
        , RotatingImageView loadingIndicator, View rootView, ImageView infoIcon, ProgressBar ladeogMiljoeapparatProgressbar, TextView nameText, TextView codeText, LinearLayout container) {
        super(_bindingComponent, _root, _localFieldCount);
        this.loadingIndicator = loadingIndicator;
        this.infoIcon = infoIcon;
        this.ladeogMiljoeapparatProgressbar = ladeogMiljoeapparatProgressbar;
        this.nameText = nameText;
        this.codeText = codeText;
        this.container = container;
    }
    /**
     * Implementations are expected to store into mAreaInfo, which getAreaInfo returns; null is
     * allowed for both setters.
     */
    public abstract void setAreaInfo(@Nullable InfoPopoverViewModel areaInfo);

    public abstract void setViewModel(@Nullable ParkingAreaNameAndCodeViewModel viewModel);

    @Nullable
    public InfoPopoverViewModel getAreaInfo() {
        return mAreaInfo;
    }

    @Nullable
    public ParkingAreaNameAndCodeViewModel getViewModel() {
        return mViewModel;
    }
}
