/*
 * Keeps one value in memory. get returns null until set is called, and each set replaces the
 * previous value.
 */
package loglist

import datasource.DataSource
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

open class ValueStore<Value> : DataSource<Value> {
    private var value: Value? = null

    override suspend fun get() = value

    override suspend fun set(value: Value) {
        this.value = value
    }

    override val coroutineContext: CoroutineContext
        get() = EmptyCoroutineContext
}
