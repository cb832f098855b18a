/*
 * Holds two drawables, either of which may be null.
 */
package app.mappins

import android.graphics.drawable.Drawable

class IconPair(val hourIconRoundTable: Drawable?, val overlay: Drawable?)
