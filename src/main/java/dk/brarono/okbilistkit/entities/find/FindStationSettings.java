/*
 * Wraps a single MapFilter, which is set at construction and returned unchanged.
 */
package dk.brarono.okbilistkit.entities.find;

public class FindStationSettings {

    private MapFilter mapFilter;

    public FindStationSettings(MapFilter mapFilter) {
        this.mapFilter = mapFilter;
    }

    public MapFilter getMapFilter() {
        return mapFilter;
    }
}
