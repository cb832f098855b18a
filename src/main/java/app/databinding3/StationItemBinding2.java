/*
 * Fills a station list card from its item view model: letter, name, address, background color and
 * click action. Values come from plain getters and no observables are registered. The views
 * therefore refresh only when a view model is set (bit 0x1) or everything is invalidated (bit
 * 0x2), not when data inside the view model changes.
 */
package app.databinding3;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import app.adapters.ViewBindingAdapters;
import app.adapters.ViewBindingAdapters2;

import dk.ok.android.findtank.business.R;
import dk.brarono.sharedapplication.ui.widgets.AutoHeightCardView;

import shape.dk.okbil.pages.multiplestations.stations.ItemMultipleStationViewModel;

public class StationItemBinding2 extends ItemMultipleStationBinding {

    @Nullable
    public static final SparseIntArray sViewsWithIds;

    static {
        // The divider has an id but no bound value; listing it here puts it in slot 5 of the
        // mapped array so the superclass can receive it.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.addressDivider, 5);
    }

    // views
    @NonNull
    public final TextView letterText;
    @NonNull
    public final CardView cardView;
    /**
     * Created on the first pass that has a view model and reused after that, with its viewModel
     * replaced.
     */
    public StationClickRunnable stationClickRunnable;
    // state
    public long dirtyFlags = -1;

    public StationItemBinding2(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Six views are mapped, matching slots 0 to 5 used in the constructor.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, null, sViewsWithIds));
    }

    private StationItemBinding2(@Nullable DataBindingComponent bindingComponent, @NonNull View root, Object[] bindings) {
        // 0 observable slots, which is why onFieldChange always returns false.
        super(
            bindingComponent,
            root,
            0,
            (View) bindings[5],
            (TextView) bindings[4],
            (TextView) bindings[3],
            (AutoHeightCardView) bindings[1]);
        this.cardView = (CardView) bindings[0];
        this.cardView.setTag(null);
        this.letterText = (TextView) bindings[2];
        this.letterText.setTag(null);
        this.stationAddress.setTag(null);
        this.stationName.setTag(null);
        this.stationCard.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        int itemViewModelBackgroundColor = 0;
        String itemViewModelStationAddress = null;
        StationClickRunnable itemClickRunnable = null;
        String itemViewModelLetter = null;
        String itemViewModelStationName = null;
        ItemMultipleStationViewModel itemViewModel = this.mViewModel;
        // With a null view model everything keeps its default: the texts become null, the color 0
        // and the click handler null, which clears the card's click.
        if ((dirtyFlags & 0x3L) != 0) {
            if (itemViewModel != null) {
                itemViewModelStationAddress = itemViewModel.getStationAddress();
                itemViewModelLetter = itemViewModel.getLetter();
                // Field ItemViewModel.OnItemClick
                itemClickRunnable = stationClickRunnable;
                if (itemClickRunnable == null) {
                    itemClickRunnable = new StationClickRunnable();
                    stationClickRunnable = itemClickRunnable;
                }
                itemClickRunnable.viewModel = itemViewModel;
                itemViewModelStationName = itemViewModel.getStationName();
                itemViewModelBackgroundColor = itemViewModel.getBackgroundColor();
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            ViewBindingAdapters2.setOnClick(this.cardView, itemClickRunnable);
            TextViewBindingAdapter.setText(this.letterText, itemViewModelLetter);
            TextViewBindingAdapter.setText(this.stationName, itemViewModelStationName);
            TextViewBindingAdapter.setText(this.stationAddress, itemViewModelStationAddress);
            // The int from getBackgroundColor goes unchanged to setCardBackgroundColorResource on
            // the inner card.
            ViewBindingAdapters.setCardBackgroundColorResource(this.stationCard, itemViewModelBackgroundColor);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs; bit 0x2 alone passes the 0x3 test in executeBindings.
            dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only variable id 3 is accepted; other ids return false.
        if (3 == variableId) {
            this.mViewModel = (ItemMultipleStationViewModel) variable;
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            notifyPropertyChanged(3);
            super.requestRebind();
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observables are registered, so a field change never triggers a rebind.
        return false;
    }

    public static class StationClickRunnable implements Runnable {
        public ItemMultipleStationViewModel viewModel;

        @Override
        public void run() {
            // Relies on viewModel having been assigned in executeBindings before the runnable was
            // attached.
            viewModel.onItemClick();
        }
    }

}
