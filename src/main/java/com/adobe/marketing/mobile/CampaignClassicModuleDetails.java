package com.adobe.marketing.mobile;

/**
 * Defines basic details for this Module version.
 * <p>
 * This class provides the name and version for the CampaignClassic extension.
 */
final class CampaignClassicModuleDetails implements ModuleDetails {

    /**
     * Constructor.
     */
    public CampaignClassicModuleDetails() {
    }

    /**
     * Returns the unique name of the CampaignClassic extension.
     * @return {@code String} containing the name of the CampaignClassic extension
     */
    @Override
    public String getName() {
        // Returned verbatim as the module name, including the space.
        return "Campaign Classic";
    }

    /**
     * Returns the current version of the CampaignClassic extension.
     *
     * @return the extension current version
     */
    @Override
    public String b() {
        // Hard-coded version literal; it must be updated by hand with each release.
        return "1.0.1";
    }
}
