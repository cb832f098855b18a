package streams

/**
 * The stream of arrival states, which always holds the latest one.
 */
typealias ArrivalStream<K, E, T> = ValueStream<K, E, T>
