/*
 * Serves many unrelated roles from one class, chosen by the `kind` value each constructor sets,
 * with `target` holding the one object that role works on. Each method casts `target` to the type
 * its role expects, so calling a method meant for another kind fails with a `ClassCastException`.
 * Kind 16 is a protobuf-style writer over a little-endian `ByteBuffer`, paired with static size
 * calculators and UTF-8 encoders. Kind 3 posts a gzip-compressed JSON batch over HTTP and turns
 * the reply into a status, redirect URL and next-request delay. Other kinds act as task callbacks,
 * a Crashlytics settings-file reader, a location request, a scheduler-config factory and a
 * string-list builder.
 */
package app.core;

import app.payment.StringBuilders;

import cctmodel.LogBatch;
import cctmodel.LogResponse;
import cctmodel.LogResponseParser;

import android.content.Context;
import android.location.Location;
import android.os.Bundle;
import android.os.RemoteException;
import android.util.Log;

import com.google.android.datatransport.runtime.scheduling.jobscheduling.c_2;
import com.google.android.gms.common.api.internal.h_2;
import com.google.android.gms.maps.model.RuntimeRemoteException;
import com.google.firebase.encoders.EncodingException;

import receipt.ReceiptDetailsBindingBase;
import receipt.ReceiptFlags;

import store.CreateUserTask;
import store.MediaChunkSource;

import location.CardPopoverSheet;
import location.LocationService;
import location.Unit;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.lang.reflect.Type;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.UnknownHostException;
import java.nio.Buffer;
import java.nio.BufferOverflowException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.ReadOnlyBufferException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.Objects;
import java.util.Scanner;
import java.util.Set;
import java.util.concurrent.ScheduledFuture;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import app.measurement.FileStore;

import events.Event;
import events.EventListener;
import events.EventMapper;
import events.EventSource;

import org.json.JSONObject;

import model.ModelSix;

import crash.CloseUtils;
import crash.CrashlyticsTask;
import crash.ReportCoordinator;
import crash.ReportResult;

import app.favorites.FavoriteLocationUtils;

import delegate.AddOrDeletePaymentMethodTask;

import provider.ValueProvider;

import taskutil.TaskCompletion;
import taskutil.TypeProvider;

import util.Equality;

import connection.ConnectionInfo;

import time.TimeSource;

import transport.LogEventPriority;

import backend.TransportBackend;

import unnamed.TransportLog;

import encoding.RequestEncoder;

import json.JsonRequestEncoder;

import iid.InstanceIdClient;

import reports.ReportFileStore;
import reports.SessionFileFilter;

import text.StringHelper;

import config.ConfigEntry;

import cards.CardError;

// What this object does depends on the value of kind, which each constructor sets.
public class ProtoHelper implements ValueProvider, MediaChunkSource.Producer, h_2, com.google.android.gms.tasks.a_2, TypeProvider, EventMapper {
    /**
     * Picks the role; `onComplete`, `then` and `toString` switch on it, while the other methods
     * assume the matching kind without checking.
     */
    public int kind;

    /**
     * Holds the role's object, or null when the int constructor is given a kind it has no default
     * for.
     */
    public Object target;

    /**
     * Kind 0 wraps an `ErrorMessages`; no method in this class switches on kind 0.
     */
    public ProtoHelper(ErrorMessages user) {
        kind = 0;
        this.target = user;
    }

    /**
     * Only kinds 2, 17 and 19 get a default target; kind 17's `LinkedHashSet` backs
     * `removeListener`, and kind 19's `ArrayList` backs both `add` methods and `toString`.
     */
    public ProtoHelper(int kind) {
        this.kind = kind;
        if (kind == 2) {
            target = CardError.NOT_SUPPORTED_CREDIT_CARD.getValue();
        } else if (kind == 17) {
            target = new LinkedHashSet<>();
        } else if (kind == 19) {
            target = new ArrayList<>();
        }
    }

    public ProtoHelper(TransportBackend backend) {
        this.kind = 3;
        this.target = backend;
    }

    public ProtoHelper(ValueProvider provider) {
        this.kind = 4;
        this.target = provider;
    }

    public ProtoHelper(CreateUserTask service) {
        kind = 5;
        this.target = service;
    }

    public ProtoHelper(com.google.android.gms.location.a_2 fusedLocationClient) {
        kind = 6;
        this.target = fusedLocationClient;
    }

    public ProtoHelper(AddOrDeletePaymentMethodTask capabilityClient) {
        kind = 7;
        this.target = capabilityClient;
    }

    public ProtoHelper(CrashlyticsTask task) {
        this.kind = 8;
        this.target = task;
    }

    public ProtoHelper(ReportCoordinator crashlyticsController) {
        kind = 9;
        this.target = crashlyticsController;
    }

    public ProtoHelper(Context context) {
        this.kind = 10;
        this.target = context;
    }

