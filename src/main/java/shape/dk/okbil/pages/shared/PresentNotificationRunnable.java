/*
 * Defers one of two PresentNotificationComponent actions on a local notification so that it can
 * run later as a Runnable. Both constructors take the same three objects and tell the cases apart
 * only by parameter order. Putting the component first selects the device-token-ready step;
 * putting the notification first selects presentation of the local notification. run then passes
 * the stored notification, component and promise to the matching static method.
 */
package shape.dk.okbil.pages.shared;

import dk.brarono.componentkit2.Promise;
import dk.brarono.okbilistkit.components.models.messages.notifications.LocalNotification;

public final class PresentNotificationRunnable implements Runnable {
    // Selects which action is run; set by the chosen constructor.
    public final int caseIndex;
    public final LocalNotification notification;
    public final PresentNotificationComponent component;
    public final Promise promise;

    /**
     * Notification-first order sets index 1, which run sends to presentLocalNotification$lambda7
     * through the default branch.
     */
    public PresentNotificationRunnable(LocalNotification localNotification, PresentNotificationComponent presentNotificationComponent, Promise promise) {
        this.caseIndex = 1;
        this.notification = localNotification;
        this.component = presentNotificationComponent;
        this.promise = promise;
    }

    public PresentNotificationRunnable(PresentNotificationComponent presentNotificationComponent, LocalNotification localNotification, Promise promise) {
        this.caseIndex = 0;
        this.component = presentNotificationComponent;
        this.notification = localNotification;
        this.promise = promise;
    }

    @Override
    public final void run() {
        switch (this.caseIndex) {
            // Arguments go out in component, notification, promise order here, but in
            // notification, component, promise order in the default branch.
            case 0:
                PresentNotificationComponent.onDeviceTokenReady$lambda8(this.component, this.notification, this.promise);
                return;
            default:
                PresentNotificationComponent.presentLocalNotification$lambda7(this.notification, this.component, this.promise);
                return;
        }
    }
}
