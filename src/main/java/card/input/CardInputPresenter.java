/*
 * Runs a card entry form of two or three fields (number, expiry and, when CVC is enabled, CVC),
 * checking each against the view's text and moving focus to the next field that is still invalid.
 * The view sends text changes to onInputChanged, which detects the brand from the number and
 * updates the save-card box, error messages and expected CVC length. advanceFocus and
 * onFocusChange both call isFieldValid and send the result back through setFieldValid. focusIndex
 * is shared by setFocusIndex, onFocusChange and advanceFocus. completed marks that all fields
 * passed and loading was shown, and the next text change clears it.
 */
package card.input;

import android.graphics.drawable.GradientDrawable;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import dk.brarono.okarrivalkit.R;

import eu.quamera.pia.PiaSDK;

import java.util.Calendar;

import card.CardBrand;
import common.ExpiryDateValidator;
import config.ApiEnvironment;
import config.EntryMode;
import validators.CvcLengthValidator;
import mvp.BaseView;
import app.payment.launcher.CardScheme;
import paybutton.ButtonStyle;
import app.support.AppUtilsKt;
import tracking.FieldTracker;
import app.favorites.FavoriteLocationUtils;
import validators.CardNumberValidator;
import watcher.EntryWatcherListener;

public class CardInputPresenter implements CardInputContract, EntryWatcherListener, View.OnFocusChangeListener {
    public FieldTracker fieldTracker;
    public CardInputView view;
    public CardNumberValidator cardValidator;
    public CvcLengthValidator inputFilter;
    public ExpiryDateValidator expiryValidator;
    /**
     * Field ids in focus order, which is also the order advanceFocus searches.
     */
    public int[] fieldIds;
    /**
     * Position in fieldIds of the field treated as focused.
     */
    public int focusIndex = 0;
    /**
     * Set once every field is valid and loading is shown.
     */
    public boolean completed = false;

    public CardInputPresenter(CardInputView view) {
        // The CVC field is included only when CVC is enabled, so the array holds two or three ids.
        this.fieldIds = ApiEnvironment.cvcEnabled ? new int[]{R.id.card_number_et, R.id.expiry_date_et, R.id.cvc_et} : new int[]{R.id.card_number_et, R.id.expiry_date_et};
        this.view = view;
        this.cardValidator = new CardNumberValidator();
        this.inputFilter = new CvcLengthValidator();
        this.expiryValidator = new ExpiryDateValidator<>(1);
    }

    @Override
    public void advanceFocus() {
        // The current field is checked first. If it is invalid, it is marked so and focus stays
        // where it is.
        boolean valid = isFieldValid(this.fieldIds[this.focusIndex]);
        this.view.setFieldValid(this.fieldIds[this.focusIndex], valid);
        if (!valid) {
            return;
        }
        // Find the next field after the current one that is not yet valid
        int candidate = this.focusIndex + 1;
        // The search wraps with modulo and stops on reaching the current index again. With three
        // fields and focusIndex 2, candidate 3 maps to 0. If the number is valid, index 1 is tried
        // next. If expiry is invalid, nextIndex becomes 1.
        int nextIndex = -1;
        while (true) {
            int index = candidate % this.fieldIds.length;
            if (index == this.focusIndex) {
                break;
            } else if (!isFieldValid(this.fieldIds[index])) {
                nextIndex = index;
                break;
            } else {
                candidate = index + 1;
            }
        }
        if (nextIndex != -1) {
            this.view.focusField(this.fieldIds[nextIndex]);
            this.focusIndex = nextIndex;
        } else {
            // No invalid field is left, so focus moves past the form and the loading state starts.
            this.view.focusNextField();
            this.completed = true;
            this.view.setLoading(true);
        }
    }

