/*
 * Runs the registration step where the user picks one of six dating purposes and up to three
 * profile tags, then either submits or skips to the main screen. onCreate builds the view model
 * and binding, then calls initViews before observeViewModel, because the observers and
 * loadCharacters use tagAdapter, which initViews creates. Clicks write into the view model, and
 * its LiveData drives the header count, the single-choice purpose views, the submit button's
 * enabled state and the final navigation. Navigation happens only after a successful save or a
 * skip, since back presses are ignored.
 */
package com.alvevo.wedding.login

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.bytedance.apm.agent.v2.instrumentation.ActivityAgent
import com.bralefen.baseui.base.BaseActivity
import com.bralefen.env.AppEnv
import com.bralefen.utils.DisplayUtils
import com.bralefen.utils.ToastUtils
import com.alvevo.wedding.databinding.ActivityRegTagBinding
import com.alvevo.wedding.home.model.ActiveDotService
import com.alvevo.wedding.home.ui.MainActivity
import com.alvevo.wedding.layoutmanager.AutoLayoutManager
import com.alvevo.wedding.login.model.RegTagModel
import com.alvevo.wedding.statistics.EventManager
import com.alvevo.wedding.user.UserManager
import com.alvevo.wedding.user.model.ProfileTagItem
import com.alvevo.wedding.user.ui.ProfileTagAdapter
import com.alvevo.wedding.user.ui.ProfileTagClickListener
import com.alvevo.wedding.user.ui.TagItemDecoration

/**
 * 描述：交友目的、标签选择
 */
class RegTagActivity : BaseActivity() {
    companion object {
        fun start(context: Context) {
            val i = Intent(context, RegTagActivity::class.java)
            context.startActivity(i)
        }
    }

    private lateinit var viewModel: RegTagModel
    private lateinit var binding: ActivityRegTagBinding
    private lateinit var tagAdapter: ProfileTagAdapter
    /**
     * The six purpose views in index order, so a view's index is the value stored in intentType.
     */
    private val tagViews = ArrayList<TextView>()
    private val tagClickListener =
        object : ProfileTagClickListener {
            override fun onTagClick(position: Int, tag: ProfileTagItem) {
                // Deselecting is always allowed, but a new tag is refused once three are selected;
                // a null count counts as 0. With three tags chosen, tapping a fourth shows the
                // toast, while tapping one of the three unselects it.
                if (!tag.select && (viewModel.selectedCount.value ?: 0) == 3) {
                    ToastUtils.showShortToast(AppEnv.getContext(), "标签最多选择3个")
                } else {
                    // The item is changed in place, only its row is redrawn, and the recount
                    // updates selectedCount, which refreshes the header and the submit state.
                    tag.select = !tag.select
                    tagAdapter.notifyItemChanged(position)
                    viewModel.updateSelectedCount()
                }
            }
        }

    private fun observeViewModel() {
        viewModel.tagItems.observe(this, Observer {
            tagAdapter.replaceItems(it)
            // Recounts after a reload because incoming items may already be marked selected.
            viewModel.updateSelectedCount()
        })

        viewModel.selectedCount.observe(this, Observer {
            binding.textView7.text = "我的标签（" + it + "/3）"
            // A count above zero sets ageChosen, which updateSubmitEnabled combines with the
            // purpose choice.
            viewModel.ageChosen = it > 0
            viewModel.updateSubmitEnabled()
        })

        // Called after the tagItems observer is registered and after initViews has set tagAdapter.
        viewModel.loadCharacters()

        // Keeps the purpose choice single: a valid index 0 to 5 unselects the other five views. A
        // value of -1, set on deselect, leaves every view as it is.
        viewModel.intentType.observe(this, Observer { position ->
            if (position > -1 && position < 6) {
                tagViews.forEachIndexed { index, textView ->
                    if (index != position) {
                        textView.isSelected = false
                    }
                }
            }
        })

        viewModel.submitEnabled.observe(this, Observer {
            binding.textView9.isEnabled = it
        })

        // Only a true value navigates; a false value leaves the user on this screen.
        viewModel.saveSuccess.observe(this, Observer {
            if (it) {
                MainActivity.startNewTask(this)
                finish()
            }
        })

    }

