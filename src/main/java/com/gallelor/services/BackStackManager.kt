/*
 * Entries are pushed onto and popped from the end of a list. isItemOnStack compares a candidate
 * with the second-to-last entry only, not the whole stack. Debug logging runs only when a Timber
 * tree is planted.
 */
package com.gallelor.services

import timber.log.Timber

class BackStackManager {
    private val activityBackStack: MutableList<BackStackItem> = mutableListOf()

    fun push(backStackItem: BackStackItem) {
        activityBackStack.add(backStackItem)
        if(Timber.treeCount != 0) Timber.d("(Stack) Putting ${backStackItem.screen} : ${backStackItem.itemId} (new size ${activityBackStack.size})")
    }

    fun pop() {
        // Popping an empty stack does nothing.
        if (activityBackStack.isNotEmpty()) {
            val screen = activityBackStack.removeAt(activityBackStack.size - 1)
            if(Timber.treeCount != 0) Timber.d("(Stack) Popping ${screen.screen} : ${screen.itemId} (new size ${activityBackStack.size})")
        }
    }

    fun isItemOnStack(backStackItem: BackStackItem): Boolean {
        if(activityBackStack.size > 1) {
            // With entries [A, B, C], only B is compared, so a candidate equal to A or C returns
            // false.
            var lookupScreen = activityBackStack[activityBackStack.size - 2]
            val itemMatches = (lookupScreen.screen == backStackItem.screen) && (lookupScreen.itemId == backStackItem.itemId)
            if(Timber.treeCount != 0) Timber.d("(Stack) Looking at ${backStackItem.screen} : ${backStackItem.itemId} compared to ${lookupScreen.screen} : ${lookupScreen.itemId}  match? $itemMatches")
            return itemMatches
        } else if(Timber.treeCount != 0) Timber.d("(Stack) Did not have previous item to compare")
        // Stacks holding zero or one entry always return false.
        return false
    }
}
