/*
 * Answers a promise about payment method recommendations for one product and payment card. The
 * chosen component call's waitForResult value is returned into the promise. Mode 0 asks for the
 * recommended methods, and mode 1 asks whether any method can be recommended.
 */
package dk.brarono.okbilistkit.components.models.payment;

import app.cardstate.PaymentCard2;
import dk.brarono.componentkit2.Promise;
import dk.brarono.componentkit2.functions.Performer;
import dk.brarono.okbilistkit.components.models.credit_agreement.RecommendedPaymentMethodProduct;

public final class RecommendedPaymentMethodsPerformer
  implements Performer
{
  public final int mode;
  public final RecommendedPaymentMethodsComponent component;
  public final Promise promise;
  public final RecommendedPaymentMethodProduct product;
  public final PaymentCard2 option;
  
  /**
   * Putting the promise before the product selects mode 0, and the second constructor's swapped
   * order selects mode 1, so a call site changes behaviour by argument order alone.
   */
  public RecommendedPaymentMethodsPerformer(RecommendedPaymentMethodsComponent component, Promise promise, RecommendedPaymentMethodProduct product, PaymentCard2 option)
  {
    this.mode = 0;
    this.component = component;
    this.promise = promise;
    this.product = product;
    this.option = option;
  }
  
  public RecommendedPaymentMethodsPerformer(RecommendedPaymentMethodsComponent component, RecommendedPaymentMethodProduct product, Promise promise, PaymentCard2 option)
  {
    this.mode = 1;
    this.component = component;
    this.product = product;
    this.promise = promise;
    this.option = option;
  }
  
  @Override
  public final void perform()
  {
    // Only 0 is matched explicitly, but the constructors set nothing other than 0 or 1 and the
    // field is final, so default always means the hasPaymentMethodsToRecommend query.
    switch (this.mode)
    {
    case 0: 
      this.promise.returnResult(this.component.recommendedPaymentMethodsFor(this.product, this.option).waitForResult());
      return;
    default: 
      this.promise.returnResult(this.component.hasPaymentMethodsToRecommend(this.product, this.option).waitForResult());
      return;
    }
  }
}
