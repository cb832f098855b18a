/*
 * Builds a WorldPoint each time the container creates the component. It pairs the stored name with
 * the string the extractor derives from the container's Context.
 */
package app.push;

import android.content.Context;

public final class VersionComponentFactory implements p7.InstanceFactory {
    public final Components.ValueExtractor extractor;
    public final String name;

    @Override
    public final Object create(p7.InstanceContainer container) {
        return new WorldPoint(this.name, this.extractor.extract((Context) container.get(Context.class)));
    }

    public VersionComponentFactory(String name, Components.ValueExtractor extractor) {
        this.name = name;
        this.extractor = extractor;
    }
}
