/*
 * Wraps one of many small callback routines in a single final class: each constructor stores a
 * fixed kind number and two inputs, and every interface method casts target and argument back and
 * runs the branch for that kind. The branches cover LRU garbage collection of a SQLite-backed
 * document cache, applying an acknowledged mutation batch, recording remote-config fetch status,
 * opening a gRPC call, dispatching playback listener events, chaining two handlers, forwarding to
 * component supply methods and a profile skip decision. A caller must invoke the interface method
 * that matches the constructor it used, since kinds a method does not list fall into its default
 * branch.
 */
package androidx.profileinstaller;

import app.payment.StringBuilders;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.SparseArray;

import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.r_2;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigFetchThrottledException;

import dk.brarono.componentkit2.Component;
import dk.brarono.componentkit2.Promise;
import dk.brarono.componentkit2.Result;
import dk.brarono.evchargingkit.entities.EVIdentifier;
import dk.brarono.evchargingkit.models.locations.EVChargingLocationsComponent;
import dk.brarono.okbilistkit.components.models.application.identification.AppIdentificationCacheComponent;
import dk.brarono.okbilistkit.components.models.application.identification.AppIdentificationComponent;
import dk.brarono.okbilistkit.components.models.credit_agreement.CreditAgreementPullContextHandler;
import dk.brarono.okbilistkit.components.models.ev_charging.EVChargingStationsRequestComponent;
import dk.brarono.okbilistkit.components.models.messages.MessagesApiComponent;
import dk.brarono.okbilistkit.components.models.messages.MessagesCacheComponent;
import dk.brarono.okbilistkit.components.models.messages.MessagesComponent;
import dk.brarono.okbilistkit.components.models.messages.MessagesLocalComponent;
import dk.brarono.okbilistkit.components.models.parking.ParkingProductParkingAreaMaxDurationComponent;
import dk.brarono.okbilistkit.components.models.parking.hardcoded_components.HardcodedParkingAreaPriceComponent;
import dk.brarono.okbilistkit.components.models.parking.search.PlacesSearchCacheComponent;
import dk.brarono.okbilistkit.entities.messages.Message;
import dk.brarono.okbilistkit.entities.parking.search.PlacesSearchResult;
import dk.brarono.parkingkit.entities.areas.ParkingArea;

import listeners.CardPopoverSheet;
import listeners.ParkingResultHolder;

import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.Executor;

import app.dialog.NavigationPresenterCreator;
import playback.PlaybackState;

import app.dispatch.DaldaTraNavigation;
import app.dispatch.PlaybackEventListener;

import storage.ArgsCursorFactory;
import storage.DocumentsView;
import storage.LruDelegate;
import storage.MemoryCleaner;
import storage.ModelEleven;
import storage.ModelSix;
import storage.ModelThree;
import storage.OnboardingPageComponent;
import storage.SqlPersistence;
import storage.TargetCache;
import storage.TargetData;
import storage.TaskRunner;

import app.dispatch2.CallProvider;

import logging.Logger;
import util.ValueSupplier;

import deferred.Provider;
import deferred.WorldPoint;

import selection.TrackSelections;
import audio.AudioSettings;
import video.VideoSize;
import decoder.DecoderCounters;
import mutation.Mutation;
import mutation.MutationBatch;
import mutation.MutationResult;
import firebase.iid.RequestHolder;
import model.Document;
import model.DocumentKey;
import model.SnapshotVersion;
import collections.KeyedMap;
import rpc.RpcChannel;
import components.DeferredHandlers;
import unnamed.Assertions;

/**
 * Backs many small callbacks at once; {@link #kind} selects which one runs.
 */
public final class b_2 implements DeviceProfileWriter.SkipStrategy, ParkingResultHolder.Callback, ParkingResultHolder.FlagsCallback, WorldPoint.Handler, ValueSupplier, com.google.android.gms.tasks.a_2, Component.Supplier {
    /**
     * Set once by the constructor and never changed; it picks the branch in get(), invoke(),
     * then() and get(Promise), while the single-branch methods ignore it.
     */
    public final int kind;
    /**
     * First constructor input, usually the object the selected routine acts on; its runtime type
     * depends on kind.
     */
    public final Object target;
    /**
     * Second constructor input, the value passed along with target; its runtime type also depends
     * on kind.
     */
    public final Object argument;

