/*
 * Singleton ObjectEncoder for ModelSix values. Class loading creates INSTANCE first, then runs the
 * static block. The block builds annotations for field tags 1 through 4 and passes the tag 4
 * annotation to EncoderRegistry.register. encode takes the model and an ObjectEncoderContext as
 * Object parameters and casts them on entry.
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

public final class ObjectEncoderSix implements ObjectEncoder {

    /**
     * Exists before the static block runs, because initializers execute in textual order.
     */
    public static final ObjectEncoderSix INSTANCE = new ObjectEncoderSix();

    // Builds one annotation per field tag; only the last is handed to the registry.
    static {
        // Every builder gets the same constructor arguments; only the tag set before build
        // changes.
        AnnotationBuilder annotationBuilder1 = new AnnotationBuilder(4, (NullAnnotationType) null);
        annotationBuilder1.tag = 1;
        Annotation annotation1 = annotationBuilder1.build();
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
        ProtobufAnnotation protobufAnnotation = annotationBuilder4.build();
        HashMap hashMap = new HashMap();
        // The same annotation and the same new empty map are passed as both pairs. An exception
        // here fails class initialization and leaves the class unusable.
        EncoderRegistry.register(protobufAnnotation, hashMap, protobufAnnotation, hashMap);
    }

    @Override
    public final void encode(Object obj, Object obj2) throws IOException {
        // A first argument other than a ModelSix throws ClassCastException.
        ModelSix model = (ModelSix) obj;
        ObjectEncoderContext context = (ObjectEncoderContext) obj2;
        throw null;
    }
}
