/*
 * Read-only view that applies transform to the wrapped source's non-null values and returns null
 * unchanged. set does nothing. matches accepts any non-null value and ignores the wrapped source's
 * own rule.
 */
package datasource

class MappedSource<In, Out>(
    val source: DataSource<In>,
    val transform: (In) -> Out,
) : DataSource<Out> {
    override val coroutineContext = source.coroutineContext

    override suspend fun matches(value: Out?): Boolean = value != null

    override suspend fun get(): Out? = source.get()?.let(transform)

    override suspend fun set(value: Out) { }

    override fun compose(other: DataSource<Out>): DataSource<Out> = ComposedSource(this, other)
    override fun <MappedValue> map(transform: (Out) -> MappedValue): DataSource<MappedValue> = MappedSource(this, transform)
    override fun reuseInflight(): DataSource<Out> = InflightSource(this)
}
