package app.actions3

import brinetor.Div

object LocationServicesDiv : Function1<Div, Unit> {
    override fun invoke(divTag: Div) {
        // The span's id lets #location-services links scroll to it, above the heading.
        divTag.span(EmptySpanBlock).attributes.put("id", "location-services")
        divTag.h3(LocationServicesHeader)
        divTag.table(LocationTable)
    }
}
