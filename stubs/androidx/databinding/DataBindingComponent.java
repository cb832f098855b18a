// Stand-in for the AndroidX data-binding runtime (not served): the component interface that the
// data-binding build generates for the app, with a getter for each binding-adapter class that
// the bindings use through an instance (UserConsentBinding asks for the nested scroll view one).
package androidx.databinding;

import app.map.overlay.ScrollViewBindingComponent;

public interface DataBindingComponent {
    ScrollViewBindingComponent getNestedScrollViewBinding();
}
