/*
 * Names the two kinds of change a listing image can undergo.
 */
package com.gallelor.services

enum class ListingImageAction{
    Delete,Update
}
