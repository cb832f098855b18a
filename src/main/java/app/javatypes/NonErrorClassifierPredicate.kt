/*
 * Accepts a classifier only when it is a class type that has a descriptor and is not an error.
 */
package app.javatypes

import app.javamodel.ClassType
import app.javamodel.ClassifierType

object NonErrorClassifierPredicate : (ClassifierType) -> Boolean {
    override operator fun invoke(classifier: ClassifierType): Boolean {
        return classifier is ClassType && classifier.jetDescriptor() != null && !classifier.isError()
    }
}
