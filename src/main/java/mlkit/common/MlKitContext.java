package mlkit.common;

import android.content.Context;

import androidx.annotation.Nullable;
import androidx.annotation.RecentlyNonNull;

import com.google.android.gms.common.internal.Preconditions;

import java.util.Objects;
import java.util.concurrent.atomic.AtomicReference;

import p7.k_2;

/**
 * Context object for MLKit.
 */
public class MlKitContext
{
	@Nullable
	public k_2 components;
	/**
	 * One process-wide instance, null until it is set.
	 */
	public static final AtomicReference<MlKitContext> instance = new AtomicReference<>();

	/**
	 * Returns the instance of MlKitContext that can be used to access various components
	 * available in current app context.
	 *
	 * @return instance of MlKitContext.
	 */
	@RecentlyNonNull
	public static MlKitContext getInstance()
	{
		MlKitContext context = instance.get();
		Preconditions.l(context != null, "MlKitContext has not been initialized");
		return context;
	}

	/**
	 * Returns an instance of a component class.
	 *
	 * @param clazz The component class.
	 * @return An instance of the component class.
	 */
	@RecentlyNonNull
	public <T> T get(@RecentlyNonNull Class<T> clazz)
	{
		// The condition is false once the global instance no longer refers to this object, for
		// example after it was replaced or cleared.
		Preconditions.l(instance.get() == this, "MlKitContext has been deleted");
		// components must be set before any lookup, otherwise requireNonNull throws
		// NullPointerException.
		Objects.requireNonNull(this.components, "null reference");
		return this.components.a(clazz);
	}

	/**
	 * Returns the Android application context.
	 *
	 * @return the Android application context.
	 */
	@RecentlyNonNull
	public Context getApplicationContext()
	{
		// Resolved like any other component, so the same checks apply.
		return get(Context.class);
	}
}
