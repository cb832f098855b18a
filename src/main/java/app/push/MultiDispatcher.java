/*
 * Packs many unrelated behaviours into one class: each constructor sets kind and stores a single
 * payload object, and each interface method casts payload back to the type its constructor stored.
 * Methods that read payload therefore need an instance of the matching kind; any other kind fails
 * with ClassCastException. Behaviours include a big-endian byte writer, an aggregate over an array
 * of loaders, parsing of a Firebase Messaging registration reply, a deferred deep link response
 * handler, a content query read into a map, starting a SQLite transaction and a lazily cached
 * context component.
 */
package app.push;

import kotlin.jvm.internal.Intrinsics;
import app.di.AppComponentFactory;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;

import androidx.collection.ArrayMap;

import com.google.android.exoplayer2.source.s_2;
import com.google.android.gms.common.internal.i_2;
import com.google.android.gms.measurement.internal.l_2;
import com.google.android.gms.measurement.internal.n_2;
import com.google.firebase.messaging.FirebaseMessaging;

import dh.LazyHolder;

import di.ModuleContext;
import di.ModuleLoader;

import dk.brarono.componentkit2.ComponentKit;

import e6.SettingsProvider;
import e6.ResponseListener;

import eh.CollectionsDefaults;

import g3.MediaChunkSource;

import i6.ParkingSessionRequest;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.security.PublicKey;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

import app.measurement.MeasurementCallback;
import app.measurement.MeasurementQuery;

import la.KeyParameters;

import o4.ChunkSeekable;

import org.json.JSONException;
import org.json.JSONObject;

import p4.TimeRange;

import ug.Counter;

import ul.ByteArrays;

import v6.EventLogger;
import v6.Loadable;
import v6.ResponseHandler;
import v6.Sink;

import app.context.ContextProvider;

public class MultiDispatcher implements h3.StoreGuard.GuardedWork, MediaChunkSource.Listener, s_2, ChunkSeekable, ResponseListener, MeasurementCallback, com.google.android.gms.common.api.internal.h_2, Loadable, Sink, b7.SuccessListener, b7.CancelListener, com.google.android.gms.tasks.a_2, Counter {

    public static volatile MultiDispatcher instance;
    // Selects which of the implemented behaviours this instance performs.
    public int kind;
    /**
     * Its type is fixed by the constructor that ran, for example SQLiteDatabase for kind 5 or an
     * s_2 array for kind 6. Methods cast it without checking kind. Outside the constructors, only
     * getContextComponent assigns it.
     */
    public Object payload;

    /**
     * Bit 0 of mask selects loglist.KeyDefaults.PUBLIC_KEY; otherwise publicKey is passed to the
     * one-argument constructor.
     */
    public MultiDispatcher(PublicKey publicKey, int mask) {
        // Example: mask 1 or 3 uses the default key and ignores publicKey, while mask 0 or 2
        // passes publicKey on. Either way the chosen key then goes through the kind 1
        // constructor's null check.
        this((mask & 1) != 0 ? loglist.KeyDefaults.PUBLIC_KEY : publicKey);
    }

    public MultiDispatcher(PublicKey publicKey) {
        kind = 1;
        Intrinsics.checkNotNullParameter(publicKey, "publicKey");
        payload = publicKey;
    }

    /**
     * Kinds 2, 8, 24 and 26 get a fresh ConcurrentHashMap, SparseArray, AtomicLong or
     * ByteArrayOutputStream. Kinds 12, 22 and 23 leave payload null, and 23 also posts a task
     * built from this instance to the main executor. Every other value, such as 0, gets the
     * HashSet that getSnapshot expects.
     */
    public MultiDispatcher(int kind) {
        this.kind = kind;
        if (kind != 2) {
            if (kind != 8) {
                if (kind != 12) {
                    if (kind != 26) {
                        switch (kind) {
                            case 22:
                                return;
                            case 23:
                                dk.brarono.componentkit2.ComponentKit.getMainExecutor().execute(new androidx.profileinstaller.f_2(this));
                                return;
                            case 24:
                                payload = new AtomicLong();
                                return;
                            default:
                                payload = new HashSet<>();
                                return;
                        }
                    }
                    payload = new ByteArrayOutputStream();
                    return;
                } else {
                    return;
                }
            }
            payload = new SparseArray<>();
            return;
        }
        payload = new ConcurrentHashMap<>();
    }

