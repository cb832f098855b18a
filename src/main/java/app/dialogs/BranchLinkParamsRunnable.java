/*
 * Builds a text listing of deep-link parameters and shows it in an info dialog, but only when the
 * link flag is set and the parameters report a clicked link. Each parameter becomes one "key:
 * value" line, and keys with the special prefixes are dropped unless logParams is set. A fresh
 * DialogPresenter shows the dialog and is also handed to the confirm and close actions.
 * Exceptions, including checked ones from JSONObject.get, are rethrown unchanged through
 * sneakyThrow.
 */
package app.dialogs;

import app.dialog.InfoDialogViewModel;
import app.ui.DialogPresenter;

import dk.brarono.okarrivalkit.R;

import java.util.Iterator;
import java.util.Objects;

import kotlin.text.StringsKt;

import org.json.JSONObject;

public final class BranchLinkParamsRunnable implements Runnable {
    public final boolean isBranchLink;
    public final JSONObject parameters;
    public final boolean logParams;

    @Override
    public final void run() {
        try {
            boolean isBranchLink = this.isBranchLink;
            JSONObject parameters = this.parameters;
            boolean logParams = this.logParams;
            // Both conditions must hold, and the value must equal Boolean.TRUE exactly. If the key
            // is missing, JSONObject.get throws JSONException, which leaves run through the catch
            // below.
            if (isBranchLink && Objects.equals(parameters.get("+clicked_branch_link"), Boolean.TRUE)) {
                DialogPresenter presenter = new DialogPresenter();
                Iterator<String> iterator = parameters.keys();
                String text = "";
                while (iterator.hasNext()) {
                    String key = iterator.next();
                    // Keys with Branch's "~", "+" and "$" prefixes are only listed when logParams is set
                    boolean isBranchKey = StringsKt.startsWith(key, "~", false) || StringsKt.startsWith(key, "+", false)
                            || StringsKt.startsWith(key, "$", false);
                    if (!logParams && isBranchKey) {
                        continue;
                    }
                    // Example: {"a":1,"~ch":"x"} with logParams false gives "a: 1\n". Lines follow
                    // the iteration order of keys().
                    text = text + key + ": " + parameters.get(key) + "\n";
                }
                presenter.presentDaldaTraDialog(new InfoDialogViewModel(null, "Branch link", text, "OK", R.drawable.kort_ikon_errer,
                        new BranchDialogConfirmAction(presenter), new BranchDialogCloseAction(presenter), 1),
                        false, DismissDialogListener.DISMISS_DIALOG);
            }
        } catch (Throwable throwable) {
            // sneakyThrow only declares a RuntimeException return so this can be written as a
            // throw statement; it never returns normally.
            throw sneakyThrow(throwable);
        }
    }

    public BranchLinkParamsRunnable(boolean isBranchLink, JSONObject parameters, boolean logParams) {
        this.isBranchLink = isBranchLink;
        this.parameters = parameters;
        this.logParams = logParams;
    }

    // Rethrows checked exceptions such as JSONException unchanged
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
