/*
 * Room entity storing one string; id 0 lets Room assign the key.
 */
package com.gallelor.datamodel
import androidx.room.PrimaryKey
import androidx.room.Entity

@Entity
class StringParameter(
    var value: String = "",
    @PrimaryKey(autoGenerate = true) var id: Long = 0
) {
}
