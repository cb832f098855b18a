package app.holder

import features.ModelFeature

/**
 * Keeps the features a state component builds, one per class of value: the first value of a class
 * gets a new feature, a later one (a rebuild) replaces the value of that feature, whose observers
 * are then told.
 */
open class StateHolder {

    private val features = HashMap<Class<*>, ModelFeature<*>>()

    @Suppress("UNCHECKED_CAST")
    @Synchronized
    fun <T : Any> hold(value: T): ModelFeature<T> {
        val feature = features[value.javaClass] as ModelFeature<T>?
        if (feature == null) {
            return ModelFeature(value).also { features[value.javaClass] = it }
        }
        feature.set(value)
        return feature
    }
}