    public ProtoHelper(InstanceIdClient instanceId) {
        this.kind = 11;
        this.target = instanceId;
    }

    public ProtoHelper(ReceiptDetailsBindingBase.Listener listener) {
        this.kind = 12;
        this.target = listener;
    }

    public ProtoHelper(ScheduledFuture<?> scheduledFuture) {
        this.kind = 13;
        this.target = scheduledFuture;
    }

    public ProtoHelper(EventSource eventSource) {
        this.kind = 14;
        this.target = eventSource;
    }

    public ProtoHelper(Type type) {
        this.kind = 15;
        this.target = type;
    }

    /**
     * Kind 16 is the byte writer; every `write*` method appends at the buffer's current position
     * and advances it.
     */
    public ProtoHelper(ByteBuffer byteBuffer) {
        kind = 16;
        this.target = byteBuffer;
        // Byte order only affects multi-byte primitive puts, but the writers here only put single
        // bytes or byte arrays.
        byteBuffer.order(ByteOrder.LITTLE_ENDIAN);
    }

    /**
     * Wrapping sets position to `offset` and limit to `offset + length`, so writes are confined to
     * that slice of the array.
     */
    public ProtoHelper(byte[] byteArray, int offset, int length) {
        this(ByteBuffer.wrap(byteArray, offset, length));
        this.kind = 16;
    }

    public ProtoHelper(ConfigEntry configEntry) {
        this.kind = 20;
        this.target = configEntry;
    }

    /**
     * Kind 5: returns whatever `getWritableDatabase()` gives back, each time it is called.
     */
    @Override
    public Object produce() { return ((CreateUserTask) target).getWritableDatabase(); }

    @Override
    public Type getType() { return (Type) target; }

    /**
     * Identity mapping; the event passes through unchanged.
     */
    @Override
    public Object map(Event event) {
        return event;
    }

    /**
     * Kind 10: the settings JSON file lives in the files directory that `FileStore` resolves for
     * the context.
     */
    public File getSettingsFile() {
        return new File(new FileStore((Context) this.target, 1).getFilesDir(), "com.crashlytics.settings.json");
    }

    /**
     * Returns null when the file is missing or when reading or parsing fails; failures are logged
     * rather than thrown.
     */
    public JSONObject readCachedSettings() {
        // Level 3 is `Log.DEBUG` and level 2 below is `Log.VERBOSE`, so these messages appear only
        // when the tag is enabled at that level.
        if (Log.isLoggable("FirebaseCrashlytics", 3)) {
            Log.d("FirebaseCrashlytics", "Checking for cached settings...", null);
        }
        FileInputStream fis = null;
        JSONObject obj = null;
        try {
            File f = getSettingsFile();
            if (!f.exists()) {
                if (Log.isLoggable("FirebaseCrashlytics", 2)) {
                    Log.v("FirebaseCrashlytics", "Settings file does not exist.", null);
                }
            } else {
                fis = new FileInputStream(f);
                // The `\A` delimiter matches only at the start of input, so the first token is the
                // whole file.
                Scanner scanner = new Scanner(fis).useDelimiter("\\A");
                // An empty file yields "", and `new JSONObject("")` throws, which lands in the
                // catch below and returns null.
                String content = scanner.hasNext() ? scanner.next() : "";
                obj = new JSONObject(content);
            }
        } catch (Exception e) {
            Log.e("FirebaseCrashlytics", "Failed to fetch cached settings", e);
        } finally {
            // Runs on every path, including when `fis` was never opened because the file did not
            // exist.
            CloseUtils.closeQuietly(fis, "Error while closing settings cache file.");
        }
        return obj;
    }

