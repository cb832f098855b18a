/*
 * Singleton ObjectEncoder for ModelEleven values. Class loading creates INSTANCE, then the static
 * block builds annotations for field tags 1 through 3 and registers the tag 3 annotation with
 * EncoderRegistry. encode casts its two Object parameters to the model and an
 * ObjectEncoderContext.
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

public final class ObjectEncoderEleven implements ObjectEncoder {

    /**
     * Created before the static block, because static initializers run in textual order.
     */
    public static final ObjectEncoderEleven INSTANCE = new ObjectEncoderEleven();

    // Builds one annotation per field tag; only the last is handed to the registry.
    static {
        // Builders differ only in the tag set before build.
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
        ProtobufAnnotation protobufAnnotation = annotationBuilder3.build();
        HashMap hashMap = new HashMap();
        // The same annotation and the same new empty map fill both argument pairs. A throw here
        // fails class initialization.
        EncoderRegistry.register(protobufAnnotation, hashMap, protobufAnnotation, hashMap);
    }

    @Override
    public final void encode(Object obj, Object obj2) throws IOException {
        // A non-ModelEleven argument fails here with ClassCastException.
        ModelEleven model = (ModelEleven) obj;
        ObjectEncoderContext context = (ObjectEncoderContext) obj2;
        throw null;
    }
}
