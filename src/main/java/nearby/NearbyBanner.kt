/*
 * Draws content inside a white, shadowed tooltip-shaped bubble, placed horizontally at the middle
 * of the state's position and vertically above or below it according to the anchor. An animated
 * vertical offset moves the bubble, a custom layout shifts it by half its width and, for a top
 * anchor, by its full height, and visible drives the slide and fade animations.
 */
package nearby

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.CubicBezierEasing
import androidx.compose.animation.core.animateDpAsState
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.layout
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp

@Composable
fun Banner(
    viewModel: TooltipState,
    content: @Composable () -> Unit
) {
    Box(Modifier.fillMaxSize(), Alignment.Center) {
        // Horizontal middle of the target; for example, x 100.dp and width 40.dp give 120.dp.
        val xOffset = viewModel.position.x + viewModel.position.width / 2
        // Animating the vertical offset makes the bubble glide when the position or anchor
        // changes, rather than jump.
        val anchorOffset by animateDpAsState(
            when (viewModel.position.anchor) {
                // This offsets the 50.dp bubble padding. With y 200.dp and height 30.dp, the
                // offset is 220.dp, and the visible bubble's bottom edge sits at 170.dp.
                TooltipPosition.Anchor.top -> viewModel.position.y + 50.dp - viewModel.position.height
                // Here the bubble hangs below the offset point, so subtracting 50.dp puts its
                // visible top at y plus height.
                TooltipPosition.Anchor.bottom -> viewModel.position.y + viewModel.position.height - 50.dp
            }
        )

        // Center all views with a custom Layout
        Box(
            Modifier.wrapContentSize()
                .layout { measurable, constraints ->
                    val placeable = measurable.measure(constraints)

                    // Measure the parent with the child's dimension
                    layout(placeable.width, placeable.height) {
                        val y = when (viewModel.position.anchor) {
                            // Moving up by the full height makes a top-anchored bubble grow upward
                            // from the offset point.
                            TooltipPosition.Anchor.top -> -placeable.height
                            TooltipPosition.Anchor.bottom -> 0
                        }
                        placeable.placeRelative(-placeable.width / 2, y)
                    }
                }
                .offset(xOffset, anchorOffset),
            contentAlignment = Alignment.Center
        ) {
            // Fade needs a Float spec and slide needs an IntOffset spec; both use 500 ms, no delay
            // and the same easing.
            val tween = tween<Float>(500, 0, CubicBezierEasing(0.4f, 0f, 0.6f, 1f))
            val tweenOffset = tween<IntOffset>(500, 0, CubicBezierEasing(0.4f, 0f, 0.6f, 1f))
            val enter = when (viewModel.position.anchor) {
                TooltipPosition.Anchor.top -> slideInVertically(animationSpec = tweenOffset)
                // Starts half its height below its resting place, for example 60 px for a 120 px
                // bubble.
                TooltipPosition.Anchor.bottom -> slideInVertically(tweenOffset) { it / 2 }
            }
            val exit = when (viewModel.position.anchor) {
                TooltipPosition.Anchor.top -> slideOutVertically(animationSpec = tweenOffset)
                TooltipPosition.Anchor.bottom -> slideOutVertically(tweenOffset) { it / 2 }
            }
            AnimatedVisibility(
                visible = viewModel.visible,
                enter = enter, exit = exit + fadeOut(animationSpec = tween)
            ) {
                Box(Modifier.padding(50.dp), Alignment.TopStart) {
                    Box(
                        Modifier
                            .wrapContentSize()
                            .shadow(5.dp, TooltipShape(viewModel.position.anchor), clip = false)
                            .background(Color.White, TooltipShape(viewModel.position.anchor))
                            .padding(horizontal = 12.dp, vertical = 14.dp),
                        contentAlignment = Alignment.Center
                    ) {
                        content()
                    }
                }
            }
        }
    }
}
