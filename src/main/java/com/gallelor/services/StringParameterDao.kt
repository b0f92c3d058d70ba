package com.gallelor.services

import com.gallelor.datamodel.StringParameter

/**
 * Data access object for a table of string parameters.
 */
@Suppress("KDocMissingDocumentation", "FunctionParameterNaming")
interface StringParameterDao {

    fun insert(stringParameter: StringParameter): Long

    fun update(stringParameter: StringParameter)

    fun delete(stringParameter: StringParameter)

    /**
     * The declared return type is non-null, so the signature has no null case for an unknown
     * keyId.
     */
    fun getStringParameter(keyId: Long): StringParameter

    fun clearTable()
}