    /**
     * Serves kind 8, where target is a DaldaTraNavigation and argument is an r_2; obj is the
     * listener to notify after the flags are resolved.
     */
    @Override
    public void applyTrackSelection(Object obj, CardPopoverSheet flags) {
        DaldaTraNavigation navigation = (DaldaTraNavigation) this.target;
        r_2 player = (r_2) this.argument;
        PlaybackEventListener listener = (PlaybackEventListener) obj;
        SparseArray<PlaybackEventListener.EventInfo> eventInfos = navigation.eventInfos;
        SparseArray sparseArray = new SparseArray<>(flags.size());
        // Each flag must already have an EventInfo in navigation.eventInfos, because
        // requireNonNull throws on a missing one and onEvents is then never reached. An empty flag
        // set skips the loop and still notifies the listener.
        for (int i = 0; i < flags.size(); i++) {
            int flag = flags.get(i);
            PlaybackEventListener.EventInfo eventInfo = eventInfos.get(flag);
            Objects.requireNonNull(eventInfo);
            sparseArray.append(flag, eventInfo);
        }
        listener.onEvents();
    }

    /**
     * Kind 11 runs one LRU garbage-collection pass and returns a CleanupJob; any other kind, in
     * practice 12, applies an acknowledged mutation batch and returns the recomputed document
     * views.
     */
    @Override
    public Object get() {
        switch (this.kind) {
            case 11: {
                TaskRunner taskRunner = (TaskRunner) this.target;
                MemoryCleaner memoryCleaner = (MemoryCleaner) this.argument;
                SparseArray<TargetData> targetDataById = taskRunner.targetDataById;
                // Stays -1 when no sequence numbers are gathered, and that value is then the
                // cutoff passed to both delete queries.
                long upperBound = -1L;
                // A threshold of -1 turns collection off: control jumps to the "disabled" log at
                // the end of this case and returns CleanupJob(false, 0, 0, 0).
                if (memoryCleaner.params.cacheSizeThreshold != -1L) {
                    // Estimate the cache size from SQLite page statistics.
                    SqlPersistence persistence = ((ModelThree) memoryCleaner.delegate).persistence;
                    Cursor pageCountCursor = persistence.db.rawQuery("PRAGMA page_count", null);
                    Long pageCount;
                    try {
                        pageCount = pageCountCursor.moveToFirst() ? Long.valueOf(pageCountCursor.getLong(0)) : null;
                    } finally {
                        pageCountCursor.close();
                    }
                    long pageCountValue = pageCount;
                    Cursor pageSizeCursor = persistence.db.rawQuery("PRAGMA page_size", null);
                    Long pageSize;
                    try {
                        pageSize = pageSizeCursor.moveToFirst() ? Long.valueOf(pageSizeCursor.getLong(0)) : null;
                    } finally {
                        pageSizeCursor.close();
                    }
                    // Database size in bytes is page size times page count. For example, 4096-byte
                    // pages × 25,000 pages gives 102,400,000 bytes, which is below a 104,857,600
                    // threshold, so the pass is skipped with an all-zero, not-run result.
                    long cacheSize = pageSize * pageCountValue;
                    if (cacheSize < memoryCleaner.params.cacheSizeThreshold) {
                        String message = "Garbage collection skipped; Cache size " + cacheSize
                                + " is lower than threshold " + memoryCleaner.params.cacheSizeThreshold;
                        Logger.Level level = Logger.logLevel;
                        Logger.log(Logger.Level.DEBUG, "LruGarbageCollector", message, new Object[0]);
                        return new MemoryCleaner.CleanupJob(false, 0, 0, 0);
                    }
                    long startTime = System.currentTimeMillis();
                    Objects.requireNonNull(memoryCleaner.params);
                    SqlPersistence countPersistence = ((ModelThree) memoryCleaner.delegate).persistence;
                    long targetCount = countPersistence.targetCache.targetCount;
                    // Counts orphaned documents: paths that occur exactly once in
                    // target_documents, where that single row has target_id 0. Targets and orphans
                    // together form the population the percentage is taken from.
                    Cursor orphanCursor = countPersistence.db.rawQuery("SELECT COUNT(*) FROM (SELECT sequence_number FROM target_documents GROUP BY path HAVING COUNT(*) = 1 AND target_id = 0)", null);
                    Long orphanCount;
                    try {
                        orphanCount = orphanCursor.moveToFirst() ? Long.valueOf(orphanCursor.getLong(0)) : null;
                    } finally {
                        orphanCursor.close();
                    }
                    // Takes 10 percent of orphans plus targets and truncates it to an int. For
                    // example, 4,000 orphans and 50 targets give 405, while fewer than 10 combined
                    // give 0.
                    int toCollect = (int) (10 / 100.0F * (orphanCount + targetCount));
                    Objects.requireNonNull(memoryCleaner.params);
                    // The count is capped at 1000 and the cap is logged. For example, 12,000
                    // orphans and no targets give 1,200, which is cut to 1,000.
                    if (toCollect > 1000) {
                        StringBuilder builder = StringBuilders.newStringBuilder("Capping sequence numbers to collect down to the maximum of ");
                        Objects.requireNonNull(memoryCleaner.params);
                        String message = builder.append(1000).append(" from ").append(toCollect).toString();
                        Logger.Level level = Logger.logLevel;
                        Logger.log(Logger.Level.DEBUG, "LruGarbageCollector", message, new Object[0]);
                        Objects.requireNonNull(memoryCleaner.params);
                        toCollect = 1000;
                    }
                    long countedTime = System.currentTimeMillis();
                    // With nothing to collect, the buffer pass is skipped, so upperBound keeps -1.
                    if (toCollect != 0) {
                        // The buffer is sized to toCollect and receives two streams in this order:
                        // the stored target protos, passed through the ModelSix consumer, and then
                        // the sequence number of every orphaned document.
                        MemoryCleaner.SequenceBuffer buffer = new MemoryCleaner.SequenceBuffer(toCollect);
                        LruDelegate delegate = memoryCleaner.delegate;
                        OnboardingPageComponent bufferConsumer = new OnboardingPageComponent(buffer);
                        TargetCache bufferTargetCache = ((ModelThree) delegate).persistence.targetCache;
                        SQLiteDatabase db = bufferTargetCache.persistence.db;
                        ModelSix targetConsumer = new ModelSix(bufferTargetCache, bufferConsumer);
                        try (Cursor cursor = db.rawQuery("SELECT target_proto FROM targets", null)) {
                            while (cursor.moveToNext()) {
                                targetConsumer.accept(cursor);
                            }
                        }
                        try (Cursor cursor = ((ModelThree) memoryCleaner.delegate).persistence.db
                                .rawQuery("select sequence_number from target_documents group by path having COUNT(*) = 1 AND target_id = 0", null)) {
                            while (cursor.moveToNext()) {
                                buffer.add(cursor.getLong(0));
                            }
                        }
                        // The cutoff is whatever sits at the head of the buffer's queue after both
                        // passes. Every target and document deleted below is compared against this
                        // one value.
                        upperBound = buffer.queue.peek().longValue();
                    }
                    long determinedTime = System.currentTimeMillis();
                    TargetCache targetCache = ((ModelThree) memoryCleaner.delegate).persistence.targetCache;
                    // One-slot array handed to the remover so a count can come back out of it;
                    // slot 0 is read after the loop as the number of targets removed.
                    int[] removedTargets = new int[1];
                    SQLiteDatabase targetDb = targetCache.persistence.db;
                    Object[] targetArgs = {upperBound};
                    ArgsCursorFactory targetArgsFactory = new ArgsCursorFactory(targetArgs);
                    ModelEleven targetRemover = new ModelEleven(targetCache, targetDataById, removedTargets);
                    // Each target whose last_listen_sequence_number is at or below the cutoff is
                    // handed to the remover, along with targetDataById from the TaskRunner.
                    try (Cursor cursor = targetDb.rawQueryWithFactory(targetArgsFactory,
                            "SELECT target_id FROM targets WHERE last_listen_sequence_number <= ?", null, null)) {
                        while (cursor.moveToNext()) {
                            targetRemover.accept(cursor);
                        }
                    }
                    // Metadata is saved once, after every matching target row has been processed,
                    // not once per row.
                    targetCache.saveMetadata();
                    int targetsRemoved = removedTargets[0];
                    long targetsTime = System.currentTimeMillis();
                    ModelThree lruDelegate = (ModelThree) memoryCleaner.delegate;
                    Objects.requireNonNull(lruDelegate);
                    int[] removedDocuments = new int[1];
                    int rowCount;
                    // Remove documents in batches of 100 until a batch comes back short.
                    do {
                        SQLiteDatabase documentDb = lruDelegate.persistence.db;
                        // The cutoff is bound first and the batch size second, matching the two
                        // placeholders in the query.
                        Object[] documentArgs = {upperBound, 100};
                        ArgsCursorFactory documentArgsFactory = new ArgsCursorFactory(documentArgs);
                        ModelSix documentRemover = new ModelSix(lruDelegate, removedDocuments);
                        // Reset on every pass, because the loop condition looks only at the size
                        // of the latest batch.
                        rowCount = 0;
                        // The query has no offset, so progress from one pass to the next depends
                        // on rows returned earlier no longer matching. For example, 250 eligible
                        // paths give batches of 100, 100 and 50, and the 50 ends the loop; exactly
                        // 200 gives 100, 100 and then an empty third pass.
                        try (Cursor cursor = documentDb.rawQueryWithFactory(documentArgsFactory,
                                "select path from target_documents group by path having COUNT(*) = 1 AND target_id = 0 AND sequence_number <= ? LIMIT ?",
                                null, null)) {
                            while (cursor.moveToNext()) {
                                rowCount++;
                                documentRemover.accept(cursor);
                            }
                        }
                    } while (rowCount == 100);
                    int documentsRemoved = removedDocuments[0];
                    long endTime = System.currentTimeMillis();
                    // The timing breakdown is built only when debug logging is on. It covers
                    // counting, choosing sequence numbers, removing targets, removing documents
                    // and the total, each measured from the timestamps taken between steps.
                    if (Logger.isDebugEnabled()) {
                        StringBuilder builder = StringBuilders.newStringBuilder(android.support.v4.media.c_2.a("LRU Garbage Collection:\n",
                                "\tCounted targets in ")
                                .append(countedTime - startTime).append("ms\n")
                                .toString());
                        Locale locale = Locale.ROOT;
                        StringBuilder builder1 = StringBuilders.newStringBuilder(e_2.a(locale,
                                "\tDetermined least recently used %d sequence numbers in %dms\n",
                                new Object[]{toCollect, determinedTime - countedTime}, builder));
                        StringBuilder builder2 = StringBuilders.newStringBuilder(e_2.a(locale,
                                "\tRemoved %d targets in %dms\n",
                                new Object[]{targetsRemoved, targetsTime - determinedTime}, builder1));
                        StringBuilder builder3 = StringBuilders.newStringBuilder(e_2.a(locale,
                                "\tRemoved %d documents in %dms\n",
                                new Object[]{documentsRemoved, endTime - targetsTime}, builder2));
                        String message = e_2.a(locale, "Total Duration: %dms",
                                new Object[]{endTime - startTime}, builder3);
                        Logger.log(Logger.Level.DEBUG, "LruGarbageCollector", message, new Object[0]);
                    }
                    // A completed pass reports that it ran, the number of sequence numbers
                    // requested after capping, and the two removal counts.
                    return new MemoryCleaner.CleanupJob(true, toCollect, targetsRemoved, documentsRemoved);
                }
                Logger.Level level = Logger.logLevel;
                Logger.log(Logger.Level.DEBUG, "LruGarbageCollector", "Garbage collection skipped; disabled", new Object[0]);
                return new MemoryCleaner.CleanupJob(false, 0, 0, 0);
            }
            // Kind 12: acknowledges the batch with the stream token, brings each affected cached
            // document up to the acknowledged state, drops the batch and returns views for every
            // key the batch touched.
            default: {
                TaskRunner taskRunner = (TaskRunner) this.target;
                RequestHolder requestHolder = (RequestHolder) this.argument;
                int threshold = TaskRunner.resumeThreshold;
                Objects.requireNonNull(taskRunner);
                MutationBatch batch = (MutationBatch) requestHolder.batch;
                taskRunner.mutationQueue.acknowledgeBatch(batch, (com.google.protobuf.h_2) requestHolder.streamToken);
                MutationBatch acknowledged = (MutationBatch) requestHolder.batch;
                for (DocumentKey key : (HashSet<DocumentKey>) (HashSet) acknowledged.getKeys()) {
                    Document document = taskRunner.remoteDocuments.get(key);
                    SnapshotVersion ackVersion = (SnapshotVersion) ((KeyedMap) requestHolder.docVersions).get(key);
                    // Every key written by the batch must have an acknowledged version, or the
                    // assertion fails before any mutation is applied to that document.
                    Assertions.check(ackVersion != null, "docVersions should contain every doc in the write.");
                    // Only documents whose cached version is older than the acknowledged version
                    // are updated; equal or newer ones are left as they are.
                    if (document.version.compareTo(ackVersion) < 0) {
                        int size = acknowledged.mutations.size();
                        List list = (List) requestHolder.results;
                        // Results are matched to mutations by index, so both lists must be the
                        // same length. Mutation i is applied with result i.
                        Assertions.check(list.size() == size,
                                "Mismatch between mutations length (%d) and results length (%d)", size, list.size());
                        for (int i = 0; i < size; i++) {
                            Mutation mutation = acknowledged.mutations.get(i);
                            // Only the mutations that target this document's key are applied, and
                            // they run in batch order.
                            if (mutation.key.equals(document.key)) {
                                mutation.apply(document, (MutationResult) list.get(i));
                            }
                        }
                        // An INVALID document is not written back; any other one is stored under
                        // the batch's commit version.
                        if (!document.type.equals(Document.Type.INVALID)) {
                            taskRunner.remoteDocuments.add(document, (SnapshotVersion) requestHolder.commitVersion);
                        }
                    }
                }
                // The batch is removed only after every key has been processed, and the queue
                // consistency check runs right after the removal.
                taskRunner.mutationQueue.removeBatch(acknowledged);
                taskRunner.mutationQueue.performConsistencyCheck();
                DocumentsView documentsView = taskRunner.localDocuments;
                Set<DocumentKey> keys = batch.getKeys();
                // Views are computed for all of the batch's keys, including documents that were
                // skipped because they were already current.
                return documentsView.computeViews(documentsView.remoteCache.getAll(keys));
            }
        }
    }

