/*
 * Keeps a view model's map height in step with a layout's height. Each constructor fixes kind and
 * stores one model and layout pair, and every layout change copies the stored layout's current
 * height into that model's map state.
 */
package map.layout;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import app.mappins.JalvoRioMapViewModel;

import shape.dk.okbil.pages.find.MapViewModel;

public final class LayoutHeightListener implements View.OnLayoutChangeListener {
    /**
     * Set to 0 by the JalvoRioMapViewModel constructor and to 1 by the MapViewModel one, and it
     * selects which casts onLayoutChange uses.
     */
    public final int kind;
    /**
     * Typed Object so one class can hold either pair, which means the casts depend on the
     * constructor having stored matching types.
     */
    public final Object model;
    public final Object layout;

    @Override // android.view.View.OnLayoutChangeListener
    public final void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        // Mirrors the laid-out view's height into the model's map height
        switch (this.kind) {
            case 0:
                {
                    // Kind 0 always pairs a JalvoRioMapViewModel with a FrameLayout.
                    JalvoRioMapViewModel viewModel = (JalvoRioMapViewModel) this.model;
                    FrameLayout frameLayout = (FrameLayout) this.layout;
                    // The height comes from the stored layout, not from the view argument or the
                    // bounds passed in.
                    viewModel.mapState.getMapHeight().set(frameLayout.getHeight());
                    return;
                }
            default:
                {
                    MapViewModel viewModel = (MapViewModel) this.model;
                    LinearLayout linearLayout = (LinearLayout) this.layout;
                    viewModel.getMapStateDelegate().getMapHeight().set(linearLayout.getHeight());
                    return;
                }
        }
    }

    public LayoutHeightListener(JalvoRioMapViewModel jalvoRioMapViewModel, FrameLayout frameLayout) {
        this.kind = 0;
        this.model = jalvoRioMapViewModel;
        this.layout = frameLayout;
    }

    public LayoutHeightListener(MapViewModel mapViewModel, LinearLayout linearLayout) {
        this.kind = 1;
        this.model = mapViewModel;
        this.layout = linearLayout;
    }
}
