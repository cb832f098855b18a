/*
 * Answers a promise with either the preferred payment method or the list of payment methods from a
 * component, passing the result of waitForResult into the promise.
 */
package dk.brarono.okbilistkit.components.models.payment;

import dk.brarono.componentkit2.Promise;
import dk.brarono.componentkit2.functions.Performer;

public final class PreferredPaymentMethodPerformer
  implements Performer
{
  public final int mode;
  public final Promise promise;
  public final PreferredPaymentMethodComponent component;
  
  /**
   * The two constructors differ only in parameter order, and that order sets the mode: promise
   * first gives mode 0 (preferred method), component first gives mode 1 (all methods).
   */
  public PreferredPaymentMethodPerformer(Promise promise, PreferredPaymentMethodComponent component)
  {
    this.mode = 0;
    this.promise = promise;
    this.component = component;
  }
  
  public PreferredPaymentMethodPerformer(PreferredPaymentMethodComponent component, Promise promise)
  {
    this.mode = 1;
    this.component = component;
    this.promise = promise;
  }
  
  @Override
  public final void perform()
  {
    switch (mode)
    {
    case 0: 
      promise.returnResult(component.preferredPaymentMethod().waitForResult());
      return;
    default: 
      promise.returnResult(component.paymentMethods().waitForResult());
      return;
    }
  }
}
