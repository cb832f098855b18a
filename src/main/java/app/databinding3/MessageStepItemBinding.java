/*
 * Binds a message step card to a MessageStepViewModel through seven observable fields: shimmer
 * visibility, image resource, description, shimmer start, header, image URL and a has-video flag.
 * Each field has its own dirty bit, 0x1 to 0x40, set by onFieldChange; 0x80 marks a replaced view
 * model and 0x100 a full invalidation. executeBindings rereads and re-registers only the fields
 * whose bit, or one of those two, is set. It then pushes the values to the header, description,
 * shimmer layout, avatar and action button. Action button clicks use a BindingClickListener built
 * around this binding as its ClickCallback, and _internalCallbackOnClick passes them on to the
 * view model.
 */
package app.databinding3;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.bumptech.glide.request.RequestListener;
import com.facebook.shimmer.ShimmerFrameLayout;

import app.adapters.ImageBindingAdapters;
import callback.BindingClickListener;
import dk.ok.android.findtank.business.BR;
import dk.ok.android.findtank.business.R;
import shape.dk.okbil.pages.messages.MessageStepViewModel;

public class MessageStepItemBinding extends MessageStepBinding3 implements BindingClickListener.ClickCallback {

    @Nullable
    public static final SparseIntArray viewsWithIds;

    static {
      viewsWithIds = new SparseIntArray();
      // messageText has an id but no expressions; it still gets slot 6 so it can be passed to the
      // superclass constructor.
      viewsWithIds.put( R.id.messageText, 6 );
    }

    /**
     * Starts with every bit set; the constructor's invalidateAll replaces it with 0x100.
     */
    public long mDirtyFlags = -1L;
    // views
    @NonNull
    public final TextView headerView;
    @NonNull
    public final TextView descriptionView;
    // listener
    @Nullable
    public final View.OnClickListener mboundView2;

    public MessageStepItemBinding( @Nullable DataBindingComponent bindingComponent, @NonNull View rootView ) {
      this( bindingComponent, rootView, ViewDataBinding.mapBindings( bindingComponent, rootView, 7, null, viewsWithIds ) );
    }

    private MessageStepItemBinding( DataBindingComponent bindingComponent, View rootView, Object[] mapBindings ) {
      // Slots: 0 root ScrollView, 1 shimmer layout, 2 avatar image, 3 action button, 4 header, 5
      // description, 6 messageText; 7 is the number of observable fields the binding can watch,
      // one per local field id handled in onFieldChange.
      super( bindingComponent, rootView, 7, ( LinearLayout ) mapBindings[ 6 ], ( ShimmerFrameLayout ) mapBindings[ 1 ],
          ( ImageView ) mapBindings[ 2 ], ( ImageButton ) mapBindings[ 3 ] );
      final ScrollView viewScrollView0 = ( ( ScrollView ) mapBindings[ 0 ] );
      viewScrollView0.setTag( null );
      this.headerView = ( TextView ) mapBindings[ 4 ];
      this.headerView.setTag( null );
      this.descriptionView = ( TextView ) mapBindings[ 5 ];
      this.descriptionView.setTag( null );
      this.shimmerLayout.setTag( null );
      this.avatarImage.setTag( null );
      this.actionButton.setTag( null );
      setRootTag( rootView );
      // Created after the views and before invalidateAll, so the first pass, with bit 0x100, can
      // attach it; source id 1 identifies this listener to the callback.
      mboundView2 = new BindingClickListener( this, 1 );
      invalidateAll();
    }

