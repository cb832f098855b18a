/*
 * Wraps a login page component as a Performer: kind 0 passes the page to the static
 * redetermineToShowLoginCardView, and any other kind passes it to observeUserForLoginCard.
 */
package app.onboarding;

import dk.brarono.componentkit2.functions.Performer;

import shape.dk.okbil.pages.new_onboarding.components.page.OnboardingLoginPageComponent;

public final class LoginPagePerformer implements Performer
{
    public final int kind;

    public final OnboardingLoginPageComponent page;

    public LoginPagePerformer(OnboardingLoginPageComponent page, int kind)
    {
        this.kind = kind;
        this.page = page;
    }

    @Override
    public final void perform()
    {
        switch (kind)
        {
            case 0:
                OnboardingLoginPageComponent.redetermineToShowLoginCardView(page);
                break;
            // Every kind other than 0, negative values included, takes this branch.
            default:
                OnboardingLoginPageComponent.observeUserForLoginCard(page);
                break;
        }
    }
}
