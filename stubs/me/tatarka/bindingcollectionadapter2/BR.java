// Stand-in for the BR class that the data-binding build generates for the served bindingcollectionadapter
// library in the app (the AAR ships none): the app's binding-variable ids.
package me.tatarka.bindingcollectionadapter2;

public class BR {
    public static final int _all = 0;
    public static final int index = 1;
    public static final int parkingAreaViewModel = 2;
    public static final int viewModel = 3;
    public static final int vm = 4;
}
