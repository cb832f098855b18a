/*
 * Each constructor overload stores its argument in target and fixes a distinct type from 0 to 9
 * for that class. onClick later switches on type and casts target back to the class of the
 * overload that built it. Both fields are final, so a dispatcher stays bound to one screen or view
 * model for its whole life. Most targets are sent back or closed. The two view model cases and the
 * FAQ case forward the click to an error-button listener instead.
 */
package shape.dk.okbil.pages.app_demo;

import android.view.View;

import shape.dk.okbil.pages.find.station.search.FindStationSearchActivity;
import shape.dk.okbil.pages.messages.MessagesSettingsActivity;
import shape.dk.okbil.pages.messages.MessagesViewModel;
import shape.dk.okbil.pages.settings.faq.FaqViewModel;
import shape.dk.okbil.pages.user.favorite_locations.FavoriteLocationsActivity;
import shape.dk.okbil.pages.user.receipts.ReceiptListActivity;
import shape.dk.okbil.pages.user.receipts.ReceiptListViewModel;
import shape.dk.okbil.pages.user.vehicles.CarsActivity;
import shape.dk.okbil.pages.video.VideoActivity;

/**
 * Routes a click to the click handler of whichever screen or view model built it, so one
 * listener class serves many screens.
 */
public final class DemoClickDispatcher implements View.OnClickListener {
    // Selects which screen's click handler is invoked.
    public final int type;
    /**
     * Held as Object so every overload can share one field; onClick casts it back using type, so
     * the two must only be set together by a constructor.
     */
    public final Object target;

    /**
     * Each overload pairs one parameter class with one type number; adding a screen needs a new
     * overload, an unused number and a matching case in onClick.
     */
    public DemoClickDispatcher(DemoActivity demoActivity) {
        this.type = 0;
        this.target = demoActivity;
    }

    public DemoClickDispatcher(FindStationSearchActivity findStationSearchActivity) {
        this.type = 1;
        this.target = findStationSearchActivity;
    }

    public DemoClickDispatcher(MessagesSettingsActivity messagesSettingsActivity) {
        this.type = 2;
        this.target = messagesSettingsActivity;
    }

    public DemoClickDispatcher(MessagesViewModel messagesViewModel) {
        this.type = 3;
        this.target = messagesViewModel;
    }

    public DemoClickDispatcher(FaqViewModel faqViewModel) {
        this.type = 4;
        this.target = faqViewModel;
    }

    public DemoClickDispatcher(FavoriteLocationsActivity favoriteLocationsActivity) {
        this.type = 5;
        this.target = favoriteLocationsActivity;
    }

    public DemoClickDispatcher(ReceiptListActivity receiptListActivity) {
        this.type = 6;
        this.target = receiptListActivity;
    }

    public DemoClickDispatcher(ReceiptListViewModel receiptListViewModel) {
        this.type = 7;
        this.target = receiptListViewModel;
    }

    public DemoClickDispatcher(CarsActivity carsActivity) {
        this.type = 8;
        this.target = carsActivity;
    }

    public DemoClickDispatcher(VideoActivity videoActivity) {
        this.type = 9;
        this.target = videoActivity;
    }

    /**
     * Runs the single action chosen by type and returns; the casts hold as long as type and target
     * came from the same constructor.
     */
    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.type) {
            case 0:
                ((DemoActivity) this.target).onBackClicked(view);
                return;
            case 1:
                FindStationSearchActivity.onNavigationBackClicked((FindStationSearchActivity) this.target, view);
                return;
            // Closes the settings screen with finish; the clicked view is ignored.
            case 2:
                ((MessagesSettingsActivity) this.target).finish();
                return;
            // The view model cases pass the original view on to the listener each model exposes,
            // so that listener sees the same click.
            case 3:
                ((MessagesViewModel) this.target).getOnErrorButtonClicked().onClick(view);
                return;
            case 4:
                ((FaqViewModel) this.target).onErrorButtonClicked.onClick(view);
                return;
            case 5:
                ((FavoriteLocationsActivity) this.target).onBackPressed();
                return;
            case 6:
                ((ReceiptListActivity) this.target).onBackPressed();
                return;
            case 7:
                ((ReceiptListViewModel) this.target).getOnErrorButtonClicked().onClick(view);
                return;
            case 8:
                ((CarsActivity) this.target).onBackPressed();
                return;
            // Type 9 lands here, as would any value not matched above; only the VideoActivity
            // overload sets 9.
            default:
                ((VideoActivity) this.target).onBackPressed();
                return;
        }
    }
}
