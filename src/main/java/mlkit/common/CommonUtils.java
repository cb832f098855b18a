/*
 * Reports the app's version code as a decimal string; when the package lookup fails it logs the
 * exception at error level and returns an empty string.
 */
package mlkit.common;

import android.content.Context;
import android.content.pm.PackageManager;
import android.util.Log;

import androidx.annotation.RecentlyNonNull;

import app.text.TextFormatter;
import u5.f_2;

public class CommonUtils
{
	public static final f_2 logger = new f_2("CommonUtils", "");


	@RecentlyNonNull
	public static String getAppVersion(@RecentlyNonNull Context paramContext)
	{
		try
		{
			int  versionCode = paramContext.getPackageManager().getPackageInfo(paramContext.getPackageName(), 0).versionCode;
			return String.valueOf(versionCode);
		}
		catch (PackageManager.NameNotFoundException localNameNotFoundException)
		{
			f_2 localLogger = logger;
			String valueString = String.valueOf(localNameNotFoundException);
			int i = valueString.length();
			// The prefix is exactly 48 characters, so the capacity 48 plus the exception text
			// length fits the joined message without growing.
			String message = TextFormatter.join(new StringBuilder(48 + i), "Exception thrown when trying to get app version ", valueString);
			// The message is built first but written only when the logger's check on Log.ERROR
			// passes.
			if (localLogger.a(Log.ERROR))
			{
				String str2 = localLogger.b;
				String str3 = "CommonUtils";
				String str1 = str3;
				String str4;
				// A non-null logger prefix is prepended; otherwise the bare message is used.
				if (str2 != null)
				{
					str4 = str2.concat(message);
				} else
				{
					str4 = message;
				}
				Log.e(str1, str4);
			}
		}
		// Reached only from the catch block, because the try block returns on success.
		return "";
	}
}
