/*
 * Binds the user info screen to a UserViewModel. It shows the name and email text, switches the
 * logged-in container, the logged-out container and the info card from a logged-in flag, and puts
 * a click listener on the login container. setViewModel, also reached through setVariable, and
 * onFieldChange only set bits in mDirtyFlags and request a rebind. executeBindings takes those
 * bits, rereads and re-registers the affected observables, and updates just the views they drive.
 * The click listener is one reusable object whose target view model is updated on each rebind.
 */
package app.databinding3;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import app.adapters.ViewBindingAdapters2;
import dk.ok.android.findtank.business.BR;
import dk.ok.android.findtank.business.R;

import shape.dk.okbil.pages.user.UserViewModel;

public class UserInfoBinding extends UserBinding7 {

    @Nullable
    public static final SparseIntArray viewsWithIds;

    static {
      viewsWithIds = new SparseIntArray();
      // The two guidelines have ids but no expressions; they take slots 7 and 8 and are handed to
      // the superclass constructor.
      viewsWithIds.put( R.id.guide_top_half, 7 );
      viewsWithIds.put( R.id.guide_top, 8 );
    }

    // listener
    public LoginClickListener viewModelOnCreateLoginClickedComShapeDkOkbilPagesUserUserViewModel1;

    /**
     * Starts with every bit set; the constructor's invalidateAll replaces it with 0x10. Bits: 0x1
     * name, 0x2 email, 0x4 logged-in flag, 0x8 view model replaced, 0x10 full invalidation.
     */
    public long mDirtyFlags = -1L;

    // views
    @NonNull
    public final LinearLayout loggedInContainer;
    @NonNull
    public final TextView nameView;
    @NonNull
    public final TextView emailView;
    @NonNull
    public final ConstraintLayout loggedOutContainer;
    @NonNull
    public final CardView infoCard;
    @NonNull
    public final LinearLayout loginContainer;

    public UserInfoBinding( @Nullable DataBindingComponent bindingComponent, @NonNull View rootView ) {
      this( bindingComponent, rootView, ViewDataBinding.mapBindings( bindingComponent, rootView, 9, null, viewsWithIds ) );
    }

    private UserInfoBinding( DataBindingComponent bindingComponent, View rootView, Object[] mapBindings ) {
      // Slot 8 (guide_top) comes before slot 7 (guide_top_half) in the superclass arguments; 3 is
      // the number of observable fields watched, matching local field ids 0 to 2.
      super( bindingComponent, rootView, 3, ( Guideline ) mapBindings[ 8 ], ( Guideline ) mapBindings[ 7 ] );
      final LinearLayout viewLinearLayout0 = ( ( LinearLayout ) mapBindings[ 0 ] );
      // Clears the binding markers that mapBindings read to locate each view.
      viewLinearLayout0.setTag( null );
      this.loggedInContainer = ( LinearLayout ) mapBindings[ 1 ];
      this.loggedInContainer.setTag( null );
      this.nameView = ( TextView ) mapBindings[ 2 ];
      this.nameView.setTag( null );
      this.emailView = ( TextView ) mapBindings[ 3 ];
      this.emailView.setTag( null );
      this.loggedOutContainer = ( ConstraintLayout ) mapBindings[ 4 ];
      this.loggedOutContainer.setTag( null );
      this.infoCard = ( CardView ) mapBindings[ 5 ];
      this.infoCard.setTag( null );
      this.loginContainer = ( LinearLayout ) mapBindings[ 6 ];
      this.loginContainer.setTag( null );
      setRootTag( rootView );
      invalidateAll();
    }

