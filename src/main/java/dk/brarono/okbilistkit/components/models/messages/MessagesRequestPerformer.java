/*
 * Runs one of two message requests on a component and hands the result of waitForResult to a
 * promise, with the mode fixed at construction picking the request. Mode 0 fetches messages; every
 * other mode reads one message.
 */
package dk.brarono.okbilistkit.components.models.messages;

import dk.brarono.componentkit2.Promise;
import dk.brarono.componentkit2.functions.Performer;

public final class MessagesRequestPerformer
  implements Performer
{
  public final int mode;
  public final MessagesRequestComponent component;
  public final String name;
  public final String code;
  public final Promise promise;
  
  public MessagesRequestPerformer(MessagesRequestComponent component, String name, String code, Promise promise, int mode)
  {
    this.mode = mode;
    this.component = component;
    this.name = name;
    this.code = code;
    this.promise = promise;
  }
  
  @Override
  public final void perform()
  {
    // The two calls take name and code in opposite orders, so keep each order as it stands when
    // editing either branch.
    switch (mode)
    {
    case 0: 
      promise.returnResult(component.getMessages(code, name).waitForResult());
      return;
    default: 
      promise.returnResult(component.readMessage(name, code).waitForResult());
      return;
    }
  }
}
