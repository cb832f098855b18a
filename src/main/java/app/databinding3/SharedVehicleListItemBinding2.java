/*
 * Shows a SharedVehicleListItemViewModel as a card with a title and a progress bar, and sets the
 * card's margins from the item's place in the list. Four observables (loading, first, last and
 * name), plus setVariable and invalidateAll, set bits in dirtyFlags. executeBindings takes a
 * snapshot of the bits, re-reads and re-registers only the affected observables, and applies only
 * the matching view updates. Card clicks go through one lazily created
 * VehicleListItemClickListener whose target is the current view model.
 */
package app.databinding3;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import app.adapters.ViewBindingAdapters;
import app.bootstrap.AppState;
import app.databinding.DisplayMetricsUtil;

import shape.dk.okbil.pages.find.station.popover.shared.SharedVehicleListItemViewModel;
import dk.ok.android.findtank.business.BR;

/** Binds a {@link SharedVehicleListItemViewModel} to the shared vehicle list item layout. */
public class SharedVehicleListItemBinding2 extends SharedVehicleListItemBinding {

    /**
     * Bits 0 to 3 are showLoading, isFirst, isLast and name; bit 4 is a new view model and bit 5 a
     * full invalidate. The starting -1 is replaced by bit 5 when the constructor calls
     * invalidateAll.
     */
    public long dirtyFlags = -1L;

    @NonNull
    public final CardView cardView;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final ProgressBar progressBar;

    public SharedVehicleListItemBinding2(@Nullable final DataBindingComponent bindingComponent, @NonNull final View root) {
        // Three tagged views in slots 0 to 2, with no includes and no id-only views.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, null, null));
    }

