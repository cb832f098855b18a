package app.actions3

import brinetor.Div

/**
 * Links to this section must use the exact id, including its "&" character.
 */
val AppSystemDiv = fun Div.() {
    // Anchor target for the app & system details section
    span(AppSystemSpan).attr("id", "app-&-system-details")
    h3(AppSystemHeading)
    table(DeviceTable)
}