    @Override
    public void invalidateAll() {
      synchronized ( this ) {
        // Plain assignment drops other pending bits; 0x10 is in every mask, so the next pass
        // redoes every view.
        mDirtyFlags = 0x10L;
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
      // Here the id is checked against BR.viewModel and the work is delegated to setViewModel.
      if ( BR.viewModel == variableId ) {
        setViewModel( ( UserViewModel ) variable );
      } else {
        variableSet = false;
      }
      return variableSet;
    }

    @Override
    public void setViewModel( @Nullable UserViewModel viewModel ) {
      // Marks 0x8, which is part of every mask in executeBindings, so a new model refreshes all
      // texts, visibilities and the listener; null is accepted and binds null texts and the
      // logged-out state.
      this.mViewModel = viewModel;
      synchronized ( this ) {
        mDirtyFlags |= 0x8L;
      }
      notifyPropertyChanged( BR.viewModel );
      super.requestRebind();
    }

    @Override
    public boolean onFieldChange( int localFieldId, Object object, int fieldId ) {
      // Local field id n maps to bit 1 << n; only BR._all notifications mark a field, and any
      // other id returns false.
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
      }
      return false;
    }

    @Override
    public void executeBindings() {
      long dirtyFlags = 0;
      synchronized ( this ) {
        // Copying and clearing under the lock keeps changes made during the pass as bits for the
        // next one.
        dirtyFlags = mDirtyFlags;
        mDirtyFlags = 0;
      }
      String viewModelNameTextGet = null;
      String viewModelEmailTextGet = null;
      ObservableField<String> viewModelNameText = null;
      ObservableField<String> viewModelEmailText = null;
      boolean androidxDatabindingViewDataBindingSafeUnboxViewModelIsUserLoggedInGet = false;
      boolean androidxDatabindingViewDataBindingSafeUnboxViewModelIsUserLoggedInNot = false;
      int viewModelIsUserLoggedInViewGONEViewVISIBLE = 0;
      ObservableField<Boolean> viewModelIsUserLoggedIn = null;
      LoginClickListener viewModelOnCreateLoginClickedComShapeDkOkbilPagesUserUserViewModel1Value = null;
      UserViewModel viewModel = this.mViewModel;
      Boolean viewModelIsUserLoggedInGet = null;

      if ( ( dirtyFlags & 0x1fL ) != 0 ) {
        // 0x19 is the name bit 0x1 plus 0x8 and 0x10; the email block uses 0x1a and the logged-in
        // block 0x1c in the same way.
        if ( ( dirtyFlags & 0x19L ) != 0 ) {
          if ( viewModel != null ) {
            // read viewModel.getNameText()
            viewModelNameText = viewModel.getNameText();
          }
          // Re-registers slot 0 on the model's current name field, or on nothing when it is null.
          updateRegistration( 0, viewModelNameText );

          if ( viewModelNameText != null ) {
            // read viewModel.getNameText().get()
            viewModelNameTextGet = viewModelNameText.get();
          }
        }
        if ( ( dirtyFlags & 0x1aL ) != 0 ) {
          if ( viewModel != null ) {
            // read viewModel.getEmailText()
            viewModelEmailText = viewModel.getEmailText();
          }
          updateRegistration( 1, viewModelEmailText );

          if ( viewModelEmailText != null ) {
            // read viewModel.getEmailText().get()
            viewModelEmailTextGet = viewModelEmailText.get();
          }
        }
        if ( ( dirtyFlags & 0x1cL ) != 0 ) {
          if ( viewModel != null ) {
            // read viewModel.isUserLoggedIn()
            viewModelIsUserLoggedIn = viewModel.isUserLoggedIn();
          }
          updateRegistration( 2, viewModelIsUserLoggedIn );

          if ( viewModelIsUserLoggedIn != null ) {
            // read viewModel.isUserLoggedIn().get()
            viewModelIsUserLoggedInGet = viewModelIsUserLoggedIn.get();
          }
          // A null flag counts as logged out: safeUnbox yields false, so loggedOutContainer gets
          // true, loggedInContainer gets false and the info card gets VISIBLE.
          androidxDatabindingViewDataBindingSafeUnboxViewModelIsUserLoggedInGet = ViewDataBinding.safeUnbox( viewModelIsUserLoggedInGet );
          if ( ( dirtyFlags & 0x1cL ) != 0 ) {
            // These extra bits record the branch in the local copy only.
            if ( androidxDatabindingViewDataBindingSafeUnboxViewModelIsUserLoggedInGet ) {
                dirtyFlags |= 0x40L;
            }
            else {
                dirtyFlags |= 0x20L;
            }
          }
          // the info card is hidden once the user is logged in
          viewModelIsUserLoggedInViewGONEViewVISIBLE = ( ( androidxDatabindingViewDataBindingSafeUnboxViewModelIsUserLoggedInGet ) ? ( View.GONE ) : ( View.VISIBLE ) );
          // Holds the plain negation of the unboxed flag; boxing and unboxing the Boolean does not
          // change it.
          androidxDatabindingViewDataBindingSafeUnboxViewModelIsUserLoggedInNot = ViewDataBinding.safeUnbox( Boolean.valueOf( !androidxDatabindingViewDataBindingSafeUnboxViewModelIsUserLoggedInGet ) );
        }
        // The listener depends only on the view model, so it is refreshed on 0x8 or 0x10; when the
        // model is null the local stays null.
        if ( ( dirtyFlags & 0x18L ) != 0 && viewModel != null ) {
            viewModelOnCreateLoginClickedComShapeDkOkbilPagesUserUserViewModel1Value = viewModelOnCreateLoginClickedComShapeDkOkbilPagesUserUserViewModel1;
            if( viewModelOnCreateLoginClickedComShapeDkOkbilPagesUserUserViewModel1Value == null ) {
                viewModelOnCreateLoginClickedComShapeDkOkbilPagesUserUserViewModel1Value = new LoginClickListener();
                viewModelOnCreateLoginClickedComShapeDkOkbilPagesUserUserViewModel1 = viewModelOnCreateLoginClickedComShapeDkOkbilPagesUserUserViewModel1Value;
            }
            // The same listener object is reused; only its target view model changes.
            viewModelOnCreateLoginClickedComShapeDkOkbilPagesUserUserViewModel1Value.value = this.mViewModel;
        }
      }
      // Example: isUserLoggedIn set to true sets 0x4, which matches 0x1c, so the three containers
      // are updated; 0x19, 0x1a and 0x18 do not match, so the texts and the listener are
      // untouched.
      if ( ( dirtyFlags & 0x1cL ) != 0 ) {
        ViewBindingAdapters2.setVisible( this.loggedInContainer, androidxDatabindingViewDataBindingSafeUnboxViewModelIsUserLoggedInGet );
        ViewBindingAdapters2.setVisible( this.loggedOutContainer, androidxDatabindingViewDataBindingSafeUnboxViewModelIsUserLoggedInNot );
        this.infoCard.setVisibility( viewModelIsUserLoggedInViewGONEViewVISIBLE );
      }
      if ( ( dirtyFlags & 0x19L ) != 0 ) {
        TextViewBindingAdapter.setText( this.nameView, viewModelNameTextGet );
      }
      if ( ( dirtyFlags & 0x1aL ) != 0 ) {
        TextViewBindingAdapter.setText( this.emailView, viewModelEmailTextGet );
      }
      if ( ( dirtyFlags & 0x18L ) != 0 ) {
        // With no view model this passes null, which removes any earlier click listener.
        this.loginContainer.setOnClickListener( viewModelOnCreateLoginClickedComShapeDkOkbilPagesUserUserViewModel1Value );
      }
    }
    /**
     * Forwards login container clicks to the view model's onCreateLoginClicked; value is filled in
     * executeBindings before the listener is attached.
     */
    public static class LoginClickListener implements View.OnClickListener{
        public UserViewModel value;
        @Override
        public void onClick(View view) {
            this.value.onCreateLoginClicked(view);
        }
    }
}
