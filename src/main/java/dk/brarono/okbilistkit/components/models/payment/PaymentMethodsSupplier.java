/*
 * Supplies a Result for a promise by delegating to one of four static lookups on the stored-PIN
 * payment methods component. The component and method id given at construction are passed along.
 * Modes 0, 1 and 2 select the general, stored-PIN and PIN-enabled lookups, and any other mode gets
 * the without-PIN lookup.
 */
package dk.brarono.okbilistkit.components.models.payment;

import dk.brarono.componentkit2.Component;
import dk.brarono.componentkit2.Promise;
import dk.brarono.componentkit2.Result;

public final class PaymentMethodsSupplier
  implements Component.Supplier
{
  public final int mode;
  public final PaymentMethodsWithStoredPinEnabledComponent component;
  public final String methodId;
  
  public PaymentMethodsSupplier(PaymentMethodsWithStoredPinEnabledComponent component, String methodId, int mode)
  {
    this.mode = mode;
    this.component = component;
    this.methodId = methodId;
  }
  
  @Override
  public final Result get(Promise promise)
  {
    // The delegate's Result is returned unchanged, so the caller of get, not this class, decides
    // what happens with it.
    switch (mode)
    {
    default: 
      return PaymentMethodsWithStoredPinEnabledComponent.getPaymentMethodsWithoutPin(component, methodId, promise);
    case 0: 
      return PaymentMethodsWithStoredPinEnabledComponent.getPaymentMethods(component, methodId, promise);
    case 1: 
      return PaymentMethodsWithStoredPinEnabledComponent.getStoredPinPaymentMethods(component, methodId, promise);
    case 2: 
      return PaymentMethodsWithStoredPinEnabledComponent.getPinEnabledPaymentMethods(component, methodId, promise);
    }
  }
}
