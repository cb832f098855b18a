/*
 * Encoder for AppInfo values, kept as one shared instance. encode casts its first argument to
 * AppInfo and its second to b_2. The static initializer builds one annotation for each of field
 * tags 1 to 3.
 */
package app.encoding;

import annotations.AnnotationBuilder;
import app.payment.NullAnnotationType;
import encoders.ObjectEncoder;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public final class AppInfoEncoder implements ObjectEncoder {
    public static final AppInfoEncoder instance;

    @Override
    public final void encode(final Object o, final Object o2) throws IOException {
        // The value comes first and the target second; passing the wrong type in either place
        // fails with ClassCastException.
        final AppInfo appInfo = (AppInfo) o;
        final com.google.firebase.encoders.b_2 obj = (com.google.firebase.encoders.b_2) o2;
        throw null;
    }

    static {
        instance = new AppInfoEncoder();
        // Each tag starts from a fresh builder with the same first argument, so only the tag
        // differs between the annotations.
        AnnotationBuilder builder = new AnnotationBuilder(4, (NullAnnotationType) null);
        builder.tag = 1;
        final Annotation annotation = builder.build();
        final Map<Class, Object> map = new HashMap<Class, Object>();
        // Keyed by the annotation's own type, then copied into an unmodifiable map.
        map.put(annotation.annotationType(), annotation);
        Collections.unmodifiableMap((Map<?, ?>)new HashMap<Object, Object>(map));
        builder = new AnnotationBuilder(4, (NullAnnotationType) null);
        builder.tag = 2;
        final Annotation annotation2 = builder.build();
        final Map<Class, Object> map2 = new HashMap<Class, Object>();
        map2.put(annotation2.annotationType(), annotation2);
        Collections.unmodifiableMap((Map<?, ?>)new HashMap<Object, Object>(map2));
        builder = new AnnotationBuilder(4, (NullAnnotationType) null);
        builder.tag = 3;
        // The last tag is built as a FieldAnnotation and handed to AnnotationMaps.put together
        // with one new HashMap.
        final FieldAnnotation target = builder.build();
        final HashMap value = new HashMap<>();
        AnnotationMaps.put(target, value, target, value);
    }
}
