/*
 * Packs one of three button actions into a single MessageDialog action, and the constructor used
 * decides which one it is. The actions are declining the newsletter dialog, starting newsletter
 * sign-up, or opening the app store from the review prompt. The component and response fields are
 * stored as Object, and execute() casts them back to the types that the chosen constructor stored.
 */
package newsletter;

import app.dialog.MessageDialog;

import dk.brarono.componentkit2.Promise;
import dk.brarono.okbilistkit.components.models.newsletter.NewsletterDialogProviderComponent;
import dk.brarono.okbilistkit.components.pages.other.AppStoreReviewPresenterComponent;

import ui.ReviewPromptDialog;

/**
 * Button actions for the newsletter dialog and the app store review prompt.
 */
public final class NewsletterDialogTask implements MessageDialog.ButtonViewModel.Action {
    // Selects which action execute() runs; set by the constructor that was used.
    public final int type;
    /**
     * Holds the newsletter provider for types 0 and 1 and the review presenter for type 2.
     */
    public final Object component;
    /**
     * Holds the promise for types 0 and 1 and the ReviewPromptDialog for type 2; the casts in
     * execute() depend on type matching the constructor.
     */
    public final Object response;

    /**
     * The two newsletter constructors differ only in argument order: provider first gives type 1
     * (sign-up), promise first gives type 0 (decline).
     */
    public NewsletterDialogTask(NewsletterDialogProviderComponent newsletterDialogProviderComponent, Promise promise) {
        this.type = 1;
        this.component = newsletterDialogProviderComponent;
        this.response = promise;
    }

    public NewsletterDialogTask(Promise promise, NewsletterDialogProviderComponent newsletterDialogProviderComponent) {
        this.type = 0;
        this.component = newsletterDialogProviderComponent;
        this.response = promise;
    }

    public NewsletterDialogTask(ReviewPromptDialog reviewPromptDialog, AppStoreReviewPresenterComponent appStoreReviewPresenterComponent) {
        this.type = 2;
        this.component = appStoreReviewPresenterComponent;
        this.response = reviewPromptDialog;
    }

    @Override
    public final void execute() {

        switch (this.type) {
            case 0:
                NewsletterDialogProviderComponent.declineDialog((Promise) this.response, (NewsletterDialogProviderComponent) this.component);
                break;
            case 1:
                NewsletterDialogProviderComponent.startSignUp((NewsletterDialogProviderComponent) this.component, (Promise) this.response);
                break;
            // Type 2 is the only other value any constructor sets, so this branch serves the
            // review prompt.
            default:
                AppStoreReviewPresenterComponent.goToAppStoreFromPrompt((ReviewPromptDialog) this.response, (AppStoreReviewPresenterComponent) this.component);
                break;
        }
    }
}
