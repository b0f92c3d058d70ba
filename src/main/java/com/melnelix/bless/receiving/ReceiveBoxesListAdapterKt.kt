/*
 * Declares only an empty internal class, with no members and no use here.
 */
package com.melnelix.bless.receiving

internal class ReceiveBoxesListAdapterKt
