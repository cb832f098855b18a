/*
 * Marks the phase of an Android view animation; Idle carries no animation, and the constructor
 * takes the animation without keeping it as a property.
 */
package app.ui2

import android.view.animation.Animation

sealed class AnimationState(animation: Animation?) {
    class Idle : AnimationState(null)
    class Started(animation: Animation) : AnimationState(animation)
    class Completed(animation: Animation) : AnimationState(animation)
    class Running(animation: Animation) : AnimationState(animation)
    class Ended(animation: Animation) : AnimationState(animation)
}
