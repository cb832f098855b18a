package app.payment;

/**
 * A marker parameter type: callers pass it only as null, to choose one constructor overload over
 * another with the same other parameters (e.g. TrackingPerformer's two AdobeAnalyticsComponent
 * task kinds). It is never instantiated.
 */
public final class NullAnnotationType {
    private NullAnnotationType() {
    }
}
