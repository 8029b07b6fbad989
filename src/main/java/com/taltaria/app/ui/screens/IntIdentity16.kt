package com.taltaria.app.ui.screens


/**
 * Returns its argument unchanged, so every value maps to itself.
 */
internal object IntIdentity16 : Function1<Int, Int> {
    override fun invoke(p: Int): Int {
        return p
    }
}
