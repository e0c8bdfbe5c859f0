/*
 * Turns a layout resource id plus its inflated root view into a binding object for six layouts,
 * and turns tag strings back into layout ids. A resource id is first mapped to a local index from
 * 1 to 6 through INTERNAL_LAYOUT_ID_LOOKUP. getDataBinder then checks the root view's tag against
 * the exact "layout/<name>_0" string for that index before building the matching binding.
 * getLayoutId does the reverse, from tag to resource id, through InnerLayoutIdLookup.
 * convertBrIdToString resolves variable ids through a one-entry table, and collectDependencies
 * returns one more mapper from the androidx baseAdapters package.
 */
package com.alvatia.vamos;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.alvatia.vamos.databinding.ActivityChangePasswordBindingImpl;
import com.alvatia.vamos.databinding.ActivityNotificationNewBindingImpl;
import com.alvatia.vamos.databinding.ActivityVehicleListNewBindingImpl;
import com.alvatia.vamos.databinding.LaySideMenuBindingImpl;
import com.alvatia.vamos.databinding.PushListItemBindingImpl;
import com.alvatia.vamos.databinding.SideMenuBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {

  /**
   * Local indices start at 1 because SparseIntArray.get returns 0 for a missing key, so 0 always
   * means the layout is not one of these six.
   */
  private static final int LAYOUT_ACTIVITYCHANGEPASSWORD = 1;

  private static final int LAYOUT_ACTIVITYNOTIFICATIONNEW = 2;

  private static final int LAYOUT_ACTIVITYVEHICLELISTNEW = 3;

  private static final int LAYOUT_LAYSIDEMENU = 4;

  private static final int LAYOUT_PUSHLISTITEM = 5;

  private static final int LAYOUT_SIDEMENU = 6;

  /**
   * Keys are R.layout ids and values are the local indices above; the capacity of 6 matches the
   * six puts in the static block.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(6);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_change_password, LAYOUT_ACTIVITYCHANGEPASSWORD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_notification_new, LAYOUT_ACTIVITYNOTIFICATIONNEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_vehicle_list_new, LAYOUT_ACTIVITYVEHICLELISTNEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.lay_side_menu, LAYOUT_LAYSIDEMENU);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.push_list_item, LAYOUT_PUSHLISTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.side_menu, LAYOUT_SIDEMENU);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // A layoutId that isn't in the table yields 0, skips the whole block and ends in the null
    // return.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The layout can only be confirmed through the root view's tag, so a missing tag throws
      // instead of returning null.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYCHANGEPASSWORD: {
          // Example: activity_change_password maps to index 1, and its root tag must equal exactly
          // "layout/activity_change_password_0"; any other non-null tag throws
          // IllegalArgumentException naming the tag it received.
          if ("layout/activity_change_password_0".equals(tag)) {
            return new ActivityChangePasswordBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_change_password is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYNOTIFICATIONNEW: {
          if ("layout/activity_notification_new_0".equals(tag)) {
            return new ActivityNotificationNewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_notification_new is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYVEHICLELISTNEW: {
          if ("layout/activity_vehicle_list_new_0".equals(tag)) {
            return new ActivityVehicleListNewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_vehicle_list_new is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYSIDEMENU: {
          if ("layout/lay_side_menu_0".equals(tag)) {
            return new LaySideMenuBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for lay_side_menu is invalid. Received: " + tag);
        }
        case  LAYOUT_PUSHLISTITEM: {
          if ("layout/push_list_item_0".equals(tag)) {
            return new PushListItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for push_list_item is invalid. Received: " + tag);
        }
        case  LAYOUT_SIDEMENU: {
          if ("layout/side_menu_0".equals(tag)) {
            return new SideMenuBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for side_menu is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns null before any lookup is made.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is read. The switch below has no cases, so even a known layoutId
      // with a tagged first view ends in null.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // Null and unknown tags both give 0, the same "no layout" value the int lookup uses.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get gives null for every id except 0.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Holder class: by Java's class-initialization rules, its table is built only when
   * convertBrIdToString first reads it.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(1);

    static {
      sKeys.put(0, "_all");
    }
  }

  private static class InnerLayoutIdLookup {
    /**
     * Maps each expected tag string to its R.layout id, the inverse of the check in getDataBinder;
     * it is loaded on the first getLayoutId call with a non-null tag.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(6);

    static {
      sKeys.put("layout/activity_change_password_0", com.alvatia.vamos.R.layout.activity_change_password);
      sKeys.put("layout/activity_notification_new_0", com.alvatia.vamos.R.layout.activity_notification_new);
      sKeys.put("layout/activity_vehicle_list_new_0", com.alvatia.vamos.R.layout.activity_vehicle_list_new);
      sKeys.put("layout/lay_side_menu_0", com.alvatia.vamos.R.layout.lay_side_menu);
      sKeys.put("layout/push_list_item_0", com.alvatia.vamos.R.layout.push_list_item);
      sKeys.put("layout/side_menu_0", com.alvatia.vamos.R.layout.side_menu);
    }
  }
}
