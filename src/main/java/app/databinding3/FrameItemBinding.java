/*
 * Binds a single FrameLayout to a DaldaTraContent view model: whenever the view model is replaced,
 * its contentHolder observable fires, or everything is invalidated, executeBindings rereads the
 * held ItemData and hands it, with the container, to ItemBinder.addComposeContent.
 */
package app.databinding3;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;

import app.map.overlay.ItemBinder;
import app.map.overlay.ItemData;
import daldatra.DaldaTraContent;
import dk.ok.android.findtank.business.BR;

public class FrameItemBinding extends FrameContainerBinding {

    /**
     * Bits: 0x1 contentHolder changed, 0x2 view model replaced, 0x4 full invalidation; all three
     * share one path, so any of them causes the whole rebind.
     */
    public long mDirtyFlags = -1L;

    public FrameItemBinding( @Nullable DataBindingComponent bindingComponent, @NonNull View root ) {
      // The layout has one mapped slot, index 0, which is the FrameLayout used as the container.
      super( bindingComponent, root, 1,
          ( FrameLayout ) ViewDataBinding.mapBindings( bindingComponent, root, 1, null, null )[ 0 ] );
      container.setTag( null );
      setRootTag( root );
      invalidateAll();
    }

    @Override
    public void invalidateAll() {
      synchronized ( this ) {
        mDirtyFlags = 0x4L;
      }
      requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
      synchronized ( this ) {
        if ( mDirtyFlags != 0 ) {
          return true;
        }
      }
      return false;
    }

    @Override
    public boolean setVariable( int variableId, @Nullable Object variable ) {
      boolean variableSet = true;
      // Only variable id 3 is handled and stored as the view model; other ids return false.
      if ( 3 == variableId ) {
        this.viewModel = ( DaldaTraContent ) variable;
        synchronized ( this ) {
          mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged( 3 );
        super.requestRebind();
      } else {
        variableSet = false;
      }
      return variableSet;
    }

    @Override
    public boolean onFieldChange( int localFieldId, Object object, int fieldId ) {
      switch ( localFieldId ) {
        case 0:
          if ( fieldId == BR._all ) {
            synchronized ( this ) {
              mDirtyFlags |= 0x1L;
            }
            return true;
          }
          return false;
      }
      return false;
    }

    @Override
    public void executeBindings() {
      long dirtyFlags = 0;
      synchronized ( this ) {
        dirtyFlags = mDirtyFlags;
        mDirtyFlags = 0;
      }
      DaldaTraContent viewModel = this.viewModel;
      ObservableField viewModelContentHolderGet = null;
      ItemData viewModelContentHolderGetJavaLangObject = null;

      // 0x7 covers every bit, so any pending change rereads the view model and re-registers slot 0
      // on its current contentHolder, or on nothing when there is none.
      if ( ( dirtyFlags & 0x7L ) != 0 ) {
        if ( viewModel != null ) {
          // read viewModel.contentHolder
          viewModelContentHolderGet = viewModel.getContentHolder();
        }
        updateRegistration( 0, viewModelContentHolderGet );

        if ( viewModelContentHolderGet != null ) {
          // read viewModel.contentHolder.get()
          viewModelContentHolderGetJavaLangObject = ( ItemData ) viewModelContentHolderGet.get();
        }
      }
      if ( ( dirtyFlags & 0x7L ) != 0 ) {
        // A null view model or an empty holder passes null as the item.
        ItemBinder.addComposeContent( this.container, viewModelContentHolderGetJavaLangObject );
      }
    }
}
