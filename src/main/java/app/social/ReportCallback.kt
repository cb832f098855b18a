/*
 * Marks each point's reference as sent through ReportUtils.onReportSent, but only when response.d
 * is null and the object in response.a_5 reports success as true.
 */
package app.social

import app.reports.ReportUtils
import com.facebook.e_2
import com.facebook.g_2
import org.json.JSONException

class ReportCallback(
    val items: ArrayList<WorldPoint>
) : e_2.b_2 {
    override fun b(response: g_2) {
        // A JSONException, such as a missing success key, ends the callback with no point marked.
        try {
            val didSucceed = response.a_5?.takeIf { response.d == null }?.getBoolean("success")

            if (didSucceed != true) {
                return
            }

            for (point in items) {
                ReportUtils.onReportSent(point.reference)
            }

        } catch (e: JSONException) {
        }
    }
}
