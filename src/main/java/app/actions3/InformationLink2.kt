package app.actions3

import brinetor.Li

object InformationLink2: (Li) -> Unit {
    override fun invoke(li: Li) {
        // Link text comes from InformationLink, and the href points at the information anchor.
        li.a(InformationLink).attributes.put("href", "#information")
    }
}
