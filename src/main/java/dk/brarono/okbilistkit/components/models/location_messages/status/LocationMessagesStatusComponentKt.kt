package dk.brarono.okbilistkit.components.models.location_messages.status

import logging.Logger2
import app.util.date.DateUtils2
import java.util.Date

// Expired once older than 15 minutes; an unknown or negative age counts as not expired.
fun LocationMessagesStatusComponent.LatestLocation.isExpiredDueToAge(): Boolean {
    val timestamp = this.timestamp
    val minutes = DateUtils2.minutesBetween(timestamp, Date())?.takeIf { it >= 0 } ?: run {
        Logger2.info("[LocationMessagesStatusComponent] [isExpiredDueToAge] latestLocation timestamp age is nil. timestamp = ($timestamp)")
        return false
    }

    // Strictly greater, so exactly 15 minutes is still fresh and 16 is expired.
    return minutes > 15
}
