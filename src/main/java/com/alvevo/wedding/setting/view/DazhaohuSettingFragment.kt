/*
 * Shows the list of custom greeting texts and keeps its header, empty state and add button in step
 * with it. The fragment registers with the shared EventBus while attached, and a posted
 * GreetRefreshData makes the list reload. The view model's total count drives the header text and
 * the add button. Its result stream reports a failure as a toast or passes the returned id to
 * removeGreet. Entry points for creating a new text all go through openNewActivity, which starts
 * DazhaohuNewActivity with no argument.
 */
package com.alvevo.wedding.setting.view

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bralefen.baseui.feed.rlw.MvvmRlwFragment
import com.bralefen.baseui.views.widget.TopBar
import com.bralefen.env.AppEnv
import com.bralefen.manager.EventBusManager
import com.bralefen.utils.ToastUtils
import com.alvevo.wedding.R
import com.alvevo.wedding.cp.sayHelloText
import com.alvevo.wedding.setting.DazhaohuNewActivity
import com.alvevo.wedding.setting.model.DazhaohuSettingViewModel
import com.alvevo.wedding.setting.model.GreetInfoBean
import com.alvevo.wedding.setting.model.GreetRefreshData
import com.alvevo.wedding.statistics.EventManager
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 打招呼文字库列表
 */
class DazhaohuSettingFragment :
    MvvmRlwFragment<GreetInfoBean, DazhaohuListAdapter, LinearLayoutManager, DazhaohuSettingViewModel>() {

    private lateinit var topBar: TopBar
    private lateinit var topTipView: TextView
    private lateinit var addButton: TextView

    /**
     * Resolved once per instance; used in the title, the header tip and the empty-state text.
     */
    private val libraryName = sayHelloText

    /**
     * The click event is reported even when the fragment has no context and nothing is opened.
     */
    private fun openNewActivity() {
        EventManager.reportEvent("dazhaohu_wenzi_add_click")
        context?.let {
            DazhaohuNewActivity.start(it, null)
        }
    }

    override fun setupRecyclerView(recyclerView: RecyclerView) {
        super.setupRecyclerView(recyclerView)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The isRegistered check matters because greenrobot EventBus throws if the same subscriber
        // registers twice.
        if (!EventBusManager.getInstance().eventBus.isRegistered(this)) {
            EventBusManager.getInstance().eventBus.register(this)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Observed with the fragment itself as owner, so updates arrive only once it is started,
        // after onViewCreated has bound topTipView and addButton. With a total of 3 the tip ends
        // with 3 and the button shows; with 0 the button is INVISIBLE, which keeps its space in
        // the layout.
        viewModel.total.observe(this) {
            topTipView.text = "$libraryName" + "时将使用你自定义的内容 已创建" + "$it" + "条"

            addButton.visibility = if (it > 0) View.VISIBLE else View.INVISIBLE
        }

    }

    override fun onDetach() {
        super.onDetach()
        if (EventBusManager.getInstance().eventBus.isRegistered(this)) {
            EventBusManager.getInstance().eventBus.unregister(this)
        }
    }


    /**
     * 收到刷新事件后，立即刷新界面
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(data: GreetRefreshData) {
        // Reloads the list on the main thread, for example after a text is added elsewhere.
        rlw.startRefresh()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        rlw.swipeLayout.background = null

        topBar = view.findViewById(R.id.dazhaohu_top_bar)
        topBar.setTitle("文字"+libraryName+"库")
        topTipView = view.findViewById(R.id.dazhaohu_top_tip_value)
        addButton = view.findViewById(R.id.dazhaohu_custom_btn)

        // Seeds the count so the header and button are set before the first load returns.
        viewModel.total.value = 0

        rlw.errorView?.let {
            it.setBackgroundColor(AppEnv.getContext().resources.getColor(R.color.transparent))
        }
        rlw.emptyView?.let {
            it.setBackgroundColor(AppEnv.getContext().resources.getColor(R.color.transparent))
            it.setEmptyText("创建自己的"+libraryName+"文字可提升回复率哦！")
            // The empty view's action is reused as an add button, so its retry listener opens the
            // editor and does not retry.
            it.actionView.visibility = View.VISIBLE
            (it.actionView as TextView).text = "添加文案"
            it.setRetryClickListener { openNewActivity() }
        }

        addButton.setOnClickListener {
            openNewActivity()
        }

        // A success carries an id, which is handed back to the view model for removal from the
        // list.
        viewModel.result.observe(viewLifecycleOwner) {
            it.either({ failure ->
                ToastUtils.showShortToast(AppEnv.getContext(), failure.message)
            }) { id ->
                viewModel.removeGreet(id)
            }
        }

    }

    override fun createViewModel() =
        ViewModelProviders.of(this).get(DazhaohuSettingViewModel::class.java)

    override fun createAdapter(): DazhaohuListAdapter {
        // Needs the fragment attached, since the non-null assertion throws otherwise.
        return DazhaohuListAdapter(rlw, this.activity!!, this.viewModel)
    }

    override fun createLayoutManager(): LinearLayoutManager = LinearLayoutManager(this.activity)

    override fun getLayoutResId(): Int = R.layout.dazhaohu_fragment_setting

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        @JvmStatic
        fun newInstance() = DazhaohuSettingFragment()
    }

}
