/*
 * Lists what the card presenter needs from its screen: field text by view id, focusing and marking
 * fields, brand display, error messages, loading state and the save-card checkbox.
 */
package card.input;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import card.CardBrand;
import mvp.BaseView;

public interface CardInputView extends BaseView {

    void refreshCardBrand();

    void showErrorMessage(int messageId);

    void setFieldValid(int fieldId, boolean isValid);

    void focusField(int fieldId);

    void clearInputs();

    Context getContext();

    Context getViewContext();

    void restoreState(Bundle state);

    /**
     * Returns the text as entered. The presenter strips spaces and slashes itself.
     */
    String getFieldText(int fieldId);

    void focusNextField();

    /** Fills the fields from the card that the card scanner read, if any. */
    void fillDetectedCard();

    void showView(View view);

    void hideKeyboard();

    void onFieldFocused(int fieldId);

    void setLoading(boolean isLoading);

    void showCardType(CardBrand cardBrandImage);

    void setSaveCardChecked(boolean b);

    void setFieldFocus(EditText view, boolean flag);
}
