/*
 * Holds one channel entry; id, name and url default to empty strings and all other fields to null,
 * so any may be omitted.
 */
package com.taltaria.app.data.model

data class Channel(
    val id: String = "",
    val name: String = "",
    val url: String = "",
    val tvgLogo: String? = null,
    val tvgName: String? = null,
    val groupTitle: String? = null,
    val category: String? = null,
    val tvgId: String? = null,
    val tvgChno: String? = null,
    val country: String? = null,
    val language: String? = null
)
