/*
 * Declares one callback, initialize, that implementations run against a given BaseActivity.
 */
package app.ui2;

import dk.brarono.sharedapplication.ui.activities.BaseActivity;

public interface ActivityInitializer {
    void initialize(BaseActivity baseActivity);
}
