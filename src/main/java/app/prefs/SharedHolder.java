package app.prefs;

import di.SingletonHolder;

public abstract class SharedHolder {

    /**
     * One SingletonHolder, built with null, that ServiceCache uses for both provideConfig and
     * provideApi.
     */
    public static final SingletonHolder sharedInstance = new SingletonHolder(null);

}
