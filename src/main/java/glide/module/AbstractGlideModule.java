package glide.module;

import android.content.Context;

import androidx.annotation.NonNull;

import com.bumptech.glide.Registry;

import x0.c_2;
import x0.d_2;

/**
 * A convenience class to allow subclasses to implement only the methods in the module they need.
 */
public abstract class AbstractGlideModule implements OptionsModule, ComponentsModule {

  /**
   * Leaves the builder untouched, so options stay as they are unless a subclass overrides this.
   */
  @Override
  public void applyOptions(
      @NonNull Context context,
      @NonNull d_2 builder) {
    // Do nothing by default.
  }

  /**
   * Registers nothing; a subclass overrides this only to add components.
   */
  @Override
  public void registerComponents(
      Context context,
      c_2 glideBuilder,
      Registry registry) {
    // Do nothing by default.
  }

}