    /**
     * Kind 7: the checked `RemoteException` is rethrown as the unchecked `RuntimeRemoteException`,
     * so callers need no throws clause.
     */
    public void setDataCollectionEnabled(boolean enabled) {
        try {
            ((AddOrDeletePaymentMethodTask) target).setEnabled(enabled);
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
    }

    /**
     * Kind 6: fetches the last known location through the request's helper and completes the task
     * with it, which may be a null location.
     */
    @Override
    public void g(Object request, Object cb) throws RemoteException {
        com.google.android.gms.common.api.b_2 client = (com.google.android.gms.location.a_2) target;
        Unit src = (Unit) request;
        TaskCompletion completion = (TaskCompletion) cb;
        String packageName = client.b;
        ConnectionInfo metadata = src.connectionInfo;
        Location loc;
        // A null `connectionInfo` compares null against `ModelSix.feature`; only when the features
        // are equal does the package-name overload get used.
        if (Equality.areEqual(metadata == null ? null : metadata.feature, ModelSix.feature)) {
            CardPopoverSheet helper = src.helper;
            // Each branch checks the connection before calling `getService()`.
            helper.client.connectionHelper.checkConnected();
            loc = ((LocationService) helper.client.getService()).getLastLocation(packageName);
        } else {
            CardPopoverSheet helper = src.helper;
            helper.client.connectionHelper.checkConnected();
            loc = ((LocationService) helper.client.getService()).getLastLocation();
        }
        // Completes the caller's task. If any earlier step throws, `setResult` is never reached.
        completion.task.setResult(loc);
    }

    /**
     * Kind 4: builds the scheduler configuration from the provider's clock plus one entry per
     * priority, DEFAULT, HIGHEST and VERY_LOW, each with its own `b`/`c` values.
     */
    @Override
    public Object get() {
        TimeSource clock = (TimeSource) ((ValueProvider) target).get();
        HashMap<LogEventPriority, c_2.a_2> configMap = new HashMap<>();
        LogEventPriority defaultPriority = LogEventPriority.DEFAULT;
        c_2.a_2.a_3 defaultConfig = c_2.a_2.a();
        defaultConfig.b(30000L);
        defaultConfig.c(86400000L);
        configMap.put(defaultPriority, defaultConfig.a());
        LogEventPriority highestPriority = LogEventPriority.HIGHEST;
        c_2.a_2.a_3 highestConfig = c_2.a_2.a();
        highestConfig.b(1000L);
        highestConfig.c(86400000L);
        configMap.put(highestPriority, highestConfig.a());
        LogEventPriority veryLowPriority = LogEventPriority.VERY_LOW;
        c_2.a_2.a_3 veryLowConfig = c_2.a_2.a();
        veryLowConfig.b(86400000L);
        veryLowConfig.c(86400000L);
        // Only VERY_LOW gets flags; the set is wrapped unmodifiable, so the built config cannot
        // alter it.
        c_2.b_2[] flagsArr = new c_2.b_2[]{c_2.b_2.NETWORK_UNMETERED, c_2.b_2.DEVICE_IDLE};
        Set<c_2.b_2> flags = Collections.unmodifiableSet(new HashSet<>(Arrays.asList(flagsArr)));
        com.google.android.datatransport.runtime.scheduling.jobscheduling.b_2.b_3 b3 =
                (com.google.android.datatransport.runtime.scheduling.jobscheduling.b_2.b_3) veryLowConfig;
        // The flags go onto the very-low builder via the cast before `b3.a()` builds it.
        Objects.requireNonNull(flags, "Null flags");
        b3.c = flags;
        configMap.put(veryLowPriority, b3.a());
        Objects.requireNonNull(clock, "missing required property: clock");
        // Fails fast if `LogEventPriority` has any value not put above. The map holds three keys,
        // so the enum must have at most three values for this to pass.
        if (configMap.keySet().size() < LogEventPriority.values().length) {
            throw new IllegalStateException("Not all priorities have been configured");
        }
        new HashMap<>();
        return new com.google.android.datatransport.runtime.scheduling.jobscheduling.a_2(clock, configMap);
    }

    /**
     * Kind 19: stores `String.valueOf(value)`, so null becomes "null". Both `add` forms return
     * this for chaining, e.g. `add("id", 5).add(true)` gives a `toString` of "[id=5, true]".
     */
    public ProtoHelper add(Object value) {
        ((ArrayList<String>) target).add(String.valueOf(value));
        return this;
    }

    public ProtoHelper add(String key, Object value) {
        ArrayList<String> arrayList = (ArrayList<String>) this.target;
        arrayList.add(key + "=" + value);
        return this;
    }

    /**
     * Kind 3: returns an `HttpResponse` of (status, redirect URL or null, next-request millis).
     * Network failures while writing the body become synthetic 500 and 400 responses rather than
     * exceptions.
     */
    public Object sendRequest(Object request) throws IOException {
        TransportBackend backend = (TransportBackend) target;
        final TransportBackend.HttpRequest req = (TransportBackend.HttpRequest) request;
        Objects.requireNonNull(backend);
        TransportLog.debug("CctTransportBackend", "Making request to: %s", req.url);
        HttpURLConnection conn = (HttpURLConnection) req.url.openConnection();
        // The connect timeout is fixed at 30000 ms while the read timeout comes from the backend.
        conn.setConnectTimeout(30000);
        conn.setReadTimeout(backend.readTimeout);
        conn.setDoOutput(true);
        // Redirects are not followed here; 301, 302 and 307 are returned below with their Location
        // URL so the caller can resend.
        conn.setInstanceFollowRedirects(false);
        conn.setRequestMethod("POST");
        conn.setRequestProperty("User-Agent", String.format("datatransport/%s android/", "2.3.3"));
        conn.setRequestProperty("Content-Encoding", "gzip");
        conn.setRequestProperty("Content-Type", "application/json");
        conn.setRequestProperty("Accept-Encoding", "gzip");
        String apiKey = req.apiKey;
        // The API key header is sent only when the request carries one.
        if (apiKey != null) {
            conn.setRequestProperty("X-Goog-Api-Key", apiKey);
        }
        // The body is JSON written through gzip, which matches the Content-Encoding header above;
        // closing the resources finishes the gzip stream.
        try (OutputStream out = conn.getOutputStream();
             GZIPOutputStream gz = new GZIPOutputStream(out)) {
            RequestEncoder encoder = backend.encoder;
            LogBatch body = req.body;
            BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(gz));
            ((JsonRequestEncoder) encoder).encode(body, writer);
        } catch (ConnectException | UnknownHostException e) {
            // `ConnectException` and `UnknownHostException` are subclasses of `IOException`, so
            // their catch must come first to get 500 rather than 400.
            TransportLog.error("CctTransportBackend", "Couldn't open connection, returning with 500", e);
            return new TransportBackend.HttpResponse(500, null, 0L);
        } catch (EncodingException | IOException e) {
            TransportLog.error("CctTransportBackend", "Couldn't encode request, returning with 400", e);
            return new TransportBackend.HttpResponse(400, null, 0L);
        }
        // Reading the status triggers the exchange; an `IOException` from here on propagates to
        // the caller instead of being mapped to 500 or 400.
        int code = conn.getResponseCode();
        TransportLog.info("CctTransportBackend", "Status Code: " + code);
        TransportLog.info("CctTransportBackend", "Content-Type: " + conn.getHeaderField("Content-Type"));
        TransportLog.info("CctTransportBackend", "Content-Encoding: " + conn.getHeaderField("Content-Encoding"));
        // If the Location header is absent, `new URL(null)` throws `MalformedURLException`, an
        // `IOException` that propagates.
        if (code == 302 || code == 301 || code == 307) {
            return new TransportBackend.HttpResponse(code, new URL(conn.getHeaderField("Location")), 0L);
        }
        if (code != 200) {
            return new TransportBackend.HttpResponse(code, null, 0L);
        }
        // The reply is decompressed only when the server labels it gzip; otherwise the raw stream
        // is parsed.
        try (InputStream responseStream = conn.getInputStream();
             InputStream decompressed = "gzip".equals(conn.getHeaderField("Content-Encoding"))
                     ? new GZIPInputStream(responseStream) : responseStream) {
            // Only `nextRequestMillis` is kept from the parsed `LogResponse`; the other response
            // paths pass 0 for it.
            long nextRequestMs = ((LogResponse) LogResponseParser.parse(
                    new BufferedReader(new InputStreamReader(decompressed)))).nextRequestMillis;
            return new TransportBackend.HttpResponse(code, null, nextRequestMs);
        }
    }

