/*
 * A contract for a logger that is switched on by activate.
 */
package app.bootstrap

interface Logger2 {
    fun activate()
}
