/*
 * The two sort directions, Ascend and Descend, for customer ordering.
 */
package com.gallelor.services

enum class CustomerSortOrder { Ascend, Descend }