    /**
     * Kind 10: passes the same provider to the first handler and then to the second, in that fixed
     * order.
     */
    @Override
    public void dispatchToBoth(Provider provider) {
        WorldPoint.Handler first = (WorldPoint.Handler) this.target;
        WorldPoint.Handler second = (WorldPoint.Handler) this.argument;
        WorldPoint.Handler<Object> emptyHandler = DeferredHandlers.EMPTY;
        first.dispatchToBoth(provider);
        second.dispatchToBoth(provider);
    }

    /**
     * obj is the listener being notified. Kind 1 passes the playback state's track groups and the
     * stored selections to onTracksChanged, kinds 2 to 7 each call one callback, and every other
     * kind, in practice 9, reaches onPlayerError.
     */
    @Override
    public void invoke(Object obj) {
        switch (this.kind) {
            case 1: {
                PlaybackState playbackState = (PlaybackState) this.target;
                TrackSelections trackSelections = (TrackSelections) this.argument;
                ((r_2.c_2) obj).onTracksChanged(playbackState.trackGroups, trackSelections);
                return;
            }
            case 2: {
                PlaybackEventListener.EventInfo eventInfo = (PlaybackEventListener.EventInfo) this.target;
                AudioSettings audioSettings = (AudioSettings) this.argument;
                ((PlaybackEventListener) obj).onAudioSettingsChanged();
                return;
            }
            case 3: {
                PlaybackEventListener.EventInfo eventInfo = (PlaybackEventListener.EventInfo) this.target;
                List list = (List) this.argument;
                ((PlaybackEventListener) obj).onItemsChanged();
                return;
            }
            case 4: {
                PlaybackEventListener.EventInfo eventInfo = (PlaybackEventListener.EventInfo) this.target;
                VideoSize videoSize = (VideoSize) this.argument;
                PlaybackEventListener listener = (PlaybackEventListener) obj;
                // The legacy size callback runs before onVideoSizeChanged, so a listener sees
                // both, in that order.
                listener.onSizeChangedLegacy();
                int width = videoSize.width;
                listener.onVideoSizeChanged();
                return;
            }
            case 5: {
                PlaybackEventListener.EventInfo eventInfo = (PlaybackEventListener.EventInfo) this.target;
                NavigationPresenterCreator navigationPresenterCreator = (NavigationPresenterCreator) this.argument;
                ((PlaybackEventListener) obj).onParametersChanged();
                return;
            }
            case 6: {
                PlaybackEventListener.EventInfo eventInfo = (PlaybackEventListener.EventInfo) this.target;
                DecoderCounters decoderCounters = (DecoderCounters) this.argument;
                ((PlaybackEventListener) obj).onDecoderCountersChanged();
                return;
            }
            case 7: {
                PlaybackEventListener.EventInfo eventInfo = (PlaybackEventListener.EventInfo) this.target;
                r_2.b_2 commands = (r_2.b_2) this.argument;
                ((PlaybackEventListener) obj).onCommandsChanged();
                return;
            }
            default: {
                PlaybackEventListener.EventInfo eventInfo = (PlaybackEventListener.EventInfo) this.target;
                PlaybackException playbackException = (PlaybackException) this.argument;
                ((PlaybackEventListener) obj).onPlayerError();
                return;
            }
        }
    }

