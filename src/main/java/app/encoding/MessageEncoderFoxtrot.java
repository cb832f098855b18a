/*
 * Singleton encoder implementing c_2 for FoxtrotMessage values. Loading the class builds a
 * protobuf field annotation with tag 1 and passes it to AnnotationMaps.put with an empty map. The
 * a method casts its two arguments to FoxtrotMessage and ObjectEncoderContext.
 */
package app.encoding;

import access.AccessMarker;
import annotations.AnnotationBuilder;
import com.google.firebase.encoders.ObjectEncoderContext;
import i8.c_2;
import java.io.IOException;
import java.util.HashMap;

public final class MessageEncoderFoxtrot implements c_2 {
    public static final MessageEncoderFoxtrot INSTANCE = new MessageEncoderFoxtrot();

    // Builds the protobuf field annotation for tag 1.
    static {
        AnnotationBuilder annotationBuilderBuilder = new AnnotationBuilder(4, (AccessMarker) null);
        annotationBuilderBuilder.tag = 1;
        // The tag is assigned before build(); the result and the empty HashMap each appear twice
        // in the put call.
        ProtobufAnnotation protobufAnnotationBuild = annotationBuilderBuilder.build();
        HashMap map = new HashMap<>();
        AnnotationMaps.put(protobufAnnotationBuild, map, protobufAnnotationBuild, map);
    }

    @Override
    public final void a(Object obj, Object obj2) throws IOException {
        // Other argument types throw ClassCastException here.
        FoxtrotMessage foxtrotMessage = (FoxtrotMessage) obj;
        ObjectEncoderContext objectEncoderContext = (ObjectEncoderContext) obj2;
        throw null;
    }
}
