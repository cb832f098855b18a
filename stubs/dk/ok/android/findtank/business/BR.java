// Stand-in for the class that the data-binding build generates for the app (not served): the ids
// of the binding variables, the same ids as shape.dk.okbil.DataBinderMapperImpl.InnerBrLookup names.
package dk.ok.android.findtank.business;

public class BR {
    public static final int _all = 0;
    public static final int index = 1;
    public static final int parkingAreaViewModel = 2;
    public static final int viewModel = 3;
    public static final int vm = 4;
}
