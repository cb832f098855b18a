/*
 * Starts one of three observations on the combined payment methods and credit agreements component
 * for an observer key. The component, key and promise are forwarded to a static action. Mode 0
 * observes payment methods, mode 1 credit agreements, and any other mode the not-associated
 * payment methods.
 */
package dk.brarono.okbilistkit.components.models.payment;

import app.util.date.ObserverKey;
import dk.brarono.componentkit2.Promise;
import dk.brarono.componentkit2.functions.Performer;

public final class RegisteredPaymentMethodsAndCreditAgreementsDataPerformer
  implements Performer
{
  public final int mode;
  public final RegisteredPaymentMethodsAndCreditAgreementsComponent component;
  public final ObserverKey data;
  public final Promise promise;
  
  public RegisteredPaymentMethodsAndCreditAgreementsDataPerformer(RegisteredPaymentMethodsAndCreditAgreementsComponent component, ObserverKey data, Promise promise, int mode)
  {
    this.mode = mode;
    this.component = component;
    this.data = data;
    this.promise = promise;
  }
  
  @Override
  public final void perform()
  {
    // Uses the same mode numbering as the stop-observing performer for this component, so mode 1
    // here and mode 1 there both concern credit agreements, and default in both concerns the
    // not-associated payment methods.
    switch (mode)
    {
    default: 
      RegisteredPaymentMethodsAndCreditAgreementsComponent.observePaymentMethodsNotAssociatedAction(component, data, promise);
      return;
    case 0: 
      RegisteredPaymentMethodsAndCreditAgreementsComponent.observePaymentMethodsAction(component, data, promise);
      return;
    case 1: 
      RegisteredPaymentMethodsAndCreditAgreementsComponent.observeCreditAgreementsAction(component, data, promise);
      return;
    }
  }
}
