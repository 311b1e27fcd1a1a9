/*
 * Shows and edits the signed-in user's profile: avatar, a four-slot picture wall, two info pages
 * in a tabbed pager, and the reward tasks for filling them in. onCreate builds the views, then
 * observeViewModel seeds the avatar LiveData and asks the ModifyUserViewModel for the wall.
 * LiveData observers redraw the screen when the wall, an update or the mission list changes.
 * Uploads return through onActivityResult, which writes into the view model so those same
 * observers do the redrawing. Award state lives in the view model's primaryAward, secondaryAward
 * and currentAward, which are refilled from missionData and read by updateTips.
 */
package com.alvevo.wedding.user

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.Typeface
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.viewpager.widget.ViewPager
import com.astuetz.PagerSlidingTabStripEx
import com.bralefen.baseui.base.BaseActivity
import com.bralefen.baseui.dialog.LoadingDialog
import com.bralefen.baseui.immerse.ImmerseConfig
import com.bralefen.baseui.immerse.attachMarginWindowInsets
import com.bralefen.env.AppEnv
import com.bralefen.imageloader.FrescoImageLoader
import com.bralefen.utils.DisplayUtils
import com.bralefen.utils.JumpUtils
import com.bralefen.utils.LivingLog
import com.bralefen.utils.StringUtils
import com.bralefen.utils.ToastUtils
import com.bralefen.utils.UserUtils
import com.alvevo.lib_tencent_cos.STSTokenManager
import com.alvevo.wedding.R
import com.alvevo.wedding.databinding.ActivityUserModifyBinding
import com.alvevo.wedding.statistics.EventManager
import com.alvevo.wedding.toMiddleImageUrl
import com.alvevo.wedding.upload.UploadPictureActivity
import com.alvevo.wedding.user.model.ModifyUserViewModel
import com.alvevo.wedding.user.model.NewUserMissionType
import com.alvevo.wedding.user.ui.DialogUploadAvatarFragment
import com.alvevo.wedding.user.ui.DialogUploadGalleryFragment
import com.alvevo.wedding.user.ui.GalleryItemClickListener
import com.alvevo.wedding.user.ui.ModifyGalleryItemView
import com.alvevo.wedding.user.ui.ModifyUserBaseInfoView
import com.alvevo.wedding.user.ui.ModifyUserRequireInfoView
import java.io.File

/**
 * Tab 0 is the base-info page and tab 1 is the requirement page; the pager position picks which
 * award and divider rules apply.
 */
class UserModifyActivity : BaseActivity() {

	private lateinit var binding: ActivityUserModifyBinding
	private lateinit var viewModel: ModifyUserViewModel
	private lateinit var baseInfoView: ModifyUserBaseInfoView
	private lateinit var requirementInfoView: ModifyUserRequireInfoView
	private var loadingDialog: LoadingDialog? = null
	/**
	 * Filled in initViews in the order galleryItem1 to galleryItem4, so index n is wall slot n+1;
	 * the showWallData observer relies on this order.
	 */
	private val galleryItems = arrayListOf<ModifyGalleryItemView>()

	companion object {
		@JvmStatic
		fun start(context: Context) {
			context.startActivity(Intent(context, UserModifyActivity::class.java))
		}

		/**
		 * @param type 1：默认展示要求信息页；其他：默认展示基础信息页
		 */
		@JvmStatic
		fun startWithType(context: Context, type: Int) {
			// The "arg_type" extra is read in onCreate; only the value 1 opens the requirement
			// page, and any other value or no extra leaves page 0.
			val intent = Intent(context, UserModifyActivity::class.java)
			intent.putExtra("arg_type", type)
			context.startActivity(intent)
		}
	}

