// Stand-in for the Snap App Ad Kit SDK (an ad service, not served by any registry): the kinds of
// app events the app reports to it.
package tracking;

public enum EventType {
    APP_INSTALL,
    APP_OPEN,
    PURCHASE
}
