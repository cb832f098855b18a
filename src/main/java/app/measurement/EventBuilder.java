/*
 * Fluent builder for x_2 messages. Each mutator starts with the same guard on the inherited flag
 * m, and most then pass the inherited message l plus their arguments to one static x_2 method and
 * return this for chaining. The getters skip the guard and read l directly, wrapping list results
 * in unmodifiable views. Two repeated fields, t_2 event payloads and c0_2 params, each get count,
 * index read, set, add, add-all and remove or clear methods. Both constructors start from the
 * instance that x_2.D0() returns.
 */
package app.measurement;

import com.google.android.gms.internal.measurement.c0_2;
import com.google.android.gms.internal.measurement.q;
import com.google.android.gms.internal.measurement.s0_2;
import com.google.android.gms.internal.measurement.t_2;
import com.google.android.gms.internal.measurement.x_2;

import java.util.Collections;
import java.util.List;

public final class EventBuilder extends s0_2<x_2, EventBuilder> {
    /**
     * Takes no token and builds from the same x_2.D0() instance as the token constructor at the
     * end.
     */
    public EventBuilder() {
        super(x_2.D0());
    }

    public final EventBuilder clearFirstField() {
        // While m is true, l() runs and m is then cleared, so l() runs once each time m is set,
        // before the write. Every mutator below repeats this guard ahead of its x_2 call.
        if (this.m) {
            l();
            this.m = false;
        }
        // The held message goes to x_2.g0; from one mutator to the next, only the x_2 helper and
        // its arguments change.
        x_2.g0(this.l);
        return this;
    }

    public final EventBuilder setFirstLong(long value) {
        if (this.m) {
            l();
            this.m = false;
        }
        // The value is passed to x_2.P0 with no check here, so 0 or negative values reach it as
        // they are.
        x_2.P0(this.l, value);
        return this;
    }

    public final EventBuilder setSecondLong(long value) {
        if (this.m) {
            l();
            this.m = false;
        }
        x_2.Q0(this.l, value);
        return this;
    }

    public final EventBuilder setFirstFlag(boolean value) {
        if (this.m) {
            l();
            this.m = false;
        }
        x_2.h0(this.l, value);
        return this;
    }

    public final EventBuilder clearSecondField() {
        if (this.m) {
            l();
            this.m = false;
        }
        x_2.R0(this.l);
        return this;
    }

    public final EventBuilder clearThirdField() {
        if (this.m) {
            l();
            this.m = false;
        }
        x_2.i0(this.l);
        return this;
    }

    public final EventBuilder setThirdLong(long value) {
        if (this.m) {
            l();
            this.m = false;
        }
        x_2.T(this.l, value);
        return this;
    }

    public final EventBuilder setFirstString(String value) {
        if (this.m) {
            l();
            this.m = false;
        }
        // Null is not filtered here; the string reaches x_2.j0 exactly as given, as in the other
        // string setters.
        x_2.j0(this.l, value);
        return this;
    }

    public final EventBuilder clearFourthField() {
        if (this.m) {
            l();
            this.m = false;
        }
        x_2.U(this.l);
        return this;
    }

    public final EventBuilder clearFifthField() {
        if (this.m) {
            l();
            this.m = false;
        }
        x_2.k0(this.l);
        return this;
    }

    public final EventBuilder setFourthLong(long value) {
        if (this.m) {
            l();
            this.m = false;
        }
        x_2.l0(this.l, value);
        return this;
    }

    public final EventBuilder setFirstInt(int value) {
        if (this.m) {
            l();
            this.m = false;
        }
        x_2.m0(this.l, value);
        return this;
    }

    public final EventBuilder setSecondString(String value) {
        if (this.m) {
            l();
            this.m = false;
        }
        x_2.n0(this.l, value);
        return this;
    }

    public final EventBuilder clearSixthField() {
        if (this.m) {
            l();
            this.m = false;
        }
        x_2.o0(this.l);
        return this;
    }

    public final String getFirstText() {
        // Reads l.H() without the m guard, so it returns the message's current value as it stands.
        return this.l.H();
    }

    public final EventBuilder setThirdString(String value) {
        if (this.m) {
            l();
            this.m = false;
        }
        x_2.p0(this.l, value);
        return this;
    }

    public final EventBuilder setSecondFlag(boolean value) {
        if (this.m) {
            l();
            this.m = false;
        }
        x_2.q0(this.l, value);
        return this;
    }