	/**
	 * pendingGreetId decides what the next wall upload replaces: onPictureDelete stores the
	 * picture id before opening the picker, so the result in onActivityResult passes that id to
	 * updateGallery, while the other two paths clear it first.
	 */
	private val galleryClickListener = object : GalleryItemClickListener {
		override fun onPictureClick(id: String) {
			viewModel.pendingGreetId = null
			viewModel.deleteGallery(id)
		}

		override fun onAddPictureClick() {
			viewModel.pendingGreetId = null
			openGalleryDialog()
		}

		override fun onPictureDelete(id: String) {
			viewModel.pendingGreetId = id
			openGalleryDialog()
		}
	}
	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		binding = ActivityUserModifyBinding.inflate(layoutInflater)
		viewModel =
			ViewModelProviders.of(this)[ModifyUserViewModel::class.java]
		setContentView(binding.root)
		// initViews must run before observeViewModel: it fills galleryItems, which the
		// showWallData observer indexes, and registers the nicknameData and visibleData observers
		// before observeViewModel sets their first values.
		initViews()
		observeViewModel()
		if (intent.hasExtra("arg_type") && intent.getIntExtra("arg_type", 0) == 1) {
			binding.pager.setCurrentItem(1, false)
		}
	}

	override fun onResume() {
		super.onResume()
		viewModel.apply {
			// Copies character and hobby from the cached user detail each time the screen returns,
			// so edits made on other screens show up; both become null if no detail is cached.
			character.value = UserManager.getUserDetail()?.character
			hobby.value = UserManager.getUserDetail()?.hobby
		}
		refreshAll()
	}

	override fun getImmerseConfig(): ImmerseConfig {
		return ImmerseConfig(true, true, Color.WHITE)
	}

	override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
		super.onActivityResult(requestCode, resultCode, data)
		if (resultCode != Activity.RESULT_OK) {
			return
		}
		// Request 20 carries an avatar path; putting it in nicknameData redraws the avatar, and
		// visibleData true shows the info section and locks the avatar tap.
		if (requestCode == 20) {
			if (data != null) {
				val path = data.getStringExtra("avatar_result_path")
				viewModel.nicknameData.value = path
				viewModel.visibleData.value = true
			}
		} else if (requestCode == UploadPictureActivity.INTENT_RESULT_CODE) {
			if (resultCode != Activity.RESULT_OK) {
				return
			}
			val path = data?.getStringExtra("upload_bucket_result_path")
			val localPath = data?.getStringExtra("upload_result_file_uri")
			if (!TextUtils.isEmpty(path)) {
				showLoading()
				// The bucket path is made absolute by prefixing the CDN host; the loading dialog
				// is dismissed here only when the callback reports true, otherwise the
				// showWallData observer dismisses it.
				viewModel.updateGallery(viewModel.pendingGreetId,STSTokenManager.getCdnHost() + path) {
					it.let {
						if (it) {
							dismissLoading()
						}
					}
				}
			}
			// Logged on every OK upload result, including when path is empty and nothing was sent.
			LivingLog.logWarn(
				"user_modify", "upload gallery onSuccess: $data" +
						", cdnHost:" + STSTokenManager.getCdnHost() + ", path:" + path + ", localPath:" + localPath
			)
		}
	}

	private fun initViews() {
		attachMarginWindowInsets(binding.topBar)
		binding.topBar.setTitle(R.string.setting_basic_info_title)
		baseInfoView = ModifyUserBaseInfoView(this, null)
		requirementInfoView = ModifyUserRequireInfoView(this, null)
		val pages = listOf(baseInfoView as View, requirementInfoView as View)
		val titles =
			listOf(StringUtils.getString(R.string.user_modify_base_info), StringUtils.getString(R.string.user_modify_require_info))
		binding.pager.adapter = UserModifyPagerAdapter(pages, titles)
		binding.tabStrip.setViewPager(binding.pager)
		binding.tabStrip.setTabBackground(R.drawable.tab_indicator_bg)
		binding.tabStrip.setShouldExpand(true)
		binding.tabStrip.setAllCaps(true)
		binding.tabStrip.setTabPaddingLeftRight(DisplayUtils.dpToPx(20f))
		binding.tabStrip.setTypeface(Typeface.DEFAULT, Typeface.BOLD)
		binding.tabStrip.setOnPagerTabClickListener(object : PagerSlidingTabStripEx.OnPagerTabClickListener {
			override fun onTabClick(position: Int) {
				binding.pager.currentItem = position
			}
		})

		// Three tiles and their gaps share the shortest screen side minus 48dp; e.g. 1080px at
		// density 3 gives (1080 - 144) / 3 = 312px per tile, and the avatar spans two tiles plus
		// an 8dp gap, 2 * 312 + 24 = 648px.
		val divideItem = (DisplayUtils.getMinScreenSide() - DisplayUtils.dpToPx(48f)) / 3
		val divideProfile = 2 * divideItem + DisplayUtils.dpToPx(8f)

		setViewSize(divideProfile, binding.profileSection)

		setViewSize(divideItem, binding.galleryItem4)
		setViewSize(divideItem, binding.galleryItem1)
		setViewSize(divideItem, binding.galleryItem2)
		setViewSize(divideItem, binding.galleryItem3)
		setViewSize(divideItem, binding.galleryItem4)

		// 上传头像
		binding.profileSection.setOnClickListener {
			showAvatarDialog()
		}

		binding.pager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
			override fun onPageScrollStateChanged(state: Int) {
			}

			override fun onPageScrolled(
				position: Int,
				positionOffset: Float,
				positionOffsetPixels: Int
			) {
			}

			override fun onPageSelected(position: Int) {
				updateTips()
				updateTabIndicators(position == 0)
			}

		})

		// Null or empty shows the default avatar, an "http" value is a remote URL and also reloads
		// missions, and anything else is treated as a local file path, such as a fresh upload
		// result.
		viewModel.nicknameData.observe(this, Observer<String?> { s ->
			if (s != null) {
				if (s.isEmpty()) {
					FrescoImageLoader.getInstance().loadResource(
						binding.avatarImage,
						UserManager.getDefaultAvatar()
					)
				} else if (s.startsWith("http")) {
					FrescoImageLoader.getInstance().loadImage(
						binding.avatarImage,
						s, ""
					)
					viewModel.loadMission()
				} else {
					FrescoImageLoader.getInstance().loadUri(
						binding.avatarImage,
						Uri.fromFile(File(s)),
						""
					)
				}
			} else {
				FrescoImageLoader.getInstance().loadResource(
					binding.avatarImage,
					UserManager.getDefaultAvatar()
				)
			}
		})

		// While visibleData is true, tapping the avatar cannot open the upload dialog because
		// profileSection is disabled.
		viewModel.visibleData.observe(this, Observer {
			if (it == true) {
				binding.infoSection.visibility = View.VISIBLE
				binding.jobText.visibility = View.VISIBLE
				binding.profileSection.isEnabled = false
			} else {
				binding.infoSection.visibility = View.GONE
				binding.jobText.visibility = View.GONE
				binding.profileSection.isEnabled = true
			}
		})

		galleryItems.add(binding.galleryItem1)
		galleryItems.add(binding.galleryItem2)
		galleryItems.add(binding.galleryItem3)
		galleryItems.add(binding.galleryItem4)
		galleryItems[0].setItemClickListener(galleryClickListener)
		galleryItems[1].setItemClickListener(galleryClickListener)
		galleryItems[2].setItemClickListener(galleryClickListener)
		galleryItems[3].setItemClickListener(galleryClickListener)
	}

	private fun openMission() {
		val mission = viewModel.missionData.value
		// Does nothing when no mission list has arrived or it has no URL.
		mission?.mission_url?.let { url ->
			// The page gets the signed-in user's uid; the H5 pages know no separate login flag.
			JumpUtils.createH5Inner(url).setUserId(UserUtils.getUid()).setShowTitle(false)
				.launchWithContext(this)
		}
	}

	private fun showLoading() {
		// One dialog is created on first use and reused, so repeated calls show the same instance.
		if (loadingDialog == null) {
			loadingDialog = LoadingDialog(this)
		}
		loadingDialog?.show()
	}

	private fun showAvatarDialog() {
		if (UserUtils.isPeopleVerified()) {
			ToastUtils.showShortToast(AppEnv.getContext(), "更换头像会自动核对真人认证信息哦~")
		}
		DialogUploadAvatarFragment()
			.also {
				val fm = supportFragmentManager
				// Any dialog already shown under the same tag is removed in the same transaction,
				// so repeated taps leave one avatar picker.
				val t = fm.beginTransaction()
				val curF = fm.findFragmentByTag("select_avatar")
				if (curF != null) {
					t.remove(curF)
				}
				it.show(t, "select_avatar")
			}
		EventManager.reportEventValue("upload_pic_click", "editpage_pic_icon")
	}

	private fun openGalleryDialog() {
		DialogUploadGalleryFragment()
			.also {
				val fm = supportFragmentManager
				val t = fm.beginTransaction()
				val curF = fm.findFragmentByTag("select_gallery")
				if (curF != null) {
					t.remove(curF)
				}
				it.show(t, "select_gallery")
			}
	}

	/**
	 * Makes the view square; a view without layout params keeps its size.
	 */
	private fun setViewSize(width: Int, view: View) {
		if (view.layoutParams != null) {
			view.layoutParams.width = width
			view.layoutParams.height = width
		}
	}

	private fun setAwardButton(tv: TextView, enable: Boolean) {
		if (enable) {
			tv.isEnabled = true
			tv.setText("去领奖")
		} else {
			tv.isEnabled = false
			tv.setText("待完成")
		}
		// The listener is set in both states, but a disabled TextView does not deliver clicks, so
		// only an earned award opens the mission page.
		tv.setOnClickListener {
			// 跳转任务页面
			openMission()
		}
	}

	private fun updateTabIndicators(baseTab: Boolean) {
		// On tab 0 the separator follows isEditing (set from requireComplete) and firstDivider is
		// hidden; on tab 1 firstDivider follows isSubmitting (set from baseComplete) and the
		// separator is hidden.
		if (baseTab) {
			if (viewModel.isEditing) {
				binding.separator.visibility = View.GONE
			} else {
				binding.separator.visibility = View.VISIBLE
			}
			binding.firstDivider.visibility = View.GONE
		} else {
			if (viewModel.isSubmitting) {
				binding.firstDivider.visibility = View.GONE
			} else {
				binding.firstDivider.visibility = View.VISIBLE
			}
			binding.separator.visibility = View.GONE
		}
	}

	private fun refreshProfileInfo() {
		val detail = UserManager.getUserDetail()
		detail?.let {
			val completeInfo = UserManager.getCompleteInfo(it)
			// When count equals total the label is hidden, so a total of 0 with a count of 0 never
			// reaches the division.
			if (completeInfo.count == completeInfo.total) {
				binding.nicknameText.visibility = View.GONE
			} else {
				binding.nicknameText.visibility = View.VISIBLE
				// Truncates toward zero: 3 of 8 gives 37.5, shown as 37%.
				val percent =
					(completeInfo.count * 100.0f / completeInfo.total).toInt()
				binding.nicknameText.text = "资料完成度" + percent + "%"
			}
			viewModel.isSubmitting = completeInfo.baseComplete
			viewModel.isEditing = completeInfo.requireComplete
		}
		// Runs even when no detail is cached, using the flags from the previous refresh.
		updateTabIndicators(binding.pager.currentItem == 0)
	}

	private fun refreshAll() {
		refreshProfileInfo()
		viewModel.loadMission()
	}

	private fun updateTips() {
		// Tab 0 shows the profile-completion award (secondaryAward) and tab 1 the mate-selection
		// award (currentAward), both in the same educationText and saveText pair.
		if (binding.pager.currentItem == 0) {
			// 当第一个标签页被选中
			if (viewModel.secondaryAward != null) {
				binding.educationText.visibility = View.VISIBLE
				binding.educationText.text = viewModel.secondaryAward?.text
				binding.saveText.visibility = View.VISIBLE
				setAwardButton(
					binding.saveText,
					viewModel.secondaryAward?.award == true
				)
			} else {
				binding.educationText.visibility = View.GONE
				binding.saveText.visibility = View.GONE
			}
		} else {
			// 当第二个标签页被选中
			if (viewModel.currentAward != null) {
				binding.educationText.visibility = View.VISIBLE
				binding.educationText.text = viewModel.currentAward?.text
				binding.saveText.visibility = View.VISIBLE
				setAwardButton(
					binding.saveText,
					viewModel.currentAward?.award == true
				)
				binding.saveText.setOnClickListener {
					// 跳转任务页面
					openMission()
				}
			} else {
				binding.educationText.visibility = View.GONE
				binding.saveText.visibility = View.GONE
			}
		}
	}

	private fun dismissLoading() {
		loadingDialog?.dismiss()
	}

	private fun observeViewModel() {
		val manager = UserManager
		// The first avatar is the one under review when a review is pending, else the current one,
		// both converted to the middle-size URL.
		viewModel.nicknameData.value = if (manager.isAvatarReviewing()) {
			UserUtils.getReviewingAvatar().toMiddleImageUrl()
		} else {
			UserUtils.getAvatar().toMiddleImageUrl()
		}
		viewModel.visibleData.value = UserManager.isAvatarReviewing()
		refreshProfileInfo()
		viewModel.loadGallery()
		viewModel.showWallData.observe(this) {
			// Dismissed before the null check, so a failed or empty wall load still closes the
			// dialog.
			dismissLoading()
			if (it == null) {
				return@observe
			}
			// Only the first four pictures are shown; any extra are ignored.
			it.let { t ->
				t.forEachIndexed { index, item ->
					if (index < 4) {
						galleryItems[index].setItem(item)
					}
				}
				// Clears the slots past the list's end, e.g. two pictures clear indices 2 and 3;
				// with four or more the range is empty.
				for (index in t.size .. 3) {
					galleryItems[index].setItem(null)
				}
			}
			refreshAll()
		}
		viewModel.updateResult.observe(this) {
			refreshAll()
		}
		viewModel.updateSelectionData.observe(this) {
			refreshAll()
		}
		viewModel.missionData.observe(this) {
			// A null mission or an empty list clears all awards and hides every award row; a
			// mission whose list is null instead takes the path below and ends with the same rows
			// hidden.
			if (it == null || (it.mission_list != null && it.mission_list!!.size == 0)) {
				viewModel.primaryAward = null
				viewModel.secondaryAward = null
				viewModel.currentAward = null
				binding.heightText.visibility = View.GONE
				binding.incomeText.visibility = View.GONE
				binding.educationText.visibility = View.GONE
				binding.saveText.visibility = View.GONE
				return@observe
			}
			// Awards are reset before the scan so a task missing from the new list does not keep
			// its old award; if a type appears twice, the later item wins.
			viewModel.primaryAward = null
			viewModel.secondaryAward = null
			viewModel.currentAward = null
			it.mission_list?.forEach { item ->
				if (item.mission_type == NewUserMissionType.Upload_Avatar.ordinal) {
					viewModel.primaryAward = item.convertMissionAwardBean(R.string.award_portrait)
				} else if (item.mission_type == NewUserMissionType.Finish_Profile.ordinal) {
					viewModel.secondaryAward = item.convertMissionAwardBean(R.string.award_profile)
				} else if (item.mission_type == NewUserMissionType.Mate_Selection.ordinal) {
					viewModel.currentAward = item.convertMissionAwardBean(R.string.award_selection)
				}
			}
			if (viewModel.primaryAward != null) {
				binding.heightText.visibility = View.VISIBLE
				binding.heightText.text = viewModel.primaryAward?.text
				binding.incomeText.visibility = View.VISIBLE
				setAwardButton(
					binding.incomeText,
					viewModel.primaryAward?.award == true
				)
			} else {
				binding.heightText.visibility = View.GONE
				binding.incomeText.visibility = View.GONE
			}

			// Redraws the tip row for whichever tab is current, since the awards it reads have
			// just changed.
			updateTips()
		}
	}
}
