/*
 * A test screen that gives the ViewPager a two-page MyPagerAdapter one second after creation and
 * then shows a toast. Until then the pager is shown without an adapter.
 */
package com.alvevo.wedding.user

import android.os.Bundle
import androidx.viewpager.widget.ViewPager
import com.bralefen.baseui.base.BaseActivity
import com.bralefen.env.AppEnv
import com.bralefen.utils.ThreadUtils
import com.bralefen.utils.ToastUtils
import com.alvevo.wedding.R

class TestCordinateActivity : BaseActivity() {

    companion object {
    }

    private var viewPager: ViewPager? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_test_cordinate)
        // This is nullable because findViewById may return null. The delayed block checks it with
        // ?. before setting the adapter.
        viewPager = findViewById(R.id.vp_a)

        // The delay is 1000 ms, counted from the end of onCreate.
        ThreadUtils.postMainDelayedSafe({
            viewPager?.adapter = MyPagerAdapter()
            ToastUtils.showShortToast(AppEnv.getContext(), "添加adapter")
        }, 1000)
    }
}
