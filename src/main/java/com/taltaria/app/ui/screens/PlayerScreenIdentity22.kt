package com.taltaria.app.ui.screens

/**
 * Returns its argument unchanged.
 */
object PlayerScreenIdentity22 : (Int) -> Int {
    override fun invoke(p1: Int): Int { return p1 }
}
