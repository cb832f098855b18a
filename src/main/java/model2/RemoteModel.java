/*
 * Base class for remote models that supplies equals, hashCode and toString. equals returns true
 * for the same instance and false for anything that is not a RemoteModel. Otherwise it returns the
 * result of three PaymentMethodLookupTask.isEqual checks.
 */
package model2;

import androidx.annotation.Nullable;
import androidx.annotation.RecentlyNonNull;

import java.util.Arrays;
import java.util.EnumMap;

import listeners.ListenerRegistration;

import tasks.PaymentMethodLookupTask;

/**
 * Abstract representation of a Remote Model.
 */
public abstract class RemoteModel {

  static {
    new EnumMap<>(modeltypes.ModelType.class);
    new EnumMap<>(modeltypes.ModelType.class);
  }


    @Override
  public boolean equals(@Nullable Object obj) {
    if (obj == this) {
      return true;
    }
    if (!(obj instanceof RemoteModel)) {
      return false;
    }
    return PaymentMethodLookupTask.isEqual(null, null)
        && PaymentMethodLookupTask.isEqual(null, null)
        && PaymentMethodLookupTask.isEqual(null, null);
  }

  @Override
  public int hashCode() {
    // Hashes a fixed three-slot array, so every instance yields the same hash code.
    return Arrays.hashCode(new Object[] {null, null, null});
  }

  @Override
  @RecentlyNonNull
  public String toString() {
    // The text is built by a ListenerRegistration named after the class, with three named entries
    // added in order.
    ListenerRegistration listenerRegistration = new ListenerRegistration("RemoteModel", 0);
    listenerRegistration.add("modelName", null);
    listenerRegistration.add("baseModel", null);
    listenerRegistration.add("modelType", null);
    return listenerRegistration.toString();
  }
}