    /**
     * Kind 13 opens a gRPC call; every other kind, in practice 14, records the outcome of a
     * remote-config fetch and returns the task unchanged.
     */
    @Override
    public Object then(com.google.android.gms.tasks.c_2 task) {
        switch (this.kind) {
            case 13: {
                CallProvider callProvider = (CallProvider) this.target;
                io.grpc.b0_2 method = (io.grpc.b0_2) this.argument;
                Objects.requireNonNull(callProvider);
                // The value from task.n() is used as the RpcChannel, the call gets the provider's
                // callOptions, and the new call is passed to d_2.f, whose value is returned.
                return com.google.android.gms.tasks.d_2.f(((RpcChannel) task.n()).newCall(method, callProvider.callOptions));
            }
            default: {
                final com.google.firebase.remoteconfig.internal.c_2 fetchHandler = (com.google.firebase.remoteconfig.internal.c_2) this.target;
                Date date = (Date) this.argument;
                final int[] backoffIntervals = com.google.firebase.remoteconfig.internal.c_2.j;
                Objects.requireNonNull(fetchHandler);
                // When task.r() is true, status -1 is stored together with the supplied date as
                // the fetch time. Otherwise a throttling exception stores 2 and any other
                // exception stores 1.
                if (task.r()) {
                    final com.google.firebase.remoteconfig.internal.d_2 metadata = fetchHandler.g;
                    // Every status write holds the monitor of metadata.b, so these writes are
                    // serialised with one another.
                    synchronized (metadata.b) {
                        metadata.a.edit().putInt("last_fetch_status", -1).putLong("last_fetch_time_in_millis", date.getTime()).apply();
                    }
                } else {
                    Exception exception = task.m();
                    // A non-null exception is required before anything is written, so with no
                    // exception on this path the stored status and time stay as they were.
                    if (exception != null) {
                        if (exception instanceof FirebaseRemoteConfigFetchThrottledException) {
                            com.google.firebase.remoteconfig.internal.d_2 throttledMetadata = fetchHandler.g;
                            synchronized (throttledMetadata.b) {
                                throttledMetadata.a.edit().putInt("last_fetch_status", 2).apply();
                            }
                        } else {
                            com.google.firebase.remoteconfig.internal.d_2 failedMetadata = fetchHandler.g;
                            synchronized (failedMetadata.b) {
                                failedMetadata.a.edit().putInt("last_fetch_status", 1).apply();
                            }
                        }
                    }
                }
                return task;
            }
        }
    }

