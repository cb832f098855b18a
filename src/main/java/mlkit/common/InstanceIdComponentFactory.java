/*
 * Builds InstanceIdRegistrar objects for the component container by taking the Context out of the
 * container it is given.
 */
package mlkit.common;

import android.content.Context;

import p7.d_2;
import p7.g_2;

public final class InstanceIdComponentFactory implements g_2
{
	public static final g_2 FACTORY = new InstanceIdComponentFactory();

	@Override
	public final Object a(d_2 container)
	{
		return new InstanceIdRegistrar(container.a(Context.class));
	}
}
