/*
 * A closed set of two singletons, gson and kotlinx, so a when over it can be exhaustive.
 */
package dk.brarono.okbilistkit.network

sealed class ConverterFactoryType {
    object gson: ConverterFactoryType()
    object kotlinx: ConverterFactoryType()
}
