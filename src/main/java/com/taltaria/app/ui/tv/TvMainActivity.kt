package com.taltaria.app.ui.tv

import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import com.taltaria.app.data.api.RetrofitClient

/** The TV launcher: hosts the browse rows. */
class TvMainActivity : FragmentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        RetrofitClient.init(this)
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction().replace(android.R.id.content, MainBrowseFragment()).commit()
        }
    }
}
