/*
 * Lets callers set, or with null clear, the demo location replay point.
 */
package dk.brarono.okbilistkit.components.models.application.demo

import app.actions2.GeoPoint

interface AppDemoConfigurationInterface {

    fun setLocation(point: GeoPoint?)
}
