/*
 * Declares one deprecated callback that receives a Context, a c_2 and a Glide Registry.
 */
package glide.module;

import android.content.Context;

import androidx.annotation.NonNull;

import com.bumptech.glide.Registry;

import x0.c_2;

@Deprecated
public interface ComponentsModule {
  void registerComponents(@NonNull Context context, @NonNull c_2 glideBuilder, @NonNull Registry registry);
}
