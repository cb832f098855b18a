/*
 * Configures a Material bottom sheet dialog at the moment it is shown and ties it to its host
 * DaldaTraDialog. It opens the sheet fully expanded, attaches a PopoverSheetCallback for later
 * state changes, and builds a DialogMetadata from the dialog, the current activity and the view
 * model. That metadata is stored on the host and, when the host has a registry, registered there.
 */
package app.dialog;

import kotlin.jvm.internal.Intrinsics;
import android.content.DialogInterface;
import android.widget.FrameLayout;

import com.google.android.material.R;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import app.bootstrap.AppState;
import dk.brarono.sharedapplication.ui.activities.BaseActivity;
import dk.brarono.sharedapplication.ui.dialog.DaldaTraViewModel;

public final class BottomSheetShowListener implements DialogInterface.OnShowListener {
    public final BottomSheetDialog bottomSheetDialog;
    public final DaldaTraDialog host;
    public final DaldaTraViewModel viewModel;

    public BottomSheetShowListener(BottomSheetDialog bottomSheetDialog, DaldaTraDialog daldaTraDialog, DaldaTraViewModel daldaTraViewModel) {
        this.bottomSheetDialog = bottomSheetDialog;
        this.host = daldaTraDialog;
        this.viewModel = daldaTraViewModel;
    }

    @Override // android.content.DialogInterface.OnShowListener
    public final void onShow(DialogInterface dialogInterface) {
        BottomSheetDialog bottomSheetDialog = this.bottomSheetDialog;
        DaldaTraDialog host = this.host;
        DaldaTraViewModel vm = this.viewModel;
        int requestCode = DaldaTraDialog.requestCode;
        Intrinsics.checkNotNullParameter(bottomSheetDialog, "$bottomSheetDialog");
        Intrinsics.checkNotNullParameter(host, "this$0");
        Intrinsics.checkNotNullParameter(vm, "$vm");
        // design_bottom_sheet is the container view the Material dialog wraps its content in;
        // checkNotNull throws if it cannot be found, so the listener must only run after the
        // dialog's views exist.
        FrameLayout frameLayout = (FrameLayout) bottomSheetDialog.findViewById(R.id.design_bottom_sheet);
        Intrinsics.checkNotNull(frameLayout);
        BottomSheetBehavior from = BottomSheetBehavior.from(frameLayout);
        Intrinsics.checkNotNullExpressionValue(from, "from<FrameLayout?>(bottomSheet!!)");
        bottomSheetDialog.setDismissWithAnimation(true);
        // Cancelability is read from host.pendingShow when the sheet appears, not when the dialog
        // was built.
        bottomSheetDialog.setCancelable(host.pendingShow);
        from.setSkipCollapsed(true);
        from.setFitToContents(true);
        // State 3 is STATE_EXPANDED; with skipCollapsed set, the sheet opens fully and skips the
        // collapsed step when hidden by dragging.
        from.setState(3);
        PopoverSheetCallback listener = new PopoverSheetCallback(host, vm, from);
        from.addBottomSheetCallback(listener);
        AppState appState = AppState.INSTANCE;
        BaseActivity activity = AppState.currentActivity.get();
        // The view model is passed for two constructor parameters, and the same metadata object is
        // also kept on the host as lifecycleObserver.
        app.dialog.DialogMetadata metadata = host.lifecycleObserver = new app.dialog.DialogMetadata(bottomSheetDialog, activity, vm, vm);
        DialogRegistry observerRegistry = host.observerRegistry;
        // Without a registry the metadata is still stored on the host but is not registered
        // anywhere.
        if (observerRegistry != null) {
            observerRegistry.register(metadata);
        }
    }
}
