/*
 * Signals that notifications were read; the flag defaults to true when omitted.
 */
package com.gallelor.services

data class NotificationsReadEvent(val notificationsRead: Boolean=true)
