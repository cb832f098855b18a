/*
 * Maps layout resource ids to binding objects and back. A static sparse table turns each of the
 * thirteen known layout ids into a local index from 1 to 13. getDataBinder uses that index to
 * choose a case, checks the root view's tag against the expected "layout/<name>_0" string and
 * constructs the matching binding class. getLayoutId runs the other way, from tag string to layout
 * id, through LayoutPathLookup. convertBrIdToString names binding variable ids, and
 * collectDependencies returns the mappers of four other modules.
 */
package dk.brarono.sharedapplication;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.databinding.ArrivalDetailBinding;
import app.databinding.ArrivalItemBinding;
import app.databinding.DaldaTraSmartBinding;
import app.databinding.DaldaTraWrappedBinding;
import app.databinding.ConstraintLayoutBinding;
import app.databinding.DialogValidationBinding;
import app.databinding.EvFinishingDialogBinding;
import app.databinding.ItemDialogMessageActionButtonBinding;
import app.databinding.ItemStatusBinding;
import app.databinding.MessageDialogBinding2;
import app.databinding.MessageDialogBindingImpl;
import app.databinding.MessageDialogBindingImpl2;
import app.databinding.ProgressIndicatorTextBinding;

import dk.brarono.okarrivalkit.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Keys are R.layout ids and values are the case numbers 1 to 13 used by getDataBinder.
   * SparseIntArray.get returns 0 for a missing key, so 0 means the layout is not handled here.
   * Adding a layout needs an entry here, a case in the switch and a LayoutPathLookup entry, all
   * using the same tag string.
   */
  public static final SparseIntArray layoutIdIndex = new SparseIntArray(13);

  static {
      layoutIdIndex.put(R.layout.card_popover_empty, 1);
      layoutIdIndex.put(R.layout.card_popover_view, 2);
      layoutIdIndex.put(R.layout.card_popover_view_wrapped, 3);
      layoutIdIndex.put(R.layout.circular_progress_indicator, 4);
      layoutIdIndex.put(R.layout.dialog_club, 5);
      layoutIdIndex.put(R.layout.dialog_deeplink, 6);
      layoutIdIndex.put(R.layout.dialog_message_with_actions, 7);
      layoutIdIndex.put(R.layout.dialog_message_with_inner_icon, 8);
      layoutIdIndex.put(R.layout.dialog_validation, 9);
      layoutIdIndex.put(R.layout.ev_finishing_dialog, 10);
      layoutIdIndex.put(R.layout.item_dialog_message_action_button, 11);
      layoutIdIndex.put(R.layout.location_permission_dialog_message, 12);
      layoutIdIndex.put(R.layout.view_card_popover_header, 13);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The capacity of 4 matches the four mappers added below, so the list never grows.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(4);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new dk.brarono.utilitieskit.DataBinderMapperImpl());
    result.add(new me.tatarka.bindingcollectionadapter2.DataBinderMapperImpl());
    result.add(new me.tatarka.bindingcollectionadapter2.recyclerview.DataBinderMapperImpl());
    return result;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // A layout id not in layoutIdIndex yields 0, which skips the whole block and returns null.
    int localizedLayoutId = layoutIdIndex.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // The tag is required because each case decides whether to bind by comparing it with the
      // expected string.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Each case accepts only the "_0" tag of its own layout. For example, layout id
      // card_popover_view maps to 2, so a view tagged "layout/card_popover_view_0" gets a
      // DaldaTraSmartBinding. Any other tag, even one valid for a different layout, throws
      // IllegalArgumentException naming the layout and the received tag.
      switch(localizedLayoutId) {
        case  1: {
          if ("layout/card_popover_empty_0".equals(tag)) {
            return new ConstraintLayoutBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for card_popover_empty is invalid. Received: " + tag);
        }
        case  2: {
          if ("layout/card_popover_view_0".equals(tag)) {
            return new DaldaTraSmartBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for card_popover_view is invalid. Received: " + tag);
        }
        case  3: {
          if ("layout/card_popover_view_wrapped_0".equals(tag)) {
            return new DaldaTraWrappedBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for card_popover_view_wrapped is invalid. Received: " + tag);
        }
        case  4: {
          if ("layout/circular_progress_indicator_0".equals(tag)) {
            return new ProgressIndicatorTextBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for circular_progress_indicator is invalid. Received: " + tag);
        }
        case  5: {
          if ("layout/dialog_club_0".equals(tag)) {
            return new ArrivalDetailBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_club is invalid. Received: " + tag);
        }
        case  6: {
          if ("layout/dialog_deeplink_0".equals(tag)) {
            return new ArrivalItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_deeplink is invalid. Received: " + tag);
        }
        case  7: {
          if ("layout/dialog_message_with_actions_0".equals(tag)) {
            return new MessageDialogBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_message_with_actions is invalid. Received: " + tag);
        }
        case  8: {
          if ("layout/dialog_message_with_inner_icon_0".equals(tag)) {
            return new MessageDialogBinding2(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_message_with_inner_icon is invalid. Received: " + tag);
        }
        case  9: {
          if ("layout/dialog_validation_0".equals(tag)) {
            return new DialogValidationBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_validation is invalid. Received: " + tag);
        }
        case  10: {
          if ("layout/ev_finishing_dialog_0".equals(tag)) {
            return new EvFinishingDialogBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for ev_finishing_dialog is invalid. Received: " + tag);
        }
        case  11: {
          if ("layout/item_dialog_message_action_button_0".equals(tag)) {
            return new ItemDialogMessageActionButtonBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_dialog_message_action_button is invalid. Received: " + tag);
        }
        case  12: {
          if ("layout/location_permission_dialog_message_0".equals(tag)) {
            return new MessageDialogBindingImpl2(component, view);
          }
          throw new IllegalArgumentException("The tag for location_permission_dialog_message is invalid. Received: " + tag);
        }
        case  13: {
          if ("layout/view_card_popover_header_0".equals(tag)) {
            return new ItemStatusBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for view_card_popover_header is invalid. Received: " + tag);
        }
      }
    }
    // Reached only for layout ids this mapper does not index.
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag is treated the same as an unknown tag and gives 0.
    if (tag == null) {
      return 0;
    }
    // HashMap.get returns null for an unknown tag. The ternary turns that into 0 instead of
    // unboxing null, which would throw NullPointerException.
    Integer tmpVal = LayoutPathLookup.layoutPaths.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns before views[0] is read, so no index error occurs.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = layoutIdIndex.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is checked, and only for layouts indexed here. A missing tag
      // throws; in every other case the method returns null.
      if(views[0].getTag() == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  public static class LayoutPathLookup {
    /**
     * The keys must match the tag strings tested in getDataBinder character for character. The
     * values are the same layout ids used as keys in layoutIdIndex. The capacity of 13 equals the
     * entry count.
     */
    public static final HashMap<String, Integer> layoutPaths = new HashMap<String, Integer>(13);

    static {
     layoutPaths.put("layout/card_popover_empty_0", R.layout.card_popover_empty);
     layoutPaths.put("layout/card_popover_view_0", R.layout.card_popover_view);
     layoutPaths.put("layout/card_popover_view_wrapped_0", R.layout.card_popover_view_wrapped);
     layoutPaths.put("layout/circular_progress_indicator_0", R.layout.circular_progress_indicator);
     layoutPaths.put("layout/dialog_club_0", R.layout.dialog_club);
     layoutPaths.put("layout/dialog_deeplink_0", R.layout.dialog_deeplink);
     layoutPaths.put("layout/dialog_message_with_actions_0", R.layout.dialog_message_with_actions);
     layoutPaths.put("layout/dialog_message_with_inner_icon_0", R.layout.dialog_message_with_inner_icon);
     layoutPaths.put("layout/dialog_validation_0", R.layout.dialog_validation);
     layoutPaths.put("layout/ev_finishing_dialog_0", R.layout.ev_finishing_dialog);
     layoutPaths.put("layout/item_dialog_message_action_button_0", R.layout.item_dialog_message_action_button);
     layoutPaths.put("layout/location_permission_dialog_message_0", R.layout.location_permission_dialog_message);
     layoutPaths.put("layout/view_card_popover_header_0", R.layout.view_card_popover_header);
    }
  }
  public static class BrIdNameLookup {
    /**
     * Index 0 is "_all" and index 1 is "viewModel"; the capacity of 2 matches.
     */
    public static final SparseArray<String> brIdNames = new SparseArray<String>(2);

    static {
     brIdNames.put(0, "_all");
     brIdNames.put(1, "viewModel");
    }
  }
  @Override
  public String convertBrIdToString(int id) {
    // SparseArray.get returns null for any id other than 0 or 1.
    return BrIdNameLookup.brIdNames.get(id);
  }
}
