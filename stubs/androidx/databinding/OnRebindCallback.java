// Stand-in for the AndroidX data-binding runtime (not served): told before and after a binding
// runs its pending bindings; onPreBind may hold the pass back (then onCanceled follows).
package androidx.databinding;

public abstract class OnRebindCallback<T extends ViewDataBinding> {

    public boolean onPreBind(T binding) {
        return true;
    }

    public void onCanceled(T binding) {
    }

    public void onBound(T binding) {
    }
}
