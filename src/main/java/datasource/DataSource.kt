/*
 * Source contract: get may return null, set stores a value, and matches defaults to non-null; the
 * default combinators wrap this source in ComposedSource, MappedSource or InflightSource.
 */
package datasource

import kotlinx.coroutines.CoroutineScope

interface DataSource<Value> : CoroutineScope {
    suspend fun matches(value: Value?): Boolean = value != null
    suspend fun get(): Value?
    suspend fun set(value: Value)

    fun compose(other: DataSource<Value>): DataSource<Value> = ComposedSource(this, other)
    fun <MappedValue> map(transform: (Value) -> MappedValue): DataSource<MappedValue> = MappedSource(this, transform)
    fun reuseInflight(): DataSource<Value> = InflightSource(this)
}
