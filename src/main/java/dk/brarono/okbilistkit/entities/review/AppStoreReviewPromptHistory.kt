/*
 * Gson-mapped history of past review prompts, stored as dates with version codes, plus the app
 * launch count.
 */
package dk.brarono.okbilistkit.entities.review

import com.google.gson.annotations.SerializedName

data class AppStoreReviewPromptHistory(
    @SerializedName("history")
    val history: List<DateAndVersion>,
    @SerializedName("appLaunchCount")
    val appLaunchCount: Int,
)
