/*
 * Wraps one Fragment; two such events are equal when their fragments are.
 */
package com.gallelor.services

import androidx.fragment.app.Fragment

data class AlbumWizardNextEvent(val fragment: Fragment)
