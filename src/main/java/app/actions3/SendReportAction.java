/*
 * Builds an HTML page from the head and body builders and saves it under a time-stamped name in
 * the app's private files directory. It then starts an email send intent that attaches the file
 * through a FileProvider content URI. The subject and body come from string resources of the
 * context held by AppState. File creation, writing and the intent start all run while holding the
 * log buffer's monitor.
 */
package app.actions3;

import android.content.Intent;
import android.net.Uri;

import androidx.core.content.FileProvider;

import app.bootstrap.AppState;
import dk.ok.android.findtank.business.R;
import dk.brarono.componentkit2.functions.Performer;
import brinetor.Body2;
import brinetor.Head;
import brinetor.Html;
import kotlin.jvm.internal.Intrinsics;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * SEND_REPORT (kind 0) writes the log as an HTML file and starts an email send with it attached.
 * CLEAR and any other kind run the (empty) wash-ready lambda: nothing.
 */
public final class SendReportAction implements Performer {

    public static final SendReportAction SEND_REPORT = new SendReportAction(0);
    public static final SendReportAction CLEAR = new SendReportAction(1);

    /**
     * Only 0 sends a report; 1 and every other value reach the empty default branch.
     */
    public final int kind;

    @Override
    public final void perform() {
        switch (this.kind) {
            case 0: {
                LogEntryBuffer logBuffer = LogEntryBuffer.INSTANCE;
                Html html = new Html();
                // Each checkNotNull call throws if its argument is null, guarding the Kotlin
                // builder's non-null parameters.
                Intrinsics.checkNotNullParameter(html, "$this$html");
                HeadSection headSection = HeadSection.INSTANCE;
                Intrinsics.checkNotNullParameter(headSection, "init");
                Head head = new Head();
                // initChild pairs each new element with the block that fills it: the head with
                // HeadSection, the body with a BodyBlock given the root html.
                html.initChild(head, headSection);
                BodyBlock bodyBlock = new BodyBlock(html);
                Intrinsics.checkNotNullParameter(bodyBlock, "init");
                html.initChild(new Body2(), bodyBlock);

                AppState appState = AppState.INSTANCE;
                String subject = AppState.getAppContext().getString(R.string.appReportEmailSubject);
                Intrinsics.checkNotNullExpressionValue(subject, "SharedApplication.context.getString(R.string.appReportEmailSubject)");
                String body = AppState.getAppContext().getString(R.string.appReportEmailBody);
                Intrinsics.checkNotNullExpressionValue(body, "SharedApplication.context.getString(R.string.appReportEmailBody)");
                // The HTML text is produced before taking the lock, so building it does not block
                // other code synchronized on the buffer.
                String htmlText = html.toString();
                synchronized (logBuffer)
                {
                    File filesDir = AppState.getAppContext().getFilesDir();
                    Date date = new Date();
                    Locale locale = new Locale("da");
                    // Seven S letters zero-pad the milliseconds to seven digits, so 45 ms prints
                    // as 0000045, and Z adds a numeric offset such as +0100; two calls within the
                    // same millisecond produce the same name.
                    String result = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSSSSSZ", locale).format(date);
                    Intrinsics.checkNotNullExpressionValue(result, "DateUtils.serverTimeDateFormat().format(this)");
                    String report = "Sample-App-debug-" + result + ".html";
                    File reportFile = new File(filesDir, report);
                    try {
                        // createNewFile returns false if the file already exists, and that result
                        // is ignored; on an I/O error the trace is printed and writing is still
                        // attempted.
                        reportFile.createNewFile();
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    logBuffer.writeToFile(reportFile, htmlText);
                    Intent intent = new Intent("android.intent.action.SEND");
                    // FLAG_GRANT_READ_URI_PERMISSION lets the receiving app read the
                    // attached content URI.
                    intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    // EXTRA_EMAIL takes a String array of recipients, here a single fixed one.
                    intent.putExtra("android.intent.extra.EMAIL", new String[]{"app-diagnostics@support.example"});
                    intent.putExtra("android.intent.extra.SUBJECT", subject);
                    intent.putExtra("android.intent.extra.TEXT", body);

                    String authority = AppState.getAppContext().getPackageName() + ".files";
                    // getUriForFile throws IllegalArgumentException when no provider with this
                    // authority covers the file's directory, so the authority must match the app's
                    // FileProvider declaration.
                    Uri reportUri = FileProvider.getUriForFile(AppState.getAppContext(), authority, reportFile);

                    intent.putExtra("android.intent.extra.STREAM", reportUri);
                    // The message/rfc822 type limits the chooser to apps that handle email
                    // messages.
                    intent.setType("message/rfc822");
                    // FLAG_ACTIVITY_NEW_TASK is required when startActivity is
                    // called from a context that is not an Activity.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    // If no app can take the intent, startActivity throws
                    // ActivityNotFoundException; nothing here catches it, so it leaves perform
                    // once the lock is released.
                    AppState.getAppContext().startActivity(intent);
                }
                break;
            }
            default: {
                // The body of HardcodedWashConfirmStartProvider.washReadyToStart's async {} block,
                // which is empty: nothing runs.
                break;
            }
        }
    }

    public SendReportAction(int kind) {
        this.kind = kind;
    }
}
