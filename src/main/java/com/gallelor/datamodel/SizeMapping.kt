package com.gallelor.datamodel

/**Maps a size to its spoken form.*/
data class SizeMapping (val size: String, val spoken:String)
