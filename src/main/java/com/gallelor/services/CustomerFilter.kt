/*
 * Three customer filter choices: All, NameEmail and EmailOnly.
 */
package com.gallelor.services

enum class CustomerFilter {
    All, NameEmail, EmailOnly
}
