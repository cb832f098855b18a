/*
 * Supplies a Result for a promise from the combined payment methods and credit agreements
 * component, returning whatever the chosen static method gives. Mode 0 calls invoke, and any other
 * mode calls create.
 */
package dk.brarono.okbilistkit.components.models.payment;

import dk.brarono.componentkit2.Component;
import dk.brarono.componentkit2.Promise;
import dk.brarono.componentkit2.Result;

public final class RegisteredPaymentMethodsAndCreditAgreementsSupplier
  implements Component.Supplier
{
  public final int mode;
  public final RegisteredPaymentMethodsAndCreditAgreementsComponent component;
  
  public RegisteredPaymentMethodsAndCreditAgreementsSupplier(RegisteredPaymentMethodsAndCreditAgreementsComponent component, int mode)
  {
    this.mode = mode;
    this.component = component;
  }
  
  @Override
  public final Result get(Promise promise)
  {
    // Apart from the mode, the only state is the final component reference, so every call to get
    // on one supplier uses the same component, whatever promise is passed.
    switch (mode)
    {
    case 0: 
      return RegisteredPaymentMethodsAndCreditAgreementsComponent.invoke(component, promise);
    default: 
      return RegisteredPaymentMethodsAndCreditAgreementsComponent.create(component, promise);
    }
  }
}
