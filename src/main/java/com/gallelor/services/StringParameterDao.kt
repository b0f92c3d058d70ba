/*
 * Room generates the implementation of these StringParameter table operations. Single rows are
 * written by passing the entity and read back by id, and clearTable removes every row at once.
 */
package com.gallelor.services

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Update
import com.gallelor.datamodel.StringParameter

/**
 * Data access object for a table of string parameters.
 */
@Suppress("KDocMissingDocumentation", "FunctionParameterNaming")
@Dao
interface StringParameterDao {

    @Insert
    fun insert(stringParameter: StringParameter): Long

    @Update
    fun update(stringParameter: StringParameter)

    @Delete
    fun delete(stringParameter: StringParameter)

    @Query("SELECT * FROM StringParameter WHERE id = :keyId")
    fun getStringParameter(keyId: Long): StringParameter

    @Query("DELETE FROM StringParameter")
    fun clearTable()
}
