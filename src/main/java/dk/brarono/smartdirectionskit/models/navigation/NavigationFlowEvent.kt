/*
 * Three flow events; the activity returns changedRouteAfterAppSwitch on resume after navigation.
 */
package dk.brarono.smartdirectionskit.models.navigation

enum class NavigationFlowEvent {
    restartFlow, 
    navigate, 
    changedRouteAfterAppSwitch
}