    public final EventBuilder addAllItems(Iterable<? extends q> values) {
        if (this.m) {
            l();
            this.m = false;
        }
        // The whole Iterable goes to x_2.r0 in one call; the builder itself does not iterate it.
        x_2.r0(this.l, values);
        return this;
    }

    public final EventBuilder clearSeventhField() {
        if (this.m) {
            l();
            this.m = false;
        }
        x_2.s0(this.l);
        return this;
    }

    public final EventBuilder clearEighthField() {
        if (this.m) {
            l();
            this.m = false;
        }
        x_2.E0(this.l);
        return this;
    }

    public final EventBuilder setFourthString(String value) {
        if (this.m) {
            l();
            this.m = false;
        }
        x_2.V0(this.l, value);
        return this;
    }

    public final EventBuilder setSecondInt(int value) {
        if (this.m) {
            l();
            this.m = false;
        }
        x_2.W0(this.l, value);
        return this;
    }

    public final EventBuilder clearNinthField() {
        if (this.m) {
            l();
            this.m = false;
        }
        x_2.X0(this.l);
        return this;
    }

    public final EventBuilder setFifthLong(long value) {
        if (this.m) {
            l();
            this.m = false;
        }
        x_2.Y0(this.l, value);
        return this;
    }

    public final EventBuilder setSixthLong(long value) {
        if (this.m) {
            l();
            this.m = false;
        }
        x_2.Z0(this.l, value);
        return this;
    }

    public final EventBuilder clearTenthField() {
        if (this.m) {
            l();
            this.m = false;
        }
        x_2 message = this.l;
        int ignored = x_2.zza;
        throw null;
    }

    public final EventBuilder clearEleventhField() {
        if (this.m) {
            l();
            this.m = false;
        }
        x_2.a1(this.l);
        return this;
    }

    public final EventBuilder setThirdInt(int value) {
        if (this.m) {
            l();
            this.m = false;
        }
        x_2.b1(this.l, value);
        return this;
    }

    public final EventBuilder setFifthString(String value) {
        if (this.m) {
            l();
            this.m = false;
        }
        x_2.c1(this.l, value);
        return this;
    }

    public final EventBuilder addAllInts(Iterable<? extends Integer> values) {
        if (this.m) {
            l();
            this.m = false;
        }
        // Like addAllItems, this forwards the Iterable of Integer to x_2.d1 without reading it.
        x_2.d1(this.l, values);
        return this;
    }

    public final EventBuilder setSeventhLong(long value) {
        if (this.m) {
            l();
            this.m = false;
        }
        x_2.e1(this.l, value);
        return this;
    }

    public final EventBuilder setEighthLong(long value) {
        if (this.m) {
            l();
            this.m = false;
        }
        x_2.f1(this.l, value);
        return this;
    }

    public final String getSecondText() {
        return this.l.z0();
    }

    public final EventBuilder setSixthString(String value) {
        if (this.m) {
            l();
            this.m = false;
        }
        x_2.g1(this.l, value);
        return this;
    }

    public final EventBuilder setSeventhString(String value) {
        if (this.m) {
            l();
            this.m = false;
        }
        x_2.h1(this.l, value);
        return this;
    }

    /**
     * Unmodifiable view over l.i1(), so adding or removing through it throws
     * UnsupportedOperationException. Changes go through the set, add, remove and clear methods
     * instead.
     */
    public final List<t_2> getEventPayloads() {
        return Collections.unmodifiableList(this.l.i1());
    }

    /**
     * Count read from l.j1() without the guard, for walking the payloads with getEventPayload.
     */
    public final int getEventPayloadCount() {
        return this.l.j1();
    }

    public final t_2 getEventPayload(int index) {
        return this.l.k1(index);
    }

    public final EventBuilder setEventPayload(int index, EventPayload eventPayload) {
        if (this.m) {
            l();
            this.m = false;
        }
        // Stores eventPayload.h() at index through x_2.F0, rather than the EventPayload object
        // itself.
        x_2.F0(this.l, index, eventPayload.h());
        return this;
    }

    public final EventBuilder addEventPayload(EventPayload eventPayload) {
        if (this.m) {
            l();
            this.m = false;
        }
        // Appends eventPayload.h() through x_2.G0.
        x_2.G0(this.l, eventPayload.h());
        return this;
    }

    public final EventBuilder addAllEventPayloads(Iterable<? extends t_2> values) {
        if (this.m) {
            l();
            this.m = false;
        }
        // Unlike addEventPayload, this takes t_2 values directly, with no h() call.
        x_2.H0(this.l, values);
        return this;
    }

