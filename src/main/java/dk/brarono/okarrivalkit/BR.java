/*
 * Integer ids for bindable names: _all is 0, and the rest follow alphabetically from 1.
 */
package dk.brarono.okarrivalkit;

public class BR {
    public static final int _all = 0;

    public static final int index = 1;

    public static final int parkingAreaViewModel = 2;

    public static final int viewModel = 3;

    public static final int vm = 4;
}
