/*
 * Holds one local and one remote settings object. Both are set in the constructor and read back
 * through getters, and there are no setters, so the references do not change after construction.
 */
package dk.brarono.okbilistkit.entities.application.settings;

import dk.brarono.okbilistkit.components.models.application.configuration.entities.LocalSettings;
import dk.brarono.okbilistkit.components.models.application.configuration.entities.RemoteSettings;

public class ApplicationSettings {
    private LocalSettings localApplicationSettings;
    private RemoteSettings cloudApplicationSettings;

    /**
     * Neither argument is checked, so a null is stored as given.
     */
    public ApplicationSettings(LocalSettings localApplicationSettings, RemoteSettings cloudApplicationSettings) {
        this.localApplicationSettings = localApplicationSettings;
        this.cloudApplicationSettings = cloudApplicationSettings;
    }

    public RemoteSettings getCloudApplicationSettings() {
        return cloudApplicationSettings;
    }

    public LocalSettings getLocalApplicationSettings() {
        return localApplicationSettings;
    }
}
