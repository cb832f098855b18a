/*
 * Loads a list of Holder items from an ImageFrame as an asynchronous Task. Because close is bound
 * to ON_DESTROY, an instance registered on a lifecycle is closed when that lifecycle is destroyed.
 */
package lifecycle;

import imaging.ImageFrame;

import androidx.annotation.NonNull;
import androidx.annotation.RecentlyNonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.google.android.gms.tasks.Task;

import java.io.Closeable;
import java.util.List;

public interface ItemsObserver extends Closeable, LifecycleObserver {
    @NonNull
    Task<List<Holder>> loadItems(@RecentlyNonNull final ImageFrame frame);

    @Override
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    void close();
}
