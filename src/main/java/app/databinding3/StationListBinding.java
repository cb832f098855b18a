/*
 * Abstract binding for a station list screen that holds its view model and exposes a RecyclerView,
 * a content FrameLayout and a ViewSwitcher.
 */
package app.databinding3;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import dk.brarono.sharedapplication.ui.widgets.ViewSwitcher;

import shape.dk.okbil.pages.find.station.StationListViewModel;

public abstract class StationListBinding extends ViewDataBinding {

    @Bindable
    public StationListViewModel viewModel;

    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final FrameLayout contentFrame;
    @NonNull
    public final ViewSwitcher viewSwitcher;

    /**
     * rv becomes recyclerView, the first FrameLayout (fl1) becomes contentFrame, and viewSwitcher
     * keeps its name.
     */
    public StationListBinding(final Object bindingComponent, final View view, final int localFieldCount, final RecyclerView rv, final ConstraintLayout cl, final FrameLayout fl1, final FrameLayout fl2, final ViewSwitcher viewSwitcher, final TextView tvTitle) {
        super(bindingComponent, view, localFieldCount);

        this.recyclerView = rv;
        this.contentFrame = fl1;
        this.viewSwitcher = viewSwitcher;
    }
}