    private SharedVehicleListItemBinding2(@Nullable final DataBindingComponent bindingComponent, @NonNull final View root,
            final Object[] bindings) {
        // Room for four watched observables in slots 0 to 3, matching the updateRegistration calls
        // and the onFieldChange cases.
        super(bindingComponent, root, 4);

        this.cardView = (CardView) bindings[0];
        this.cardView.setTag(null);
        this.titleText = (TextView) bindings[1]; this.titleText.setTag(null);
        this.progressBar = (ProgressBar) bindings[2]; this.progressBar.setTag(null);
        this.setRootTag(root);

        this.invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            final boolean isPending = dirtyFlags != 0;

            return isPending;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0b100000L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {

        if (3 == variableId) {
            this.mViewModel = (SharedVehicleListItemViewModel) variable;
            synchronized (this) {
                // Bit 4 sits in every observable mask and in the click-listener mask, so a new
                // view model redoes every view and the listener.
                dirtyFlags |= 0b00010000L;
            }
            notifyPropertyChanged(3);
            super.requestRebind();
            return true;
        }
        return false;
    }

    @Override
    public boolean onFieldChange(final int localFieldId, final Object observable, final int fieldId) {
        // Slots: 0 showLoading, 1 isFirst, 2 isLast, 3 name. Returning true asks for a rebind, and
        // any other slot returns false.
        switch (localFieldId) {

            case 0:
                return onChangeViewModelShowLoading((ObservableBoolean) observable, fieldId);

            case 1:
                return onChangeViewModelIsFirst((ObservableBoolean) observable, fieldId);

            case 2:
                return onChangeViewModelIsLast((ObservableBoolean) observable, fieldId);

            case 3:
                return onChangeViewModelName((ObservableField<String>) observable, fieldId);

            default:
                return false;
        }
    }

    // A field id of 0 means the whole observable changed.
    private boolean onChangeViewModelShowLoading(ObservableBoolean viewModelShowLoading, int fieldId) {

        // Only a whole-object change counts; any other field id returns false and leaves the bits
        // untouched. The next three handlers work the same way.
        if (fieldId == BR._all) {
            synchronized (this) {
                dirtyFlags |= 0b00000001L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelIsFirst(ObservableBoolean viewModelIsFirst, int fieldId) {

        if (fieldId == BR._all) {
            synchronized (this) {
                dirtyFlags |= 0b00000010L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelIsLast(ObservableBoolean viewModelIsLast, int fieldId) {

        if (fieldId == BR._all) {
            synchronized (this) {
                dirtyFlags |= 0b00000100L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelName(ObservableField<String> viewModelName, int fieldId) {

        if (fieldId == BR._all) {
            synchronized (this) {
                dirtyFlags |= 0b00001000L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Snapshot and clear under the lock, so a change that arrives during binding sets new
            // bits and brings another pass.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }

        ObservableBoolean viewModelShowLoading = null;
        boolean viewModelShowLoadingGet = false;
        int viewModelShowLoadingViewVISIBLEViewGONE = 0;
        ObservableBoolean viewModelIsFirst = null;
        boolean viewModelIsFirstGet = false;
        int viewModelIsFirstTopMargin = 0;
        ObservableBoolean viewModelIsLast = null;
        boolean viewModelIsLastGet = false;
        int viewModelIsLastPx13PxPx8Px = 0;
        SharedVehicleListItemViewModel viewModel = this.mViewModel;
        VehicleListItemClickListener viewModelClickListener = null;
        ObservableField<String> viewModelName = null;
        String viewModelNameGet = null;

        if ((0b00111111 & dirtyFlags) != 0) {

            // Each section needs its own bit or bit 4 or bit 5. Example: name changing alone
            // leaves 0b001000, so only the name section and the title update run.
            if ((dirtyFlags & 0b00110001L) != 0) {
                if (viewModel != null) {
                    // read viewModel.showLoading
                    viewModelShowLoading = viewModel.getShowLoading();
                }
                // Registering null drops any watch on an earlier model's observable. Without a
                // view model, loading reads false and the progress bar gets View.GONE.
                updateRegistration(0, viewModelShowLoading);

                if (viewModelShowLoading != null) {
                    viewModelShowLoadingGet = viewModelShowLoading.get();
                }

                if ((dirtyFlags & 0b00110001L) != 0) {
                    if (viewModelShowLoadingGet) {
                        dirtyFlags |= 0b0000010000000L;
                    }
                    else {
                        dirtyFlags |= 0b0000001000000L;
                    }
                }

                // read viewModel.showLoading ? View.VISIBLE : View.GONE
                viewModelShowLoadingViewVISIBLEViewGONE = ((viewModelShowLoadingGet) ? (View.VISIBLE) : (View.GONE));
            }
            if ((dirtyFlags & 0b00110010L) != 0) {
                if (viewModel != null) {
                    // read viewModel.isFirst
                    viewModelIsFirst = viewModel.isFirst();
                }
                updateRegistration(1, viewModelIsFirst);

                if (viewModelIsFirst != null) {
                    viewModelIsFirstGet = viewModelIsFirst.get();
                }

                if ((dirtyFlags & 0b00110010L) != 0) {
                    if (viewModelIsFirstGet) {
                        dirtyFlags |= 0b0100000000000L;
                    }
                    else {
                        dirtyFlags |= 0b0010000000000L;
                    }
                }

                // read viewModel.isFirst ? 0dp : 0dp
                if (viewModelIsFirstGet) {
                    // The true branch multiplies 0 dp by the density and the false branch keeps
                    // the initial 0, so the top margin is 0 whichever way isFirst reads.
                    AppState appState = AppState.INSTANCE;
                    viewModelIsFirstTopMargin = (int) (0 * DisplayMetricsUtil.getDisplayMetrics("SharedApplication.context.resources.displayMetrics").density);
                }
            }
            if ((dirtyFlags & 0b00110100L) != 0) {
                if (viewModel != null) {
                    // read viewModel.isLast
                    viewModelIsLast = viewModel.isLast();
                }
                updateRegistration(2, viewModelIsLast);

                if (viewModelIsLast != null) {
                    viewModelIsLastGet = viewModelIsLast.get();
                }

                if ((dirtyFlags & 0b00110100L) != 0) {
                    if (viewModelIsLastGet) {
                        dirtyFlags |= 0b0001000000000L;
                    }
                    else {
                        dirtyFlags |= 0b0000100000000L;
                    }
                }

                // read viewModel.isLast ? 13dp : 8dp
                float bottomMarginDp = viewModelIsLastGet ? (float) 13 : 8;
                AppState appState = AppState.INSTANCE;
                // This converts dp to px, and the cast truncates. Example: at density 2.625, 13 dp
                // is 34.125, giving 34 px, and 8 dp gives 21 px. Without a view model isLast reads
                // false, so 8 dp is used.
                viewModelIsLastPx13PxPx8Px = (int) (bottomMarginDp * DisplayMetricsUtil.getDisplayMetrics("SharedApplication.context.resources.displayMetrics").density);
            }
            // Unlike the observable sections, this one also needs a view model. Without one,
            // viewModelClickListener stays null, and the step further down removes the card's
            // listener.
            if ((dirtyFlags & 0b00110000L) != 0 && viewModel != null) {
                // read viewModel.onClick(it)
                if (clickListener == null) {
                    clickListener = new VehicleListItemClickListener();
                }
                viewModelClickListener = clickListener;
                viewModelClickListener.value = viewModel;
            }
            if ((dirtyFlags & 0b00111000L) != 0) {
                if (viewModel != null) {
                    // read viewModel.name
                    viewModelName = viewModel.getName();
                }
                updateRegistration(3, viewModelName);

                if (viewModelName != null) {
                    viewModelNameGet = viewModelName.get();
                }
            }
        }
        if ((dirtyFlags & 0b00110010L) != 0) {
            ViewBindingAdapters.setTopMargin(this.cardView, viewModelIsFirstTopMargin);
        }
        if ((dirtyFlags & 0b00110100L) != 0) {
            // The cast requires the card's parent to give it margin layout params. The left, top
            // and right margins are kept and only the bottom is replaced, and setLayoutParams is
            // what applies the change.
            ViewGroup.MarginLayoutParams cardViewNew1ViewMargin1 = (ViewGroup.MarginLayoutParams) cardView.getLayoutParams();
            cardViewNew1ViewMargin1.setMargins(cardViewNew1ViewMargin1.leftMargin, cardViewNew1ViewMargin1.topMargin, cardViewNew1ViewMargin1.rightMargin, viewModelIsLastPx13PxPx8Px);
            this.cardView.setLayoutParams(cardViewNew1ViewMargin1);
        }
        if ((dirtyFlags & 0b00110000L) != 0) {
            this.cardView.setOnClickListener(viewModelClickListener);
        }
        if ((dirtyFlags & 0b00111000L) != 0) {
            TextViewBindingAdapter.setText(this.titleText, viewModelNameGet);
        }
        if ((dirtyFlags & 0b00110001L) != 0) {
            // The visibility was computed under the same mask, so the value set here is always
            // fresh.
            this.progressBar.setVisibility(viewModelShowLoadingViewVISIBLEViewGONE);
        }
    }

    /**
     * Created on the first pass that has a view model and reused afterward; only its value
     * changes.
     */
    public VehicleListItemClickListener clickListener;

    /**
     * Forwards a card click to value, which executeBindings assigns before it attaches the
     * listener.
     */
    public static class VehicleListItemClickListener implements android.view.View.OnClickListener {

        public SharedVehicleListItemViewModel value;

        @Override
        public void onClick(android.view.View view) {
            this.value.onClick(view);
        }
    }

}
