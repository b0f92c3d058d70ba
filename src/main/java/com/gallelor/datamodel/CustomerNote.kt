package com.gallelor.datamodel

/**
 * Description defaults to an empty string rather than null.
 */
class CustomerNote(
        var Id: Int = 0,
        var CustomerId: Int = 0,
        var Description: String = "")
