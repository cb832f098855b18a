/*
 * Keeps a per-install random identifier in private shared preferences and creates it on the first
 * request. A static component descriptor lists MlKitContext and Context as dependencies and names
 * InstanceIdComponentFactory as the builder.
 */
package mlkit.common;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.RecentlyNonNull;

import java.util.UUID;

import p7.c_2;
import p7.m_2;

public class InstanceIdRegistrar
{
	@RecentlyNonNull
	public static final c_2<?> component;
	private static final String SHARED_PREF_DIRECTORY = "com.google.mlkit.internal";
	private static final String INSTANCE_ID_KEY = "ml_sdk_instance_id";
	public final Context context;

	static
	{
		c_2.b_2 builder = c_2.a(InstanceIdRegistrar.class);

		builder.a(new m_2(MlKitContext.class, 1, 0));
		builder.a(new m_2(Context.class, 1, 0));

		builder.c(InstanceIdComponentFactory.FACTORY);
		component = builder.b();
	}

	/**
	 * Synchronized so two first calls on the same instance cannot each generate and store a
	 * different id.
	 */
	@RecentlyNonNull
	public synchronized String getInstanceId()
	{
		String instanceId = context.getSharedPreferences(SHARED_PREF_DIRECTORY, Context.MODE_PRIVATE).getString(INSTANCE_ID_KEY, null);
		if (instanceId != null) return instanceId;
		// A new random UUID in its 36-character string form.
		instanceId = UUID.randomUUID().toString();
		// apply updates the in-memory preferences at once and writes to disk later, so a later
		// read here sees the new id.
		context.getSharedPreferences(SHARED_PREF_DIRECTORY, Context.MODE_PRIVATE).edit().putString(INSTANCE_ID_KEY, instanceId).apply();
		return instanceId;
	}

	public InstanceIdRegistrar(@NonNull Context paramContext)
	{
		this.context = paramContext;
	}
}
