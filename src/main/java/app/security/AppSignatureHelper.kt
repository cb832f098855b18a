/*
 * Builds one string that identifies the app's signing certificates, from their hashes.
 */
package app.security

import android.content.Context
import android.content.pm.PackageManager
import android.util.Base64

import java.security.MessageDigest
import java.security.NoSuchAlgorithmException

object AppSignatureHelper {

    // Base64 SHA-1 hashes of the app's signatures, joined by ':'; empty on failure.
    fun getSignatureHash(context: Context): String = try {
        context.packageManager
            .getPackageInfo(context.packageName, PackageManager.GET_SIGNATURES)
            .signatures!!
            .fold(StringBuilder().let {
                // One SHA-1 digest is reused; digest() resets it, so each signature is hashed
                // separately.
                Pair(MessageDigest.getInstance("SHA1"), it)
            }) { (messageDigest, stringBuilder), signature ->
                messageDigest.update(signature.toByteArray())
                // Base64.DEFAULT ends each encoded hash with a newline, which stays in the result.
                stringBuilder.append(Base64.encodeToString(messageDigest.digest(), Base64.DEFAULT))
                stringBuilder.append(":")
                Pair(messageDigest, stringBuilder)
            }.second.run {
                // Drops the trailing ':', so two signatures give "h1\n:h2\n"; no signatures give
                // an empty string.
                if (isNotEmpty()) setLength(length - 1)
                toString()
            }
    } catch (e: PackageManager.NameNotFoundException) {
        ""
    } catch (e: NoSuchAlgorithmException) {
        ""
    }
}
