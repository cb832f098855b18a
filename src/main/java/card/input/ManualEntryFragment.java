/*
 * Runs a manual card-entry form (card number, expiry date, CVC, a save-card switch and an action
 * button) as the view side of a presenter pair. onCreate builds a CardInputPresenter bound to this
 * fragment, and onCreateView calls back through that presenter's view reference to restore a
 * detected card, wire the fields, prefill them and reset the form through the listener. Text
 * watchers and focus listeners pass each edit to the presenter, which calls back into
 * setFieldValid, onFieldFocused, showCardType and setActionButtonEnabled. Theme colours are read
 * from AppUtilsKt.getCachedTheme on each call and reapplied in onResume. The host activity,
 * through ManualEntryListener, supplies the order and receives pay clicks.
 */
package card.input;

import android.app.Activity;
import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.core.content.ContextCompat;

import app.favorites.FavoriteLocationUtils;
import app.support.AppUtilsKt;
import app.payment.launcher.CardScheme;

import base.BaseFragment;
import base.FormCallbacks;
import card.CardBrand;
import config.ApiEnvironment;
import config.EntryMode;
import listener.ManualEntryListener;
import paybutton.ButtonStyle;
import watcher.CardNumberTextWatcher;
import watcher.CvcTextWatcher;
import watcher.EntryWatcherListener;
import watcher.ExpiryTextWatcher;

import dk.brarono.okarrivalkit.R;

import eu.quamera.pia.PiaSDK;
import eu.quamera.pia.cardio.CreditCard;
import eu.quamera.pia.ui.custom.PiaButton;
import eu.quamera.pia.ui.custom.PiaTextView;
import eu.quamera.pia.utils.validator.PayButtonTextLabelOption;

import java.util.Locale;
import java.util.Objects;

public class ManualEntryFragment extends BaseFragment implements CardInputView {
    /**
     * Card passed in through the arguments or saved state under "BUNDLE_DETECTED_CREDIT_CARD".
     * onSaveInstanceState writes it back so it survives recreation.
     */
    public CreditCard detectedCard;
    public EditText cardNumberField;
    public RelativeLayout cardFormLayout;
    public EditText cvcField;
    /**
     * Kept as a field so showCardType can change its cvcLength when the detected brand changes.
     */
    public CvcTextWatcher cvcWatcher;
    public EditText expiryDateField;
    /**
     * Set in onAttach only when the host activity implements ManualEntryListener, otherwise it
     * stays null.
     */
    public ManualEntryListener listener;
    public PiaButton actionButton;
    public SwitchCompat saveCardSwitch;
    public PiaTextView cardNumberLabel;
    public PiaTextView cvcLabel;
    public PiaTextView expiryDateLabel;
    public PiaTextView saveCardText;
    public LinearLayout saveCardLayout;
    /**
     * Bound to the same cvc_tv view as cvcLabel. This reference is used to set the text and
     * cvcLabel is used to set the colour.
     */
    public TextView securityCodeLabel;
    /**
     * Created in onCreate, so it exists before onCreateView uses it. It is also cast to
     * CardInputPresenter, EntryWatcherListener and View.OnFocusChangeListener where those roles
     * are needed.
     */
    public CardInputContract presenter;

