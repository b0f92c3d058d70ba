package com.gallelor.services

import android.app.Application
import androidx.room.Database
import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import androidx.sqlite.db.SimpleSQLiteQuery
import com.gallelor.datamodel.AppNotification
import com.gallelor.datamodel.CatalogItem
import com.gallelor.datamodel.CustomerMinimal
import com.gallelor.datamodel.StringParameter
import org.koin.core.KoinComponent
import org.koin.core.inject
import timber.log.Timber

/**
 * Room database that keeps each table's freshness as a timestamp in preferences rather than in a
 * table.
 */
@Database(
    entities = [
        CustomerMinimal::class,
        AppNotification::class,
        StringParameter::class,
        CatalogItem::class
    ],
    version = 1,
    exportSchema = false
)
@TypeConverters(Converters::class)
abstract class CacheDatabase: RoomDatabase(), KoinComponent {

    // Written by hand (CustomerDao_Impl.java), so not abstract: Room generates only the others.
    private val customerDao by lazy { CustomerDao_Impl(this) }
    fun customerDao(): CustomerDao = customerDao
    abstract fun notificationDao(): NotificationDao
    abstract fun stringParameterDao(): StringParameterDao
    abstract fun catalogItemDao(): CatalogItemDao

    companion object {
        const val ONE_HOUR: Long = 60 * 60 * 1000
        /**
         * ONE_HOUR is 3,600,000 ms and ONE_DAY is 86,400,000 ms.
         */
        const val ONE_DAY: Long = ONE_HOUR * 24

        // Table names (passed into isTableStale and need to mirror the values used
        // by the Room entities)
        const val TABLE_CUSTOMER = "customers"
        const val TABLE_CODE_DEFS = "codeDefs"
        const val TABLE_SHIPPING_RATES = "shippingRates"
        const val TABLE_STORE = "store"
        const val TABLE_CATALOG = "cataogItem"

        // How long each set of data is considered usable for, measured from the
        // last recorded access. LAST + DELTA < NOW means stale
        var CUSTOMER_STALE_DELTA = ONE_DAY
        var CODE_DEFS_STALE_DELTA = ONE_DAY
        var SHIPPING_RATE_STALE_DELTA = ONE_DAY
        var STORE_STALE_DELTA = ONE_DAY
        /**
         * The catalog uses a one-hour window, so it reports stale sooner than the other tables.
         */
        var CATALOG_STALE_DELTA = ONE_HOUR
    }

    private val app by inject<Application>()           // Initialized from Koin
    /**
     * Reads app while the object is being built, so Koin must already provide Application before
     * this database is created.
     */
    private val prefManager = PrefManager(app)

    /**
     * Preference key for a table, e.g. "customers" gives "[customers]+table".
     */
    private fun prefTableName(tableName: String) = "[$tableName]+table"

    // Checks whether the cached data of a table has expired, based on the
    // last access time stored in the preferences
    fun isTableStale(tableName: String, timeDiff: Long): Boolean {
        val lastAccess = prefManager.longPref(prefTableName(tableName), 0)

        // If there is no last access time return true to read from DB
        if (lastAccess == 0L) {
            Timber.d("(DB) Table $tableName unknown")
            // Record the access time so the table counts as fresh from now on
            prefManager.savePref(prefTableName(tableName), System.currentTimeMillis())
            // An unknown table reports stale once. A second check within the delta then reports
            // fresh, even if nothing was loaded in between.
            return true
        }

        // A zero delta means the table never goes stale
        if (timeDiff == 0L) {
            Timber.d("(DB) Table $tableName known, was set as stale")
            return false
        }

        Timber.d("(DB) last access=$lastAccess timeDiff=$timeDiff currentTime=${System.currentTimeMillis()} diff=${System.currentTimeMillis() - lastAccess}")

        // If it has gone past the staleness time return true to read from DB
        Timber.d("(DB) Table $tableName stale state ${lastAccess + timeDiff < System.currentTimeMillis()}")
        // Example: with timeDiff ONE_HOUR and lastAccess T, this is true only once now exceeds T +
        // 3,600,000. At exactly that instant the table is still fresh.
        return lastAccess + timeDiff < System.currentTimeMillis()
    }

    /**
     * The literal names must match the TABLE_ constants, or a different preference key is removed.
     * Each listed table then reports stale on its next check.
     */
    fun setAllTablesStale() {
        setTableStale("customers")
        setTableStale("codeDefs")
        setTableStale("shippingRates")
        setTableStale("store")
        setTableStale("cataogItem")
    }

    fun setTableStale(tableName: String) {
        Timber.d("(DB) Table $tableName set to stale")
        prefManager.removePref(prefTableName(tableName))
    }

    fun setTableFresh(tableName: String) {
        Timber.d("(DB) Table $tableName set to fresh")
        // Restarts the staleness window from now.
        prefManager.savePref(prefTableName(tableName), System.currentTimeMillis())
    }

    /**
     * Builds the customer list query. Only fixed fragments chosen by the enums go into the SQL, so
     * it carries no bind arguments.
     */
    fun customerSortAndFilterQuery(customerFilter: CustomerFilter,
                                   customerSort: CustomerSort,
                                   customerSortOrder: CustomerSortOrder): SimpleSQLiteQuery
    {
        // Where Clause Filter
        var query = "SELECT * from $TABLE_CUSTOMER"
        when (customerFilter) {
            // ifNull(..., '') makes null and empty names count alike.
            CustomerFilter.EmailOnly -> query += " where (ifNull(FirstName, '') = '') AND (ifNull(LastName, '') = '')"
            // Matches rows with at least one non-empty name. Any other filter keeps every row.
            CustomerFilter.NameEmail -> query += " where (ifNull(FirstName, '') != '') OR (ifNull(LastName, '') != '')"
            else -> { /* Keep the query */ }
        }

        // Order By Clause based on Sort and SortOrder
        query += " ORDER BY "
        query += when (customerSort) {
            // Creation order is taken from Id.
            CustomerSort.CreateDate -> "Id"
            CustomerSort.Email -> "Email"

            // The 'zzz' prefix puts rows with no name after named rows when ascending, and first
            // when DESC is applied.
            CustomerSort.FirstName ->
                "CASE " +
                "WHEN (ifNull(FirstName, '') = '') AND (ifNull(LastName, '') = '') THEN ('zzz' || Email) " +   // Dummy row
                "WHEN (ifNull(FirstName, '') = '') THEN LastName " +                                            // Just LastName
                "ELSE (FirstName || \" \" || LastName) " +                                                      // Combine
                "END"

            CustomerSort.LastName ->
                "CASE " +
                "WHEN (ifNull(FirstName, '') = '') AND (ifNull(LastName, '') = '') THEN ('zzz' || Email) " +   // Dummy row
                "WHEN (ifNull(LastName, '') = '') THEN FirstName " +                                            // Just FirstName
                "ELSE (LastName || \" \" || FirstName) " +                                                      // Combine
                "END"
        }

        // Applies to the whole ORDER BY expression, so every sort ignores case.
        query += " COLLATE NOCASE"
        query += when (customerSortOrder) {
            CustomerSortOrder.Ascend -> ""
            CustomerSortOrder.Descend -> " DESC"
        }
        return SimpleSQLiteQuery(query)
    }
}
