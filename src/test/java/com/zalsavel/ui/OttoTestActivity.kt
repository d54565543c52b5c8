package com.zalsavel.ui

import androidx.appcompat.app.AppCompatActivity
import com.torlatro.internallibgenerator.R
import org.robolectric.Robolectric

/** An activity with the Material theme that the components need, started and shown. */
fun ottoActivity(): AppCompatActivity =
    Robolectric.buildActivity(AppCompatActivity::class.java)
        .also { it.get().setTheme(R.style.Theme_MaterialComponents_Light_NoActionBar) }
        .setup().get()
