/*
 * Serves as the data-binding mapper for this module: it resolves layout tags to ids, builds
 * bindings for ids, and turns binding-variable ids into names. It also lists fifteen dependency
 * mappers, and the runtime can consult these as well. The static tables hold no layout entries in
 * this class, so getLayoutId gives 0 and getDataBinder gives null for every input, unless other
 * code fills INTERNAL_LAYOUT_ID_LOOKUP or InnerLayoutIdLookup.sKeys.
 */
package shape.dk.okbil.extendparkingnotification;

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
   * Global layout id to local case number. A key that is absent reads as 0, and 0 means the layout
   * is not handled here.
   */
  public static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(0);

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The capacity of 15 equals the entries added below. The list matches the applogging mapper's
    // list with the rich-notification module's mapper added at the end.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(15);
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
    result.add(new shape.dk.okbil.richnotificationkit.DataBinderMapperImpl());
    return result;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // A tag is required before any case is chosen; an untagged view raises a RuntimeException.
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
    // A null or zero-length array returns null early, so the views[0] access further down cannot
    // fail on bounds.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag check uses only the first view of the group.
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
    // A null tag returns 0 without touching the map. HashMap.get returns null for an unknown tag,
    // and that null also becomes 0 so it is never unboxed.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Ids other than 0 and 1 have no entry as filled, so SparseArray.get returns null for them.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  public static class InnerBrLookup {
    public static final SparseArray<String> sKeys = new SparseArray<String>(2);

    static {
      // Slot 0 holds the data-binding "_all" name and slot 1 the "viewModel" variable. The
      // capacity of 2 matches these two puts.
      sKeys.put(0, "_all");
      sKeys.put(1, "viewModel");
    }
  }

  public static class InnerLayoutIdLookup {
    public static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(0);
  }
}
