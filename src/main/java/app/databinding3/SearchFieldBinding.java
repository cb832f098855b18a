/*
 * Binds a search field layout to a SearchBarHandler: the hint label text, an ObservableBoolean
 * that drives the clear icon, the edit text hookup through SearchBindingAdapters, and the clear
 * button click. setViewModel or an observed field change sets a bit in dirtyFlags and requests a
 * rebind; executeBindings takes the bits under the lock and updates only the affected views. Bits
 * are 0x1 hint label changed, 0x2 clear flag changed, 0x4 view model replaced and 0x8 full rebind
 * from invalidateAll.
 */
package app.databinding3;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import dk.ok.android.findtank.business.BR;
import dk.ok.android.findtank.business.R;

import adapters.SearchBindingAdapters;

import app.search.SearchBarHandler;

public class SearchFieldBinding extends SearchFieldBindingBase {

    /**
     * clear_icon has an id but no binding expressions, so mapBindings stores it by id in slot 4.
     */
    @Nullable
    public static final SparseIntArray viewsWithIds;
    @NonNull
    public final FrameLayout clearIconContainer;
    @NonNull
    public final EditText searchEditText;
    public ClearClickListener clearClickListener;
    public long dirtyFlags;

    static {
        (viewsWithIds = new SparseIntArray()).put(R.id.clear_icon, 4);
    }

    /**
     * Maps the five slots once and hands the array to the private constructor so the super call
     * can take views from it.
     */
    public SearchFieldBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, null, viewsWithIds));
    }

    private SearchFieldBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 4 (the id-only clear icon) and slot 1 go to the base binding; the count 2 matches
        // observable slots 0 and 1.
        super(bindingComponent, root, 2, (ImageView) bindings[4], (TextView) bindings[1]);
        this.dirtyFlags = -1L;
        ((FrameLayout) bindings[0]).setTag(null);
        this.searchEditText = (EditText) bindings[2];
        this.searchEditText.setTag(null);
        this.clearIconContainer = (FrameLayout) bindings[3];
        this.clearIconContainer.setTag(null);
        this.label.setTag(null);
        this.setRootTag(root);
        // Sets the full-rebind bit so the first executeBindings fills every view.
        this.invalidateAll();
    }

    @Override
    public void setViewModel(@Nullable SearchBarHandler viewModel) {
        // Any call, even with the same or a null handler, marks 0x4 and requests a rebind.
        this.mViewModel = viewModel;
        synchronized (this) {
            this.dirtyFlags |= 0x4L;
        }
        this.notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public void executeBindings() {
        final long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        final SearchBarHandler viewModel = this.mViewModel;
        // Starts null so a null view model unregisters slot 1 below instead of keeping a listener
        // on the old handler's flag.
        ObservableBoolean observableBoolean = null;
        ClearClickListener clearSearchPressed = null;
        String value;
        boolean clearSearch;
        if ((dirtyFlags & 0xFL) != 0x0L) {
            // 0xC is view model replaced or full rebind; the cached ClearClickListener is reused
            // and only its target updated.
            if ((dirtyFlags & 0xCL) != 0x0L && viewModel != null) {
                clearSearchPressed = this.clearClickListener;
                if (clearSearchPressed == null) {
                    clearSearchPressed = new ClearClickListener();
                    this.clearClickListener = clearSearchPressed;
                }
                clearSearchPressed.value = this.mViewModel;
            } else {
                clearSearchPressed = null;
            }
            // 0xD is hint label changed, view model replaced or full rebind; e.g. dirtyFlags 0x1
            // refreshes only the label.
            if ((dirtyFlags & 0xDL) != 0x0L) {
                ObservableField<String> observableField;
                if (viewModel != null) {
                    observableField = viewModel.getSearchFieldHintLabel();
                } else {
                    observableField = null;
                }
                this.updateRegistration(0, observableField);
                if (observableField != null) {
                    value = observableField.get();
                } else {
                    value = null;
                }
            } else {
                value = null;
            }
            // 0xE is clear flag changed, view model replaced or full rebind; a null handler or
            // null field yields false.
            if ((dirtyFlags & 0xEL) != 0x0L) {
                if (viewModel != null) {
                    observableBoolean = viewModel.getClearSearch();
                }
                this.updateRegistration(1, observableBoolean);
                if (observableBoolean != null) {
                    clearSearch = observableBoolean.get();
                } else {
                    clearSearch = false;
                }
            } else {
                clearSearch = false;
            }
        } else {
            value = null;
            clearSearch = false;
        }
        if ((dirtyFlags & 0xEL) != 0x0L) {
            // Called with false when there is no handler or no flag.
            SearchBindingAdapters.setClearVisibility(this.searchEditText, clearSearch);
        }
        if ((dirtyFlags & 0xCL) != 0x0L) {
            // Reruns only when the handler changes or on a full rebind, and receives the handler
            // even when it is null.
            SearchBindingAdapters.bind(this.searchEditText, viewModel, R.id.textHint, R.id.clear_icon, false);
            // A null listener here removes any earlier click listener from the container.
            this.clearIconContainer.setOnClickListener((View.OnClickListener) clearSearchPressed);
        }
        if ((dirtyFlags & 0xDL) != 0x0L) {
            TextViewBindingAdapter.setText(this.label, (CharSequence) value);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0L) {
                return true;
            } else {
                return false;
            }
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Overwrites pending bits with 0x8, which passes all of 0xF, 0xC, 0xD and 0xE.
            this.dirtyFlags = 0x8L;
        }
        this.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 1 is the clear flag and slot 0 the hint label; only BR._all notifications, which
        // ObservableBoolean and ObservableField send on set, mark a bit.
        switch (localFieldId) {
            default:
                return false;
            case 1:
                final ObservableBoolean observableBoolean = (ObservableBoolean) object;
                if (fieldId == BR._all) {
                    synchronized (this) {
                        this.dirtyFlags |= 0x2L;
                    }
                    return true;
                } else {
                    return false;
                }
            case 0:
                final ObservableField observableField = (ObservableField) object;
                if (fieldId == BR._all) {
                    synchronized (this) {
                        this.dirtyFlags |= 0x1L;
                    }
                    return true;
                } else {
                    return false;
                }
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Routes the viewModel variable through setViewModel so flag, notification and rebind stay
        // in one place; other ids return false.
        if (BR.viewModel == variableId) {
            this.setViewModel((SearchBarHandler) variable);
        } else {
            return false;
        }
        return true;
    }

    /**
     * Reused click target whose value is refreshed in executeBindings; clicks go to onClearClicked
     * with the clicked view.
     */
    public static class ClearClickListener implements View.OnClickListener {
        public SearchBarHandler value;

        @Override
        public void onClick(View view) {
            this.value.onClearClicked(view);
        }
    }
}
