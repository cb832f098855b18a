/*
 * A data binding mapper for a module that declares no binding layouts of its own: it names BR ids
 * 0 and 1 and lists the mappers of the modules it builds on. With the empty layout and tag tables
 * as initialised here, getDataBinder returns null and getLayoutId returns 0. Layout bindings are
 * left to the dependency mappers.
 */
package dk.brarono.okbilistkit;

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
  public static class BrIdNames {
    /**
     * convertBrIdToString reads this table, and any id other than 0 or 1 gives null.
     */
    public static final SparseArray<String> brIdNames = new SparseArray<String>(2);
    static {
      brIdNames.put(0, "_all");
      brIdNames.put(1, "viewModel");
    }
  }

  public static class LayoutIdMap {
    public static final HashMap<String, Integer> layoutIds = new HashMap<String, Integer>(0);

  }

  public static final SparseIntArray tagRequiredLayouts = new SparseIntArray(0);

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // A capacity of 14 matches the fourteen entries: the base adapters mapper plus thirteen module
    // mappers.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(14);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new dk.brarono.cachekit.DataBinderMapperImpl());
    result.add(new dk.brarono.cardmigrator.DataBinderMapperImpl());
    result.add(new dk.brarono.evchargingkit.DataBinderMapperImpl());
    result.add(new dk.brarono.okarrivalkit.DataBinderMapperImpl());
    result.add(new dk.brarono.okbilistapikit.DataBinderMapperImpl());
    result.add(new dk.brarono.okdevicekit.DataBinderMapperImpl());
    result.add(new dk.brarono.okservicetimekit.DataBinderMapperImpl());
    result.add(new dk.brarono.okstationskit.DataBinderMapperImpl());
    result.add(new dk.brarono.parkingkit.DataBinderMapperImpl());
    result.add(new dk.brarono.sharedapplication.DataBinderMapperImpl());
    result.add(new dk.brarono.trackingkit.DataBinderMapperImpl());
    result.add(new dk.brarono.transition_kit.DataBinderMapperImpl());
    result.add(new dk.brarono.utilitieskit.DataBinderMapperImpl());
    return result;
  }

  @Override
  public String convertBrIdToString(int localId) {
    return BrIdNames.brIdNames.get(localId);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {

    // A missing id reads as 0 from SparseIntArray, so the tag check runs only for ids registered
    // as tag-requiring; the result is null either way.
    int localizedLayoutId = tagRequiredLayouts.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // Null and unknown tags both give 0.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = LayoutIdMap.layoutIds.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views,
      int layoutId) {

    // A null or empty array returns null before views[0] is read; otherwise only the first view's
    // tag is checked.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = tagRequiredLayouts.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }
}
