/*
 * Lists the two destinations a NavigationEvent can point to.
 */
package com.gallelor.services

enum class NavigationTarget {
    PopUp,
    AlbumSales
}