    @Override
    public FormCallbacks getFormCallbacks() {
        // The presenter also serves as the form callbacks for BaseFragment.
        return presenter;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (getActivity() instanceof ManualEntryListener) {
            this.listener = (ManualEntryListener) getActivity();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before onCreateView, which casts this presenter and drives the setup through
        // it.
        this.presenter = new CardInputPresenter(this);
    }

    /**
     * Restyles a field's existing background in place. The background must be a GradientDrawable
     * or null; any other drawable type makes the cast throw ClassCastException. A null background
     * is replaced by a new drawable.
     */
    public final void styleEditText(EditText editText) {
        editText.setTextColor(AppUtilsKt.getCachedTheme(getActivity()).getInputTextColor());
        GradientDrawable shapeDraw = (GradientDrawable) editText.getBackground();
        if (shapeDraw == null) {
            shapeDraw = new GradientDrawable();
        }
        shapeDraw.setCornerRadius(3.0f);
        shapeDraw.setColor(AppUtilsKt.getCachedTheme(getActivity()).getInputBackgroundColor());
        shapeDraw.setStroke(3, AppUtilsKt.getCachedTheme(getActivity()).getInputBorderColor());
        if (ButtonStyle.defaultStyle.cornerRadius != null) {
            // measure(0, 0) uses UNSPECIFIED specs, which gives the field a measured height before
            // layout so the corner radius can be worked out from it.
            editText.measure(0, 0);
            ApiEnvironment.applyCornerRadius(shapeDraw, editText.getMeasuredHeight(), ButtonStyle.defaultStyle.cornerRadius);
        }
        editText.setBackground(shapeDraw);
        editText.setHintTextColor(AppUtilsKt.getCachedTheme(getActivity()).getInputHintColor());
    }

    /**
     * The thumb always gets the thumb colour. The track gets the on or off colour. MULTIPLY blends
     * the theme colour with the drawable's own colours rather than replacing them.
     */
    public final void updateSwitchTint(boolean isChecked) {
        saveCardSwitch.getThumbDrawable().setColorFilter(AppUtilsKt.getCachedTheme(getActivity()).getSwitchThumbColor(), PorterDuff.Mode.MULTIPLY);
        if (isChecked) {
            saveCardSwitch.getTrackDrawable().setColorFilter(AppUtilsKt.getCachedTheme(getActivity()).getSwitchTrackOnColor(), PorterDuff.Mode.MULTIPLY);
        } else {
            saveCardSwitch.getTrackDrawable().setColorFilter(AppUtilsKt.getCachedTheme(getActivity()).getSwitchOffColor(), PorterDuff.Mode.MULTIPLY);
        }
    }

    @Override
    public void hideKeyboard() {
        Activity activity = getActivity();
        // With no focused view there is no window token to pass, so the keyboard is left as it is.
        View currView = activity.getCurrentFocus();
        if (currView != null) {
            ((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(currView.getWindowToken(), 0);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.pia_fragment_manual_entry, container, false);
        // The presenter drives its view through the setup steps in order
        CardInputPresenter cardInputPresenter = (CardInputPresenter) presenter;
        cardInputPresenter.view.restoreState(savedInstanceState);
        cardInputPresenter.view.showView(view);
        cardInputPresenter.view.fillDetectedCard();
        cardInputPresenter.view.clearInputs();
        return view;
    }

    @Override
    public void showView(View view) {
        String text;
        // ADJUST_PAN pans the window to keep the focused field visible instead of resizing the
        // layout, so the bottom-aligned button does not move up with the keyboard.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        this.securityCodeLabel = (TextView) view.findViewById(R.id.cvc_tv);
        TextView textView = this.securityCodeLabel;
        Object[] objArr = new Object[1];
        // No brand is known yet, so the label is formatted with the description for a null brand.
        // showCardType replaces it once a brand is detected.
        objArr[0] = CardBrand.describe(null);
        textView.setText(String.format(getString(R.string.pia_security_code), objArr));
        this.saveCardLayout = (LinearLayout) view.findViewById(R.id.save_card_check_layout);
        this.saveCardText = (PiaTextView) view.findViewById(R.id.save_card_text);
        this.cardNumberLabel = (PiaTextView) view.findViewById(R.id.card_number_label_tv);
        this.expiryDateLabel = (PiaTextView) view.findViewById(R.id.expiry_date_tv);
        this.cvcLabel = (PiaTextView) view.findViewById(R.id.cvc_tv);
        this.saveCardSwitch = (SwitchCompat) view.findViewById(R.id.save_card_check_box);
        this.cardFormLayout = (RelativeLayout) view.findViewById(R.id.card_form_rl);
        this.cardNumberField = (EditText) view.findViewById(R.id.card_number_et);
        this.cardNumberField.setCustomSelectionActionModeCallback(new DaldaTraController());
        this.cardNumberField.setTextIsSelectable(false);
        // setAutofillHints exists only from API 26, so older devices get no autofill hint.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            this.cardNumberField.setAutofillHints(new String[]{"creditCardNumber"});
        }
        // The number watcher, unlike the other two, also gets the field itself.
        CardNumberTextWatcher cardNumberTextWatcher = new CardNumberTextWatcher((EntryWatcherListener) this.presenter, this.cardNumberField);
        this.cardNumberField.addTextChangedListener(cardNumberTextWatcher);
        this.cardNumberField.setOnFocusChangeListener((View.OnFocusChangeListener) this.presenter);
        this.actionButton = (PiaButton) view.findViewById(R.id.action_button);
        ((CardInputPresenter) this.presenter).setButtonEnabled(this.actionButton, false);
        // Each margin that isn't set in the style
        // defaults to 0, and the top margin is always 0.
        RelativeLayout.LayoutParams buttonLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        int bottom = 0;
        int left = ButtonStyle.defaultStyle.buttonMarginLeft != null ? ButtonStyle.defaultStyle.buttonMarginLeft.intValue() : 0;
        int right = ButtonStyle.defaultStyle.buttonMarginRight != null ? ButtonStyle.defaultStyle.buttonMarginRight.intValue() : 0;
        if (ButtonStyle.defaultStyle.buttonMarginBottom != null) {
            bottom = ButtonStyle.defaultStyle.buttonMarginBottom.intValue();
        }
        buttonLayoutParams.setMargins(left, 0, right, bottom);
        // Pins the button to the bottom of the form.
        buttonLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        this.actionButton.setLayoutParams(buttonLayoutParams);
        this.expiryDateField = (EditText) view.findViewById(R.id.expiry_date_et);
        this.expiryDateField.addTextChangedListener(new ExpiryTextWatcher((EntryWatcherListener) this.presenter));
        this.expiryDateField.setOnFocusChangeListener((View.OnFocusChangeListener) this.presenter);
        this.cvcField = (EditText) view.findViewById(R.id.cvc_et);
        this.cvcWatcher = new CvcTextWatcher((EntryWatcherListener) this.presenter);
        this.cvcField.addTextChangedListener(this.cvcWatcher);
        this.cvcField.setOnFocusChangeListener((View.OnFocusChangeListener) this.presenter);
        // The button is disabled right after the first click so a repeated tap cannot start a
        // second payment. It becomes active again only through setActionButtonEnabled or a direct
        // setEnabled call.
        this.actionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ManualEntryFragment.this.actionButton.isEnabled()) {
                    ManualEntryFragment.this.listener.onPayClicked();
                    ManualEntryFragment.this.actionButton.setEnabled(false);
                }
            }
        });
        // The CVC label and field are removed from the layout entirely, not just
        // hidden.
        if (!ApiEnvironment.cvcEnabled) {
            view.findViewById(R.id.cvc_tv).setVisibility(View.GONE);
            view.findViewById(R.id.cvc_et).setVisibility(View.GONE);
        }
        // In SAVE_CARD mode the save-card row is hidden and the button reads as a save action. In
        // other modes the row is shown and the button shows the amount and currency.
        if (PiaSDK.a().b == EntryMode.SAVE_CARD) {
            this.saveCardLayout.setVisibility(View.GONE);
            this.actionButton.setText(getString(R.string.pia_save_card_btn));
        } else {
            Objects.requireNonNull(ButtonStyle.defaultStyle);
            this.saveCardLayout.setVisibility(View.VISIBLE);
            // The PAY label selects the pay string. Any other label option selects the reserve
            // string.
            if (ButtonStyle.defaultStyle.payButtonLabel == PayButtonTextLabelOption.PAY) {
                text = getString(R.string.pia_pay_btn_amount_and_currency);
            } else {
                text = getString(R.string.pia_reserve_btn_amount_and_currency);
            }
            // The order is read twice. The amount is boxed as a Double and comes first in the
            // format arguments, and the currency comes second.
            this.actionButton.setText(String.format(text, new Object[]{Double.valueOf(this.listener.getOrder().amount), this.listener.getOrder().currency}));
            // The listener keeps the switch tint matched to its checked state after each toggle.
            this.saveCardSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    ManualEntryFragment.this.updateSwitchTint(isChecked);
                }
            });
            SwitchCompat switchCompat = this.saveCardSwitch;
            Objects.requireNonNull(ButtonStyle.defaultStyle);
            switchCompat.setChecked(false);
        }
        Objects.requireNonNull(ButtonStyle.defaultStyle);
        // Reapplies the theme border to the number field. Its background must already be a
        // GradientDrawable here.
        setFieldFocus(this.cardNumberField, true);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The switch row is hidden in SAVE_CARD mode, so it is tinted only in the other modes.
        if (PiaSDK.a().b != EntryMode.SAVE_CARD) {
            updateSwitchTint(this.saveCardSwitch.isChecked());
        }
        // Every colour is reapplied on each resume, so theme changes made while the fragment was
        // paused take effect.
        this.saveCardText.setTextColor(AppUtilsKt.getCachedTheme(getActivity()).getLabelTextColor());
        this.cardNumberLabel.setTextColor(AppUtilsKt.getCachedTheme(getActivity()).getLabelTextColor());
        this.expiryDateLabel.setTextColor(AppUtilsKt.getCachedTheme(getActivity()).getLabelTextColor());
        this.cvcLabel.setTextColor(AppUtilsKt.getCachedTheme(getActivity()).getLabelTextColor());
        this.cardFormLayout.setBackgroundColor(AppUtilsKt.getCachedTheme(getActivity()).getFormBackgroundColor());
        styleEditText(this.cardNumberField);
        styleEditText(this.expiryDateField);
        styleEditText(this.cvcField);
        Button actionButton = this.actionButton;
        actionButton.setTextColor(AppUtilsKt.getCachedTheme(getActivity()).getButtonTextColor());
        Drawable wrappedDrawable = actionButton.getBackground();
        // SRC_IN replaces the button background's colour with the theme colour but keeps the
        // drawable's shape and transparency.
        wrappedDrawable.setColorFilter(AppUtilsKt.getCachedTheme(getActivity()).getButtonBackgroundColor(), PorterDuff.Mode.SRC_IN);
        actionButton.setBackground(wrappedDrawable);
    }

    @Override
    public void refreshCardBrand() {
        // Rewrites only an error that is already showing, so the CVC message and red border follow
        // the newly detected brand's CVC length. A field with no error is left untouched.
        if (this.cvcField != null && this.cvcField.getError() != null) {
            String cvcError = getCvcErrorMessage();
            this.cvcField.setError(cvcError);
            this.cvcField.setBackground(((CardInputPresenter) this.presenter).createBorder(false, this.cvcField.getHeight()));
        }
    }

    @Override
    public void showErrorMessage(int resId) {
        // resId is a string resource. The number field gets the error text, an invalid border and
        // focus.
        this.cardNumberField.setError(getString(resId));
        this.cardNumberField.setBackground(((CardInputPresenter) this.presenter).createBorder(false, this.cardNumberField.getHeight()));
        this.cardNumberField.requestFocus();
    }

    @Override
    public void focusField(int fieldId) {
        // Only the three field ids are accepted. Any other id makes getFieldById return null, and
        // the call then throws NullPointerException.
        getFieldById(fieldId).requestFocus();
    }

    @Override
    public void setFieldFocus(EditText field, boolean validType) {
        if (field != null) {
            GradientDrawable background = (GradientDrawable) field.getBackground();
            if (validType) {
                background.setStroke(3, AppUtilsKt.getCachedTheme(getActivity()).getInputBorderColor());
            }
            field.setBackground(background);
        }
    }

    @Override
    public void setFieldValid(int fieldId, boolean validType) {
        // The background is cleared first, an error message is chosen by field, and then the
        // presenter's border for the valid or invalid state replaces the background. That last
        // step overrides any border that showErrorMessage set.
        EditText field = getFieldById(fieldId);
        field.setBackground(null);
        if (validType) {
            field.setError(null);
        } else if (fieldId == R.id.cvc_et) {
            field.setError(getCvcErrorMessage());
        } else if (fieldId == R.id.expiry_date_et) {
            field.setError(getString(R.string.pia_validation_msg_invalid_expiry_date));
        } else if (fieldId == R.id.card_number_et) {
            // Spaces and slashes are stripped before the brand lookup, so "4111 1111" is looked up
            // as "41111111".
            CardBrand cardBrand = CardBrand.fromNumber(FavoriteLocationUtils.stripWhitespaceAndSlashes(field.getText().toString()));
            int messageRes;
            // An excluded scheme gets the not-supported message plus the brand icon. The Maestro
            // message is shown only in SAVE_CARD mode when isNotMaestro is false. Every other
            // invalid number gets the generic invalid-number error.
            if (CardScheme.Companion.isExcluded(cardBrand)) {
                messageRes = R.string.pia_validation_msg_not_supported_card_number;
                showErrorMessage(messageRes);
                showCardType(cardBrand);
            } else if (PiaSDK.a().b != EntryMode.SAVE_CARD || ((CardInputPresenter) this.presenter).isNotMaestro(cardBrand)) {
                field.setError(getString(R.string.pia_validation_msg_invalid_card_number));
            } else {
                messageRes = R.string.pia_validation_msg_save_maestro_not_supported;
                showErrorMessage(messageRes);
                showCardType(cardBrand);
            }
        }
        field.setBackground(((CardInputPresenter) this.presenter).createBorder(validType, field.getHeight()));
    }

    @Override
    public void onFieldFocused(int fieldId) {
        // Clears any error and builds a fresh background. The corner radius is the style's radius
        // or 3 when none is set. The border stroke is added only while the field actually holds
        // focus, so a field that has lost focus is drawn without a border.
        EditText field = getFieldById(fieldId);
        field.setError(null);
        field.setBackground(null);
        CardInputContract contract = this.presenter;
        boolean hasFocus = field.hasFocus();
        field.getHeight();
        CardInputPresenter cardInputPresenter = (CardInputPresenter) contract;
        Objects.requireNonNull(cardInputPresenter);
        GradientDrawable shapeDrawable = new GradientDrawable();
        Integer cornerRadius = ButtonStyle.defaultStyle.cornerRadius;
        shapeDrawable.setCornerRadius(cornerRadius == null ? 3.0f : (float) cornerRadius.intValue());
        shapeDrawable.setColor(AppUtilsKt.getCachedTheme(cardInputPresenter.view.getViewContext()).getInputBackgroundColor());
        if (hasFocus) {
            shapeDrawable.setStroke(3, AppUtilsKt.getCachedTheme(cardInputPresenter.view.getViewContext()).getInputBorderColor());
        }
        field.setBackground(shapeDrawable);
    }

    /**
     * Places the drawable at the end (right) of the number field with its own size. A null
     * drawable removes the icon.
     */
    public final void setCardIcon(Drawable drawable) {
        this.cardNumberField.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
    }

    @Override
    public void showCardType(CardBrand cardBrand) {
        String hint;
        // NOT_SUPPORTED_CREDIT_CARD shows no icon. Any other brand shows its iconRes.
        if (cardBrand != CardBrand.NOT_SUPPORTED_CREDIT_CARD) {
            setCardIcon(null);
            setCardIcon(ContextCompat.getDrawable(getActivity(), cardBrand.iconRes));
        } else {
            setCardIcon(null);
        }
        // Sets the CVC length the CVC watcher uses to match the brand.
        this.cvcWatcher.cvcLength = cardBrand.cvcLength();
        EditText editText;
        // The 4-digit hint is used only when the brand's CVC length is not 3 and the number field
        // has text. For example, a brand with cvcLength 4 and a typed number gets the 4-digit
        // hint, while an empty number field always gets the 3-digit hint.
        if (cardBrand.cvcLength() != 3 && !this.cardNumberField.getText().toString().isEmpty()) {
            editText = this.cvcField;
            hint = getString(R.string.pia_hint_cvc_length_4);
        } else {
            editText = this.cvcField;
            hint = getString(R.string.pia_hint_cvc_length_3);
        }
        editText.setHint(hint);
        TextView textView = this.securityCodeLabel;
        String string = getString(R.string.pia_security_code);
        textView.setText(String.format(string, CardBrand.describe(cardBrand)));
    }

    public final String getCvcErrorMessage() {
        // The brand is worked out again from the current number text. It is not taken from the
        // last showCardType call.
        CardBrand cardBrand = CardBrand.fromNumber(FavoriteLocationUtils.stripWhitespaceAndSlashes(this.cardNumberField.getText().toString()));
        if (cardBrand != CardBrand.NOT_SUPPORTED_CREDIT_CARD) {
            // Locale.ENGLISH keeps the length written in ASCII digits on any device locale. For a
            // brand with cvcLength 3, the number 3 is placed into the message.
            return String.format(Locale.ENGLISH, getString(R.string.pia_validation_msg_invalid_cvc),
                    Integer.valueOf(cardBrand.cvcLength()));
        }
        return getString(R.string.pia_validation_msg_invalid_cvc_not_supported_type);
    }

    /**
     * Maps the three form ids to their fields. Any other id returns null.
     */
    public final EditText getFieldById(int fieldId) {
        if (fieldId == R.id.cvc_et) {
            return this.cvcField;
        }
        if (fieldId == R.id.expiry_date_et) {
            return this.expiryDateField;
        }
        if (fieldId == R.id.card_number_et) {
            return this.cardNumberField;
        }
        return null;
    }

    @Override
    public Context getViewContext() {
        return getActivity();
    }

    @Override
    public void restoreState(Bundle savedInstanceState) {
        // Saved instance state takes priority over fragment arguments. If both are null,
        // detectedCard keeps its current value.
        if (savedInstanceState == null) {
            savedInstanceState = getArguments();
        }
        if (savedInstanceState != null) {
            this.detectedCard = (CreditCard) savedInstanceState.getParcelable("BUNDLE_DETECTED_CREDIT_CARD");
        }
    }

    @Override
    public String getFieldText(int fieldId) {
        // Throws for ids that getFieldById does not map.
        return getFieldById(fieldId).getText().toString();
    }

    @Override
    public void fillDetectedCard() {
        CreditCard creditCard = this.detectedCard;
        if (creditCard != null) {
            // The number goes in as two edits: setText with the first three characters, then
            // append with the rest. For example, "4111 1111" becomes "411" followed by "1 1111",
            // and the number watcher sees each edit.
            if (!creditCard.getFormattedCardNumber().isEmpty()) {
                String first = FavoriteLocationUtils.safeSubstring(this.detectedCard.getFormattedCardNumber(), 0, 3);
                String last = FavoriteLocationUtils.safeSubstring(this.detectedCard.getFormattedCardNumber(), 3, this.detectedCard.getFormattedCardNumber().length());
                this.cardNumberField.setText(first);
                this.cardNumberField.append(last);
            } else {
                this.cardNumberField.setText("");
            }
            CreditCard detected = this.detectedCard;
            int expiryMonth = detected.expiryMonth;
            // Only two-digit month and year are filled in
            if (expiryMonth != 0 && detected.expiryYear != 0 && String.valueOf(expiryMonth).matches("^[0-9]{2}$")
                    && String.valueOf(this.detectedCard.expiryYear).matches("^[0-9]{2}$")) {
                this.expiryDateField.setText(String.format("%s/%s", Integer.valueOf(this.detectedCard.expiryMonth),
                        Integer.valueOf(this.detectedCard.expiryYear)));
            } else {
                this.expiryDateField.setHint(getString(R.string.pia_hint_expiry_date));
            }
            // The CVC is always cleared, even when a detected card is present.
            this.cvcField.setText("");
        }
    }

    @Override
    public void setActionButtonEnabled(boolean enabled) {
        ((CardInputPresenter) this.presenter).setButtonEnabled(this.actionButton, enabled);
    }

    @Override
    public void clearInputs() {
        // Tells the host to reset the form with true. Without an attached listener nothing
        // happens.
        ManualEntryListener listener = this.listener;
        if (listener != null) {
            listener.onCardFormReset(true);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Stores the card under the key that restoreState reads.
        outState.putParcelable("BUNDLE_DETECTED_CREDIT_CARD", this.detectedCard);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void setSaveCardEnabled(boolean shouldSave) {
        // When saving is not allowed, the switch is made unclickable, forced unchecked, and both
        // its track and thumb are tinted the off colour. When saving is allowed, the normal tint
        // for the current checked state is applied again.
        this.saveCardSwitch.setClickable(shouldSave);
        if (shouldSave) {
            updateSwitchTint(this.saveCardSwitch.isChecked());
        } else {
            this.saveCardSwitch.setChecked(false);
            this.saveCardSwitch.getTrackDrawable().setColorFilter(AppUtilsKt.getCachedTheme(getActivity()).getSwitchOffColor(), PorterDuff.Mode.MULTIPLY);
            this.saveCardSwitch.getThumbDrawable().setColorFilter(AppUtilsKt.getCachedTheme(getActivity()).getSwitchOffColor(), PorterDuff.Mode.MULTIPLY);
        }
    }
}
