/*
 * Defers one call on a review prompt history cache component as a Performer. Kind 0 increments the
 * app load count, and every other kind initialises the history cache. The component and kind are
 * fixed at construction, and nothing stops perform() from running more than once.
 */
package app.review.prompt;

import dk.brarono.componentkit2.functions.Performer;
import dk.brarono.okbilistkit.components.models.review.AppStoreReviewPromptHistoryCacheComponent;

public final class AppStoreReviewPerformer implements Performer {
    public final AppStoreReviewPromptHistoryCacheComponent component;

    // Selects which captured action perform() runs.
    public final int kind;

    public AppStoreReviewPerformer(AppStoreReviewPromptHistoryCacheComponent component, int kind) {
        this.kind = kind;
        this.component = component;
    }

    @Override
    public final void perform() {
        switch (kind) {
            case 0:
                this.component.incrementAppLoadCount();
                return;
            default:
                this.component.initHistoryCache();
        }
    }
}
