// Stand-in for the Snap App Ad Kit SDK (an ad service): one app event to report.
package tracking;

public final class TrackingEvent {
    public final EventType type;

    public TrackingEvent(EventType type) {
        this.type = type;
    }
}