    /**
     * Kind 12 notifies the listener; every other kind treats `target` as a `ScheduledFuture`.
     */
    @Override
    public void onComplete(com.google.android.gms.tasks.c_2 task) {
        switch (this.kind) {
            case 12: {
                ReceiptDetailsBindingBase.Listener listener = (ReceiptDetailsBindingBase.Listener) target;
                int state = ReceiptFlags.state;
                listener.notifyComplete();
                return;
            }
            default:
                ((ScheduledFuture) target).cancel(false);
                return;
        }
    }

    /**
     * Negative values are written as a sign-extended 64-bit varint, always 10 bytes, matching the
     * 10 that `computeInt32Size` reports for them.
     */
    public void writeInt32(final int tag, final int v) throws com.snap.appadskit.internal.e_2 {
        final int wireType = 0;
        // The tag is the field number shifted left three bits with wire type 0 in the low bits,
        // e.g. field 1 gives 0x08.
        writeVarint32((tag << 3) | wireType);
        if (v >= 0) {
            writeVarint32(v);
        } else {
            writeVarint64(v);
        }
    }

    public void writeInt64(final int tag, final long value) throws com.snap.appadskit.internal.e_2 {
        final int wireType = 0;
        writeVarint32((tag << 3) | wireType);
        writeVarint64(value);
    }

