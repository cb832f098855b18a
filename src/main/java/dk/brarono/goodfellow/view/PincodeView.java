/*
 * Builds a four-digit pincode entry on top of the pincode_view layout: init inflates it, then adds
 * one indicator per digit and a three-column keypad in code. Key clicks go to addDigit or
 * deleteDigit, which edit the shared pincode buffer and then refresh the indicators from its
 * length. When the buffer reaches four digits the listener set by setOnPincode receives it, and
 * the buffer stays full until a delete or reset. The other public methods pass text, fingerprint
 * state and loading state on to the child views that init looks up, so every constructor runs init
 * first.
 */
package dk.brarono.goodfellow.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import dk.brarono.goodfellow.R;

/**
 * Pincode entry: a prompt, one indicator per digit and a keypad. The listener gets the pincode
 * once all its digits are entered.
 */
public class PincodeView extends FrameLayout {

    public interface OnPincodeListener {
        void onPincode(String pincode);
    }

    /**
     * Card pincodes have four digits.
     */
    public static final int PINCODE_LENGTH = 4;

    /**
     * Keypad keys in row order, three per row: the empty key makes a disabled blank and the last
     * key deletes, as isDelete checks.
     */
    private static final String[] KEYS = {"1", "2", "3", "4", "5", "6", "7", "8", "9", "", "0", "\u232B"};

    private final StringBuilder pincode = new StringBuilder();
    private TextNotifier textNotifier;
    private IndicatorView[] indicators;
    private FingerprintStateView fingerprintStateView;
    private View content;
    private View progressBar;
    private OnPincodeListener onPincodeListener;

    public PincodeView(Context context) {
        super(context);
        init();
    }

    public PincodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PincodeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        inflate(getContext(), R.layout.pincode_view, this);
        textNotifier = findViewById(R.id.textNotifier);
        fingerprintStateView = findViewById(R.id.fingerprint);
        content = findViewById(R.id.content);
        progressBar = findViewById(R.id.progressBar);

        LinearLayout indicatorRow = findViewById(R.id.indicators);
        indicators = new IndicatorView[PINCODE_LENGTH];
        for (int i = 0; i < PINCODE_LENGTH; i++) {
            indicators[i] = new IndicatorView(getContext());
            indicatorRow.addView(indicators[i]);
        }

        LinearLayout keypad = findViewById(R.id.keypad);
        LinearLayout row = null;
        for (int i = 0; i < KEYS.length; i++) {
            // Keys 0, 3, 6 and 9 open a new row, giving four rows: 1-3, 4-6, 7-9, then blank, 0
            // and delete.
            if (i % 3 == 0) {
                row = new LinearLayout(getContext());
                keypad.addView(row);
            }
            final String key = KEYS[i];
            Button button = new Button(getContext());
            button.setText(key);
            button.setEnabled(!key.isEmpty());
            button.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (isDelete(key)) {
                        deleteDigit();
                    } else {
                        addDigit(key);
                    }
                }
            });
            // Width 0 with weight 1 gives the three buttons of a row equal widths.
            row.addView(button, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        }
        setShowFingerprint(false);
    }

    private static boolean isDelete(String key) {
        return key.equals(KEYS[KEYS.length - 1]);
    }

    private void addDigit(String digit) {
        // Digits past the fourth are dropped, so a full pincode stays unchanged until a delete or
        // reset.
        if (pincode.length() >= PINCODE_LENGTH) return;
        pincode.append(digit);
        updateIndicators();
        // Fires when the fourth digit arrives: entering 1, 2, 3, 4 sends "1234"; deleting once and
        // entering 5 then sends "1235".
        if (pincode.length() == PINCODE_LENGTH && onPincodeListener != null) {
            onPincodeListener.onPincode(pincode.toString());
        }
    }

    private void deleteDigit() {
        if (pincode.length() == 0) return;
        pincode.deleteCharAt(pincode.length() - 1);
        updateIndicators();
    }

    private void updateIndicators() {
        for (int i = 0; i < PINCODE_LENGTH; i++) {
            // Lights the first indicators up to the buffer length: with two digits entered,
            // indicators 0 and 1 are activated and 2 and 3 are not.
            indicators[i].setActivated(i < pincode.length());
        }
    }

    public void setOnPincode(OnPincodeListener onPincodeListener) {
        this.onPincodeListener = onPincodeListener;
    }

    /**
     * Clears the digits entered so far.
     */
    public void reset() {
        // Unlike a delete, this empties the buffer at once and never calls the listener.
        pincode.setLength(0);
        updateIndicators();
    }

    public void setDefaultText(String text) {
        textNotifier.setDefaultText(text);
    }

    /**
     * Shows text for a while in place of the default text.
     */
    public void notify(String text) {
        textNotifier.setNotifyText(text);
    }

    public void notifyFingerprintError(FingerprintStateView.FingerprintError error) {
        fingerprintStateView.setError(error);
    }

    public void setShowFingerprint(boolean show) {
        fingerprintStateView.setVisibility(show ? VISIBLE : GONE);
    }

    public void showContent() {
        content.setVisibility(VISIBLE);
        progressBar.setVisibility(GONE);
    }

    public void showLoading() {
        // INVISIBLE, unlike GONE, keeps the content's space in the layout while the progress bar
        // shows.
        content.setVisibility(INVISIBLE);
        progressBar.setVisibility(VISIBLE);
    }
}