    public MultiDispatcher(SQLiteDatabase database) {
        kind = 5;
        payload = database;
    }

    /**
     * Checks run before anything is stored. params must be non-null, and a hit from
     * ByteArrays.containsNull throws NullPointerException. The number of parts must equal
     * params.elementCount, and every part must be exactly params.elementSize bytes. Example: with
     * elementCount 3 and elementSize 32, three 32-byte arrays pass, while two arrays or one
     * 31-byte array throw IllegalArgumentException.
     */
    public MultiDispatcher(KeyParameters params, byte[][] keyParts) {
        kind = 27;
        Objects.requireNonNull(params, "params == null");
        if (ByteArrays.containsNull(keyParts)) {
            throw new NullPointerException("publicKey byte array == null");
        }
        if (keyParts.length != params.elementCount) {
            throw new IllegalArgumentException("wrong publicKey size");
        }
        for (int i = 0; i < keyParts.length; i++) {
            if (keyParts[i].length != params.elementSize) {
                throw new IllegalArgumentException("wrong publicKey format");
            }
        }
        payload = ByteArrays.copy(keyParts);
    }

    public MultiDispatcher(s_2[] loaders) {
        kind = 6;
        payload = loaders;
    }

    public MultiDispatcher(TimeRange timeRange) {
        kind = 7;
        payload = timeRange;
    }

    public MultiDispatcher(com.google.android.gms.internal.clearcut.d_2 clearcutClient) {
        kind = 10;
        payload = clearcutClient;
    }

    public MultiDispatcher(MeasurementQuery measurementQuery) {
        kind = 11;
        payload = measurementQuery;
    }

    public MultiDispatcher(g3.StoreOperation operation) {
        kind = 3;
        payload = operation;
    }

    public MultiDispatcher(aa.ComponentHost host) {
        kind = 21;
        payload = host;
    }

    public MultiDispatcher(f3.JobRestorer restorer) {
        kind = 4;
        payload = restorer;
    }

    public MultiDispatcher(b7.CancelListener cancelListener) {
        kind = 17;
        payload = cancelListener;
    }

    public MultiDispatcher(b7.TaskSource taskSource) {
        kind = 18;
        payload = taskSource;
    }

    public MultiDispatcher(q6.LocationCheckRequest request) {
        kind = 13;
        payload = request;
    }

    public MultiDispatcher(e6.SettingsFlag flag) {
        kind = 9;
        payload = flag;
    }

    public MultiDispatcher(e9.MessagingRpc rpc) {
        kind = 20;
        payload = rpc;
    }

    public MultiDispatcher(FirebaseMessaging firebaseMessaging) {
        kind = 19;
        payload = firebaseMessaging;
    }

    public MultiDispatcher(l_2 measurementComponent) {
        kind = 14;
        payload = measurementComponent;
    }

    public MultiDispatcher(EventLogger logger) {
        kind = 15;
        payload = logger;
    }

    public MultiDispatcher(ResponseHandler handler) {
        kind = 16;
        payload = handler;
    }

