/*
 * Resolves the feedback module's seven layouts to their binding classes. getDataBinder first turns
 * a layout resource id into a small local code through INTERNAL_LAYOUT_ID_LOOKUP. It then reads
 * the root view's tag to choose the portrait or landscape binding, and throws when the tag is
 * missing or unknown. getLayoutId works the other way, from a tag string to a resource id, and
 * convertBrIdToString turns BR ids back into names. collectDependencies supplies one further
 * mapper from the data binding library.
 */
package com.zoho.apptics.feedback;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.zoho.apptics.feedback.databinding.ActivityAppticsFeedbackActivityBindingImpl;
import com.zoho.apptics.feedback.databinding.ActivityAppticsFeedbackActivityBindingLandImpl;
import com.zoho.apptics.feedback.databinding.ActivityAppticsFeedbackDiagnosticsBindingImpl;
import com.zoho.apptics.feedback.databinding.ActivityAppticsImageAnnotationBindingImpl;
import com.zoho.apptics.feedback.databinding.LogListHeadingItemBindingImpl;
import com.zoho.apptics.feedback.databinding.LogListItemBindingImpl;
import com.zoho.apptics.feedback.databinding.ZaAttachmentItemBindingImpl;
import com.zoho.apptics.feedback.databinding.ZaAttachmentItemBindingLandImpl;
import com.zoho.apptics.feedback.databinding.ZaMailSpinnerLayoutBindingImpl;
import com.zoho.apptics.feedback.databinding.ZaMailSpinnerLayoutBindingLandImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local codes start at 1 because SparseIntArray.get returns 0 for a missing key, so 0 can only
   * mean "not a layout of this module".
   */
  private static final int LAYOUT_ACTIVITYAPPTICSFEEDBACKACTIVITY = 1;

  private static final int LAYOUT_ACTIVITYAPPTICSFEEDBACKDIAGNOSTICS = 2;

  private static final int LAYOUT_ACTIVITYAPPTICSIMAGEANNOTATION = 3;

  private static final int LAYOUT_LOGLISTHEADINGITEM = 4;

  private static final int LAYOUT_LOGLISTITEM = 5;

  private static final int LAYOUT_ZAATTACHMENTITEM = 6;

  private static final int LAYOUT_ZAMAILSPINNERLAYOUT = 7;

  /**
   * Keys are R.layout ids and values are the local codes above, with one entry for each of the
   * seven layouts.
   */
  public static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(7);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_apptics_feedback_activity, LAYOUT_ACTIVITYAPPTICSFEEDBACKACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_apptics_feedback_diagnostics, LAYOUT_ACTIVITYAPPTICSFEEDBACKDIAGNOSTICS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_apptics_image_annotation, LAYOUT_ACTIVITYAPPTICSIMAGEANNOTATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.log_list_heading_item, LAYOUT_LOGLISTHEADINGITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.log_list_item, LAYOUT_LOGLISTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.za_attachment_item, LAYOUT_ZAATTACHMENTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.za_mail_spinner_layout, LAYOUT_ZAMAILSPINNERLAYOUT);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // A layout id not in the table yields 0, which skips the switch and falls through to return
    // null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The root's tag names the resource folder and layout. This lets one resource id map to two
      // binding classes, one per orientation.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYAPPTICSFEEDBACKACTIVITY: {
          // For example, a root tagged "layout-land/activity_apptics_feedback_activity_0" gets the
          // Land binding, and "layout/activity_apptics_feedback_activity_0" gets the default one.
          if ("layout-land/activity_apptics_feedback_activity_0".equals(tag)) {
            return new ActivityAppticsFeedbackActivityBindingLandImpl(component, view);
          }
          if ("layout/activity_apptics_feedback_activity_0".equals(tag)) {
            return new ActivityAppticsFeedbackActivityBindingImpl(component, view);
          }
          // A tag that matches neither variant is an error, not a null result, so a wrong view
          // fails loudly here.
          throw new IllegalArgumentException("The tag for activity_apptics_feedback_activity is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYAPPTICSFEEDBACKDIAGNOSTICS: {
          if ("layout/activity_apptics_feedback_diagnostics_0".equals(tag)) {
            return new ActivityAppticsFeedbackDiagnosticsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_apptics_feedback_diagnostics is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYAPPTICSIMAGEANNOTATION: {
          if ("layout/activity_apptics_image_annotation_0".equals(tag)) {
            return new ActivityAppticsImageAnnotationBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_apptics_image_annotation is invalid. Received: " + tag);
        }
        case  LAYOUT_LOGLISTHEADINGITEM: {
          if ("layout/log_list_heading_item_0".equals(tag)) {
            return new LogListHeadingItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for log_list_heading_item is invalid. Received: " + tag);
        }
        case  LAYOUT_LOGLISTITEM: {
          if ("layout/log_list_item_0".equals(tag)) {
            return new LogListItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for log_list_item is invalid. Received: " + tag);
        }
        case  LAYOUT_ZAATTACHMENTITEM: {
          if ("layout/za_attachment_item_0".equals(tag)) {
            return new ZaAttachmentItemBindingImpl(component, view);
          }
          if ("layout-land/za_attachment_item_0".equals(tag)) {
            return new ZaAttachmentItemBindingLandImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for za_attachment_item is invalid. Received: " + tag);
        }
        case  LAYOUT_ZAMAILSPINNERLAYOUT: {
          if ("layout/za_mail_spinner_layout_0".equals(tag)) {
            return new ZaMailSpinnerLayoutBindingImpl(component, view);
          }
          if ("layout-land/za_mail_spinner_layout_0".equals(tag)) {
            return new ZaMailSpinnerLayoutBindingLandImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for za_mail_spinner_layout is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // Returning early on a null or empty array keeps views[0] below from throwing.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // Only the first view's tag is checked. No branch builds a binding, so apart from the
    // missing-tag exception the result is always null.
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag gives 0, the same answer as an unknown tag.
    if (tag == null) {
      return 0;
    }
    // Both orientation tags map to the same resource id. For example,
    // "layout-land/za_attachment_item_0" and "layout/za_attachment_item_0" both return
    // R.layout.za_attachment_item.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get returns null for a missing key, so any id outside 0 to 3 yields null.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Only one dependency is listed: the base adapters mapper from the data binding library.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * The entries mirror the BR constants and must be kept in step with them when a variable is
   * added or renumbered.
   */
  public static final class InnerBrLookup {
    public static final SparseArray<String> sKeys = new SparseArray<String>(4);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "attachment");
      sKeys.put(2, "drawStyle");
      sKeys.put(3, "viewModel");
    }
  }

  public static final class InnerLayoutIdLookup {
    /**
     * Three layouts have both a "layout" and a "layout-land" tag, and four have only one, which
     * gives the ten entries.
     */
    public static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(10);

    static {
      sKeys.put("layout-land/activity_apptics_feedback_activity_0", com.zoho.apptics.feedback.R.layout.activity_apptics_feedback_activity);
      sKeys.put("layout/activity_apptics_feedback_activity_0", com.zoho.apptics.feedback.R.layout.activity_apptics_feedback_activity);
      sKeys.put("layout/activity_apptics_feedback_diagnostics_0", com.zoho.apptics.feedback.R.layout.activity_apptics_feedback_diagnostics);
      sKeys.put("layout/activity_apptics_image_annotation_0", com.zoho.apptics.feedback.R.layout.activity_apptics_image_annotation);
      sKeys.put("layout/log_list_heading_item_0", com.zoho.apptics.feedback.R.layout.log_list_heading_item);
      sKeys.put("layout/log_list_item_0", com.zoho.apptics.feedback.R.layout.log_list_item);
      sKeys.put("layout/za_attachment_item_0", com.zoho.apptics.feedback.R.layout.za_attachment_item);
      sKeys.put("layout-land/za_attachment_item_0", com.zoho.apptics.feedback.R.layout.za_attachment_item);
      sKeys.put("layout/za_mail_spinner_layout_0", com.zoho.apptics.feedback.R.layout.za_mail_spinner_layout);
      sKeys.put("layout-land/za_mail_spinner_layout_0", com.zoho.apptics.feedback.R.layout.za_mail_spinner_layout);
    }
  }
}
