/*
 * Maps this module's single layout to its generated binding class. A layout resource id is turned
 * into a local key, the root view's tag is checked against the expected tag string, and a matching
 * binding is built. Tag strings map back to layout ids through LayoutIds, and variable ids map to
 * names through BrLookup. The base-adapters mapper is chained as a dependency so that library's
 * bindings can also be resolved.
 */
package com.zoho.apptics.analytics;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.zoho.apptics.analytics.databinding.AppticsReviewConsentLayoutBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  public static final SparseIntArray layoutIdKeys = new SparseIntArray(1);

  static {
    layoutIdKeys.put(R.layout.apptics_review_consent_layout, 1);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view,
      int layoutId) {
    // SparseIntArray returns 0 for an unregistered id, so any layout other than
    // apptics_review_consent_layout skips this block and the method returns null.
    int localizedLayoutId = layoutIdKeys.get(layoutId);
    if(localizedLayoutId > 0) {
      Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  1: {
          // Only the tag "layout/apptics_review_consent_layout_0" is accepted; any other non-null
          // tag throws IllegalArgumentException instead of returning null.
          if("layout/apptics_review_consent_layout_0".equals(tag)) {
            return new AppticsReviewConsentLayoutBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for apptics_review_consent_layout is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views,
      int layoutId) {
    // A null or empty array returns null before any lookup is made.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = layoutIdKeys.get(layoutId);
    if(localizedLayoutId > 0) {
      Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = LayoutIds.layoutIdTags.get(tag);
    // An unknown tag maps to 0, the same value a null tag gets.
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Only id 0 is registered, so any other id returns null.
    return BrLookup.brIdNames.get(localId);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  public static final class BrLookup {
    public static final SparseArray<String> brIdNames = new SparseArray<>(1);

    static {
      brIdNames.put(0, "_all");
    }
  }

  public static final class LayoutIds {
    public static final HashMap<String, Integer> layoutIdTags = new HashMap<>(1);

    static {
      layoutIdTags.put("layout/apptics_review_consent_layout_0", R.layout.apptics_review_consent_layout);
    }
  }
}
