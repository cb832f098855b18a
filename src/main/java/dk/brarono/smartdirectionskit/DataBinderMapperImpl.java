/*
 * Maps four binding layouts to their binding classes, both by layout id and by the tag on a
 * binding layout's root view. getDataBinder checks the root's tag against the name that nameOf
 * gives for the id before it picks a class, and getLayoutId applies the same name-to-tag rule in
 * reverse. nameOf is the one table the two lookups share.
 */
package dk.brarono.smartdirectionskit;

import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.databinding2.FrameIconLayoutBindingImpl;
import app.databinding2.ImageStateBindingImpl;
import app.databinding2.RouteLayoutBindingImpl;
import databinding.ActivitySmartDirectionsBindingImpl;
import dk.ok.android.findtank.business.R;

import java.util.Collections;
import java.util.List;

/**
 * The data-binding mapper of this module, which the app's mapper collects. Its binding layouts are
 * activity_smart_directions (JalvoRioActivity), its map (map_view), the route card (route_layout)
 * and the card's facility icons (item_facility_view); its one variable name is "_all" (id 0).
 */
public class DataBinderMapperImpl extends DataBinderMapper {

  @Override
  public List<DataBinderMapper> collectDependencies() {
    return Collections.<DataBinderMapper>singletonList(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
  }

  @Override
  public String convertBrIdToString(int localId) {
    return localId == 0 ? "_all" : null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
    // An id outside nameOf's table belongs to another layout, so the call returns null.
    String name = nameOf(layoutId);
    if (name == null) {
      return null;
    }
    Object tag = view.getTag();
    // Binding roots are recognised only by their tag, so an untagged view fails at once.
    if (tag == null) {
      throw new RuntimeException("view must have a tag");
    }
    // The tag must be "layout/<name>_0": route_layout expects "layout/route_layout_0", and any
    // other tag throws, even one that belongs to another of the four layouts.
    if (!("layout/" + name + "_0").equals(tag)) {
      throw new IllegalArgumentException("The tag for " + name + " is invalid. Received: " + tag);
    }
    if (layoutId == R.layout.activity_smart_directions) {
      return new ActivitySmartDirectionsBindingImpl(bindingComponent, view);
    } else if (layoutId == R.layout.map_view) {
      return new FrameIconLayoutBindingImpl(bindingComponent, view);
    } else if (layoutId == R.layout.route_layout) {
      return new RouteLayoutBindingImpl(bindingComponent, view);
    }
    // Only item_facility_view gets here, since nameOf has already turned away every id outside the
    // four layouts.
    return new ImageStateBindingImpl(bindingComponent, view);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
    // Bindings that span several root views aren't mapped, so each such request gets null.
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // Tests each layout's expected tag in turn, so "layout/map_view_0" returns R.layout.map_view.
    for (int layoutId : new int[] {R.layout.activity_smart_directions, R.layout.map_view, R.layout.route_layout, R.layout.item_facility_view}) {
      if (("layout/" + nameOf(layoutId) + "_0").equals(tag)) {
        return layoutId;
      }
    }
    // A tag that matches none of the four layouts, null included, gives 0.
    return 0;
  }

  /**
   * A layout added here also needs its own branch in getDataBinder, or it is built as
   * ImageStateBindingImpl, and an entry in getLayoutId's array, or its tag is never found.
   */
  private static String nameOf(int layoutId) {
    if (layoutId == R.layout.activity_smart_directions) return "activity_smart_directions";
    if (layoutId == R.layout.map_view) return "map_view";
    if (layoutId == R.layout.route_layout) return "route_layout";
    if (layoutId == R.layout.item_facility_view) return "item_facility_view";
    return null;
  }
}