    /**
     * Checked exceptions escape through `sneakyThrow`, which is why no throws clause is declared.
     */
    public void writeString(final int tag, final String value) {
        try {
            final int wireType = 2;
            this.writeVarint32((tag << 3) | wireType);
            try {
                // A UTF-16 char needs at most 3 UTF-8 bytes, so the byte length lies between
                // `length()` and `length() * 3`.
                final int minLengthVarIntSize = computeVarintSize(value.length());
                final int maxLengthVarIntSize = computeVarintSize(value.length() * 3);
                // When both bounds need the same prefix size, the prefix width is known up front,
                // so the string is encoded once and the length is back-filled. E.g. 40 chars gives
                // 40 and 120, both 1 byte. With 50 chars, 150 needs 2 bytes, so the else path
                // measures first with `utf8Length`.
                if (minLengthVarIntSize == maxLengthVarIntSize) {
                    // Reserve room for the length prefix, encode, then go back and write the real length.
                    final int oldPosition = ((ByteBuffer) this.target).position();
                    // Checks room for the reserved prefix before skipping over it; the tag has
                    // already been written at this point.
                    if (((ByteBuffer) this.target).remaining() < minLengthVarIntSize) {
                        throw new com.snap.appadskit.internal.e_2(oldPosition + minLengthVarIntSize, ((ByteBuffer) this.target).limit());
                    }
                    ((Buffer) (ByteBuffer) this.target).position(oldPosition + minLengthVarIntSize);
                    encodeUtf8(value, (ByteBuffer) this.target);
                    final int newPosition = ((ByteBuffer) this.target).position();
                    ((Buffer) (ByteBuffer) this.target).position(oldPosition);
                    // The back-filled length is exactly the bytes `encodeUtf8` produced after the
                    // reserved gap.
                    this.writeVarint32(newPosition - oldPosition - minLengthVarIntSize);
                    ((Buffer) (ByteBuffer) this.target).position(newPosition);
                }
                else {
                    this.writeVarint32(utf8Length(value));
                    encodeUtf8(value, (ByteBuffer) this.target);
                }
            }
            catch (final BufferOverflowException cause) {
                // Translates the buffer's unchecked overflow into the class's own exception, with
                // position and limit, keeping the original as cause.
                final IOException ioException = new com.snap.appadskit.internal.e_2(((ByteBuffer) this.target).position(), ((ByteBuffer) this.target).limit());
                ioException.initCause(cause);
                throw ioException;
            }
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    /**
     * Wire type 0 with a single byte, 1 for true and 0 for false, which is why `computeBoolSize`
     * adds exactly 1.
     */
    public void writeBool(final int tag, final boolean value) throws com.snap.appadskit.internal.e_2 {
        final int wireType = 0;
        this.writeVarint32((tag << 3) | wireType);
        this.writeByte(value ? 1 : 0);
    }

    /**
     * Kind 9 returns true only when `r()` is true and the matching report files have been deleted;
     * every other kind reads an instance-id reply `Bundle`.
     */
    @Override
    public Object then(com.google.android.gms.tasks.c_2 task) {
        try {
            switch (kind) {
                case 9: {
                    ReportCoordinator coordinator = (ReportCoordinator) target;
                    Objects.requireNonNull(coordinator);
                    // `r()` picks the branch; on false a warning is logged and false is returned.
                    boolean successful = task.r();
                    boolean enqueued = false;
                    if (successful) {
                        ReportResult result = (ReportResult) task.n();
                        String message = StringBuilders.newStringBuilder("Crashlytics report successfully enqueued to DataTransport: ")
                                .append(result.getSessionId()).toString();
                        if (Log.isLoggable("FirebaseCrashlytics", 3)) {
                            Log.d("FirebaseCrashlytics", message, null);
                        }
                        ReportFileStore reportStore = coordinator.reportStore;
                        String sessionId = result.getSessionId();
                        SessionFileFilter filter = new SessionFileFilter(sessionId);
                        // Collects files for this session from the regular, native and priority
                        // report directories; `delete()` results are ignored.
                        for (File file : (ArrayList<File>) (ArrayList) ReportFileStore.concat(
                                ReportFileStore.listFiles(reportStore.reportsDir, filter),
                                ReportFileStore.listFiles(reportStore.nativeReportsDir, filter),
                                ReportFileStore.listFiles(reportStore.priorityReportsDir, filter))) {
                            file.delete();
                        }
                        enqueued = true;
                    } else {
                        Log.w("FirebaseCrashlytics", "Crashlytics report could not be enqueued to DataTransport",
                                task.m());
                    }
                    return enqueued;
                }
                default: {
                    Objects.requireNonNull((InstanceIdClient) this.target);
                    // Any `IOException` from `o(...)` propagates through the catch below
                    // unchanged.
                    Bundle bundle = (Bundle) task.o(IOException.class);
                    if (bundle == null) {
                        throw new IOException("SERVICE_NOT_AVAILABLE");
                    }
                    // The lookup order is `registration_id` first, then `unregistered`, then
                    // `error`; the first non-null string is returned.
                    String string = bundle.getString("registration_id");
                    if (string == null) {
                        string = bundle.getString("unregistered");
                        if (string == null) {
                            String error = bundle.getString("error");
                            // "RST" maps to its own `INSTANCE_ID_RESET` message; any other error
                            // text becomes the `IOException` message verbatim.
                            if ("RST".equals(error)) {
                                throw new IOException("INSTANCE_ID_RESET");
                            }
                            if (error != null) {
                                throw new IOException(error);
                            }
                            String bundleText = String.valueOf(bundle);
                            int length = bundleText.length();
                            // The capacity `length + 21` is the bundle text plus the 21 characters
                            // of "Unexpected response: ".
                            Log.w("FirebaseInstanceId",
                                    StringHelper.build(new StringBuilder(length + 21), "Unexpected response: ", bundleText),
                                    new Throwable());
                            throw new IOException("SERVICE_NOT_AVAILABLE");
                        }
                    }
                    return string;
                }
            }
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    /**
     * Kind 19 prints the collected strings in list form; other kinds use `Object.toString`.
     */
    @Override
    public String toString() {
        switch (kind) {
            case 19:
                return ((ArrayList) target).toString();
            default:
                return super.toString();
        }
    }

    /**
     * The tag and length prefix are written before the room check, so a failure leaves the
     * position advanced past them.
     */
    public void writeBytes(final int tag, final byte[] value) throws com.snap.appadskit.internal.e_2 {
        final int wireType = 2;
        this.writeVarint32((tag << 3) | wireType);
        this.writeVarint32(value.length);
        final int length = value.length;
        if (((ByteBuffer) this.target).remaining() < length) {
            throw new com.snap.appadskit.internal.e_2(((ByteBuffer) this.target).position(), ((ByteBuffer) this.target).limit());
        }
        ((ByteBuffer) this.target).put(value, 0, length);
    }

    /**
     * Throws with the current position and limit when the buffer is full, before anything is put.
     */
    public void writeByte(final int value) throws com.snap.appadskit.internal.e_2 {
        final byte b = (byte) value;
        if (!((ByteBuffer) this.target).hasRemaining()) {
            throw new com.snap.appadskit.internal.e_2(((ByteBuffer) this.target).position(), ((ByteBuffer) this.target).limit());
        }
        ((ByteBuffer) this.target).put(b);
    }

    // Writes seven bits per byte, setting the high bit while more bytes follow.
    public void writeVarint32(final int value) throws com.snap.appadskit.internal.e_2 {
        int remaining = value;
        // E.g. 300 writes 0xAC then 0x02. A negative int is shifted unsigned and always takes 5
        // bytes.
        for (; (remaining & 0xFFFFFF80) != 0x0; remaining >>>= 7) {
            this.writeByte((remaining & 0x7F) | 0x80);
        }
        this.writeByte(remaining);
    }

    /**
     * A negative long keeps its sign bit until nine shifts, so it always takes 10 bytes.
     */
    public void writeVarint64(final long value) throws com.snap.appadskit.internal.e_2 {
        long remaining = value;
        for (; (remaining & 0xFFFFFFFFFFFFFF80L) != 0x0L; remaining >>>= 7) {
            this.writeByte(((int) remaining & 0x7F) | 0x80);
        }
        this.writeByte((int) remaining);
    }

    public static int computeBoolSize(final int fieldNumber, final boolean value) {
        return computeTagSize(fieldNumber) + 1;
    }

    /**
     * The length prefix is sized from the UTF-8 byte count, not the char count, matching what
     * `writeString` emits.
     */
    public static int computeStringSize(final int fieldNumber, final String s) {
        final int tagSize = computeTagSize(fieldNumber);
        final int utf8Size = utf8Length(s);
        return tagSize + (computeVarintSize(utf8Size) + utf8Size);
    }

    public static int computeInt64Size(final int fieldNumber, final long value) {
        // Each mask tests whether the value fits in 7, 14, 21 … 63 bits. E.g. 300 fails the 7-bit
        // test and passes the 14-bit one, giving 2 bytes plus the tag. Any negative value reaches
        // 10.
        final int size = computeTagSize(fieldNumber) + ((~0x7FL & value) == 0x0L ? 1 : (((~0x3FFFL & value) == 0x0L) ? 2 : (((~0x1FFFFFL & value) == 0x0L) ? 3 : (((~0xFFFFFFFL & value) == 0x0L) ? 4 : (((~0x7FFFFFFFFL & value) == 0x0L) ? 5 : (((~0x3FFFFFFFFFFL & value) == 0x0L) ? 6 : (((~0x1FFFFFFFFFFFFL & value) == 0x0L) ? 7 : (((~0xFFFFFFFFFFFFFFL & value) == 0x0L) ? 8 : (((value & Long.MIN_VALUE) == 0x0L) ? 9 : 10)))))))));
        return size;
    }

    /**
     * E.g. 127 gives 1, 128 gives 2 and 300 gives 2. A negative value trips the last mask and
     * gives 5.
     */
    public static int computeVarintSize(final int value) {
        if ((value & 0xFFFFFF80) == 0x0) {
            return 1;
        }
        if ((value & 0xFFFFC000) == 0x0) {
            return 2;
        }
        if ((0xFFE00000 & value) == 0x0) {
            return 3;
        }
        if ((value & 0xF0000000) == 0x0) {
            return 4;
        }
        return 5;
    }

    public static int computeInt32Size(final int fieldNumber, final int value) {
        final int tagSize = computeTagSize(fieldNumber);
        int int32Size;
        if (value >= 0) {
            int32Size = computeVarintSize(value);
        }
        else {
            // Matches `writeInt32`, which writes negatives as a 10-byte 64-bit varint.
            int32Size = 10;
        }
        return tagSize + int32Size;
    }

    /**
     * The wire type only occupies the low three bits of the first byte, so using 0 gives the right
     * size for every wire type. E.g. field 15 takes 1 byte, field 16 takes 2.
     */
    public static int computeTagSize(final int fieldNumber) {
        return computeVarintSize(fieldNumber << 3 | 0x0);
    }

    /**
     * Writes at the buffer's position and advances it past the encoded bytes; it throws
     * `IllegalArgumentException` for an unpaired surrogate and `BufferOverflowException` when out
     * of room.
     */
    public static void encodeUtf8(final CharSequence charSequence, final ByteBuffer byteBuffer) {
        if (byteBuffer.isReadOnly()) {
            throw new ReadOnlyBufferException();
        }
        // The array path converts the returned absolute array index back into a buffer position by
        // subtracting `arrayOffset()`.
        if (byteBuffer.hasArray()) {
            try {
                ((Buffer) byteBuffer).position(encodeUtf8Array(charSequence, byteBuffer.array(), byteBuffer.arrayOffset() + byteBuffer.position(), byteBuffer.remaining()) - byteBuffer.arrayOffset());
                return;
            }
            catch (final ArrayIndexOutOfBoundsException cause) {
                // `encodeUtf8Array` signals lack of room with an `ArrayIndexOutOfBoundsException`,
                // translated here to the overflow exception `writeString` catches.
                final BufferOverflowException ex = new BufferOverflowException();
                ex.initCause(cause);
                throw ex;
            }
        }
        final int length = charSequence.length();
        int i = 0;
        while (i < length) {
            char c = charSequence.charAt(i);
            if (c < '\u0080') {
                byteBuffer.put((byte) c);
            }
            else if (c < '\u0800') {
                byteBuffer.put((byte) (0xC0 | (c >>> 6)));
                // `'?'` is 0x3F, masking the low six bits for the continuation byte.
                byteBuffer.put((byte) (c & '?' | '\u0080'));
            }
            else if (c < '\ud800' || '\udfff' < c) {
                byteBuffer.put((byte) (0xE0 | (c >>> 12)));
                byteBuffer.put((byte) ((c >>> 6 & 0x3F) | 0x80));
                byteBuffer.put((byte) ((c & '?') | 0x80));
            }
            else {
                // A high or low surrogate is valid only when followed by its partner, which
                // together encode as 4 bytes.
                if (i + 1 != charSequence.length()) {
                    ++i;
                    final char low = charSequence.charAt(i);
                    if (Character.isSurrogatePair(c, low)) {
                        final int codePoint = Character.toCodePoint(c, low);
                        byteBuffer.put((byte) (0xF0 | (codePoint >>> 18)));
                        byteBuffer.put((byte) ((codePoint >>> 12 & 0x3F) | 0x80));
                        byteBuffer.put((byte) ((codePoint >>> 6 & 0x3F) | 0x80));
                        byteBuffer.put((byte) ((codePoint & 0x3F) | 0x80));
                        ++i;
                        continue;
                    }
                }
                throw new IllegalArgumentException(StringBuilders.newStringBuilder("Unpaired surrogate at index ").append(i - 1).toString());
            }
            ++i;
        }
    }

    /**
     * Returns the absolute array index just past the last byte written, not a byte count.
     */
    public static int encodeUtf8Array(final CharSequence charSequence, final byte[] array, final int offset, final int available) {
        final int length = charSequence.length();
        int limit = offset + available;
        int index;
        // Fast path for a leading run of ASCII characters.
        for (index = 0; index < length; ++index) {
            final int pos = index + offset;
            if (pos >= limit) {
                break;
            }
            final char c = charSequence.charAt(index);
            if (c >= '\u0080') {
                break;
            }
            array[pos] = (byte) c;
        }
        // An all-ASCII string that fits ends here at `offset + length`.
        if (index == length) {
            return offset + length;
        }
        // Resumes at the first char the fast path did not write, whether it stopped on a non-ASCII
        // char or on the limit.
        int position = offset + index;
        for (int j = index; j < length; ++j) {
            final char c = charSequence.charAt(j);
            int next;
            encodeChar: {
                // A char that does not fit in the room left falls through each branch in turn and
                // ends at the `position > limit - 4` throw.
                if (c < '\u0080' && position < limit) {
                    final int afterChar = position + 1;
                    array[position] = (byte) c;
                    next = afterChar;
                }
                else if (c < '\u0800' && position <= limit - 2) {
                    array[position] = (byte) (0xC0 | (c >>> 6));
                    next = position + 1;
                    array[next] = (byte) ((c & '?') | 0x80);
                    ++next;
                }
                else {
                    if ((c < '\ud800' || '\udfff' < c) && position <= limit - 3) {
                        array[position] = (byte) (0xE0 | (c >>> 12));
                        array[position + 1] = (byte) ((c >>> 6 & 0x3F) | 0x80);
                        next = position + 1 + 1;
                        array[next] = (byte) ((c & '?') | 0x80);
                        ++next;
                        break encodeChar;
                    }
                    // Reached only for a surrogate, or for any char lacking room; a surrogate pair
                    // needs 4 bytes.
                    if (position > limit - 4) {
                        throw new ArrayIndexOutOfBoundsException("Failed writing " + c + " at index " + position);
                    }
                    final int lowIndex = j + 1;
                    if (lowIndex != charSequence.length()) {
                        final char low = charSequence.charAt(lowIndex);
                        if (Character.isSurrogatePair(c, low)) {
                            final int codePoint = Character.toCodePoint(c, low);
                            array[position] = (byte) (0xF0 | (codePoint >>> 18));
                            array[position + 1] = (byte) ((codePoint >>> 12 & 0x3F) | 0x80);
                            array[position + 1 + 1] = (byte) ((codePoint >>> 6 & 0x3F) | 0x80);
                            next = position + 1 + 1 + 1;
                            array[next] = (byte) ((codePoint & 0x3F) | 0x80);
                            ++next;
                            j = lowIndex;
                            break encodeChar;
                        }
                        j = lowIndex;
                    }
                    // Reached when a surrogate has no valid partner, or when it is the last char
                    // of the input.
                    throw new IllegalArgumentException(StringBuilders.newStringBuilder("Unpaired surrogate at index ").append(j - 1).toString());
                }
            }
            position = next;
        }
        // Bytes between the returned index and the limit are left untouched.
        return position;
    }

    /**
     * Counts the UTF-8 bytes without encoding. E.g. "aé€" has 3 chars: é adds 1 and € adds 2, so
     * the total is 6.
     */
    public static int utf8Length(final CharSequence charSequence) {
        final int length = charSequence.length();
        int extra = 0;
        int i = 0;
        while (i < length && charSequence.charAt(i) < '\u0080') {
            ++i;
        }
        // Starts at one byte per char; the branches below only add the extra bytes.
        int total = length;
        while (i < length) {
            final char c = charSequence.charAt(i);
            if (c < '\u0800') {
                // `0x7F - c` is negative exactly when `c > 0x7F`, so the unsigned shift adds 1 for
                // a 2-byte char and 0 for ASCII.
                total += ('\u007f' - c >>> 31);
                ++i;
                continue;
            }
            // From the first char at or above 0x800 on, every char is counted in this inner loop,
            // and the outer loop then exits.
            final int count = charSequence.length();
            for (; i < count; ++i) {
                final char current = charSequence.charAt(i);
                if (current < '\u0800') {
                    extra += ('\u007f' - current >>> 31);
                }
                else {
                    extra += 2;
                    if ('\ud800' <= current && current <= '\udfff') {
                        // A code point below 65536 here means the surrogate had no valid partner.
                        // A valid pair adds 2 and skips the low half, totalling 4 bytes with the
                        // two chars counted in `length`.
                        if (Character.codePointAt(charSequence, i) < 65536) {
                            throw new IllegalArgumentException(DaldaTraController.concat("Unpaired surrogate at index ", i));
                        }
                        ++i;
                    }
                }
            }
            total += extra;
            break;
        }
        // A total smaller than the char count can only come from int overflow; adding 2^32 reports
        // the true size in the message.
        if (total < length) {
            throw new IllegalArgumentException(StringBuilders.newStringBuilder("UTF-8 length does not fit in int: ").append(total + 4294967296L).toString());
        }
        return total;
    }

    /**
     * `target` must hold an `int[]` of accepted lengths. E.g. with {15, 16}, an input that strips
     * to 16 characters returns true.
     */
    public boolean matchesLength(final String s) {
        final String stripWhitespaceAndSlashes = FavoriteLocationUtils.stripWhitespaceAndSlashes(s);
        // An input that strips to empty returns false even if 0 is among the accepted lengths.
        if (stripWhitespaceAndSlashes.isEmpty()) {
            return false;
        }
        for (final int i : (int[]) target) {
            if (i == stripWhitespaceAndSlashes.length()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Kind 17: locks on this object, so it is safe only against other code that also synchronizes
     * on it.
     */
    public synchronized void removeListener(final EventListener listener) {
        ((Set) target).remove(listener);
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Generic erasure makes this cast unchecked at runtime, so any `Throwable` leaves without
        // a throws clause. Callers write `throw sneakyThrow(t)` so the compiler sees the path end.
        throw (T) thrown;
    }
}