    /**
     * Kind 14: the fetch handler and the date recorded as the fetch time, used by then().
     */
    public b_2(com.google.firebase.remoteconfig.internal.c_2 fetchHandler, Date date) {
        kind = 14;
        this.target = fetchHandler;
        argument = date;
    }

    /**
     * Kinds 15 to 29 are served by get(Promise); each of these constructors fixes which
     * component's supply method runs.
     */
    public b_2(EVChargingLocationsComponent component, EVIdentifier identifier) {
        kind = 15;
        this.target = component;
        argument = identifier;
    }

    public b_2(EVChargingLocationsComponent component, List list) {
        kind = 16;
        this.target = component;
        argument = list;
    }

    public b_2(AppIdentificationCacheComponent component, String value) {
        kind = 17;
        this.target = component;
        argument = value;
    }

    public b_2(AppIdentificationComponent component, String value) {
        kind = 18;
        this.target = component;
        argument = value;
    }

    public b_2(EVChargingStationsRequestComponent component, EVIdentifier identifier) {
        kind = 20;
        this.target = component;
        argument = identifier;
    }

    public b_2(MessagesApiComponent component, String value) {
        kind = 21;
        this.target = component;
        argument = value;
    }

    public b_2(MessagesCacheComponent component, String value) {
        kind = 22;
        this.target = component;
        argument = value;
    }

