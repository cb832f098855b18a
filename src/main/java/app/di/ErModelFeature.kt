package app.di

/**
 * The model feature of the tariffs. Nothing reads it yet.
 */
class ErModelFeature private constructor() {
    companion object {
        fun create() = ErModelFeature()
    }
}
