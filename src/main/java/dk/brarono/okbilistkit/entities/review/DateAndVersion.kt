/*
 * One Gson-mapped history entry that pairs a Date with the app's integer version code.
 */
package dk.brarono.okbilistkit.entities.review

import com.google.gson.annotations.SerializedName

import java.util.Date

data class DateAndVersion(
    @SerializedName("date")
    val date: Date,

    @SerializedName("versionCode")
    val versionCode: Int,
)
