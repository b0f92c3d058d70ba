/*
 * Registers the Koin bindings: one shared Room database, one repository and the live event view
 * model, each built from the container.
 */
package com.melnelix.livesales

import androidx.room.Room
import com.melnelix.livesales.data.LiveSalesDatabase
import com.melnelix.livesales.data.LiveSalesRepository
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

val liveSalesModule = module {

    // A schema change without a migration wipes the stored chat data.
    single {
        Room.databaseBuilder(get(),
            LiveSalesDatabase::class.java, "chat-db")
            .fallbackToDestructiveMigration()
            .build()
    }

    viewModel{
        LiveEventViewModel(get(),  get(), get())
    }

    single {
        LiveSalesRepository(get())
    }
}
