package com.melnelix.bless.receiving

import stubs.server.StubServer

/** One shipped order 5001 with box 7001: style "Maxi" (pattern 11) in sizes 1 and 2, one each. */
fun StubServer.seedWholesaleOrder() {
    wholesale.addOrder(5001, mapOf(7001L to listOf(
        wholesale.item(11, 21, "Maxi", 1, 1),
        wholesale.item(11, 21, "Maxi", 2, 1)
    )))
}
