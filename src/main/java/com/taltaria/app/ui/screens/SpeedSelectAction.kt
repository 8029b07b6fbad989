/*
 * Binds one speed to the selection callback as a no-argument action.
 */
package com.taltaria.app.ui.screens

internal class SpeedSelectAction(
    private val onSpeedSelected: (Float) -> Unit,
    private val speed: Float,
) : () -> Unit {
    override operator fun invoke() = onSpeedSelected(speed)
}
