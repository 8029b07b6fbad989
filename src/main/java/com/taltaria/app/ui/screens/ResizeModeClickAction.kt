/*
 * Moves to the resize mode that getNextResizeMode derives from the current one, and sets the flag
 * that shows the resize label.
 */
package com.taltaria.app.ui.screens

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState

internal class ResizeModeClickAction(private val resizeModeState: MutableIntState, private val showResizeLabelState: MutableState<Boolean>) : Function0<Unit> {
    override fun invoke() {
        setResizeMode(resizeModeState, getNextResizeMode(getResizeMode(resizeModeState)))
        setShowResizeLabel(showResizeLabelState, true)
    }
}
