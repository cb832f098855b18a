/*
 * Singleton ObjectEncoder whose encode casts its first argument to ModelNine and its second to
 * ObjectEncoderContext. Loading the class creates INSTANCE, then runs the static block. The block
 * builds six annotations tagged 1 through 6 and registers only the tag 6 annotation with
 * EncoderRegistry.
 */
package app.encoding;

import com.google.firebase.encoders.ObjectEncoderContext;
import encoder.ObjectEncoder;
import java.io.IOException;
import java.lang.annotation.Annotation;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import app.payment.NullAnnotationType;
import builders.AnnotationBuilder;

public final class ObjectEncoderTen implements ObjectEncoder {

    /**
     * Initialized ahead of the static block by textual order, so touching it first also triggers
     * the registration during class loading.
     */
    public static final ObjectEncoderTen INSTANCE = new ObjectEncoderTen();

    // Builds one annotation per field tag; only the last is handed to the registry.
    static {
        // The six builders share constructor arguments; the tag assigned before build is the only
        // difference.
        AnnotationBuilder annotationBuilder1 = new AnnotationBuilder(4, (NullAnnotationType) null);
        annotationBuilder1.tag = 1;
        Annotation annotation1 = annotationBuilder1.build();
        // Keyed by annotationType(), so each map holds a single entry.
        Map map1 = new HashMap();
        map1.put(annotation1.annotationType(), annotation1);
        Collections.unmodifiableMap(new HashMap(map1));
        AnnotationBuilder annotationBuilder2 = new AnnotationBuilder(4, (NullAnnotationType) null);
        annotationBuilder2.tag = 2;
        Annotation annotation2 = annotationBuilder2.build();
        Map map2 = new HashMap();
        map2.put(annotation2.annotationType(), annotation2);
        Collections.unmodifiableMap(new HashMap(map2));
        AnnotationBuilder annotationBuilder3 = new AnnotationBuilder(4, (NullAnnotationType) null);
        annotationBuilder3.tag = 3;
        Annotation annotation3 = annotationBuilder3.build();
        Map map3 = new HashMap();
        map3.put(annotation3.annotationType(), annotation3);
        Collections.unmodifiableMap(new HashMap(map3));
        AnnotationBuilder annotationBuilder4 = new AnnotationBuilder(4, (NullAnnotationType) null);
        annotationBuilder4.tag = 4;
        Annotation annotation4 = annotationBuilder4.build();
        Map map4 = new HashMap();
        map4.put(annotation4.annotationType(), annotation4);
        Collections.unmodifiableMap(new HashMap(map4));
        AnnotationBuilder annotationBuilder5 = new AnnotationBuilder(4, (NullAnnotationType) null);
        annotationBuilder5.tag = 5;
        Annotation annotation5 = annotationBuilder5.build();
        Map map5 = new HashMap();
        map5.put(annotation5.annotationType(), annotation5);
        Collections.unmodifiableMap(new HashMap(map5));
        AnnotationBuilder annotationBuilder6 = new AnnotationBuilder(4, (NullAnnotationType) null);
        annotationBuilder6.tag = 6;
        // Tag 6, the highest, is the one kept as a ProtobufAnnotation for registration.
        ProtobufAnnotation protobufAnnotation = annotationBuilder6.build();
        HashMap hashMap = new HashMap();
        // Both argument pairs receive the same annotation and the same new empty map. A failure
        // here becomes a class initialization error, and later uses of the class fail.
        EncoderRegistry.register(protobufAnnotation, hashMap, protobufAnnotation, hashMap);
    }

    @Override
    public final void encode(Object obj, Object obj2) throws IOException {
        // Anything but a ModelNine as the first argument throws ClassCastException.
        ModelNine model = (ModelNine) obj;
        ObjectEncoderContext context = (ObjectEncoderContext) obj2;
        throw null;
    }
}
