package app.di

interface LocationFavoritesComponentInterface

/**
 * The favourite locations. Nothing reads them through this component yet.
 */
class LocationFavoritesComponent : LocationFavoritesComponentInterface
