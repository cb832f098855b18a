/*
 * Binds a wash add-on item: icon, title, price text and an add and a remove button, with only one
 * button shown depending on the enabled flag. Title, price and enabled are observables in slots 0
 * to 2, with dirty bits 0x1, 0x2 and 0x4. 0x8 marks a new view model and 0x10 a full invalidate.
 * Each block tests 0x18 plus its own bit, so an observable change refreshes only its own views.
 * The icon and both listeners are refreshed only for a new view model or a full invalidate.
 */
package app.databinding3;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.google.android.material.button.MaterialButton;

import shape.dk.okbil.pages.find.station.popover.wash.ItemWashProductAddOnViewModel;
import dk.ok.android.findtank.business.BR;

public class WashProductAddOnBinding extends ItemWashProductAddOnBinding {

    // views
    @NonNull
    public final MaterialButton addButton;
    @NonNull
    public final MaterialButton removeButton;
    /**
     * Created on the first pass that has a view model and reused after that with its viewModel
     * swapped; it stays null while no view model has been bound.
     */
    public AddAddOnClickListener addClickListener;
    public RemoveAddOnClickListener removeClickListener;
    // state
    public long dirtyFlags = -1;

    public WashProductAddOnBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Six views are mapped; the root ConstraintLayout in slot 0 has its tag cleared but is not
        // kept in a field.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, null, null));
    }

    private WashProductAddOnBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root, Object[] bindings) {
        // 3 is the number of observable slots: title, price and enabled.
        super(
            bindingComponent,
            root,
            3,
            (ImageView) bindings[1],
            (TextView) bindings[3],
            (TextView) bindings[2]);
        this.icon.setTag(null);
        this.detailText.setTag(null);
        this.titleText.setTag(null);
        ((ConstraintLayout) bindings[0]).setTag(null);
        this.removeButton = (MaterialButton) bindings[4];
        this.removeButton.setTag(null);
        this.addButton = (MaterialButton) bindings[5];
        this.addButton.setTag(null);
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
        int itemViewModelIcon = 0;
        AddAddOnClickListener addClick = null;
        RemoveAddOnClickListener removeClick = null;
        String itemViewModelTitle = null;
        String itemViewModelPrice = null;
        int removeButtonVisibility = 0;
        int addButtonVisibility = 0;
        ItemWashProductAddOnViewModel itemViewModel = this.mViewModel;
        // The icon comes from a plain getter, so a later icon change inside the view model does
        // not show until the view model is set again or everything is invalidated.
        if ((dirtyFlags & 0x18L) != 0) {
            if (itemViewModel != null) {
                itemViewModelIcon = itemViewModel.getIcon();
                // Field ItemViewModel.OnAdd
                addClick = addClickListener;
                if (addClick == null) {
                    addClick = new AddAddOnClickListener();
                    addClickListener = addClick;
                }
                addClick.viewModel = itemViewModel;
                // Field ItemViewModel.OnRemove
                removeClick = removeClickListener;
                if (removeClick == null) {
                    removeClick = new RemoveAddOnClickListener();
                    removeClickListener = removeClick;
                }
                removeClick.viewModel = itemViewModel;
            }
        }
        if ((dirtyFlags & 0x19L) != 0) {
            ObservableField<String> titleField = null;
            if (itemViewModel != null) {
                titleField = itemViewModel.getTitle();
            }
            // Registering slot 0 lets a later set on the title reach onChangeTitleField; passing
            // null when there is no view model drops the old registration.
            updateRegistration(0, titleField);
            if (titleField != null) {
                itemViewModelTitle = titleField.get();
            }
        }
        if ((dirtyFlags & 0x1aL) != 0) {
            ObservableField<String> priceField = null;
            if (itemViewModel != null) {
                priceField = itemViewModel.getPrice();
            }
            updateRegistration(1, priceField);
            if (priceField != null) {
                itemViewModelPrice = priceField.get();
            }
        }
        if ((dirtyFlags & 0x1cL) != 0) {
            ObservableField<Boolean> enabledField = null;
            if (itemViewModel != null) {
                enabledField = itemViewModel.getEnabled();
            }
            updateRegistration(2, enabledField);
            // A null field or null value counts as false, so the add button shows and the remove
            // button hides.
            boolean itemViewModelEnabled = ViewDataBinding.safeUnbox(enabledField != null ? enabledField.get() : null);
            if ((dirtyFlags & 0x1cL) != 0) {
                if (itemViewModelEnabled) {
                    dirtyFlags |= 0x40L;
                    dirtyFlags |= 0x100L;
                } else {
                    dirtyFlags |= 0x20L;
                    dirtyFlags |= 0x80L;
                }
            }
            // an enabled add-on can be removed, a disabled one can be added
            removeButtonVisibility = itemViewModelEnabled ? View.VISIBLE : View.GONE;
            addButtonVisibility = itemViewModelEnabled ? View.GONE : View.VISIBLE;
        }
        if ((dirtyFlags & 0x18L) != 0) {
            this.icon.setImageResource(itemViewModelIcon);
            this.removeButton.setOnClickListener(removeClick);
            // With no view model both listeners are null here, which clears clicking on both
            // buttons.
            this.addButton.setOnClickListener(addClick);
        }
        if ((dirtyFlags & 0x1aL) != 0) {
            // The price is shown in the detail text view.
            TextViewBindingAdapter.setText(this.detailText, itemViewModelPrice);
        }
        if ((dirtyFlags & 0x19L) != 0) {
            TextViewBindingAdapter.setText(this.titleText, itemViewModelTitle);
        }
        // Example: the enabled field is set to true, so onChangeEnabledField adds 0x4, and on the
        // next pass only the 0x1c blocks run; remove becomes VISIBLE, add becomes GONE, and the
        // icon and listeners are left as they were.
        if ((dirtyFlags & 0x1cL) != 0) {
            this.removeButton.setVisibility(removeButtonVisibility);
            this.addButton.setVisibility(addButtonVisibility);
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
            // Assigns rather than ORs; 0x10 alone is enough because every block tests it.
            dirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only variable id 3 is accepted; other ids return false.
        if (3 == variableId) {
            this.mViewModel = (ItemWashProductAddOnViewModel) variable;
            synchronized (this) {
                // 0x8 makes the next pass rebuild the icon and listeners and re-register all three
                // observables on the new view model.
                dirtyFlags |= 0x8L;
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
        // Dispatches by the slot passed to updateRegistration; an unknown slot returns false.
        switch (localFieldId) {
            case 0:
                return onChangeTitleField((ObservableField) object, fieldId);
            case 1:
                return onChangePriceField((ObservableField) object, fieldId);
            case 2:
                return onChangeEnabledField((ObservableField) object, fieldId);
        }
        return false;
    }

    private boolean onChangeTitleField(ObservableField titleField, int fieldId) {
        // Only whole-value changes mark the title bit; other property ids return false and request
        // no rebind. The price and enabled handlers follow the same rule with 0x2 and 0x4.
        if (fieldId == BR._all) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangePriceField(ObservableField priceField, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeEnabledField(ObservableField enabledField, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                dirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    public static class AddAddOnClickListener implements View.OnClickListener {
        public ItemWashProductAddOnViewModel viewModel;

        @Override
        public void onClick(View view) {
            // Passes the clicked view to the view model that executeBindings assigned last; the
            // remove listener below does the same with removeAddOn.
            viewModel.addAddOn(view);
        }
    }

    public static class RemoveAddOnClickListener implements View.OnClickListener {
        public ItemWashProductAddOnViewModel viewModel;

        @Override
        public void onClick(View view) {
            viewModel.removeAddOn(view);
        }
    }

}
