/*
 * States a REST call can be in: Unset, Processing, Success or Failure.
 */
package com.gallelor.services

enum class RestStatus {
    Unset,
    Processing,
    Success,
    Failure
}
