/*
 * Supplies the data-binding runtime with this module's layout and binding-variable tables, and
 * names the other modules' mappers to consult as well. The runtime calls getLayoutId to turn a
 * layout tag into an id, and getDataBinder to build a binding for that id. Both methods read
 * static lookups that receive no layout entries in this class, so as filled here tags resolve to 0
 * and the binders come back null. Binding-variable ids turn into names through InnerBrLookup.
 */
package shape.dk.okbil.applogging;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Maps a global layout id to a local case number. SparseIntArray.get returns 0 for a missing
   * key, and the binder methods treat 0 as a layout this mapper does not own.
   */
  public static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(0);

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The capacity of 14 matches the number of module mappers added below. The runtime can turn to
    // these mappers for layouts that this mapper does not resolve.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(14);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new dk.brarono.cachekit.DataBinderMapperImpl());
    result.add(new dk.brarono.evchargingkit.DataBinderMapperImpl());
    result.add(new dk.brarono.okarrivalkit.DataBinderMapperImpl());
    result.add(new dk.brarono.okbilistkit.DataBinderMapperImpl());
    result.add(new dk.brarono.okdevicekit.DataBinderMapperImpl());
    result.add(new dk.brarono.okservicetimekit.DataBinderMapperImpl());
    result.add(new dk.brarono.okstationskit.DataBinderMapperImpl());
    result.add(new dk.brarono.parkingkit.DataBinderMapperImpl());
    result.add(new dk.brarono.platformkit.DataBinderMapperImpl());
    result.add(new dk.brarono.sharedapplication.DataBinderMapperImpl());
    result.add(new dk.brarono.trackingkit.DataBinderMapperImpl());
    result.add(new dk.brarono.transition_kit.DataBinderMapperImpl());
    result.add(new dk.brarono.utilitieskit.DataBinderMapperImpl());
    return result;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // A view can only be bound when its tag is set, so a missing tag throws instead of returning
      // null.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns null before any lookup, which keeps views[0] below in range.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is checked, and it stands for the whole group of views.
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
    // A null tag, or a tag with no entry in InnerLayoutIdLookup, gives 0. The Integer is unboxed
    // only when it is non-null.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get returns null for an id with no entry, so as filled only ids 0 and 1 give a
    // name.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  public static class InnerBrLookup {
    public static final SparseArray<String> sKeys = new SparseArray<String>(2);

    static {
      // Id 0 is the data-binding "_all" slot and id 1 is the "viewModel" variable.
      sKeys.put(0, "_all");
      sKeys.put(1, "viewModel");
    }
  }

  public static class InnerLayoutIdLookup {
    public static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(0);
  }
}
