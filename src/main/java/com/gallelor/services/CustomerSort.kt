/*
 * Four customer fields to sort by, including the creation date.
 */
package com.gallelor.services

enum class CustomerSort { FirstName, LastName, Email, CreateDate }
