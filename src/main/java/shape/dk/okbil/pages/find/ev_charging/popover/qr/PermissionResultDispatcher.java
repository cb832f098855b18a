/*
 * Adapts the activity's permission-result callback to one of three static handlers. Each
 * constructor fixes kind from its parameter types and stores the activity, delegate and view
 * model. onRequestPermissionsResult casts the stored objects back to the types that constructor
 * accepted. It then forwards them, with the request code, permissions and grant results unchanged,
 * to the matching handler. Because all four fields are final, the pairing of kind and field types
 * set at construction cannot drift.
 */
package shape.dk.okbil.pages.find.ev_charging.popover.qr;

import app.dialog.MessageDialog;

import app.util.date.ObserverKey;

import dk.brarono.sharedapplication.ui.activities.BaseActivity;

import shape.dk.okbil.pages.find.map.PermissionRequestViewModel;
import shape.dk.okbil.pages.find.permissions.LocationPermissionRequestViewModel;

// Forwards a permission result to the view model handler selected by kind.
public final class PermissionResultDispatcher implements BaseActivity.PermissionsResultListener {
    /**
     * 0 is the camera QR view model with an observer key, 1 the map permission request with a
     * message dialog, and 2 the location permission request with an observer key; only the
     * constructors set it.
     */
    public final int kind;
    public final BaseActivity activity;
    /**
     * delegate and viewModel are declared as Object so one class can hold each constructor's pair;
     * the casts in onRequestPermissionsResult are correct because each kind is written only by the
     * constructor that took those types.
     */
    public final Object delegate;
    public final Object viewModel;


    public PermissionResultDispatcher(BaseActivity activity, ObserverKey delegate, EVChargingQrCameraViewModel viewModel) {
        kind = 0;
        this.activity = activity;
        this.delegate = delegate;
        this.viewModel = viewModel;
    }

    public PermissionResultDispatcher(BaseActivity activity, PermissionRequestViewModel delegate, MessageDialog viewModel) {
        kind = 1;
        this.activity = activity;
        this.delegate = delegate;
        this.viewModel = viewModel;
    }

    public PermissionResultDispatcher(BaseActivity activity, ObserverKey delegate, LocationPermissionRequestViewModel viewModel) {
        kind = 2;
        this.activity = activity;
        this.delegate = delegate;
        this.viewModel = viewModel;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Kind 2 reaches the default branch, whose casts match the third constructor.
        switch (kind) {
            case 0:
                EVChargingQrCameraViewModel.onCameraPermissionResult(activity, (ObserverKey) delegate, ((EVChargingQrCameraViewModel) viewModel), requestCode, permissions, grantResults);
                return;
            case 1:
                PermissionRequestViewModel.handleLocationPermissionResult(activity, ((PermissionRequestViewModel) delegate), ((MessageDialog) viewModel), requestCode, permissions, grantResults);
                return;
            default:
                LocationPermissionRequestViewModel.handlePermissionResult(activity, (ObserverKey) delegate, (LocationPermissionRequestViewModel) viewModel, requestCode, permissions, grantResults);
        }
    }
}
