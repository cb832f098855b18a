/*
 * Singleton encoder implementing c_2 for ReceiptDetailsBindingBase values. Its static initializer
 * uses AnnotationBuilder to build protobuf field annotations with tags 1 through 4. Tags 1 to 3
 * are each placed in a single-entry map keyed by the annotation's type, and tag 4 is handed to
 * AnnotationMaps.put. The a method takes the value and an ObjectEncoderContext as Objects and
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

public final class MessageEncoderDelta implements c_2 {
    /**
     * Shared instance; the class has no instance fields, so one object serves all callers.
     */
    public static final MessageEncoderDelta INSTANCE = new MessageEncoderDelta();

    // Builds the protobuf field annotations for tags 1 to 4.
    static {
        // The tag is set on a fresh builder before build(); tags 2 and 3 repeat these steps with
        // their own builders.
        AnnotationBuilder annotationBuilderBuilder = new AnnotationBuilder(4, (AccessMarker) null);
        annotationBuilderBuilder.tag = 1;
        Annotation annotation = annotationBuilderBuilder.build();
        Map map = new HashMap<>();
        // The key is ProtobufAnnotation.class, since build() returns a ProtobufAnnotation and that
        // is its annotationType().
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
        // The tag 4 annotation and a new empty HashMap are each passed twice to
        // AnnotationMaps.put.
        ProtobufAnnotation protobufAnnotationBuild = annotationBuilderBuilder4.build();
        HashMap map4 = new HashMap<>();
        AnnotationMaps.put(protobufAnnotationBuild, map4, protobufAnnotationBuild, map4);
    }

    @Override
    public final void a(Object obj, Object obj2) throws IOException {
        // Any object other than a ReceiptDetailsBindingBase fails this cast with
        // ClassCastException.
        ReceiptDetailsBindingBase receiptDetailsBindingBase = (ReceiptDetailsBindingBase) obj;
        ObjectEncoderContext objectEncoderContext = (ObjectEncoderContext) obj2;
        throw null;
    }
}
