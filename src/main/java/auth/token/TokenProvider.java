/*
 * Declares a token source that returns the current token (possibly null), requests a fresh one as
 * a Task, and notifies registered listeners when a token arrives.
 */
package auth.token;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.tasks.Task;

public abstract interface TokenProvider
{
	@Nullable
	public abstract String getToken();

	public abstract void addTokenListener(TokenListener listener);

	@NonNull
	public abstract Task<String> requestToken();

	public abstract interface TokenListener
	{
		public abstract void onTokenReceived(String id);
	}
}
