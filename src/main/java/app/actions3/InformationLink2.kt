package app.actions3

import brinetor.Li

object InformationLink2: (Li) -> Unit {
    override fun invoke(li: Li) {
        // Link text comes from DaldaTraSheet, and the href points at the information anchor.
        li.a(DaldaTraSheet).attributes.put("href", "#information")
    }
}
