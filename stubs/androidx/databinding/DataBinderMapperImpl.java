// Stands in for the class the data binding compiler generates in every app that uses data binding
// (no registry serves it): DataBindingUtil creates androidx.databinding.DataBinderMapperImpl at
// start-up and asks it for every binding. It merges the app's own mapper, which brings the
// library's base-adapters mapper in through collectDependencies().
package androidx.databinding;

public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new com.samsung.android.forest.DataBinderMapperImpl());
    }
}
