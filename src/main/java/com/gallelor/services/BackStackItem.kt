/*
 * One back-stack entry: a screen and an item id, compared by value.
 */
package com.gallelor.services

data class BackStackItem( val screen: AnalyticScreen, val itemId : Int)
