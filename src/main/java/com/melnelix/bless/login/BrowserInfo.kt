/*
 * Pairs a browser descriptor, which may be null, with its display title and icon.
 */
package com.melnelix.bless.login

import android.graphics.drawable.Drawable
import net.openid.appauth.browser.BrowserDescriptor

data class BrowserInfo(val browserDescriptor: BrowserDescriptor?, val title: String, val icon: Drawable?)
