/*
 * Orders route suggestions ascending by sortKey(); it casts each argument to RouteSuggestion and
 * fails on null arguments.
 */
package drarera

import app.jalvorio.RouteSuggestion

class RouteSuggestionComparator<T> : java.util.Comparator<T> {
    override fun compare(first: T?, second: T?): Int {
        return first!!.let {
            second!!.let {
                compareValues((first as RouteSuggestion).sortKey(), (second as RouteSuggestion).sortKey())
            }
        }
    }

}
