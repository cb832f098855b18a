/*
 * Adds identifying headers to each request passing through: app version and build, platform and OS
 * version, device model, app configuration, device language, a date stamp and a JSON content type.
 * Each value goes through formatValue and is then checked by checkNameAndValue. A header is set
 * only when that check passes, so a bad value drops its own header without failing the request.
 * The finished request is then passed down the chain.
 */
package dk.brarono.okbilistkit.network

import android.content.res.Resources
import android.os.Build
import app.bootstrap.BuildConfig
import app.bootstrap.AppTypeProvider
import app.util.date.DateUtils2
import java.io.IOException
import java.util.Date
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response

class AppIdentificationInterceptor(private val appConfigurationComponent: AppTypeProvider): Interceptor {

    private fun formatValue(value: String?): String {
        // Null becomes an empty string. Characters 0x1F and 0x7F are replaced with NUL, which
        // checkNameAndValue rejects, so a value containing either character loses its header.
        return value?.replace(0x1f.toChar(), 0.toChar())?.replace(0x7f.toChar(), 0.toChar()) ?: ""
    }

    /**
     * Names must be non-empty and use only printable ASCII from 0x21 to 0x7E. Values may be empty,
     * but they may hold no control character other than tab and nothing at or above 0x7F. For
     * example, a model name containing é is rejected.
     */
    private fun checkNameAndValue(name: String?, value: String?): Boolean {
        if (name == null) return false
        if (name.isEmpty()) return false
        for (index in name.indices) {
            val charAt: Char = name[index]
            if (charAt.code > 0x20 && charAt.code < 0x7f) {
            } else {
                return false
            }
        }
        if (value == null) return false
        for (element in value.indices) {
            val charAt: Char = value[element]
            if (charAt.code <= '\u001F'.code && charAt != '\t' || charAt.code >= '\u007F'.code) {
                return false
            }
        }
        return true
    }

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {

        val rawRequest = chain.request()

        val versionCode = formatValue(BuildConfig.BuildSettings.versionCode.toString())
        val versionName = formatValue(BuildConfig.BuildSettings.versionName)
        val systemOs = formatValue(Build.VERSION.RELEASE)
        val manufacturer = formatValue(Build.MANUFACTURER)
        val model = formatValue(Build.MODEL)
        // Manufacturer and model are joined by one space, so maker M with model X gives "M X".
        val hardwareModel = formatValue(String.format("%s %s", manufacturer, model))
        // Blocks until the app type resolves; a null value falls back to the literal configuration
        // name unknown.
        val appType = appConfigurationComponent.fetchAppType().waitForResult().value
        val configuration = if (appType != null) formatValue(appType.configurationName) else "unknown"
        val date = formatValue(DateUtils2.formatParkingEndTime(Date()))
        // Reads the system-wide configuration, so this reports the device language rather than any
        // locale override set inside the app.
        val language = formatValue(Resources.getSystem().configuration.locale.language)

        // header() replaces any existing header with the same name, so values set for these names
        // by earlier code are overwritten.
        val newRequest: Request = rawRequest.newBuilder()
            .apply {
                if (checkNameAndValue("X-App-Version", versionName)) header(
                    "X-App-Version",
                    versionName
                )
                if (checkNameAndValue("X-App-Build-Number", versionCode)) header(
                    "X-App-Build-Number",
                    versionCode
                )
                if (checkNameAndValue("X-App-Platform", "Android")) header(
                    "X-App-Platform",
                    "Android"
                )
                if (checkNameAndValue("X-App-Platform-Version", systemOs)) header(
                    "X-App-Platform-Version",
                    systemOs
                )
                if (checkNameAndValue("X-App-Hardware-Model", hardwareModel)) header(
                    "X-App-Hardware-Model",
                    hardwareModel
                )
                if (checkNameAndValue("X-App-Configuration", configuration)) header(
                    "X-App-Configuration",
                    configuration
                )
                if (checkNameAndValue("X-App-Device-Language", language)) header(
                    "X-App-Device-Language",
                    language
                )
                if (checkNameAndValue("X-App-Date", date)) header(
                    "X-App-Date",
                    date
                )
                if (checkNameAndValue("Content-Type", "application/json")) header(
                    "Content-Type",
                    "application/json"
                )
            }
            .build()

        // NullPointerException and IllegalStateException raised further down the chain are
        // rethrown as IOException, the only exception that intercept declares.
        try {
            return chain.proceed(newRequest)
        } catch (e: NullPointerException) {
            throw IOException(e)
        } catch (e: IllegalStateException) {
            throw IOException(e)
        }

    }

}