    /**
     * The three MessagesComponent overloads are told apart by argument type: a Message gives kind
     * 25, a String gives 24 and a List gives 23.
     */
    public b_2(MessagesComponent component, Message message) {
        kind = 25;
        this.target = component;
        argument = message;
    }

    public b_2(MessagesComponent component, String value) {
        kind = 24;
        this.target = component;
        argument = value;
    }

    public b_2(MessagesComponent component, List list) {
        kind = 23;
        this.target = component;
        argument = list;
    }

    public b_2(MessagesLocalComponent component, String value) {
        kind = 26;
        this.target = component;
        argument = value;
    }

    public b_2(ParkingProductParkingAreaMaxDurationComponent component, String value) {
        kind = 27;
        this.target = component;
        argument = value;
    }

    public b_2(PlacesSearchCacheComponent component, PlacesSearchResult result) {
        kind = 29;
        this.target = component;
        argument = result;
    }

    /**
     * The parking area comes first here and the price component second, and get(Promise) passes
     * them to supplyPrice in that same order.
     */
    public b_2(ParkingArea parkingArea, HardcodedParkingAreaPriceComponent component) {
        kind = 28;
        this.target = parkingArea;
        argument = component;
    }

    /**
     * Kind 19 stores the list as target and the handler as argument, the reverse of most component
     * kinds.
     */
    public b_2(List list, CreditAgreementPullContextHandler handler) {
        kind = 19;
        this.target = list;
        argument = handler;
    }

