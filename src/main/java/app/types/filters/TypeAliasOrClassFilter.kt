/*
 * Predicate on m1_2: true when the classifier from K0().b() is f0_2 or g0_2.
 */
package app.types.filters

import di.f0_2
import di.g0_2
import sj.m1_2

object TypeAliasOrClassFilter : (m1_2) -> Boolean {
    override fun invoke(constructor: m1_2): Boolean {
        val classifier = constructor.K0().b()

        return classifier is f0_2 || classifier is g0_2
    }
}
