/*
 * Shows a screen laid out through view binding, with a fixed title on its top bar. onCreate must
 * store the binding in the field before calling initTopBar, because initTopBar reads that field.
 */
package com.alvevo.wedding.user

import android.os.Bundle
import com.bralefen.baseui.base.BaseActivity
import com.alvevo.wedding.databinding.ActivityMyAloneGroupBinding

class MyAloneGroupActivity : BaseActivity() {

    private lateinit var binding: ActivityMyAloneGroupBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        var binding: ActivityMyAloneGroupBinding = ActivityMyAloneGroupBinding.inflate(layoutInflater)
        this.binding = binding
        setContentView(binding.root)

        initTopBar()
    }

    private fun initTopBar() {
        binding.topBar.setTitle("我的单身团")
    }
}
