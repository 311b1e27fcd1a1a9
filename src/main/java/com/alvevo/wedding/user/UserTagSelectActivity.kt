/*
 * Lets the user pick up to three profile tags from a flowing grid and save them. onCreate inflates
 * the layout, obtains the view model, builds the list in setupViews and then subscribes in
 * observeViewModel, which also starts loading. Loaded items are handed to the adapter and
 * recounted. Each click toggles an item in place, redraws that row and recounts, and every new
 * count rewrites the title. The save action in the top bar asks the view model to save, and a true
 * result closes the screen.
 */
package com.alvevo.wedding.user

import android.os.Bundle
import android.view.View

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders

import com.bytedance.apm.agent.v2.instrumentation.ActivityAgent
import com.bralefen.baseui.base.BaseActivity
import com.bralefen.baseui.immerse.ImmerseConfig
import com.bralefen.baseui.immerse.attachMarginWindowInsets
import com.bralefen.env.AppEnv
import com.bralefen.utils.DisplayUtils
import com.bralefen.utils.ToastUtils
import com.alvevo.wedding.databinding.ActivityTagSelectBinding
import com.alvevo.wedding.layoutmanager.AutoLayoutManager
import com.alvevo.wedding.user.model.CharacterSelectViewModel
import com.alvevo.wedding.user.model.ProfileTagItem
import com.alvevo.wedding.user.ui.ProfileTagAdapter
import com.alvevo.wedding.user.ui.ProfileTagClickListener
import com.alvevo.wedding.user.ui.TagItemDecoration

class UserTagSelectActivity : BaseActivity() {

    private lateinit var binding: ActivityTagSelectBinding
    private lateinit var viewModel: CharacterSelectViewModel
    private lateinit var tagAdapter: ProfileTagAdapter
    override fun getImmerseConfig(): ImmerseConfig = ImmerseConfig(true, true, -1)
    /**
     * Loading is started only after all three observers are attached.
     */
    private fun observeViewModel() {
        viewModel.tagItems.observe(this, Observer {
            tagAdapter.replaceItems(it)
            viewModel.updateSelectedCount()
        })
        // A false result leaves the screen open with the current selection intact.
        viewModel.saveResult.observe(this, Observer {
            if (it) {
                finish()
            }
        })
        // For example, with two tags selected the title ends in "(2/3)".
        viewModel.selectedCount.observe(this, Observer {
            binding.topBar.setTitle("我的标签($it/3)")
        })
        viewModel.loadCharacters()
    }

    /**
     * Flips the select flag on the adapter's own item object, then redraws only that row.
     */
    private val tagClickListener = object : ProfileTagClickListener {
        override fun onTagClick(
            position: Int,
            item: ProfileTagItem
        ) {
            // At most three tags may be selected at once
            val selectCount = viewModel.selectedCount.value ?: 0
            // The limit blocks only new selections, and a missing count counts as 0. With three
            // tags selected, tapping an unselected tag shows the toast and changes nothing.
            // Tapping a selected tag still deselects it, and the count drops to 2.
            if (!item.select && selectCount == 3) {
                ToastUtils.showShortToast(AppEnv.getContext(), "最多选择3个")
                return
            }
            item.select = !item.select
            tagAdapter.notifyItemChanged(position)
            viewModel.updateSelectedCount()
        }
    }
    private fun setupViews() {
        attachMarginWindowInsets(binding.topBar)
        binding.topBar.setRightText("保存")
        binding.topBar.setRightClickListener(
            View.OnClickListener { _ ->
                viewModel.saveCharacters()
            }
        )
        // This title has no count until selectedCount first emits.
        binding.topBar.setTitle("我的标签")
        tagAdapter = ProfileTagAdapter(tagClickListener)
        // The same 6dp gap is applied on all four sides of every tag.
        val space = DisplayUtils.dpToPx(6f)
        val itemDecoration = TagItemDecoration(space, space, space, space)
        binding.recyclerView.apply {
            addItemDecoration(itemDecoration)
            adapter = tagAdapter
            layoutManager = AutoLayoutManager()
        }
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        ActivityAgent.onTrace("com.alvevo.wedding.user.UserTagSelectActivity", "onCreate", true)
        super.onCreate(savedInstanceState)
        binding = ActivityTagSelectBinding.inflate(layoutInflater)
        viewModel = ViewModelProviders.of(this).get(CharacterSelectViewModel::class.java)
        setContentView(binding.root)
        // setupViews must run before observeViewModel, because the tagItems observer uses the
        // lateinit tagAdapter.
        setupViews()
        observeViewModel()
        ActivityAgent.onTrace("com.alvevo.wedding.user.UserTagSelectActivity", "onCreate", false)
    }

    override fun onRestart() {
        ActivityAgent.onTrace("com.alvevo.wedding.user.UserTagSelectActivity", "onRestart", true)
        super.onRestart()
        ActivityAgent.onTrace("com.alvevo.wedding.user.UserTagSelectActivity", "onRestart", false)
    }

    override fun onResume() {
        ActivityAgent.onTrace("com.alvevo.wedding.user.UserTagSelectActivity", "onResume", true)
        super.onResume()
        ActivityAgent.onTrace("com.alvevo.wedding.user.UserTagSelectActivity", "onResume", false)
    }

    override fun onStart() {
        ActivityAgent.onTrace("com.alvevo.wedding.user.UserTagSelectActivity", "onStart", true)
        super.onStart()
        ActivityAgent.onTrace("com.alvevo.wedding.user.UserTagSelectActivity", "onStart", false)
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        ActivityAgent.onTrace("com.alvevo.wedding.user.UserTagSelectActivity", "onWindowFocusChanged", true)
        super.onWindowFocusChanged(hasFocus)
    }
}
