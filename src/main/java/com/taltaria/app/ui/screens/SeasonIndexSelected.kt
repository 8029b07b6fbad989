/*
 * Writes the picked season index into the shared selected-season state.
 */
package com.taltaria.app.ui.screens

import androidx.compose.runtime.MutableIntState

internal class SeasonIndexSelected(private val selectedSeasonIndexState: MutableIntState) : Function1<Int, Unit> {
    override fun invoke(index: Int) {
        setSelectedSeasonIndex(this.selectedSeasonIndexState, index)
    }
}
