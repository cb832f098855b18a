/*
 * Builds component specs registered under HeartbeatInfoSet that yield a WorldPoint. The version
 * spec wraps one WorldPoint made from two fixed strings. The extracted spec declares a Context
 * requirement and lets VersionComponentFactory compute the second string from that Context.
 */
package app.push;

import android.content.Context;

import p7.Requirement;

public class Components {

    public interface ValueExtractor<T> {
        String extract(T t);
    }

    public static p7.ComponentSpec<?> createVersionComponent(String str, String str2) {
        app.push.WorldPoint worldPoint = new app.push.WorldPoint(str, str2);
        p7.ComponentSpec.Builder builder = p7.ComponentSpec.builder(HeartbeatInfoSet.class);
        builder.factory = new p7.ConstantFactory(worldPoint);
        return builder.build();
    }

    public static p7.ComponentSpec<?> createExtractedComponent(String str, ValueExtractor<Context> valueExtractor) {
        p7.ComponentSpec.Builder builder = p7.ComponentSpec.builder(HeartbeatInfoSet.class);
        builder.add(new Requirement(Context.class, 1, 0));
        builder.factory = new VersionComponentFactory(str, valueExtractor);
        return builder.build();
    }
}
