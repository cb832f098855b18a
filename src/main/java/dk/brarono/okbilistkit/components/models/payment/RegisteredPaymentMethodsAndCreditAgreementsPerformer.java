/*
 * Ends one of three observations on the combined payment methods and credit agreements component
 * for an observer key. Unlike its observing counterpart it holds no promise and passes none to the
 * stop actions. Mode 0 stops payment methods, 1 stops credit agreements, and any other value stops
 * the not-associated payment methods.
 */
package dk.brarono.okbilistkit.components.models.payment;

import app.util.date.ObserverKey;
import dk.brarono.componentkit2.functions.Performer;

public final class RegisteredPaymentMethodsAndCreditAgreementsPerformer
  implements Performer
{
  public final int mode;
  public final RegisteredPaymentMethodsAndCreditAgreementsComponent component;
  public final ObserverKey data;
  
  public RegisteredPaymentMethodsAndCreditAgreementsPerformer(RegisteredPaymentMethodsAndCreditAgreementsComponent component, ObserverKey data, int mode)
  {
    this.mode = mode;
    this.component = component;
    this.data = data;
  }
  
  @Override
  public final void perform()
  {
    // Each branch returns after one call, so only one observation is stopped per perform.
    switch (mode)
    {
    default: 
      RegisteredPaymentMethodsAndCreditAgreementsComponent.stopObservingPaymentMethodsNotAssociatedAction(component, data);
      return;
    case 0: 
      RegisteredPaymentMethodsAndCreditAgreementsComponent.stopObservingPaymentMethodsAction(component, data);
      return;
    case 1: 
      RegisteredPaymentMethodsAndCreditAgreementsComponent.stopObservingCreditAgreementsAction(component, data);
      return;
    }
  }
}
