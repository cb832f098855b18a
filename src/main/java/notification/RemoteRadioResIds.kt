/*
 * Groups the container, image and text view ids; two instances are equal when all three match.
 */
package notification

import androidx.annotation.IdRes

data class RemoteRadioResIds(@IdRes val containerViewResId: Int,
                             @IdRes val imageViewResId: Int,
                             @IdRes val textViewResId: Int)
