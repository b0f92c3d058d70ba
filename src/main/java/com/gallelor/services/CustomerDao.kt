/*
 * Declares operations on the Customer table: clearing it, reading analytical rows as a list or
 * observable LiveData, running a caller-built raw query, counting, inserting, updating, deleting
 * and looking up by email address.
 */
package com.gallelor.services

import androidx.lifecycle.LiveData
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.RawQuery
import androidx.room.Update
import androidx.sqlite.db.SupportSQLiteQuery
import com.gallelor.datamodel.CustomerMinimal

// Implemented by hand in CustomerDao_Impl.java (its own SQL), so Room does not process it.
interface CustomerDao {
    @Query("DELETE FROM Customer")
    fun clearTable()

    @Query("SELECT * FROM Customer WHERE isAnalytical = 1")
    fun getCustomers(): List<CustomerMinimal>

    @Query("SELECT * FROM Customer WHERE isAnalytical = 1")
    fun getCustomersObserve(): LiveData<List<CustomerMinimal>>

    @RawQuery
    fun getSortedFilteredCustomers(sqlQuery: SupportSQLiteQuery): List<CustomerMinimal>

    /**
     * Counts every row, including rows that the two isAnalytical = 1 queries leave out.
     */
    @Query("SELECT COUNT(id) FROM Customer")
    fun rowCount(): Int

    /**
     * With IGNORE, a row that clashes with an existing key is skipped rather than overwritten.
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    fun insertAll(customers: List<CustomerMinimal>)

    @Insert(onConflict = OnConflictStrategy.IGNORE)
    fun insert(customer: CustomerMinimal)

    @Update(onConflict = OnConflictStrategy.REPLACE)
    fun update(customer: CustomerMinimal)

    @Delete
    fun delete(customer: CustomerMinimal)

    /**
     * The nullable result covers no matching email, and LIMIT 1 keeps one row when several match.
     */
    @Query("SELECT * FROM Customer WHERE emailAddress = :emailCustomer LIMIT 1")
    fun getCustomerForEmail(emailCustomer: String): CustomerMinimal?
}
