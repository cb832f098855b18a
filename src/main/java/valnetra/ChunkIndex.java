/*
 * Serves two roles chosen by constructor. Built with SegmentOffsets, it is a ChunkSeekable index
 * over fixed segment arrays shifted by offset; built with a TransportContext, it is a callback
 * that upserts that context's next request time into SQLite. Each method casts source to its
 * role's type, so it must be called only on an instance built for that role.
 */
package valnetra;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import transport.TransportContext;

import com.google.android.exoplayer2.util.e_2;

import media.MediaChunkSource;

import priority.PriorityMapper;

import java.util.Objects;

import seeking.ChunkSeekable;

import range.TimeRange;

import segment.SegmentOffsets;

import logging.DebugLogger;

import result.ApiResultHolder;

public final class ChunkIndex implements MediaChunkSource.ChunkCallback, ChunkSeekable {
    /**
     * Subtracted from segment times when reading and added back when searching, so callers see
     * times relative to it.
     */
    public long offset;
    public final Object source;

    public ChunkIndex(long offset, TransportContext transportContext) {
        this.source = transportContext;
        this.offset = offset;
    }

    @Override
    public long getAvailableCount(long duration, long now) {
        return ((SegmentOffsets) this.source).count;
    }

    @Override
    public Object apply(Object obj) {
        long nextRequest = this.offset;
        TransportContext transportContext = (TransportContext) this.source;
        SQLiteDatabase database = (SQLiteDatabase) obj;
        DebugLogger debugLogger = MediaChunkSource.logger;
        ContentValues contentValues = new ContentValues();
        contentValues.put("next_request_ms", Long.valueOf(nextRequest));
        // Insert the row when no existing one was updated
        if (database.update("transport_contexts", contentValues, "backend_name = ? and priority = ?", new String[]{transportContext.getBackendName(), String.valueOf(PriorityMapper.toInt(transportContext.getPriority()))}) < 1) {
            contentValues.put("backend_name", transportContext.getBackendName());
            contentValues.put("priority", Integer.valueOf(PriorityMapper.toInt(transportContext.getPriority())));
            database.insert("transport_contexts", null, contentValues);
            return null;
        }
        return null;
    }

    @Override
    public long getTime(long index) {
        // Example: with offset 1000 and times[2] equal to 5000, index 2 gives 4000.
        return ((SegmentOffsets) this.source).times[(int) index] - this.offset;
    }

    @Override
    public long getDuration(long index, long duration) {
        return ((SegmentOffsets) this.source).durations[(int) index];
    }

    @Override
    public long getFirstAvailableIndex(long duration, long now) {
        // Every segment counts as available from index 0, so with getAvailableCount the whole
        // array range is exposed.
        return 0L;
    }

    // Returns the unset time value
    @Override
    public long getNextAvailableTime(long duration, long now) {
        return -9223372036854775807L;
    }

    @Override
    public TimeRange getRange(long index) {
        Object obj = this.source;
        // The first TimeRange argument is left null, while start and length come from the segment
        // arrays at index.
        return new TimeRange(null, ((SegmentOffsets) obj).offsets[(int) index], ((SegmentOffsets) obj).lengths[(int) index]);
    }

    @Override
    public long getIndex(long time, long duration) {
        // The query is shifted back by offset, undoing getTime: with offset 1000, a time of 4000
        // is searched as 5000 in times.
        return e_2.f(((SegmentOffsets) this.source).times, time + this.offset, true, true);
    }

    @Override
    public long getCount(long duration) {
        return ((SegmentOffsets) this.source).count;
    }

    @Override
    public boolean isExplicit() {
        return true;
    }

    @Override
    public long getFirstIndex() {
        return 0L;
    }

    public ChunkIndex(ApiResultHolder apiResultHolder) {
        Objects.requireNonNull(apiResultHolder, "null reference");
        this.source = apiResultHolder;
    }

    public ChunkIndex(String name, long value) {
        this.source = name;
        this.offset = value;
    }

    public ChunkIndex(SegmentOffsets segmentOffsets, long offset) {
        this.source = segmentOffsets;
        this.offset = offset;
    }
}
