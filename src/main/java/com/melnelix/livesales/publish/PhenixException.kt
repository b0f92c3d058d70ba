/*
 * Carries the failed Phenix request status in the exception message.
 */
package com.melnelix.livesales.publish

import com.phenixrts.common.RequestStatus

class PhenixException(val status: RequestStatus) : Exception("Cannot publish. Reason: [$status]")
