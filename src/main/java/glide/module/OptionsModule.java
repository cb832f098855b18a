/*
 * Declares one deprecated callback that receives a Context and a d_2.
 */
package glide.module;

import android.content.Context;

import androidx.annotation.NonNull;

import x0.d_2;

@Deprecated
public interface OptionsModule {
  void applyOptions(@NonNull Context context, @NonNull d_2 builder);
}
