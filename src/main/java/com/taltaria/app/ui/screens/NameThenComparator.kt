/*
 * Wraps another movie comparator and breaks its ties by name, so chaining it gives, for example,
 * episode order with name as the fallback.
 */
package com.taltaria.app.ui.screens

import com.taltaria.app.data.model.Movie
import java.util.Comparator
import kotlin.comparisons.compareValues

internal class NameThenComparator(private val previous: Comparator<Movie>) : Comparator<Movie> {
    override fun compare(a: Movie, b: Movie): Int {
        val previousCompare = previous.compare(a, b)
        return if (previousCompare != 0) previousCompare else compareValues(a.name, b.name)
    }
}
