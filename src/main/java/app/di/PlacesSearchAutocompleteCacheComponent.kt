package app.di

interface PlacesSearchAutocompleteCacheComponentProtocol

/**
 * The cache of place search suggestions. Nothing reads it yet.
 */
class PlacesSearchAutocompleteCacheComponent : PlacesSearchAutocompleteCacheComponentProtocol
