package androidx.databinding;

/**
 * The app-level mapper the data-binding compiler writes for this app, which DataBindingUtil creates
 * when it loads: it merges the app's mapper, which in turn collects the library and feature-module
 * mappers (com.bralalix.newstudios.DataBinderMapperImpl.collectDependencies).
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new com.bralalix.newstudios.DataBinderMapperImpl());
    }
}