    /**
     * Kind 25 assembles an oj.DeserializationSetup from the arguments plus shared default
     * instances. When the module owner is an app.builtins.JvmOwner, its settings() supply both the
     * class parts provider and the declaration filter. For any other owner, or when settings()
     * returns null, each falls back to its Default instance.
     */
    public MultiDispatcher(rj.ScopeState childScopeState, ModuleContext moduleContext, oj.MetadataLoader metadataLoader, ti.MetadataProvider metadataProvider, ti.SongMetadataProvider songMetadataProvider, app.meta.AnnotationAndConstantLoader annotationAndConstantLoader, ModuleLoader moduleLoader, oj.ErrorReporter errorReporter, ji.LookupTracker lookupTracker, oj.ContractDeserializer contractDeserializer, tj.KotlinTypeChecker kotlinTypeChecker) {
        kind = 25;
        Intrinsics.checkNotNullParameter(kotlinTypeChecker, "kotlinTypeChecker");
        ai.DescriptorOwner owner = moduleContext.getOwner();
        app.builtins.JvmOwner jvmOwner = (app.builtins.JvmOwner) (!(owner instanceof app.builtins.JvmOwner) ? null : owner);
        oj.ClassResolver.Default classResolver = oj.ClassResolver.Default.INSTANCE;
        ti.DefaultFactory defaultFactory = ti.DefaultFactory.INSTANCE;
        CollectionsDefaults emptyList = CollectionsDefaults.EMPTY;
        fi.ClassPartsProvider classPartsProvider = jvmOwner == null ? null : jvmOwner.settings();
        if (classPartsProvider == null) {
            classPartsProvider = fi.ClassPartsProvider.Default.INSTANCE;
        }
        fi.DeclarationFilter declarationFilter = jvmOwner == null ? null : jvmOwner.settings();
        if (declarationFilter == null) {
            declarationFilter = fi.DeclarationFilter.Default.INSTANCE;
        }
        zi.ProtoRegistry registryInstance = zi.ProtoRegistry.INSTANCE;
        kotlin.reflect.jvm.internal.impl.protobuf.e_2 registry = zi.ProtoRegistry.EXTENSIONS;
        kj.PlatformSupport platformSupport = new kj.PlatformSupport(childScopeState, emptyList);
        payload = new oj.DeserializationSetup(childScopeState, moduleContext, metadataLoader, metadataProvider, songMetadataProvider, annotationAndConstantLoader, classResolver, errorReporter, lookupTracker, defaultFactory, emptyList, moduleLoader, contractDeserializer, classPartsProvider, declarationFilter, registry, kotlinTypeChecker, platformSupport, null, 262144);
    }

    /**
     * Starts an empty kind 26 byte writer. Chain writeEncoded, writeBytes and writeInt on it, then
     * call toByteArray.
     */
    public static MultiDispatcher create() {
        return new MultiDispatcher(26);
    }

    /**
     * Any exception, including a checked IOException from getEncoded, is rewrapped as a
     * RuntimeException with the original as cause. This lets the chained call go without a throws
     * clause.
     */
    public MultiDispatcher writeEncoded(org.bouncycastle.util.b_2 encodable) {
        try {
            ((ByteArrayOutputStream) payload).write(encodable.getEncoded());
            return this;
        } catch (Exception e) {
            throw new RuntimeException(e.getMessage(), e);
        }
    }

    public MultiDispatcher writeBytes(byte[] b) {
        try {
            ((ByteArrayOutputStream) payload).write(b);
            return this;
        } catch (Exception e) {
            throw new RuntimeException(e.getMessage(), e);
        }
    }

    /**
     * Writes n as four bytes, most significant first. Example: 0x01020304 gives 01 02 03 04, and
     * -1 gives FF FF FF FF. ByteArrayOutputStream.write(int) keeps only the low eight bits of each
     * shifted value.
     */
    public MultiDispatcher writeInt(int n) {
        ((ByteArrayOutputStream) payload).write((byte) (n >>> 24));
        ((ByteArrayOutputStream) payload).write((byte) (n >>> 16));
        ((ByteArrayOutputStream) payload).write((byte) (n >>> 8));
        ((ByteArrayOutputStream) payload).write((byte) n);
        return this;
    }

    /**
     * Returns everything written so far. The writer stays usable, and later writes extend the same
     * buffer.
     */
    public byte[] toByteArray() {
        return ((ByteArrayOutputStream) payload).toByteArray();
    }

    /**
     * Kind 6: takes the minimum of the loaders' c() values, skipping Long.MIN_VALUE. Example: 500,
     * MIN_VALUE and 300 give 300. If every loader yields MIN_VALUE, or the array is empty,
     * MAX_VALUE survives and is turned back into Long.MIN_VALUE.
     */
    @Override
    public long c() {
        long time = Long.MAX_VALUE;
        for (s_2 sequenceLoader : (s_2[]) payload) {
            long c = sequenceLoader.c();
            if (c != Long.MIN_VALUE) {
                time = Math.min(time, c);
            }
        }
        return time == Long.MAX_VALUE ? Long.MIN_VALUE : time;
    }

