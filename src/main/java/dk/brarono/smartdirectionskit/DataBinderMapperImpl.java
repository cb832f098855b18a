package dk.brarono.smartdirectionskit;

import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import databinding.ActivitySmartDirectionsBindingImpl;
import dk.ok.android.findtank.business.R;

import java.util.Collections;
import java.util.List;

/**
 * The data-binding mapper of this module, which the app's mapper collects. Its one binding layout is
 * activity_smart_directions (JalvoRioActivity); its one variable name is "_all" (id 0).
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
    if (layoutId != R.layout.activity_smart_directions) {
      return null;
    }
    Object tag = view.getTag();
    if (tag == null) {
      throw new RuntimeException("view must have a tag");
    }
    if ("layout/activity_smart_directions_0".equals(tag)) {
      return new ActivitySmartDirectionsBindingImpl(bindingComponent, view);
    }
    throw new IllegalArgumentException("The tag for activity_smart_directions is invalid. Received: " + tag);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    return "layout/activity_smart_directions_0".equals(tag) ? R.layout.activity_smart_directions : 0;
  }
}