    /**
     * Builds a rounded background filled with the theme colour and a 3-pixel stroke that uses the
     * highlight or border colour. backgroundColor is used only when a default disabled colour
     * exists.
     */
    public GradientDrawable createBorder(boolean highlighted, int backgroundColor) {
        GradientDrawable bg = new GradientDrawable();
        bg.setCornerRadius(3.0f);
        bg.setColor(AppUtilsKt.getCachedTheme(this.view.getContext()).backgroundColor());
        bg.setStroke(3, highlighted ? AppUtilsKt.getCachedTheme(this.view.getContext()).highlightColor() : AppUtilsKt.getCachedTheme(this.view.getContext()).borderColor());
        Integer defaultDisabledColor = ButtonStyle.defaultStyle.disabledColor;
        if (defaultDisabledColor != null) {
            ApiEnvironment.applyColor(bg, backgroundColor, defaultDisabledColor);
        }
        return bg;
    }

    @Override
    public void onInputChanged(String text) {
        boolean saveAllowed;
        // Any edit undoes a finished state and hides the loading indicator that advanceFocus
        // turned on.
        if (this.completed) {
            this.view.setLoading(false);
        }
        this.completed = false;
        this.view.onFieldFocused(this.fieldIds[this.focusIndex]);
        // Brand detection runs only while the card number field is the focused one.
        if (this.fieldIds[this.focusIndex] == R.id.card_number_et) {
            CardBrand detectedCardScheme = CardBrand.fromNumber(FavoriteLocationUtils.stripWhitespaceAndSlashes(text));
            // When paying with a new card, the save box is ticked for any non-Maestro brand and
            // unticked for Maestro. Other modes show a Maestro error instead.
            if (PiaSDK.a().b == EntryMode.PAY_WITH_NEW_CARD) {
                saveAllowed = isNotMaestro(detectedCardScheme);
                this.view.setSaveCardChecked(saveAllowed);
            } else if (!isNotMaestro(detectedCardScheme)) {
                this.view.showErrorMessage(R.string.pia_validation_msg_save_maestro_not_supported);
            }

            // An excluded scheme gets its own error in every mode, so two messages can be shown
            // one after the other.
            if (CardScheme.Companion.isExcluded(detectedCardScheme)) {
                this.view.showErrorMessage(R.string.pia_validation_msg_not_supported_card_number);
            }
            this.view.showCardType(detectedCardScheme);
            // The expected CVC length follows the detected brand, so editing the number changes
            // whether the CVC passes.
            this.inputFilter.target = detectedCardScheme.cvcLength;
            this.view.refreshCardBrand();
        }
    }

