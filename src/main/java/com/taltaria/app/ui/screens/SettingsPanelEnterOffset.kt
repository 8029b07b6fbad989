/*
 * A stateless singleton usable wherever an (Int) -> Int is needed; it yields the full width it is
 * given.
 */
package com.taltaria.app.ui.screens


/**
 * Returns its argument unchanged, so every value maps to itself.
 */
internal object SettingsPanelEnterOffset : Function1<Int, Int> {
    override fun invoke(fullWidth: Int): Int {
        return fullWidth
    }
}
