/*
 * Writes the slider's hover position, a Long, into the shared hover-position state.
 */
package com.taltaria.app.ui.screens

import androidx.compose.runtime.MutableLongState

internal class SliderHoverPositionChanged(private val sliderHoverPositionState: MutableLongState) : Function1<Long, Unit> {
    override fun invoke(position: Long) {
        setSliderHoverPosition(sliderHoverPositionState, position)
    }
}
