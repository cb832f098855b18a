package dk.brarono.okbilistkit.components.pages.find.station.popover

/**
 * The station popover's sheet, as the station flow knows it.
 */
interface StationDaldaTraViewControllerInterface