    private fun initViews() {
        // Stays disabled until submitEnabled reports true.
        binding.textView9.isEnabled = false
        // Skipping reports an event and opens the main screen without submitting any choices.
        binding.textView8.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                EventManager.reportEvent("login_biaoqian_tiaoguo")
                MainActivity.startNewTask(this@RegTagActivity)
                finish()
            }
        })

        tagViews.add(binding.textView1)
        tagViews.add(binding.textView2)
        tagViews.add(binding.textView3)
        tagViews.add(binding.textView4)
        tagViews.add(binding.textView5)
        tagViews.add(binding.textView6)

        tagViews.forEachIndexed { index, textView ->
            textView.text = UserManager.getIntentNames()[index]
            textView.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    EventManager.reportEvent("login_jiaoyoumudi_xuanze")
                    // Tapping the selected view clears intentType to -1. Tapping another view
                    // stores its index, and the intentType observer then unselects the rest.
                    if (v.isSelected) {
                        v.isSelected = false
                        viewModel.intentType.value = -1
                        viewModel.genderChosen = false
                        viewModel.updateSubmitEnabled()
                    } else {
                        v.isSelected = true
                        viewModel.intentType.value = index
                        viewModel.genderChosen = true
                        viewModel.updateSubmitEnabled()
                    }
                }
            })
        }

        tagAdapter = ProfileTagAdapter(tagClickListener)
        // The same 6 dp gap is applied on all four sides of each tag.
        val gap = DisplayUtils.dpToPx(6f)
        val decoration = TagItemDecoration(gap, gap, gap, gap)
        binding.recyclerView.apply {
            addItemDecoration(decoration)
            adapter = tagAdapter
            layoutManager = AutoLayoutManager()
        }

        binding.textView9.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // Reports the purpose as a 1-based value: index 2 gives "3", a cleared choice of
                // -1 gives "0", and a null value gives "1".
                EventManager.reportEventValue(
                    "login_biaoqian_wancheng", ((viewModel.intentType.value ?: 0) + 1).toString()
                )
                // The outcome comes back through saveSuccess, which handles navigation.
                viewModel.submitUserInfo()
            }
        })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        ActivityAgent.onTrace("com.alvevo.wedding.login.RegTagActivity", "onCreate", true)
        super.onCreate(savedInstanceState)
        viewModel = ViewModelProviders.of(this).get(RegTagModel::class.java)
        binding = ActivityRegTagBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initViews()
        observeViewModel()
        ActiveDotService().reportActive("regTag")
        ActivityAgent.onTrace("com.alvevo.wedding.login.RegTagActivity", "onCreate", false)
    }

    /**
     * Left empty so back presses are ignored; the user leaves only by skipping or by a successful
     * submit.
     */
    override fun onBackPressed() {
    }

    override fun onRestart() {
        ActivityAgent.onTrace("com.alvevo.wedding.login.RegTagActivity", "onRestart", true)
        super.onRestart()
        ActivityAgent.onTrace("com.alvevo.wedding.login.RegTagActivity", "onRestart", false)
    }

    override fun onResume() {
        ActivityAgent.onTrace("com.alvevo.wedding.login.RegTagActivity", "onResume", true)
        super.onResume()
        ActivityAgent.onTrace("com.alvevo.wedding.login.RegTagActivity", "onResume", false)
    }

    override fun onStart() {
        ActivityAgent.onTrace("com.alvevo.wedding.login.RegTagActivity", "onStart", true)
        super.onStart()
        ActivityAgent.onTrace("com.alvevo.wedding.login.RegTagActivity", "onStart", false)
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        ActivityAgent.onTrace("com.alvevo.wedding.login.RegTagActivity", "onWindowFocusChanged", true)
        super.onWindowFocusChanged(hasFocus)
    }
}
