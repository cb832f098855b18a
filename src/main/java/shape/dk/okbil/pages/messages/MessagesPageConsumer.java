/*
 * Adapts two different view models to the Consumer interface: the constructor chosen decides
 * whether a consumed value is a MessagesSettingsPage handed to MessagesSettingsViewModel, or an
 * OnboardingTaskStatus handed to OnboadingMessageViewModel. The view model is kept as Object and
 * cast back in consume; the index and the stored type always agree because only the constructors
 * set them.
 */
package shape.dk.okbil.pages.messages;

import dk.brarono.componentkit2.functions.Consumer;
import dk.brarono.okbilistkit.components.pages.messages.MessagesSettingsPage;

import app.callbacks2.OnboardingTaskStatus;

public final class MessagesPageConsumer implements Consumer {
    // Selects which view model callback receives the consumed value.
    public final int caseIndex;
    public final Object viewModel;

    public MessagesPageConsumer(MessagesSettingsViewModel messagesSettingsViewModel) {
        this.caseIndex = 0;
        this.viewModel = messagesSettingsViewModel;
    }

    public MessagesPageConsumer(OnboadingMessageViewModel onboadingMessageViewModel) {
        this.caseIndex = 1;
        this.viewModel = onboadingMessageViewModel;
    }

    @Override
    public final void consume(Object obj) {
        switch (this.caseIndex) {
            case 0:
                MessagesSettingsViewModel.setupProtoObservers$lambda2((MessagesSettingsViewModel) this.viewModel, (MessagesSettingsPage) obj);
                return;
            // Reached only for index 1, since the two constructors set 0 or 1.
            default:
                OnboadingMessageViewModel.setupObservers$lambda5((OnboadingMessageViewModel) this.viewModel, (OnboardingTaskStatus) obj);
                return;
        }
    }
}