    public final EventBuilder clearEventPayloads() {
        if (this.m) {
            l();
            this.m = false;
        }
        x_2.I0(this.l);
        return this;
    }

    public final EventBuilder clearTwelfthField() {
        if (this.m) {
            l();
            this.m = false;
        }
        x_2.V(this.l);
        return this;
    }

    public final EventBuilder removeEventPayload(int index) {
        if (this.m) {
            l();
            this.m = false;
        }
        // The index goes to x_2.J0 with no check in this builder.
        x_2.J0(this.l, index);
        return this;
    }

    public final EventBuilder setEighthString(String value) {
        if (this.m) {
            l();
            this.m = false;
        }
        x_2.W(this.l, value);
        return this;
    }

    public final List<c0_2> getParams() {
        // Same unmodifiable-view pattern as getEventPayloads, here over l.l1().
        return Collections.unmodifiableList(this.l.l1());
    }

    public final EventBuilder setNinthString(String value) {
        if (this.m) {
            l();
            this.m = false;
        }
        x_2.X(this.l, value);
        return this;
    }

    public final int getParamCount() {
        return this.l.m1();
    }

    public final EventBuilder setTenthString(String value) {
        if (this.m) {
            l();
            this.m = false;
        }
        x_2.Y(this.l, value);
        return this;
    }

    public final c0_2 getParam(int index) {
        return this.l.n1(index);
    }

    public final EventBuilder setFourthInt(int value) {
        if (this.m) {
            l();
            this.m = false;
        }
        x_2.Z(this.l, value);
        return this;
    }

    public final EventBuilder setParam(int index, c0_2 param) {
        if (this.m) {
            l();
            this.m = false;
        }
        // Takes a c0_2 directly, unlike setEventPayload, which converts through h().
        x_2.K0(this.l, index, param);
        return this;
    }

    public final EventBuilder setEleventhString(String value) {
        if (this.m) {
            l();
            this.m = false;
        }
        x_2.a0(this.l, value);
        return this;
    }

    public final EventBuilder addParam(c0_2 param) {
        if (this.m) {
            l();
            this.m = false;
        }
        x_2.L0(this.l, param);
        return this;
    }

    public final String getThirdText() {
        return this.l.s();
    }

    public final EventBuilder addBuiltParam(ParamBuilder paramBuilder) {
        if (this.m) {
            l();
            this.m = false;
        }
        // Both addParam and addBuiltParam end in x_2.L0; this one first takes paramBuilder.h().
        x_2.L0(this.l, paramBuilder.h());
        return this;
    }

    public final EventBuilder setTwelfthString(String value) {
        if (this.m) {
            l();
            this.m = false;
        }
        x_2.b0(this.l, value);
        return this;
    }

    public final EventBuilder removeParam(int index) {
        if (this.m) {
            l();
            this.m = false;
        }
        x_2.M0(this.l, index);
        return this;
    }

    public final EventBuilder setThirteenthString(String value) {
        if (this.m) {
            l();
            this.m = false;
        }
        x_2.c0(this.l, value);
        return this;
    }

    public final EventBuilder setNinthLong(long value) {
        if (this.m) {
            l();
            this.m = false;
        }
        x_2.N0(this.l, value);
        return this;
    }

    public final EventBuilder setTenthLong(long value) {
        if (this.m) {
            l();
            this.m = false;
        }
        x_2.d0(this.l, value);
        return this;
    }

    public final long getFirstLongValue() {
        // Long read from l.r1() without the m guard.
        return this.l.r1();
    }

    public final EventBuilder clearThirteenthField() {
        if (this.m) {
            l();
            this.m = false;
        }
        x_2.e0(this.l);
        return this;
    }

    public final EventBuilder setEleventhLong(long value) {
        if (this.m) {
            l();
            this.m = false;
        }
        x_2.O0(this.l, value);
        return this;
    }

    public final EventBuilder setFourteenthString(String value) {
        if (this.m) {
            l();
            this.m = false;
        }
        x_2.f0(this.l, value);
        return this;
    }

    public final long getSecondLongValue() {
        // Long read from l.t1() without the m guard.
        return this.l.t1();
    }

    /**
     * The token is not used; construction matches the no-argument constructor.
     */
    public EventBuilder(unnamed.BuilderToken token) {
        super(x_2.D0());
    }
}
