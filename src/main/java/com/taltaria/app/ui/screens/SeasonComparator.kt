/*
 * Orders seasons by their season field in ascending order, using compareValues.
 */
package com.taltaria.app.ui.screens

import com.taltaria.app.data.model.Season
import java.util.Comparator
import kotlin.comparisons.compareValues

internal class SeasonComparator : Comparator<Season> {
    override fun compare(a: Season, b: Season): Int = compareValues(a.season, b.season)
}
