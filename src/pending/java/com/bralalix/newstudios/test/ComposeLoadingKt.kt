/*
 * Provides Compose loading spinners. The dialog, popup, dark, light and preview entry points each
 * render CircleLoading, which centers a 40dp CircularProgressIndicator from CircleLoadingContent
 * in a transparent box that fills its space. CircleLoadingContent2 draws eight rounded blocks
 * around a circle and fades them in turn, driven by an infinitely repeating integer counter. The
 * pixel and dp helpers read LocalDensity, so they work only during composition.
 */
package com.bralalix.newstudios.test

import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.VectorConverter
import androidx.compose.animation.core.animateValue
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import androidx.compose.ui.window.Popup

@Composable
public fun CircleLoadingDialog(modifier: Modifier = Modifier) {
  // onDismissRequest does nothing and back-press and outside-click dismissal are off, so the
  // dialog stays until the caller stops composing it. Turning off the platform default width lets
  // CircleLoading's fillMaxSize reach across the window.
  Dialog(
    onDismissRequest = {},
    properties = DialogProperties(
      dismissOnBackPress = false,
      dismissOnClickOutside = false,
      usePlatformDefaultWidth = false,
      decorFitsSystemWindows = false,
    )
  ) {
    CircleLoading(modifier)
  }
}

@Composable
public fun CircleLoadingForDark(modifier: Modifier = Modifier) {
  CircleLoading(modifier)
}

@Composable
public fun CircleLoadingForLight(modifier: Modifier = Modifier) {
  CircleLoading(modifier)
}

@Composable
public fun CircleLoadingPopup(
  modifier: Modifier = Modifier,
  onDismissRequest: () -> Unit = {},
) {
  // Dismiss handling is left to the caller's onDismissRequest.
  Popup(
    alignment = Alignment.TopStart,
    onDismissRequest = onDismissRequest,
  ) {
    CircleLoading(modifier)
  }
}

@Preview
@Composable
public fun CircleLoadingPopupContentPreview() {
  CircleLoading()
}

fun IntSize.aspectRatio(): Float {
  // Float divided by Int, so a zero height gives Infinity, or NaN when both sides are zero, rather
  // than throwing.
  return width.toFloat() / height
}

@Composable
fun Float.pxToDp(): Dp {
  // Reading LocalDensity is why these converters must be @Composable.
  val density = LocalDensity.current
  return density.run {
    this@pxToDp.toDp()
  }
}

@Composable
fun Int.pxToDp(): Dp {
  val density = LocalDensity.current
  return density.run {
    this@pxToDp.toDp()
  }
}

@Composable
fun Dp.toPx(): Float {
  val density = LocalDensity.current
  return density.run {
    this@toPx.toPx()
  }
}

@Composable
public fun CircleLoading(modifier: Modifier = Modifier) {
  Box(
    modifier = modifier
      .fillMaxSize()
      .background(Color.Transparent),
    contentAlignment = Alignment.Center,
  ) {
    CircleLoadingContent(
      modifier = Modifier
        .size(40.dp),
    )
  }
}

@Composable
public fun CircleLoadingContent(
  modifier: Modifier = Modifier,
  strokeWidth: Dp = 4.dp,
  color: Color = Color(0xFFFF682B),
) {
  CircularProgressIndicator(
    modifier = modifier,
    color = color,
    strokeWidth = strokeWidth,
  )
}

@Composable
public fun CircleLoadingContent2(
  modifier: Modifier = Modifier,
  color: Color = Color(0xFF525252),
) {
  // The counter runs linearly from 8 down to 0 over 1000 ms and then restarts. Since alphas take
  // it modulo 8, the values 8 and 0 give the same frame.
  val counterRange = 8
  val transition = rememberInfiniteTransition()
  val counter: State<Int> = transition.animateValue(
    initialValue = counterRange,
    targetValue = 0,
    typeConverter = Int.Companion.VectorConverter,
    animationSpec = infiniteRepeatable(
      animation = tween(1000, easing = LinearEasing),
      repeatMode = RepeatMode.Restart,
    ),
    label = "counter",
  )
  // Holds the measured box size and starts at zero, so the blocks have no size on the first frame.
  // onSizeChanged then stores the real size, which triggers recomposition with proper block sizes.
  val sizeState = remember {
    mutableStateOf(IntSize.Zero)
  }
  Box(
    modifier = modifier
      .onSizeChanged {
        sizeState.value = it
      },
    contentAlignment = Alignment.Center,
  ) {
    val heightPerBlock: Float
    val widthPerBlock: Float
    // Block size in pixels, scaled from the measured size of the box
    run {
      // Blocks are 22.6/71 of the box height and 6.7/71 of its width. For a 40dp box at density 2
      // (80 px), a block is about 25.5 px tall and 7.5 px wide.
      val percent = 22.6f
      val bottomPercent = 71f
      heightPerBlock = sizeState.value.height * percent / bottomPercent
      widthPerBlock = sizeState.value.width * 6.7f / bottomPercent
    }
    // Each of the four columns fills the height and is rotated by 45° times its index.
    // SpaceBetween pins one block to the top and one to the bottom, which places eight blocks
    // evenly around the circle.
    repeat(4) { top ->
      Column(
        modifier = Modifier
          .fillMaxHeight()
          .rotate(45f * top),
        verticalArrangement = Arrangement.SpaceBetween,
        horizontalAlignment = Alignment.Start,
      ) {
        // The % and * operators evaluate left to right, so alpha is (phase % 8) × 0.125, ranging
        // from 0 to 0.875. This block's phase is offset by 4 from the block opposite it. With
        // counter 3 and top 1, it gets (1+4+3)%8 = 0, making it transparent.
        Box(
          modifier = Modifier
            .size(widthPerBlock.pxToDp(), heightPerBlock.pxToDp())
            .background(
              color = color.copy(alpha = (top + 4 + counter.value) % counterRange * 0.125f),
              shape = RoundedCornerShape(2.5.dp),
            ),
        )
        // Continuing the same example, this block gets (3+1)%8 = 4, for an alpha of 0.5.
        Box(
          modifier = Modifier
            .size(widthPerBlock.pxToDp(), heightPerBlock.pxToDp())
            .background(
              color = color.copy(alpha = (counter.value + top) % counterRange * 0.125f),
              shape = RoundedCornerShape(2.5.dp),
            ),
        )
      }
    }
  }
}

@Preview
@Composable
public fun CircleLoadingContentPreview() {
  // Shows both spinner styles at three sizes side by side for comparison.
  Row(
    horizontalArrangement = Arrangement.Start,
    verticalAlignment = Alignment.Top,
  ) {
    CircleLoadingContent(
      modifier = Modifier
        .size(30.dp),
    )
    CircleLoadingContent(
      modifier = Modifier
        .size(40.dp),
    )
    CircleLoadingContent(
      modifier = Modifier
        .size(50.dp),
    )
    CircleLoadingContent2(
      modifier = Modifier
        .size(40.dp),
      color = Color.Red,
    )
    CircleLoadingContent2(
      modifier = Modifier
        .size(50.dp),
      color = Color.Green,
    )
    CircleLoadingContent2(
      modifier = Modifier
        .size(60.dp),
      color = Color.Blue,
    )
  }
}