    /**
     * Kind 0: the executor and diagnostics callback that shouldSkip forwards.
     */
    public b_2(Executor executor, ProfileInstaller.DiagnosticsCallback callback) {
        kind = 0;
        this.target = executor;
        argument = callback;
    }

    public b_2(PlaybackState playbackState, TrackSelections trackSelections) {
        kind = 1;
        this.target = playbackState;
        argument = trackSelections;
    }

    /**
     * Kind 8: the navigation whose eventInfos map resolves flags in applyTrackSelection, plus the
     * player instance.
     */
    public b_2(DaldaTraNavigation navigation, r_2 player) {
        kind = 8;
        this.target = navigation;
        argument = player;
    }

    /**
     * Kind 9 is not listed in invoke's switch, so it reaches the default branch, which calls
     * onPlayerError.
     */
    public b_2(PlaybackEventListener.EventInfo eventInfo, PlaybackException exception) {
        kind = 9;
        this.target = eventInfo;
        argument = exception;
    }

    public b_2(PlaybackEventListener.EventInfo eventInfo, r_2.b_2 commands) {
        kind = 7;
        this.target = eventInfo;
        argument = commands;
    }

    public b_2(PlaybackEventListener.EventInfo eventInfo, AudioSettings audioSettings) {
        kind = 2;
        this.target = eventInfo;
        argument = audioSettings;
    }

    public b_2(PlaybackEventListener.EventInfo eventInfo, VideoSize videoSize) {
        kind = 4;
        this.target = eventInfo;
        argument = videoSize;
    }

