/*
 * Singleton encoder for BravoMessage values that implements c_2. Its static initializer uses
 * AnnotationBuilder to build protobuf field annotations with tags 1 through 3. Tags 1 and 2 go
 * into single-entry maps, and tag 3 is handed to AnnotationMaps.put. The a method casts its two
 * Object arguments to BravoMessage and ObjectEncoderContext.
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

public final class MessageEncoderBravo implements c_2 {
    public static final MessageEncoderBravo INSTANCE = new MessageEncoderBravo();

    // Builds the protobuf field annotations for tags 1 to 3.
    static {
        // Each tag is set on a fresh builder before build(); tag 2 repeats the same steps.
        AnnotationBuilder annotationBuilderBuilder = new AnnotationBuilder(4, (AccessMarker) null);
        annotationBuilderBuilder.tag = 1;
        Annotation annotation = annotationBuilderBuilder.build();
        Map map = new HashMap<>();
        // The key is ProtobufAnnotation.class, because that is what annotationType() returns for
        // the built annotation.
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
        // The tag 3 annotation and an empty HashMap are each passed twice to AnnotationMaps.put.
        ProtobufAnnotation protobufAnnotationBuild = annotationBuilderBuilder3.build();
        HashMap map3 = new HashMap<>();
        AnnotationMaps.put(protobufAnnotationBuild, map3, protobufAnnotationBuild, map3);
    }

    @Override
    public final void a(Object obj, Object obj2) throws IOException {
        // A value that is not a BravoMessage, or a context that is not an ObjectEncoderContext,
        // throws ClassCastException here.
        BravoMessage bravoMessage = (BravoMessage) obj;
        ObjectEncoderContext objectEncoderContext = (ObjectEncoderContext) obj2;
        throw null;
    }
}
