package androidx.databinding;

/**
 * The app's mapper, which DataBindingUtil loads by this name: it merges the module mappers, and
 * each module mapper's collectDependencies adds the rest. Only the app module's mapper compiles
 * for now; the other modules' mappers are left out until they do.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new com.branelor.app.DataBinderMapperImpl());
        addMapper(new com.branelor.materials.documents.ui.DataBinderMapperImpl());
    }
}
