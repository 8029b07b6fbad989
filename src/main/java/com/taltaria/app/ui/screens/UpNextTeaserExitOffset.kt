/*
 * A stateless singleton function object that passes a full width straight through.
 */
package com.taltaria.app.ui.screens

/**
 * Returns its argument unchanged.
 */
object UpNextTeaserExitOffset : (Int) -> Int {
    override fun invoke(fullWidth: Int): Int { return fullWidth }
}
