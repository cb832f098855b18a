/*
 * Wraps another source so that overlapping get calls share one request; matches and set go
 * straight to the wrapped source.
 */
package datasource

import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

class InflightSource<Value>(val source: DataSource<Value>) : DataSource<Value> {
    private var inflight: Deferred<Value?>? = null
    override val coroutineContext = source.coroutineContext

    override suspend fun matches(value: Value?): Boolean = source.matches(value)

    // Concurrent callers share one running request until it completes
    override suspend fun get(): Value? {
        val result = inflight
            ?: async {
                source.get()
            }.also {
                inflight = it
                // A watcher empties the slot when the request finishes, so a later get starts a
                // new request instead of returning the old result.
                launch {
                    it.join()
                    inflight = null
                }
            }
        return result.await()
    }

    override suspend fun set(value: Value) {
        source.set(value)
    }

    override fun compose(other: DataSource<Value>): DataSource<Value> = ComposedSource(this, other)
    override fun <MappedValue> map(transform: (Value) -> MappedValue): DataSource<MappedValue> = MappedSource(this, transform)
    override fun reuseInflight(): DataSource<Value> = InflightSource(this)
}