    /**
     * Ignores j and hands back j2 unchanged.
     */
    @Override
    public long clampTime(long j, long j2) {
        return j2;
    }

    /**
     * Stops at the first loader whose d() is true. An empty array gives false.
     */
    @Override
    public boolean d() {
        for (s_2 sequenceLoader : (s_2[]) payload) {
            if (sequenceLoader.d()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Kind 3 returns the wrapped operation's result. Any other kind is treated as the kind 4
     * restorer. It loads the stored contexts and passes each one to the scheduler with 1 as the
     * second argument, then returns null.
     */
    @Override
    public Object execute() {
        switch (kind) {
            case 3:
                return ((g3.StoreOperation) payload).run();
            default:
                f3.JobRestorer restorer = (f3.JobRestorer) payload;
                Iterator it = restorer.store.loadContexts().iterator();
                while (it.hasNext()) {
                    restorer.scheduler.schedule((b3.DeliveryContext) it.next(), 1);
                }
                return null;
        }
    }

    /**
     * Repeats passes until a pass gets no true from any loader. Each pass recomputes the overall
     * minimum through c(). It then calls i(j) on loaders whose own c() equals that minimum, or is
     * not MIN_VALUE and is at most j. Example: loaders at 100 and 400 with j 200 call only the
     * first; if it returns true, another pass runs on fresh values. It returns early with the
     * result so far once c() reports Long.MIN_VALUE.
     */
    @Override
    public boolean i(long j) {
        boolean anyLoaded = false;
        boolean loadedThisPass;
        do {
            long c = c();
            if (c == Long.MIN_VALUE) {
                return anyLoaded;
            }
            loadedThisPass = false;
            for (s_2 sequenceLoader : (s_2[]) payload) {
                long c2 = sequenceLoader.c();
                if (c2 == c || (c2 != Long.MIN_VALUE && c2 <= j)) {
                    loadedThisPass |= sequenceLoader.i(j);
                }
            }
            anyLoaded |= loadedThisPass;
        } while (loadedThisPass);
        return anyLoaded;
    }

    /**
     * Applies the same minimum-with-sentinel rule as c() to each loader's j().
     */
    @Override
    public long j() {
        long bufferedPosition = Long.MAX_VALUE;
        for (s_2 sequenceLoader : (s_2[]) payload) {
            long j = sequenceLoader.j();
            if (j != Long.MIN_VALUE) {
                bufferedPosition = Math.min(bufferedPosition, j);
            }
        }
        return bufferedPosition == Long.MAX_VALUE ? Long.MIN_VALUE : bufferedPosition;
    }

    /**
     * Passes j to every loader in array order.
     */
    @Override
    public void k(long j) {
        for (s_2 sequenceLoader : (s_2[]) payload) {
            sequenceLoader.k(j);
        }
    }

    /**
     * A non-empty str always ends in IllegalStateException. Only a null or empty str logs the
     * bundle as an _err event with origin auto.
     */
    @Override
    public void onEvent(String str, String str2, Bundle bundle) {
        if (!TextUtils.isEmpty(str)) {
            EventLogger logger = (EventLogger) payload;
            throw new IllegalStateException("Unexpected call on client side");
        }
        ((EventLogger) payload).logEvent("auto", "_err", bundle);
    }

    /**
     * Kind 13: client must be an i6.LocationServiceClient and completion a b7.TaskSource. The
     * callback built from the task source reaches checkSettings wrapped in a
     * ParkingSessionRequest. Any Throwable, checked or not, leaves through sneakyThrow undeclared.
     */
    @Override
    public void g(Object client, Object completion) {
        try {
            q6.LocationCheckRequest request = (q6.LocationCheckRequest) payload;
            com.google.android.gms.common.internal.b_2 gmsClient = (i6.LocationServiceClient) client;
            b7.TaskSource taskSource = (b7.TaskSource) completion;
            q6.TaskResults.Callback callback = new q6.TaskResults.Callback(taskSource);
            gmsClient.p();
            i_2.b(request != null, "locationSettingsRequest can't be null nor empty.");
            ParkingSessionRequest parkingSessionRequest = new ParkingSessionRequest(callback);
            ((i6.LocationService) gmsClient.v()).checkSettings(request, parkingSessionRequest, null);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Kind 7: returns the same stored TimeRange for every j.
     */
    @Override
    public TimeRange getTimeRange(long j) {
        return (TimeRange) payload;
    }

    /**
     * Kind 18: cancels the task held by the stored task source.
     */
    @Override
    public void onCanceled() {
        ((b7.TaskSource) payload).task.cancel();
    }

    /**
     * Kind 17 ignores obj and forwards to the stored CancelListener, so a success is reported
     * there as onCanceled. Any other kind must be 19. In that case obj must be the Firebase
     * Messaging task type, and g(0L) runs only when both checks on the messaging instance and task
     * pass. The task's h flag, read while holding the task's own lock, must also be false.
     */
    @Override
    public void onSuccess(Object obj) {
        switch (kind) {
            case 17:
                Void unused = (Void) obj;
                ((b7.CancelListener) payload).onCanceled();
                return;
            default:
                FirebaseMessaging firebaseMessaging = (FirebaseMessaging) payload;
                com.google.firebase.messaging.e_2 syncTask = (com.google.firebase.messaging.e_2) obj;
                if (firebaseMessaging.g.b() && syncTask.i.a() != null) {
                    boolean syncing;
                    synchronized (syncTask) {
                        syncing = syncTask.h;
                    }
                    if (!syncing) {
                        syncTask.g(0L);
                    }
                }
                return;
        }
    }

    /**
     * Kind 20: the result Bundle comes from task.o with IOException.class. The checks run in a
     * fixed order. registration_id wins, then unregistered. Otherwise an error value of RST
     * becomes INSTANCE_ID_RESET, and any other error text becomes the IOException message. A
     * bundle with none of these keys is logged and reported as SERVICE_NOT_AVAILABLE, as is a null
     * bundle. The catch passes these IOExceptions on unchanged through sneakyThrow.
     */
    @Override
    public Object then(com.google.android.gms.tasks.c_2 task) {
        try {
            Bundle bundle;
            Objects.requireNonNull((e9.MessagingRpc) payload);
            bundle = (Bundle) task.o(IOException.class);
            if (bundle != null) {
                String string = bundle.getString("registration_id");
                if (string != null) {
                    return string;
                }
                String string2 = bundle.getString("unregistered");
                if (string2 != null) {
                    return string2;
                }
                String string3 = bundle.getString("error");
                if ("RST".equals(string3)) {
                    throw new IOException("INSTANCE_ID_RESET");
                }
                if (string3 != null) {
                    throw new IOException(string3);
                }
                // The builder capacity is the bundle text length plus 21, the length of the
                // prefix.
                String bundleR = String.valueOf(bundle);
                bundleR = b.TextJoiner.join(new StringBuilder(bundleR.length() + 21), "Unexpected response: ", bundleR);
                Log.w("FirebaseMessaging", bundleR, new Throwable());
                throw new IOException("SERVICE_NOT_AVAILABLE");
            }
            throw new IOException("SERVICE_NOT_AVAILABLE");
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Kind 24: adds j atomically, and a negative j lowers the counter. The previous value returned
     * by getAndAdd is dropped.
     */
    @Override
    public void addAndGet(long j) {
        ((AtomicLong) payload).getAndAdd(j);
    }

    /**
     * Kind 14 handles a deferred deep link response. Every other kind forwards all five arguments
     * unchanged to the stored ResponseHandler.
     */
    @Override
    public void onResponse(String url, int code, Throwable throwable, byte[] body, Map headers) {
        switch (kind) {
            case 14:
                l_2 measurementComponent = (l_2) payload;
                // Only status 200, 204 or 304 goes on, and then only with a null throwable. Any
                // other status, or an accepted status with a throwable, is logged as a failed
                // request with the code and throwable.
                if ((code != 200) && (code != 204) && (code != 304)) {
                    measurementComponent.h().s.d("Network Request for Deferred Deep Link failed. response, exception", Integer.valueOf(code), throwable);
                    return;
                }
                if (throwable == null) {
                    measurementComponent.q().B.b(true);
                    // A null or zero-length body is logged as an empty response and stops here.
                    if ((body != null) && (body.length != 0)) {
                        String optString;
                        double optDouble;
                        n_2 t2;
                        try {
                            // The body is decoded with the platform default charset. Missing keys
                            // fall back to an empty deeplink, an empty gclid and timestamp 0. An
                            // empty deeplink is logged and ends processing.
                            String str = new String(body);
                            JSONObject jSONObject = new JSONObject(str);
                            optString = jSONObject.optString("deeplink", "");
                            String optString2 = jSONObject.optString("gclid", "");
                            optDouble = jSONObject.optDouble("timestamp", 0);
                            if (TextUtils.isEmpty(optString)) {
                                measurementComponent.h().w.b("Deferred Deep Link is empty.");
                                return;
                            }
                            n_2 t = measurementComponent.t();
                            Object obj = t.k;
                            if (TextUtils.isEmpty(optString)) {
                                measurementComponent.h().s.d("Deferred Deep Link validation failed. gclid, deep link", optString2, optString);
                                return;
                            }
                            // The link counts as valid only if at least one activity resolves an
                            // ACTION_VIEW intent for it. With none, the gclid and link are logged
                            // and nothing is stored.
                            List<ResolveInfo> queryIntentActivities = ((l_2) t.k).k.getPackageManager().queryIntentActivities(new Intent("android.intent.action.VIEW", Uri.parse(optString)), 0);
                            if ((queryIntentActivities == null) || queryIntentActivities.isEmpty()) {
                                measurementComponent.h().s.d("Deferred Deep Link validation failed. gclid, deep link", optString2, optString);
                                return;
                            }
                            // The bundle carrying the gclid and _cis value ddp is handed to z.F
                            // with auto and _cmp before anything is persisted. That call still
                            // happens if the write below fails.
                            Bundle bundle = new Bundle();
                            bundle.putString("gclid", optString2);
                            bundle.putString("_cis", "ddp");
                            measurementComponent.z.F("auto", "_cmp", bundle);
                            t2 = measurementComponent.t();
                            if (TextUtils.isEmpty(optString)) {
                                return;
                            }
                        } catch (JSONException e) {
                            measurementComponent.h().p.c("Failed to parse the Deferred Deep Link response. exception", e);
                            return;
                        }
                        try {
                            // The timestamp is stored as the raw bit pattern of the double, so a
                            // reader must convert it back with Double.longBitsToDouble. For
                            // example, 1.5 is stored as 0x3FF8000000000000. commit() writes
                            // synchronously, and a false result returns without the broadcast.
                            SharedPreferences.Editor edit = ((l_2) t2.k).k.getSharedPreferences("google.analytics.deferred.deeplink.prefs", 0).edit();
                            edit.putString("deeplink", optString);
                            edit.putLong("timestamp", Double.doubleToRawLongBits(optDouble));
                            if (!edit.commit()) {
                                return;
                            }
                        } catch (Exception e) {
                            ((l_2) t2.k).h().p.c("Failed to persist Deferred Deep Link. exception", e);
                            return;
                        }
                        // The broadcast is sent only after the link and timestamp were committed.
                        Intent intent = new Intent("android.google.analytics.action.DEEPLINK_ACTION");
                        ((l_2) t2.k).k.sendBroadcast(intent);
                        return;
                    }
                    measurementComponent.h().w.b("Deferred Deep Link response empty.");
                    return;
                }
                measurementComponent.h().s.d("Network Request for Deferred Deep Link failed. response, exception", Integer.valueOf(code), throwable);
                return;
            default:
                ((ResponseHandler) payload).handleResponse(url, code, throwable, body, headers);
                return;
        }
    }

    /**
     * Kind 9: looks up the flag's name through SettingsProvider, using the static context on
     * e6.SettingsFlag. That context must be set before this runs.
     */
    @Override
    public Object queryValue() {
        e6.SettingsFlag flag = (e6.SettingsFlag) payload;
        Objects.requireNonNull(flag);
        return SettingsProvider.query(e6.SettingsFlag.context.getContentResolver(), flag.name);
    }

    /**
     * Kind 11: reads every row into a map, with column 0 as key and column 1 as value. A null
     * cursor or zero rows give an immutable empty map. Up to 256 rows use an ArrayMap sized to the
     * count; 257 or more use a HashMap with that capacity and load factor 1.0. A duplicate key
     * keeps the last row's value. The cursor is closed even if reading throws.
     */
    @Override
    public Object readMap() {
        Map emptyMap;
        MeasurementQuery source = (MeasurementQuery) payload;
        Cursor query = source.resolver.query(source.uri, MeasurementQuery.PROJECTION, null, null, null);
        if (query == null) {
            emptyMap = Collections.emptyMap();
        } else {
            try {
                int count = query.getCount();
                if (count == 0) {
                    emptyMap = Collections.emptyMap();
                } else {
                    if (count <= 256) {
                        emptyMap = new ArrayMap(count);
                    } else {
                        emptyMap = new HashMap(count, 1.0f);
                    }
                    while (query.moveToNext()) {
                        emptyMap.put(query.getString(0), query.getString(1));
                    }
                }
            } finally {
                query.close();
            }
        }
        return emptyMap;
    }

    /**
     * On the first call payload is null, so the context component is fetched from the app's lazy
     * holder and cached in payload. Later calls return that cached object.
     * AppComponentFactory.instance must be non-null, or the first call throws
     * NullPointerException.
     */
    public ContextProvider getContextComponent() {
        Object contextComponent = payload;
        ContextProvider contextProvider;
        if ((ContextProvider) contextComponent != null) {
            contextProvider = (ContextProvider) contextComponent;
            if (contextProvider == null) {
                Intrinsics.throwUninitializedPropertyAccessException("contextComponent");
                throw null;
            }
        } else {
            Objects.requireNonNull(app.di.AppComponentFactory.instance);
            contextProvider = (ContextProvider) ((LazyHolder) app.di.AppComponentFactory.contextComponentLazy).getValue();
            payload = contextProvider;
        }
        return contextProvider;
    }

    /**
     * Kind 5: starts a transaction on the stored database and returns null. The caller must mark
     * it successful and end it, since this method does neither.
     */
    @Override
    public Object onBeginTransaction() {
        SQLiteDatabase sQLiteDatabase = (SQLiteDatabase) payload;
        y2.PayloadFormat format = MediaChunkSource.DEFAULT_FORMAT;
        sQLiteDatabase.beginTransaction();
        return null;
    }

    /**
     * For any kind that got a HashSet, returns a read-only view backed by the set, so later
     * changes show through it. The lock is held only while the view is created, not while a caller
     * iterates it.
     */
    public Set<HeartbeatInfoSet> getSnapshot() {
        synchronized ((Set) payload) {
            return Collections.unmodifiableSet((Set) payload);
        }
    }

    /**
     * A null title, body or intent throws at once. Otherwise the random id is returned right away,
     * before the notification task built with that id has run on the main executor.
     */
    public int showNotification(String str, String message, Intent notificationIntent) {
        Intrinsics.checkNotNullParameter(str, "title");
        Intrinsics.checkNotNullParameter(message, "body");
        Intrinsics.checkNotNullParameter(notificationIntent, "notificationIntent");
        int id = app.randomness.RandomInt.defaultInstance.nextInt();
        ComponentKit.getMainExecutor().execute(new app.bootstrap.NotificationTask(notificationIntent, str, message, this, id));
        return id;
    }

    /**
     * The methods from here to getPosition return constants, ignore their arguments and never read
     * payload, so they behave the same for every kind.
     */
    @Override
    public long timeSpan(long l1, long l2) {
        return 1;
    }

    @Override
    public long seekOffset(long pos) {
        return 0;
    }

    @Override
    public long getStartTime(long l1, long l2) {
        return 0;
    }

    @Override
    public long getEndTime(long l1, long l2) {
        // The returned constant equals Long.MIN_VALUE + 1.
        return -9223372036854775807L;
    }

    @Override
    public long getDurationMs(long l1, long l2) {
        return 0;
    }

    @Override
    public long getPeriod(long l1) {
        return 1;
    }

    @Override
    public boolean isSeekable() {
        return true;
    }

    @Override
    public long getPosition() {
        return 0;
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased, so the original throwable is thrown as it is. The
        // RuntimeException return type only lets callers write throw sneakyThrow(...); nothing is
        // ever returned.
        throw (T) thrown;
    }
}
