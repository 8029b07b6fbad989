/*
 * Orders movies by the number that extractEpisodeNumber derives from each movie's episode field,
 * using Kotlin's compareValues.
 */
package com.taltaria.app.ui.screens

import com.taltaria.app.data.model.Movie
import java.util.Comparator
import kotlin.comparisons.compareValues

internal class EpisodeNumberComparator : Comparator<Movie> {
    override fun compare(a: Movie, b: Movie): Int = compareValues(extractEpisodeNumber(a.episode), extractEpisodeNumber(b.episode))
}
