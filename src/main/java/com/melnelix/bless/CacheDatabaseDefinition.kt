/*
 * Koin definition that builds the Room CacheDatabase in the "cache-db" file, using the Context
 * from the scope. fallbackToDestructiveMigration drops and recreates the tables when no migration
 * covers a schema version change.
 */
package com.melnelix.bless

import android.content.Context

import androidx.room.Room

import com.gallelor.services.CacheDatabase

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object CacheDatabaseDefinition : Function2<Scope, DefinitionParameters, CacheDatabase> {
    override fun invoke(scope: Scope, parameter: DefinitionParameters): CacheDatabase =
            Room.databaseBuilder(scope.get<Context>(), CacheDatabase::class.java, "cache-db")
                    .fallbackToDestructiveMigration()
                    .build()
}
