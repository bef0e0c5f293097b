package androidx.databinding;

/**
 * The app-level mapper DataBindingUtil loads by this name. It merges the binding mappers of the
 * analytics and feedback modules; each of them hands on to the base adapters mapper.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new com.zoho.apptics.analytics.DataBinderMapperImpl());
    addMapper(new com.zoho.apptics.feedback.DataBinderMapperImpl());
  }
}
