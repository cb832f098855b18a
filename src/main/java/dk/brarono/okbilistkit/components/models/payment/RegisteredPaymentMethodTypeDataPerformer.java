/*
 * Starts observing payment method types for an observer key by forwarding the component, key and
 * promise to a static action on the type component. Mode 0 observes the types themselves, and any
 * other mode observes type changes.
 */
package dk.brarono.okbilistkit.components.models.payment;

import app.util.date.ObserverKey;
import dk.brarono.componentkit2.Promise;
import dk.brarono.componentkit2.functions.Performer;

public final class RegisteredPaymentMethodTypeDataPerformer
  implements Performer
{
  public final int mode;
  public final RegisteredPaymentMethodTypeComponent component;
  public final ObserverKey data;
  public final Promise promise;
  
  public RegisteredPaymentMethodTypeDataPerformer(RegisteredPaymentMethodTypeComponent component, ObserverKey data, Promise promise, int mode)
  {
    this.mode = mode;
    this.component = component;
    this.data = data;
    this.promise = promise;
  }
  
  @Override
  public final void perform()
  {
    // No result is produced here; the promise is handed to the selected action, which is left to
    // complete it.
    switch (mode)
    {
    default: 
      RegisteredPaymentMethodTypeComponent.observeTypeChangesAction(component, data, promise);
      return;
    case 0: 
      RegisteredPaymentMethodTypeComponent.observeTypesAction(component, data, promise);
      return;
    }
  }
}
