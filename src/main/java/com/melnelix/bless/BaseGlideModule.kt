/*
 * Marks the app-wide Glide module so that Glide's annotation processor generates its API.
 */
package com.melnelix.bless

import com.bumptech.glide.annotation.GlideModule
import com.bumptech.glide.module.AppGlideModule

@GlideModule
class BaseGlideModule : AppGlideModule()