    @Override
    public void invalidateAll() {
      synchronized ( this ) {
        // Plain assignment drops all other pending bits. 0x100 is in every mask tested in
        // executeBindings, so the next pass rebinds everything, including the click listener that
        // only this bit attaches.
        mDirtyFlags = 0x100L;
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
      // Only id 3 is handled; the object is cast to MessageStepViewModel, so a wrong type throws
      // ClassCastException. Setting it marks 0x80, which is in every per-field mask, so all seven
      // fields are reread.
      if ( 3 == variableId ) {
        this.viewModel = ( MessageStepViewModel ) variable;
        synchronized ( this ) {
          mDirtyFlags |= 0x80L;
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
      // Local field id n maps to bit 1 << n for n from 0 to 6; only whole-object notifications
      // (BR._all) mark the field, and any specific property id is ignored and returns false.
      switch ( localFieldId ) {
        case 0:
          if ( fieldId == BR._all ) {
            synchronized ( this ) {
              mDirtyFlags |= 0x1L;
            }
            return true;
          }
          return false;
        case 1:
          if ( fieldId == BR._all ) {
            synchronized ( this ) {
              mDirtyFlags |= 0x2L;
            }
            return true;
          }
          return false;
        case 2:
          if ( fieldId == BR._all ) {
            synchronized ( this ) {
              mDirtyFlags |= 0x4L;
            }
            return true;
          }
          return false;
        case 3:
          if ( fieldId == BR._all ) {
            synchronized ( this ) {
              mDirtyFlags |= 0x8L;
            }
            return true;
          }
          return false;
        case 4:
          if ( fieldId == BR._all ) {
            synchronized ( this ) {
              mDirtyFlags |= 0x10L;
            }
            return true;
          }
          return false;
        case 5:
          if ( fieldId == BR._all ) {
            synchronized ( this ) {
              mDirtyFlags |= 0x20L;
            }
            return true;
          }
          return false;
        case 6:
          if ( fieldId == BR._all ) {
            synchronized ( this ) {
              mDirtyFlags |= 0x40L;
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
      int viewModelShimmerVisibilityViewVisibility = 0;
      synchronized ( this ) {
        dirtyFlags = mDirtyFlags;
        mDirtyFlags = 0;
      }
      MessageStepViewModel viewModel = this.viewModel;
      ObservableField viewModelShimmerVisibility = null;
      ObservableField viewModelDescriptionText = null;
      RequestListener viewModelGetRequestListener = null;
      int androidxDatabindingViewDataBindingSafeUnboxViewModelImageGet = 0;
      Integer viewModelImageGet = null;
      String viewModelDescriptionTextGet = null;
      ObservableField viewModelImage = null;
      boolean androidxDatabindingViewDataBindingSafeUnboxViewModelShimmerVisibilityGet = false;
      ObservableField viewModelStartShimmer = null;
      ObservableField viewModelHeaderText = null;
      ObservableField viewModelUrlImage = null;
      ObservableField viewModelDoesMessageStepHaveVideo = null;
      boolean viewModelDoesMessageStepHaveVideoGet = false;
      Boolean viewModelShimmerVisibilityGet = null;
      int viewModelDoesMessageStepHaveVideoViewVISIBLEViewGONE = 0;
      boolean androidxDatabindingViewDataBindingSafeUnboxViewModelStartShimmerGet = false;
      String viewModelUrlImageGet = null;
      Boolean viewModelStartShimmerGet = null;
      Boolean viewModelDoesMessageStepHaveVideoGetJavaLangObject = null;
      String viewModelHeaderTextGet = null;

      // 0x1ff is the union of all nine bits, so this block runs on any pending change.
      if ( ( dirtyFlags & 0x1ffL ) != 0 ) {
        // 0x181 is the shimmerVisibility bit 0x1 plus 0x80 and 0x100; each following block uses
        // the same pattern with its own field bit: 0x2, 0x4, 0x8, 0x10, 0x20, 0x40.
        if ( ( dirtyFlags & 0x181L ) != 0 ) {
          if ( viewModel != null ) {
            // read viewModel.shimmerVisibility
            viewModelShimmerVisibility = viewModel.getShimmerVisibility();
          }
          // Registering slot 0 on the current observable, or on null, means later notifications
          // come only from the view model now bound.
          updateRegistration( 0, viewModelShimmerVisibility );

          if ( viewModelShimmerVisibility != null ) {
            // read viewModel.shimmerVisibility.get()
            viewModelShimmerVisibilityGet = ( Boolean ) viewModelShimmerVisibility.get();
          }
          // safeUnbox turns a null Boolean into false, so a missing view model or an unset field
          // hides the shimmer layout.
          androidxDatabindingViewDataBindingSafeUnboxViewModelShimmerVisibilityGet = ViewDataBinding.safeUnbox( viewModelShimmerVisibilityGet );
          if ( ( dirtyFlags & 0x181L ) != 0 ) {
            // These extra bits record the visible or gone branch in the local copy only;
            // mDirtyFlags is not changed.
            if ( androidxDatabindingViewDataBindingSafeUnboxViewModelShimmerVisibilityGet ) {
                dirtyFlags |= 0x400L;
            }
            else {
                dirtyFlags |= 0x200L;
            }
          }
          viewModelShimmerVisibilityViewVisibility = ( ( androidxDatabindingViewDataBindingSafeUnboxViewModelShimmerVisibilityGet ) ? ( View.VISIBLE ) : ( View.GONE ) );
        }
        if ( ( dirtyFlags & 0x182L ) != 0 ) {
          if ( viewModel != null ) {
            // read viewModel.image
            viewModelImage = viewModel.getImage();
          }
          updateRegistration( 1, viewModelImage );

          if ( viewModelImage != null ) {
            // read viewModel.image.get()
            viewModelImageGet = ( Integer ) viewModelImage.get();
          }
          // A null Integer unboxes to 0, and that 0 is what setImageResource then receives.
          androidxDatabindingViewDataBindingSafeUnboxViewModelImageGet = ViewDataBinding.safeUnbox( viewModelImageGet );
        }
        if ( ( dirtyFlags & 0x184L ) != 0 ) {
          if ( viewModel != null ) {
            // read viewModel.descriptionText
            viewModelDescriptionText = viewModel.getDescriptionText();
          }
          updateRegistration( 2, viewModelDescriptionText );

          if ( viewModelDescriptionText != null ) {
            // read viewModel.descriptionText.get()
            viewModelDescriptionTextGet = ( String ) viewModelDescriptionText.get();
          }
        }
        if ( ( dirtyFlags & 0x188L ) != 0 ) {
          if ( viewModel != null ) {
            // read viewModel.startShimmer
            viewModelStartShimmer = viewModel.getStartShimmer();
          }
          updateRegistration( 3, viewModelStartShimmer );

          if ( viewModelStartShimmer != null ) {
            // read viewModel.startShimmer.get()
            viewModelStartShimmerGet = ( Boolean ) viewModelStartShimmer.get();
          }
          androidxDatabindingViewDataBindingSafeUnboxViewModelStartShimmerGet = ViewDataBinding.safeUnbox( viewModelStartShimmerGet );
        }
        if ( ( dirtyFlags & 0x190L ) != 0 ) {
          if ( viewModel != null ) {
            // read viewModel.headerText
            viewModelHeaderText = viewModel.getHeaderText();
          }
          updateRegistration( 4, viewModelHeaderText );

          if ( viewModelHeaderText != null ) {
            // read viewModel.headerText.get()
            viewModelHeaderTextGet = ( String ) viewModelHeaderText.get();
          }
        }
        if ( ( dirtyFlags & 0x1a0L ) != 0 ) {
          // The request listener is read only in this block, so it is refreshed only when the URL
          // field changes, the view model is replaced, or everything is invalidated.
          if ( viewModel != null ) {
            // read viewModel.urlImage
            viewModelUrlImage = viewModel.getUrlImage();
            // read viewModel.getRequestListener()
            viewModelGetRequestListener = viewModel.getRequestListener();
          }
          updateRegistration( 5, viewModelUrlImage );

          if ( viewModelUrlImage != null ) {
            // read viewModel.urlImage.get()
            viewModelUrlImageGet = ( String ) viewModelUrlImage.get();
          }
        }
        if ( ( dirtyFlags & 0x1c0L ) != 0 ) {
          if ( viewModel != null ) {
            // read viewModel.doesMessageStepHaveVideo
            viewModelDoesMessageStepHaveVideo = viewModel.getDoesMessageStepHaveVideo();
          }
          updateRegistration( 6, viewModelDoesMessageStepHaveVideo );

          if ( viewModelDoesMessageStepHaveVideo != null ) {
            // read viewModel.doesMessageStepHaveVideo.get()
            viewModelDoesMessageStepHaveVideoGetJavaLangObject = ( Boolean ) viewModelDoesMessageStepHaveVideo.get();
          }
          // A null has-video value unboxes to false, which hides the action button.
          viewModelDoesMessageStepHaveVideoGet = ViewDataBinding.safeUnbox( viewModelDoesMessageStepHaveVideoGetJavaLangObject );
          if ( ( dirtyFlags & 0x1c0L ) != 0 ) {
            if ( viewModelDoesMessageStepHaveVideoGet ) {
                dirtyFlags |= 0x1000L;
            }
            else {
                dirtyFlags |= 0x800L;
            }
          }
          viewModelDoesMessageStepHaveVideoViewVISIBLEViewGONE = ( ( viewModelDoesMessageStepHaveVideoGet ) ? ( View.VISIBLE ) : ( View.GONE ) );
        }
      }
      if ( ( dirtyFlags & 0x190L ) != 0 ) {
        TextViewBindingAdapter.setText( this.headerView, viewModelHeaderTextGet );
      }
      if ( ( dirtyFlags & 0x184L ) != 0 ) {
        TextViewBindingAdapter.setText( this.descriptionView, viewModelDescriptionTextGet );
      }
      if ( ( dirtyFlags & 0x181L ) != 0 ) {
        this.shimmerLayout.setVisibility( viewModelShimmerVisibilityViewVisibility );
      }
      // Starts or stops the shimmer animation to match startShimmer, independently of the
      // visibility set just above; a null value stops it.
      if ( ( dirtyFlags & 0x188L ) != 0 ) {
        ShimmerFrameLayout shimmerLayout = this.shimmerLayout;
        if ( androidxDatabindingViewDataBindingSafeUnboxViewModelStartShimmerGet ) {
          shimmerLayout.startShimmer();
        } else {
          shimmerLayout.stopShimmer();
        }
      }
      // On a full rebind the resource is set first and the URL load runs after it, both on
      // avatarImage. Example: dirty 0x80 matches both 0x182 and 0x1a0, so both run; a lone URL
      // change, 0x20, only reloads the URL.
      if ( ( dirtyFlags & 0x182L ) != 0 ) {
        this.avatarImage.setImageResource( androidxDatabindingViewDataBindingSafeUnboxViewModelImageGet );
      }
      if ( ( dirtyFlags & 0x1a0L ) != 0 ) {
        // The URL may be null, and the request listener is null when there is no view model; both
        // are passed as they are.
        ImageBindingAdapters.loadImage( this.avatarImage, viewModelUrlImageGet, viewModelGetRequestListener );
      }
      // The click listener object never changes, so it is attached only on a full invalidation,
      // not when the view model is replaced.
      if ( ( dirtyFlags & 0x100L ) != 0 ) {
        this.actionButton.setOnClickListener( mboundView2 );
      }
      if ( ( dirtyFlags & 0x1c0L ) != 0 ) {
        this.actionButton.setVisibility( viewModelDoesMessageStepHaveVideoViewVISIBLEViewGONE );
      }
    }

    /**
     * The source id is not checked because this binding creates a single BindingClickListener; a
     * click before any view model is set does nothing.
     */
    @Override
    public final void _internalCallbackOnClick( int sourceId ,
        View callbackArg_0 ) {
    // localize variables for thread safety
    MessageStepViewModel viewModel = this.viewModel;
    // viewModel != null
    boolean viewModelJavaLangObjectNull = false;

    viewModelJavaLangObjectNull = (viewModel) != (null);
    if (viewModelJavaLangObjectNull) {
            viewModel.onOpenPlayerButtonClicked();
    }
    }
}
