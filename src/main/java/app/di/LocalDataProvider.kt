/*
 * Hands out a new Serializer, constructed without arguments, on every invoke.
 */
package app.di

import app.serialization.Serializer

object LocalDataProvider : () -> Serializer {
    override fun invoke() = Serializer()
}
