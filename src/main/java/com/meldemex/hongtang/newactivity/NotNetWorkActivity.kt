/*
 * Shows the activity_notnetwork layout as a static screen; its data and listener hooks do nothing.
 */
package com.meldemex.hongtang.newactivity

import android.os.Bundle

import com.meldemex.hongtang.R

class NotNetWorkActivity :BaseActivity(){
    override fun initView(savedInstanceState: Bundle?) {
        setContentView(R.layout.activity_notnetwork)
    }

    override fun initData() {

    }

    override fun setListener() {

    }
}
