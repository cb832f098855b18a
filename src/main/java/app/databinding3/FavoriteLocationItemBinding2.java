/*
 * Binds a favourite location row to one FavoriteLocationItemViewModel, which supplies the title
 * and subtitle texts, the icon resource and a click handler on the location container; an included
 * divider layout is bound as a child. setVariable stores the model and sets dirty bit 0x1,
 * invalidateAll sets bit 0x2, and both request a rebind. executeBindings later takes and clears
 * those bits under the object lock and pushes the values to the views. invalidateAll,
 * hasPendingBindings, setLifecycleOwner and executeBindings also reach the divider binding, so the
 * row and its include stay in step.
 */
package app.databinding3;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LifecycleOwner;

import dk.ok.android.findtank.business.R;

import shape.dk.okbil.pages.user.favorite_locations.FavoriteLocationItemViewModel;

public class FavoriteLocationItemBinding2 extends FavoriteLocationItemBinding  {

    /**
     * Created on the first pass that has a non-null view model and reused after that; later passes
     * only swap its target model.
     */
    public OnClickListenerImpl mCallViewModelOnLocationPressedAndroidViewViewOnClickListener;

    /**
     * Seven binding slots for this layout; the root at index 0 holds the divider_settings include,
     * which mapBindings places in slot 5.
     */
    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Views found by id rather than by tag: edit_card goes to slot 6, which the constructor passes
     * to the base class as an ImageView.
     */
    @Nullable
    public static final SparseIntArray sViewsWithIds;

    /**
     * Starts as -1, but the constructor's invalidateAll overwrites it with 0x2.
     */
    public long mDirtyFlags = -1L;

    @Nullable
    public final DividerSettingsBinding dividerSettings;
    @NonNull
    public final LinearLayout locationContainer;

    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(7);
        sIncludes.setIncludes(0, 
            new String[] {"divider_settings"},
            new int[] {5},
            new int[] {R.layout.divider_settings});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.edit_card, 6);
    }


    /**
     * mapBindings walks the root view and returns the seven slots that the private constructor
     * casts and wires.
     */
    public FavoriteLocationItemBinding2(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    private FavoriteLocationItemBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (TextView) bindings[4]
, (TextView) bindings[3]
, (ImageView) bindings[6]
, (ImageView) bindings[2]
);
        
        // Clears the tags that were used to find these views during mapping.
        this.subtitleText.setTag(null);
        this.titleText.setTag(null);
        ((LinearLayout) bindings[0]).setTag(null);
        this.dividerSettings = (DividerSettingsBinding) bindings[5];
        // Registers the divider binding as a contained child of this one.
        setContainedBinding(this.dividerSettings);

        this.locationContainer = (LinearLayout) bindings[1];
        this.locationContainer.setTag(null);
        this.icon.setTag(null);
        setRootTag(root);
        // Marks everything dirty so that the first pass fills every view, even before a model is
        // set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        
        synchronized(this) {
            // Assignment rather than OR, because 0x2 on its own already satisfies the 0x3 mask in
            // executeBindings.
            mDirtyFlags = 0x2L;
        }
        dividerSettings.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work inside the divider include also counts as pending for this row.
        if (dividerSettings.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        dividerSettings.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 3 is accepted: the model is stored, bit 0x1 is set and a rebind is
        // requested. Any other id returns false and changes nothing.
        if (3 == variableId) {
            this.viewModel = (FavoriteLocationItemViewModel) variable;
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            notifyPropertyChanged(3);
            super.requestRebind();
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Reads and resets the bits in one locked step, so a setVariable from another thread lands
        // in the bits for the next pass instead of being wiped.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String viewModelLocationAddress = null;
        int viewModelRetrieveIcon = 0;
        FavoriteLocationItemViewModel viewModel = this.viewModel;
        String viewModelLocationTitle = null;
        OnClickListenerImpl viewModelOnLocationPressedAndroidViewViewOnClickListener = null;

        // Either bit triggers a read. With a null model the texts stay null, the icon resource
        // stays 0 and the listener stays null, so the views are cleared rather than left showing
        // the previous row.
        if ((dirtyFlags & 0x3L) != 0) {



                if (viewModel != null) {
                    // read viewModel.locationAddress
                    viewModelLocationAddress = viewModel.getLocationAddress();
                    // read viewModel.locationTitle
                    viewModelLocationTitle = viewModel.getLocationTitle();


                    // read viewModel.retrieveIcon()
                    viewModelRetrieveIcon = viewModel.retrieveIcon();
                }
        }
        // For example, the constructor leaves 0x2 and setting a model adds 0x1, giving 0x3; one
        // pass then reads all three values and installs the listener.
        if ((dirtyFlags & 0x3L) != 0) {
            if (viewModel != null) {
                if (mCallViewModelOnLocationPressedAndroidViewViewOnClickListener == null) {
                    mCallViewModelOnLocationPressedAndroidViewViewOnClickListener = new OnClickListenerImpl();
                }
                mCallViewModelOnLocationPressedAndroidViewViewOnClickListener.value = viewModel;
                viewModelOnLocationPressedAndroidViewViewOnClickListener = mCallViewModelOnLocationPressedAndroidViewViewOnClickListener;
            }
            TextViewBindingAdapter.setText(this.subtitleText, viewModelLocationAddress);
            TextViewBindingAdapter.setText(this.titleText, viewModelLocationTitle);
            // A null listener removes the click handler from the container.
            this.locationContainer.setOnClickListener(viewModelOnLocationPressedAndroidViewViewOnClickListener);
            this.icon.setImageResource(viewModelRetrieveIcon);
        }
        // Runs the divider include's own pending bindings on every pass, even when this row had no
        // dirty bits.
        executeBindingsOn(dividerSettings);
    }
    
    /**
     * Forwards clicks to onLocationPressed on whichever model was last assigned to value.
     */
    public static class OnClickListenerImpl implements View.OnClickListener{
        public FavoriteLocationItemViewModel value;
        @Override
        public void onClick(View view) {
            this.value.onLocationPressed(view); 
        }
    }
}
