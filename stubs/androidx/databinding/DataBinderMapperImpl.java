// Stand-in for the AndroidX data-binding runtime (not served): the application's root mapper,
// which the data-binding build would generate. It merges the app module's mapper
// (shape.dk.okbil.DataBinderMapperImpl) and, through it, those of the modules it depends on.
// The app's mapper is loaded by name, so that this runtime compiles before the bindings do.
package androidx.databinding;

public class DataBinderMapperImpl extends MergedDataBinderMapper {
    static final String APP_MAPPER = "shape.dk.okbil.DataBinderMapperImpl";

    DataBinderMapperImpl() {
        addMapper(APP_MAPPER);
    }
}
