/*
 * Draws one Tab per season, labelled "Season " followed by season.season, and marks as selected
 * the tab whose position equals selectedSeasonIndex. Each tab's click handler is a SeasonTabClick
 * made from onSeasonChange and that tab's index.
 */
package com.taltaria.app.ui.screens

import androidx.compose.material3.Tab
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.taltaria.app.data.model.Season

internal class SeasonTabsContent(
    @JvmField
    val seasons: List<Season>,
    @JvmField
    val selectedSeasonIndex: Int,
    @JvmField
    val onSeasonChange: (Int) -> Unit
) {
    @Composable
    operator fun invoke() {
        seasons.forEachIndexed { index, season ->
            val onClick = remember(onSeasonChange, index) {
                // Built once per tab and reused until the callback or the index changes.
                SeasonTabClick(onSeasonChange, index)
            }
            Tab(
                selected = selectedSeasonIndex == index,
                onClick = onClick,
                text = {
                    Text("Season ${season.season}")
                }
            )
        }
    }
}
