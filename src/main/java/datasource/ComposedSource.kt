/*
 * Chains two data sources as a read-through cache: get tries the first source, and on a miss reads
 * the second and stores any non-null result back into the first. set writes to both sources at
 * once. The coroutine context joins both contexts, and where a key appears in both, the second
 * source's element wins.
 */
package datasource

import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll

class ComposedSource<Value>(
    val first: DataSource<Value>,
    val second: DataSource<Value>,
) : DataSource<Value> {
    override val coroutineContext = first.coroutineContext + second.coroutineContext

    override suspend fun matches(value: Value?): Boolean = first.matches(value)

    override suspend fun get(): Value? {
        val fromCache = first.get()
        @Suppress("FoldInitializerAndIfToElvis")
        if (matches(fromCache))
            return fromCache
        // Fall back to the second source and store its result in the first
        val fromSource = second.get()
        if (fromSource != null) {
            first.set(fromSource)
            return fromSource
        }
        return null
    }

    override suspend fun set(value: Value) {
        awaitAll(
            async { first.set(value) },
            async { second.set(value) },
        )
    }

    override fun compose(other: DataSource<Value>): DataSource<Value> = ComposedSource(this, other)
    override fun <MappedValue> map(transform: (Value) -> MappedValue): DataSource<MappedValue> = MappedSource(this, transform)
    override fun reuseInflight(): DataSource<Value> = InflightSource(this)
}