    /**
     * Each field id has its own rule. Any other id, or a detached view, returns false.
     */
    public boolean isFieldValid(int viewId) {
        boolean isValid = false;
        if (this.view == null) {
            return false;
        }
        if (viewId != R.id.card_number_et) {
            if (viewId != R.id.expiry_date_et) {
                // The CVC always passes when CVC is disabled. Otherwise its length must match the
                // brand's target.
                return viewId == R.id.cvc_et && (!ApiEnvironment.cvcEnabled || this.inputFilter.matchesLength(this.view.getFieldText(viewId)));
            } else {
                // Separators are stripped, so "12/27" becomes "1227". The first two digits are the
                // month and the rest is a two-digit year offset from 2000.
                String expiry = FavoriteLocationUtils.stripWhitespaceAndSlashes(this.view.getFieldText(viewId));
                if (!expiry.isEmpty() && expiry.length() >= 4) {
                    try {
                        int month = Integer.parseInt(FavoriteLocationUtils.safeSubstring(expiry, 0, 2));
                        if (month >= 1 && month <= 12) {
                            // "1227" gives month 12 and year 2027. "122027" gives year 4027, which
                            // falls outside the ten-year window.
                            int year = Integer.parseInt(FavoriteLocationUtils.safeSubstring(expiry, 2, expiry.length())) + 2000;
                            // Calendar.MONTH is zero-based, hence
                            // month - 1 below.
                            int currentYear = Calendar.getInstance().get(Calendar.YEAR);
                            int currentMonth = Calendar.getInstance().get(Calendar.MONTH);
                            // Valid from the current month up to ten years ahead
                            if (year == currentYear && month - 1 >= currentMonth || year > currentYear && year <= currentYear + 10) {
                                // If the current month is June (index 5), 06 of this year passes
                                // because 5 >= 5, while 05 fails.
                                isValid = true;
                            }
                        }
                    } catch (NumberFormatException ignored) {
                    }
                }
                return isValid;
            }
        } else if (PiaSDK.a().b == EntryMode.SAVE_CARD && !isNotMaestro(CardBrand.fromNumber(FavoriteLocationUtils.stripWhitespaceAndSlashes(this.view.getFieldText(R.id.card_number_et))))) {
            // In save-card mode a Maestro number never counts as valid, whatever its digits.
            return false;
        } else {
            String number = FavoriteLocationUtils.stripWhitespaceAndSlashes(this.view.getFieldText(viewId));
            if (!number.isEmpty()) {
                CardBrand detectedBrand = CardBrand.fromNumber(number);
                CardBrand unsupportedBrand = CardBrand.NOT_SUPPORTED_CREDIT_CARD;
                // The number needs a supported brand and a length listed in that brand's
                // validLengths before the checksum runs.
                if (!(detectedBrand != unsupportedBrand ? detectedBrand.validLengths.contains(Integer.valueOf(number.length())) : false)) {
                    return isValid;
                }
                try {
                    // Luhn checksum, doubling every second digit from the right
                    boolean doubleDigit = false;
                    int sum = 0;
                    // For "4242424242424242", the 2s stay as they are and the 4s double to 8.
                    // Eight pairs of 10 give 80, which passes.
                    for (int position = number.length() - 1; position >= 0; position--) {
                        int digit = Integer.parseInt(FavoriteLocationUtils.safeSubstring(number, position, position + 1));
                        if (doubleDigit) {
                            digit *= 2;
                            if (digit > 9) {
                                // A doubled digit from 10 to 18 becomes the sum of its digits, so
                                // 7 doubled is 14, which becomes 5.
                                digit = (digit % 10) + 1;
                            }
                        }
                        sum += digit;
                        doubleDigit = !doubleDigit;
                    }
                    boolean checksumValid = sum % 10 == 0;
                    // The result is true only when the checksum passes and the brand is both
                    // supported and not excluded.
                    if (!(!checksumValid || detectedBrand == unsupportedBrand || CardScheme.Companion.isExcluded(detectedBrand))) {
                        return true;
                    }
                    return isValid;
                } catch (NumberFormatException e) {
                    // Non-digit characters left after stripping end up here and give false.
                    Log.e("b", "validate: ", e);
                    return isValid;
                }
            } else {
                return isValid;
            }
        }
    }

    @Override
    public void detach() {
        // After this, isFieldValid returns false and setButtonEnabled and onFocusChange do
        // nothing.
        this.view = null;
    }

    @Override
    public void onStop() {
    }

    @Override
    public void attachView(BaseView view) {
        this.view = (CardInputView) view;
    }

    @Override
    public void setFocusIndex(int focusIndex) {
        this.focusIndex = focusIndex;
    }

    /**
     * A disabled button is drawn at half opacity. Nothing happens when detached or when the button
     * is null.
     */
    public void setButtonEnabled(Button button, boolean isEnabled) {
        if (this.view == null) {
            return;
        }
        if (button != null) {
            button.setAlpha(isEnabled ? 1.0f : 0.5f);
            button.setEnabled(isEnabled);
        }
    }

    /**
     * Only Maestro gives false. The save-card rules depend on this.
     */
    public boolean isNotMaestro(CardBrand cardBrand) {
        return cardBrand != CardBrand.MAESTRO;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        if (this.view == null) {
            return;
        }
        if (hasFocus) {
            // The focused view's position in fieldIds becomes focusIndex. A view not in the list
            // leaves focusIndex unchanged.
            int i = 0;
            while (true) {
                int[] ids = this.fieldIds;
                if (i >= ids.length) {
                    break;
                }
                if (ids[i] == view.getId()) {
                    this.focusIndex = i;
                }
                i++;
            }
            // Both casts require this listener to be set only on EditText views.
            this.view.setFieldFocus((EditText) view, hasFocus);
        }
        boolean isFieldValid = isFieldValid(view.getId());
        // Validity is shown unless an empty, invalid field is just gaining focus, so an untouched
        // field is not flagged on entry.
        if (isFieldValid || !hasFocus || !((EditText) view).getText().toString().isEmpty()) {
            this.view.setFieldValid(view.getId(), isFieldValid);
        }
    }
}
