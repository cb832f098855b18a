package params

import dk.brarono.componentkit2.Promise

/**
 * A new pending promise for a caller whose argument, named parameterName, must not be null.
 */
fun <V, E, P> newCheckedPromise(argument: Any?, parameterName: String): Promise<V, E, P> {
    if (argument == null) throw NullPointerException("Parameter specified as non-null is null: $parameterName")
    return Promise()
}
