package app.find.state

import dk.brarono.componentkit2.functions.Consumer
import shape.dk.okbil.CustomApplication
import timber.log.Timber

/**
 * One Consumer type for several notification sources: the constructor used fixes the kind, and
 * consume hands the value to the matching target.
 */
class ConsumerDispatcher<T> private constructor(private val kind: Int, private val target: Any) : Consumer<T> {

    /**
     * The demo mode setting read at the app's start, written to the log.
     */
    constructor(application: CustomApplication) : this(0, application)

    override fun consume(value: T) {
        when (kind) {
            0 -> Timber.d("[CustomApplication] demo mode enabled: $value")
        }
    }
}
