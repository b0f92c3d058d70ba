/*
 * Defines fixed canned replies for six endpoints and picks one by matching the end of a request
 * URL against each endpoint path. getMockResponse walks getMockList in order and returns the first
 * mock whose path is a suffix of the given string, or null when none match.
 */
package com.gallelor.services.mocks

import okhttp3.Protocol

val inventoryMock = DataMock(
    jsonFile = "inventoryList.json",
    endpointUrl = "api/v1/getInventoryList",
    code = 200,
    protocol = Protocol.HTTP_2,
    responseBodyType = "application/json",
    header = listOf(mapOf("content-type" to "application/json"))
)

val inventoryFilterMock = DataMock(
    jsonFile = "inventoryFilter.json",
    endpointUrl = "api/v1/getInventoryFilter",
    code = 200,
    protocol = Protocol.HTTP_2,
    responseBodyType = "application/json",
    header = listOf(mapOf("content-type" to "application/json"))
)

val inventorySortMock = DataMock(
    jsonFile = "inventorySort.json",
    endpointUrl = "api/v1/getInventorySort",
    code = 200,
    protocol = Protocol.HTTP_2,
    responseBodyType = "application/json",
    header = listOf(mapOf("content-type" to "application/json"))
)

val albumsListMock = DataMock(
    jsonFile = "albumsList.json",
    endpointUrl = "api/v1/getAlbumsList",
    code = 200,
    protocol = Protocol.HTTP_2,
    responseBodyType = "application/json",
    header = listOf(mapOf("content-type" to "application/json"))
)

/**
 * Reuses albumsList.json as the body, so this endpoint returns the same payload as the albums
 * list.
 */
val updatePriceMock = DataMock(
    jsonFile = "albumsList.json",
    endpointUrl = "api/v1/updatePrice",
    code = 200,
    protocol = Protocol.HTTP_2,
    responseBodyType = "application/json",
    header = listOf(mapOf("content-type" to "application/json"))
)

val addToAlbumMock = DataMock(
    jsonFile = "albumsList.json",
    endpointUrl = "api/v1/addToAlbum",
    code = 200,
    protocol = Protocol.HTTP_2,
    responseBodyType = "application/json",
    header = listOf(mapOf("content-type" to "application/json"))
)

/**
 * Builds a new list on each call, and its order decides which mock wins if several paths end the
 * same URL.
 */
fun getMockList(): List<DataMock> {
    return listOf(
        inventoryMock,
        inventoryFilterMock,
        inventorySortMock,
        albumsListMock,
        updatePriceMock,
        addToAlbumMock
    )
}

fun getMockResponse(urlEndpointEnd: String): DataMock? {
    getMockList().forEach {
        if (urlEndpointEnd.endsWith(it.endpointUrl)) return it
    }
    return null
}
