/*
 * Singleton encoder for CharlieMessage values that implements c_2. Loading the class runs a static
 * initializer that uses AnnotationBuilder to build protobuf field annotations with tags 1 through
 * 5. Annotations for tags 1 to 4 are placed in single-entry maps, and the tag 5 annotation goes to
 * AnnotationMaps.put. The a method receives the message and an ObjectEncoderContext as Objects and
 * casts them to those types.
 */
package app.encoding;

import access.AccessMarker;
import annotations.AnnotationBuilder;
import com.google.firebase.encoders.ObjectEncoderContext;
import i8.c_2;
import java.io.IOException;
import java.lang.annotation.Annotation;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public final class MessageEncoderCharlie implements c_2 {
    /**
     * Shared instance that callers use instead of constructing their own; the class holds no
     * instance fields.
     */
    public static final MessageEncoderCharlie INSTANCE = new MessageEncoderCharlie();

    // Builds the protobuf field annotations for tags 1 to 5.
    static {
        // The tag is assigned on a new builder before build() is called; tags 2 to 4 repeat this
        // with their own builders and maps.
        AnnotationBuilder annotationBuilderBuilder = new AnnotationBuilder(4, (AccessMarker) null);
        annotationBuilderBuilder.tag = 1;
        Annotation annotation = annotationBuilderBuilder.build();
        Map map = new HashMap<>();
        // build() yields a ProtobufAnnotation, whose annotationType() is ProtobufAnnotation.class,
        // so the map has a single entry under that class.
        map.put(annotation.annotationType(), annotation);
        Collections.unmodifiableMap(new HashMap<>(map));
        AnnotationBuilder annotationBuilderBuilder2 = new AnnotationBuilder(4, (AccessMarker) null);
        annotationBuilderBuilder2.tag = 2;
        Annotation annotation2 = annotationBuilderBuilder2.build();
        Map map2 = new HashMap<>();
        map2.put(annotation2.annotationType(), annotation2);
        Collections.unmodifiableMap(new HashMap<>(map2));
        AnnotationBuilder annotationBuilderBuilder3 = new AnnotationBuilder(4, (AccessMarker) null);
        annotationBuilderBuilder3.tag = 3;
        Annotation annotation3 = annotationBuilderBuilder3.build();
        Map map3 = new HashMap<>();
        map3.put(annotation3.annotationType(), annotation3);
        Collections.unmodifiableMap(new HashMap<>(map3));
        AnnotationBuilder annotationBuilderBuilder4 = new AnnotationBuilder(4, (AccessMarker) null);
        annotationBuilderBuilder4.tag = 4;
        Annotation annotation4 = annotationBuilderBuilder4.build();
        Map map4 = new HashMap<>();
        map4.put(annotation4.annotationType(), annotation4);
        Collections.unmodifiableMap(new HashMap<>(map4));
        AnnotationBuilder annotationBuilderBuilder5 = new AnnotationBuilder(4, (AccessMarker) null);
        annotationBuilderBuilder5.tag = 5;
        // Only this final annotation keeps its ProtobufAnnotation type. It is passed to
        // AnnotationMaps.put together with an empty HashMap, and the annotation and the map each
        // appear twice in the argument list.
        ProtobufAnnotation protobufAnnotationBuild = annotationBuilderBuilder5.build();
        HashMap map5 = new HashMap<>();
        AnnotationMaps.put(protobufAnnotationBuild, map5, protobufAnnotationBuild, map5);
    }

    @Override
    public final void a(Object obj, Object obj2) throws IOException {
        // Arguments of any other runtime type make these casts throw ClassCastException.
        CharlieMessage charlieMessage = (CharlieMessage) obj;
        ObjectEncoderContext objectEncoderContext = (ObjectEncoderContext) obj2;
        throw null;
    }
}
