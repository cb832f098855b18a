/*
 * Binds a QR scanning screen's views to an EVChargingQrCameraViewModel. The constructor finds the
 * views and the included layout's binding through mapBindings. Every change sets a bit in
 * mDirtyFlags and asks for a rebind: a new view model through setVariable, a torch-state
 * notification through onFieldChange, or invalidateAll. executeBindings later takes and clears
 * those bits and updates only the views whose bits are set: the scanner's camera lifecycle and QR
 * listener, the torch and card click listeners, and the torch state. The three nested listener
 * classes are created once, kept in public fields and re-pointed at the current view model on each
 * rebind, so clicks and scans reach it.
 */
package app.databinding3;

import android.net.Uri;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import dk.ok.android.findtank.business.BR;
import dk.ok.android.findtank.business.R;

import shape.dk.okbil.pages.find.ev_charging.popover.QrScanningView;
import shape.dk.okbil.pages.find.ev_charging.popover.qr.EVChargingQrCameraViewModel;

public class EvChargingQrBinding extends EvChargingQrCameraBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts includedLayouts;

    @Nullable
    public static final SparseIntArray viewsWithIds;

    static {
      // Nine binding slots in total; setIncludes says the view in slot 1 contains one included
      // layout, the divider, whose binding goes into slot 5.
      includedLayouts = new ViewDataBinding.IncludedLayouts( 9 );
      includedLayouts.setIncludes( 1, new String[] { "divider" }, new int[] { 5 }, new int[] { R.layout.divider } );
      viewsWithIds = new SparseIntArray();
      // Views that have ids but no binding expressions still get slots 6 to 8 so they can be
      // handed to the superclass constructor.
      viewsWithIds.put( R.id.header, 6 );
      viewsWithIds.put( R.id.preview, 7 );
      // subtitle's id is taken from dk.brarono.okarrivalkit.R, not from this app's R.
      viewsWithIds.put( dk.brarono.okarrivalkit.R.id.subtitle, 8 );
    }

    // listeners
    public TorchClickListener viewModelOnTorchButtonClickComShapeDkOkbilPagesFindEvChargingPopoverQrEVChargingQrCameraViewModel1;
    /**
     * Each listener field starts null and is filled on the first rebind that has a non-null view
     * model; later rebinds reuse the same object and only replace its value.
     */
    public QrCodeListener viewModelOnQrCodeScanComShapeDkOkbilPagesFindEvChargingPopoverQrEVChargingQrCameraViewModel2;
    public ManualInputClickListener viewModelOnManualInputClickComShapeDkOkbilPagesFindEvChargingPopoverQrEVChargingQrCameraViewModel3;

    /**
     * Starts with every bit set; the constructor's invalidateAll narrows it to 0x8. Bits: 0x1
     * torch observable changed, 0x2 local field 1 changed, 0x4 view model replaced, 0x8 full
     * invalidation.
     */
    public long mDirtyFlags = -1L;

    // views
    @NonNull
    public final QrScanningView qrScanningView;
    @NonNull
    public final FloatingActionButton torchButton;

    /**
     * mapBindings walks rootView once and returns a nine-entry array indexed by slot, which the
     * private constructor unpacks.
     */
    public EvChargingQrBinding( @Nullable DataBindingComponent bindingComponent, @NonNull View rootView ) {
      this( bindingComponent, rootView, ViewDataBinding.mapBindings( bindingComponent, rootView, 9, includedLayouts, viewsWithIds ) );
    }

    private EvChargingQrBinding( DataBindingComponent bindingComponent, View rootView, Object[] mapBindings ) {
      // Slot 5 holds the included divider's binding and is passed on as a PlainLayoutBinding;
      // slots 4, 6, 7 and 8 are the card, header, preview and subtitle; 2 is the number of
      // observable fields this binding can watch.
      super( bindingComponent, rootView, 2, ( PlainLayoutBinding ) mapBindings[ 5 ], ( TextView ) mapBindings[ 6 ],
          ( MaterialCardView ) mapBindings[ 4 ], ( MaterialCardView ) mapBindings[ 7 ], ( TextView ) mapBindings[ 8 ] );
      // Marks the included binding, held by the superclass as toolbarBinding, as contained by this
      // one.
      setContainedBinding( toolbarBinding );
      final NestedScrollView viewNestedScrollView0 = ( ( NestedScrollView ) mapBindings[ 0 ] );
      // Clears the binding markers that mapBindings read to locate each view.
      viewNestedScrollView0.setTag( null );
      final ConstraintLayout viewConstraintLayout1 = ( ( ConstraintLayout ) mapBindings[ 1 ] );
      viewConstraintLayout1.setTag( null );
      this.qrScanningView = ( QrScanningView ) mapBindings[ 2 ];
      this.qrScanningView.setTag( null );
      this.torchButton = ( FloatingActionButton ) mapBindings[ 3 ];
      this.torchButton.setTag( null );
      this.cameraCard.setTag( null );
      setRootTag( rootView );
      // Schedules the first full bind; nothing from the view model is shown until executeBindings
      // runs.
      invalidateAll();
    }

    @Override
    public void invalidateAll() {
      synchronized ( this ) {
        // Plain assignment, not OR: a full invalidation replaces any pending bits, and 0x8 is in
        // every mask executeBindings tests.
        mDirtyFlags = 0x8L;
      }
      // The included binding is invalidated too, so a full rebind also refreshes it.
      toolbarBinding.invalidateAll();
      requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
      synchronized ( this ) {
        if ( mDirtyFlags != 0 ) {
          return true;
        }
      }
      // Pending work in the included binding counts as pending here, because executeBindings runs
      // it at the end.
      if ( toolbarBinding.hasPendingBindings() ) {
        return true;
      }
      return false;
    }

    @Override
    public boolean setVariable( int variableId, @Nullable Object variable ) {
      boolean variableSet = true;
      // Only variable id 3 is accepted and stored as the view model; any other id returns false so
      // the caller can tell it was not handled. An object of another type throws
      // ClassCastException at the cast. Example: setVariable(3, vm) sets 0x4, which matches both
      // 0xd and 0xc, so the next pass rebinds the listeners and the torch state.
      if ( 3 == variableId ) {
        this.viewModel = ( EVChargingQrCameraViewModel ) variable;
        synchronized ( this ) {
          mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged( 3 );
        super.requestRebind();
      } else {
        variableSet = false;
      }
      return variableSet;
    }

    @Override
    public void setLifecycleOwner( @Nullable LifecycleOwner lifecycleOwner ) {
      super.setLifecycleOwner( lifecycleOwner );
      // Passes the owner on to the included binding as well.
      toolbarBinding.setLifecycleOwner( lifecycleOwner );
    }

    @Override
    public boolean onFieldChange( int localFieldId, Object object, int fieldId ) {
      // Reacts only to whole-object notifications (BR._all), which is what ObservableBoolean.set
      // sends; any other field id is left unhandled and returns false.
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
      }
      return false;
    }

    @Override
    public void executeBindings() {
      long dirtyFlags = 0;
      synchronized ( this ) {
        // Flags are copied and cleared under the lock, so a change arriving while views are
        // updated sets fresh bits and causes another pass instead of being lost.
        dirtyFlags = mDirtyFlags;
        mDirtyFlags = 0;
      }
      boolean viewModelTorchEnabledGet = false;
      TorchClickListener viewModelOnTorchButtonClickComShapeDkOkbilPagesFindEvChargingPopoverQrEVChargingQrCameraViewModel1Value = null;
      QrCodeListener viewModelOnQrCodeScanComShapeDkOkbilPagesFindEvChargingPopoverQrEVChargingQrCameraViewModel2Value = null;
      ObservableBoolean viewModelTorchEnabled = null;
      ManualInputClickListener viewModelOnManualInputClickComShapeDkOkbilPagesFindEvChargingPopoverQrEVChargingQrCameraViewModel3Value = null;
      EVChargingQrCameraViewModel viewModel = this.viewModel;

      // 0xd is the torch bit 0x1 plus 0x4 and 0x8. Example: the torch is toggled, onFieldChange
      // sets 0x1, and 0x1 & 0xd is non-zero, so torchEnabled is reread; 0x1 & 0xc is zero, so the
      // listeners are left alone.
      if ( ( dirtyFlags & 0xdL ) != 0 ) {
        if ( viewModel != null ) {
          // read viewModel.getTorchEnabled()
          viewModelTorchEnabled = viewModel.getTorchEnabled();
        }
        // Re-registers slot 0 on the current observable, or drops the old registration when it is
        // null, so torch notifications come only from the view model now bound.
        updateRegistration( 0, viewModelTorchEnabled );

        if ( viewModelTorchEnabled != null ) {
          // read viewModel.getTorchEnabled().get()
          viewModelTorchEnabledGet = viewModelTorchEnabled.get();
        }
        // Listeners depend only on the view model, so they are refreshed only on 0x4 or 0x8; with
        // a null view model their locals stay null.
        if ( ( dirtyFlags & 0xcL ) != 0 && viewModel != null ) {
          viewModelOnTorchButtonClickComShapeDkOkbilPagesFindEvChargingPopoverQrEVChargingQrCameraViewModel1Value = viewModelOnTorchButtonClickComShapeDkOkbilPagesFindEvChargingPopoverQrEVChargingQrCameraViewModel1;
          if( viewModelOnTorchButtonClickComShapeDkOkbilPagesFindEvChargingPopoverQrEVChargingQrCameraViewModel1Value == null ) {
              viewModelOnTorchButtonClickComShapeDkOkbilPagesFindEvChargingPopoverQrEVChargingQrCameraViewModel1Value = new TorchClickListener();
              viewModelOnTorchButtonClickComShapeDkOkbilPagesFindEvChargingPopoverQrEVChargingQrCameraViewModel1 = viewModelOnTorchButtonClickComShapeDkOkbilPagesFindEvChargingPopoverQrEVChargingQrCameraViewModel1Value;
          }
          viewModelOnTorchButtonClickComShapeDkOkbilPagesFindEvChargingPopoverQrEVChargingQrCameraViewModel1Value.value = viewModel;
          viewModelOnQrCodeScanComShapeDkOkbilPagesFindEvChargingPopoverQrEVChargingQrCameraViewModel2Value = viewModelOnQrCodeScanComShapeDkOkbilPagesFindEvChargingPopoverQrEVChargingQrCameraViewModel2;
          if( viewModelOnQrCodeScanComShapeDkOkbilPagesFindEvChargingPopoverQrEVChargingQrCameraViewModel2Value == null ) {
              viewModelOnQrCodeScanComShapeDkOkbilPagesFindEvChargingPopoverQrEVChargingQrCameraViewModel2Value = new QrCodeListener();
              viewModelOnQrCodeScanComShapeDkOkbilPagesFindEvChargingPopoverQrEVChargingQrCameraViewModel2 = viewModelOnQrCodeScanComShapeDkOkbilPagesFindEvChargingPopoverQrEVChargingQrCameraViewModel2Value;
          }
          viewModelOnQrCodeScanComShapeDkOkbilPagesFindEvChargingPopoverQrEVChargingQrCameraViewModel2Value.value = viewModel;
          viewModelOnManualInputClickComShapeDkOkbilPagesFindEvChargingPopoverQrEVChargingQrCameraViewModel3Value = viewModelOnManualInputClickComShapeDkOkbilPagesFindEvChargingPopoverQrEVChargingQrCameraViewModel3;
          if( viewModelOnManualInputClickComShapeDkOkbilPagesFindEvChargingPopoverQrEVChargingQrCameraViewModel3Value == null ) {
              viewModelOnManualInputClickComShapeDkOkbilPagesFindEvChargingPopoverQrEVChargingQrCameraViewModel3Value = new ManualInputClickListener();
              viewModelOnManualInputClickComShapeDkOkbilPagesFindEvChargingPopoverQrEVChargingQrCameraViewModel3 = viewModelOnManualInputClickComShapeDkOkbilPagesFindEvChargingPopoverQrEVChargingQrCameraViewModel3Value;
          }
          viewModelOnManualInputClickComShapeDkOkbilPagesFindEvChargingPopoverQrEVChargingQrCameraViewModel3Value.value = viewModel;
        }
      }
      // With a null view model, all four setters here receive null.
      if ( ( dirtyFlags & 0xcL ) != 0 ) {
        this.qrScanningView.setCameraLifecycle( viewModel );
        this.qrScanningView.setListener( viewModelOnQrCodeScanComShapeDkOkbilPagesFindEvChargingPopoverQrEVChargingQrCameraViewModel2Value );
        this.torchButton.setOnClickListener( viewModelOnTorchButtonClickComShapeDkOkbilPagesFindEvChargingPopoverQrEVChargingQrCameraViewModel1Value );
        this.cameraCard.setOnClickListener( viewModelOnManualInputClickComShapeDkOkbilPagesFindEvChargingPopoverQrEVChargingQrCameraViewModel3Value );
      }
      if ( ( dirtyFlags & 0xdL ) != 0 ) {
        // A missing view model or observable binds false.
        this.qrScanningView.setTorchEnabled( viewModelTorchEnabledGet );
      }
      // The included layout is bound last, after this binding's own views.
      executeBindingsOn( toolbarBinding );
    }
    /**
     * Forwards torch button clicks to the view model in value, which executeBindings sets before
     * attaching the listener.
     */
    public static class TorchClickListener implements View.OnClickListener{
        public EVChargingQrCameraViewModel value;
        @Override
        public void onClick(View view) {
            this.value.onTorchButtonClick(view);
        }
    }
    /**
     * Adapts QrScanningView.Listener, passing each scanned Uri to the view model's onQrCodeScan.
     */
    public static class QrCodeListener implements QrScanningView.Listener{
        public EVChargingQrCameraViewModel value;
        @Override
        public void onQrCode(Uri uri) {
            this.value.onQrCodeScan(uri);
        }
    }
    /**
     * Forwards taps on the camera card to the view model's onManualInputClick.
     */
    public static class ManualInputClickListener implements View.OnClickListener{
        public EVChargingQrCameraViewModel value;
        @Override
        public void onClick(View view) {
            this.value.onManualInputClick(view);
        }
    }
}
