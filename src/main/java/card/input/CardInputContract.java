/*
 * Marks the card entry presenter as a form callback handler and adds no members of its own.
 */
package card.input;

import mvp.FormCallbacks;

public interface CardInputContract extends FormCallbacks {
}
