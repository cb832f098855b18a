/*
 * Declares the abstract data-binding base for the parking end-time suggestion container layout. It
 * exposes a bindable view model and the RecyclerView of suggestions. Concrete subclasses implement
 * setViewModel, and getViewModel returns the field directly.
 */
package app.databinding3;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.recyclerview.widget.RecyclerView;

import shape.dk.okbil.pages.find.parking.popover.ParkingProductSelectionEndTimeSuggestionContainerViewModel;

public abstract class ParkingProductSelectionEndTimeSuggestionContainerBinding extends androidx.databinding.ViewDataBinding {

    @Bindable
    public ParkingProductSelectionEndTimeSuggestionContainerViewModel mViewModel;
    @NonNull
    public final RecyclerView suggestionList;

    public ParkingProductSelectionEndTimeSuggestionContainerBinding(Object _bindingComponent, View _root, int _localFieldCount, RecyclerView suggestionList) {
        super(_bindingComponent, _root, _localFieldCount);
        this.suggestionList = suggestionList;
    }

    public abstract void setViewModel(@Nullable ParkingProductSelectionEndTimeSuggestionContainerViewModel viewModel);

    /**
     * Returns the bindable field as it is, so the result is null until a model has been assigned.
     */
    @Nullable
    public ParkingProductSelectionEndTimeSuggestionContainerViewModel getViewModel() {
        return mViewModel;
    }
}
