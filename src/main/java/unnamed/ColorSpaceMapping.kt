/*
 * Extension functions convert colour spaces in both directions between the Compose and Android
 * types by delegating to ColorSpaceConverter.
 */
package unnamed

import android.graphics.ColorSpace

fun ComposeColorSpace.toAndroidColorSpace(): ColorSpace = ColorSpaceConverter.convertToAndroid(this)

fun ColorSpace.toComposeColorSpace(): ComposeColorSpace = ColorSpaceConverter.convertToCompose(this)
