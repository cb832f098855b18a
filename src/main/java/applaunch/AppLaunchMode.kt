/*
 * Lists the three launch modes: first, normal and updated.
 */
package applaunch

enum class AppLaunchMode {
    first,
    normal,
    updated
}