    public b_2(PlaybackEventListener.EventInfo eventInfo, List list) {
        kind = 3;
        this.target = eventInfo;
        argument = list;
    }

    public b_2(PlaybackEventListener.EventInfo eventInfo, NavigationPresenterCreator navigationPresenterCreator) {
        kind = 5;
        this.target = eventInfo;
        argument = navigationPresenterCreator;
    }

    /**
     * Kind 11 selects the garbage-collection branch of get(); the memory cleaner supplies the
     * threshold and the persistence delegate.
     */
    public b_2(TaskRunner taskRunner, MemoryCleaner memoryCleaner) {
        kind = 11;
        this.target = taskRunner;
        argument = memoryCleaner;
    }

    /**
     * Kind 12 selects get()'s default branch, which applies the acknowledged batch held by the
     * request holder.
     */
    public b_2(TaskRunner taskRunner, RequestHolder requestHolder) {
        kind = 12;
        this.target = taskRunner;
        argument = requestHolder;
    }

    /**
     * Kind 13: the provider whose callOptions are used and the method passed to newCall in then().
     */
    public b_2(CallProvider callProvider, io.grpc.b0_2 method) {
        kind = 13;
        this.target = callProvider;
        argument = method;
    }

    /**
     * Kind 10: two handlers that dispatchToBoth calls one after the other.
     */
    public b_2(WorldPoint.Handler first, WorldPoint.Handler second) {
        kind = 10;
        this.target = first;
        argument = second;
    }

    /**
     * Each kind calls a static supply method with the stored pair and the promise, and returns its
     * Result directly. Kind 29 is handled by the default branch.
     */
    @Override
    public Result get(Promise promise) {
        switch (kind) {
            case 15:
                return EVChargingLocationsComponent.supplyLocation((EVChargingLocationsComponent) target, (EVIdentifier) argument, promise);
            case 16:
                return EVChargingLocationsComponent.supplyLocations((EVChargingLocationsComponent) target, (List) argument, promise);
            case 17:
                return AppIdentificationCacheComponent.supplyIdentification((AppIdentificationCacheComponent) target, (String) argument, promise);
            case 18:
                return AppIdentificationComponent.supplyIdentification((AppIdentificationComponent) target, (String) argument, promise);
            case 19:
                return CreditAgreementPullContextHandler.supplyAgreements((List) target, (CreditAgreementPullContextHandler) argument, promise);
            case 20:
                return EVChargingStationsRequestComponent.supplyStations((EVChargingStationsRequestComponent) target, (EVIdentifier) argument,
                        promise);
            case 21:
                return MessagesApiComponent.supplyMessage((MessagesApiComponent) target, (String) argument, promise);
            case 22:
                return MessagesCacheComponent.supplyMessage((MessagesCacheComponent) target, (String) argument, promise);
            case 23:
                return MessagesComponent.supplyMessages((MessagesComponent) target, (List) argument, promise);
            case 24:
                return MessagesComponent.supplyMessageById((MessagesComponent) target, (String) argument, promise);
            case 25:
                return MessagesComponent.supplyMessage((MessagesComponent) target, (Message) argument, promise);
            case 26:
                return MessagesLocalComponent.supplyMessage((MessagesLocalComponent) target, (String) argument, promise);
            case 27:
                return ParkingProductParkingAreaMaxDurationComponent.supplyMaxDuration((ParkingProductParkingAreaMaxDurationComponent) target,
                        (String) argument, promise);
            case 28:
                return HardcodedParkingAreaPriceComponent.supplyPrice((ParkingArea) target, (HardcodedParkingAreaPriceComponent) argument,
                        promise);
            default:
                return PlacesSearchCacheComponent.supplyResult((PlacesSearchCacheComponent) target, (PlacesSearchResult) argument, promise);
        }
    }

    /**
     * Returns the decision of ProfileInstaller.a, given the stored executor and diagnostics
     * callback along with the supplied value and existing profile state.
     */
    @Override
    public boolean shouldSkip(long j, DeviceProfileWriter.ExistingProfileState existingProfileState) {
        return ProfileInstaller.a((Executor) this.target, (ProfileInstaller.DiagnosticsCallback) this.argument, j, existingProfileState);
    }
}
