/*
 * Fixed binding variable ids, 0 to 4, one for each variable name.
 */
package dk.brarono.evchargingkit;

public class BR {
  public static final int _all = 0;

  public static final int index = 1;

  public static final int parkingAreaViewModel = 2;

  public static final int viewModel = 3;

  public static final int vm = 4;
}
