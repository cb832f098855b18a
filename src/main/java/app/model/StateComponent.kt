package app.model

import dk.brarono.componentkit2.Component
import features.ModelFeature

/**
 * A part of the feature tree that builds its state from what it is told. buildState puts each
 * value in the component's state holder; invalidate builds the state again, so the features built
 * before get the new values and tell their observers.
 */
abstract class StateComponent<T> : Component() {

    abstract fun buildState(): ModelFeature<T>

    fun invalidate() {
        buildState()
    }
}
