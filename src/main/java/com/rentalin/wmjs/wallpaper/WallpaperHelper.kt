/*
 * Starts a chooser over the apps that handle setting the wallpaper; a null activity does nothing.
 */
package com.rentalin.wmjs.wallpaper

import android.app.Activity
import android.content.Intent

object WallpaperHelper {
    @JvmStatic
    fun getInstance() = this

    /** Opens the system's wallpaper chooser. */
    fun setWallpaper(activity: Activity?) {
        activity?.startActivity(Intent.createChooser(Intent(Intent.ACTION_SET_WALLPAPER), null))
    }
}
