/*
 * Receives a Result as a callback and passes it, with a stored list of types and a promise, to one
 * of two static handlers on the type component. Mode 0 uses the main handler, and every other mode
 * uses the fallback.
 */
package dk.brarono.okbilistkit.components.models.payment;

import dk.brarono.componentkit2.Promise;
import dk.brarono.componentkit2.Result;
import dk.brarono.componentkit2.functions.Consumer;

import java.util.List;

public final class RegisteredPaymentMethodTypeConsumer
  implements Consumer
{
  public final int mode;
  public final List types;
  public final Promise promise;
  
  public RegisteredPaymentMethodTypeConsumer(List types, Promise promise, int mode)
  {
    this.mode = mode;
    this.types = types;
    this.promise = promise;
  }
  
  @Override
  public final void consume(Object result)
  {
    switch (mode)
    {
    case 0: 
      // The incoming object is cast to Result, so a value of another type makes consume throw
      // ClassCastException before any handler runs.
      RegisteredPaymentMethodTypeComponent.handleTypesResult(types, promise, (Result) result);
      return;
    default: 
      RegisteredPaymentMethodTypeComponent.handleFallbackTypesResult(types, promise, (Result) result);
      return;
    }
  }
}
