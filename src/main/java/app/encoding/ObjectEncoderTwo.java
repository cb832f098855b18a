/*
 * Singleton ObjectEncoder for ModelTwo values. Class loading creates INSTANCE, then the static
 * block builds annotations tagged 1 and 2 and registers the tag 2 annotation with EncoderRegistry.
 * encode casts its parameters to the model and an ObjectEncoderContext.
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

public final class ObjectEncoderTwo implements ObjectEncoder {

    /**
     * Created before the static block by textual order.
     */
    public static final ObjectEncoderTwo INSTANCE = new ObjectEncoderTwo();

    // Builds one annotation per field tag; only the last is handed to the registry.
    static {
        // Both builders share constructor arguments; only the tag differs.
        AnnotationBuilder annotationBuilder1 = new AnnotationBuilder(4, (NullAnnotationType) null);
        annotationBuilder1.tag = 1;
        Annotation annotation1 = annotationBuilder1.build();
        Map map1 = new HashMap();
        map1.put(annotation1.annotationType(), annotation1);
        Collections.unmodifiableMap(new HashMap(map1));
        AnnotationBuilder annotationBuilder2 = new AnnotationBuilder(4, (NullAnnotationType) null);
        annotationBuilder2.tag = 2;
        ProtobufAnnotation protobufAnnotation = annotationBuilder2.build();
        HashMap hashMap = new HashMap();
        // The same annotation and the same empty map are passed twice. An exception fails class
        // initialization.
        EncoderRegistry.register(protobufAnnotation, hashMap, protobufAnnotation, hashMap);
    }

    @Override
    public final void encode(Object obj, Object obj2) throws IOException {
        // ClassCastException here unless the first argument is a ModelTwo.
        ModelTwo model = (ModelTwo) obj;
        ObjectEncoderContext context = (ObjectEncoderContext) obj2;
        throw null;
    }
}
