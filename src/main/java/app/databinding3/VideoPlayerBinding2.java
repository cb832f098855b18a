/*
 * Locates the views of a video player layout without binding any data: the player view, loading
 * progress bar and close button are found by id and the root by tag, then handed to the base
 * class. There are no variables or observed fields here, so the dirty bits only record whether the
 * first binding pass is still pending.
 */
package app.databinding3;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.exoplayer2.ui.PlayerView;

import dk.ok.android.findtank.business.R;

public class VideoPlayerBinding2 extends VideoPlayerBinding  {

    /**
     * Slots 1 to 3 are found by id; slot 0, the root ConstraintLayout, comes from its tag.
     */
    @Nullable
    public static final SparseIntArray viewIndexes = new SparseIntArray();
    
    static {
        viewIndexes.put(R.id.exoPlayerView, 1);
        viewIndexes.put(R.id.exoPlayerLoadingProgressBar, 2);
        viewIndexes.put(R.id.closeVideoButton, 3);
    }

    public long mDirtyFlags = -1L;

    public VideoPlayerBinding2(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, null, viewIndexes));
    }

    private VideoPlayerBinding2(DataBindingComponent bindingComponent, View root, Object[] views) {
        super(bindingComponent, root, 0, (ImageButton) views[3]
, (ProgressBar) views[2]
, (PlayerView) views[1]
, (ConstraintLayout) views[0]
);
        
        // this.root refers to a field, not to the constructor's root parameter.
        this.root.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        
        synchronized(this) {
            // Bit 0x1 only marks that a pass is pending; hasPendingBindings stays true until
            // executeBindings clears it.
            mDirtyFlags = 0x1L;
        }
        
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        
        return false;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        return true;
    }

    /**
     * There is nothing to push to the views, so a pass only resets the bits.
     */
    @Override
    public void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
