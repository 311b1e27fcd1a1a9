/*
 * Lets the user pick hobby tags in six categories (sport, food, music, movie, travel, book). Each
 * category has its own RecyclerView and ProfileTagAdapter, fed by a matching LiveData list from
 * HobbySelectViewModel. Tapping a tag flips its select flag in place and redraws that row. The top
 * bar's save action calls saveHobbies, and the screen closes only when saveResult reports true.
 * onCreate must run initViews before bindObservers, because the observers write into the lateinit
 * adapters.
 */
package com.alvevo.wedding.user

import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.bralefen.baseui.base.BaseActivity
import com.bralefen.baseui.immerse.ImmerseConfig
import com.bralefen.baseui.immerse.attachMarginWindowInsets
import com.bralefen.utils.DisplayUtils
import com.alvevo.wedding.databinding.ActivityHobbySelectBinding
import com.alvevo.wedding.layoutmanager.AutoLayoutManager
import com.alvevo.wedding.user.model.HobbySelectViewModel
import com.alvevo.wedding.user.model.ProfileTagItem
import com.alvevo.wedding.user.ui.ProfileTagAdapter
import com.alvevo.wedding.user.ui.ProfileTagClickListener
import com.alvevo.wedding.user.ui.TagItemDecoration

class UserHobbySelectActivity : BaseActivity() {

    /**
     * Assigned in onCreate; any access before that throws UninitializedPropertyAccessException.
     */
    private lateinit var binding: ActivityHobbySelectBinding
    private lateinit var viewModel: HobbySelectViewModel

    /**
     * Each adapter is built in initViews with its category's click listener, and is also the
     * adapter that listener notifies. The adapters must exist before bindObservers registers the
     * LiveData observers.
     */
    private lateinit var sportAdapter: ProfileTagAdapter
    private lateinit var foodAdapter: ProfileTagAdapter
    private lateinit var musicAdapter: ProfileTagAdapter
    private lateinit var movieAdapter: ProfileTagAdapter
    private lateinit var travelAdapter: ProfileTagAdapter
    private lateinit var bookAdapter: ProfileTagAdapter

    /**
     * Subscribes each adapter to its category list, with this activity as the lifecycle owner, so
     * updates stop when the activity is destroyed. Each new list replaces the adapter's items
     * wholesale.
     */
    private fun bindObservers() {
        viewModel.sportTags.observe(this, Observer<ArrayList<ProfileTagItem>> { items ->
            sportAdapter.replaceItems(items)
        })
        viewModel.foodTags.observe(this, Observer<ArrayList<ProfileTagItem>> { items ->
            foodAdapter.replaceItems(items)
        })
        viewModel.musicTags.observe(this, Observer<ArrayList<ProfileTagItem>> { items ->
            musicAdapter.replaceItems(items)
        })
        viewModel.movieTags.observe(this, Observer<ArrayList<ProfileTagItem>> { items ->
            movieAdapter.replaceItems(items)
        })
        viewModel.travelTags.observe(this, Observer<ArrayList<ProfileTagItem>> { items ->
            travelAdapter.replaceItems(items)
        })
        viewModel.bookTags.observe(this, Observer<ArrayList<ProfileTagItem>> { items ->
            bookAdapter.replaceItems(items)
        })
        // A false result keeps the screen open so the user can retry; only true calls finish.
        viewModel.saveResult.observe(this, Observer<Boolean> { success ->
            if (success) {
                finish()
            }
        })
        // Loading starts only after all six observers are attached and the adapters exist, so the
        // loaded lists have somewhere to go.
        viewModel.loadHobbies()
    }

    /**
     * Sets up the top bar and six tag lists. Each list is paired with one category adapter and
     * uses the same spacing and a fresh AutoLayoutManager, since a layout manager cannot be shared
     * between RecyclerViews.
     */
    private fun initViews() {
        // Adds the window insets as margin on the top bar so it is not drawn under the status bar.
        attachMarginWindowInsets(binding.topBar)
        binding.topBar.setRightText("保存")
        binding.topBar.setRightClickListener(View.OnClickListener {
            // Only starts the save; the screen stays open until saveResult emits true.
            viewModel.saveHobbies()
        })
        binding.topBar.setTitle("兴趣爱好")

        sportAdapter = ProfileTagAdapter(sportClickListener)
        foodAdapter = ProfileTagAdapter(foodClickListener)
        musicAdapter = ProfileTagAdapter(musicClickListener)
        movieAdapter = ProfileTagAdapter(movieClickListener)
        travelAdapter = ProfileTagAdapter(travelClickListener)
        bookAdapter = ProfileTagAdapter(bookClickListener)

        // A 6 dp gap, converted to pixels once, is used for all four sides of every tag in all six
        // lists.
        val dimen = DisplayUtils.dpToPx(6f)

        binding.list1.addItemDecoration(TagItemDecoration(dimen, dimen, dimen, dimen))
        binding.list1.adapter = sportAdapter
        binding.list1.layoutManager = AutoLayoutManager()

        binding.list2.addItemDecoration(TagItemDecoration(dimen, dimen, dimen, dimen))
        binding.list2.adapter = foodAdapter
        binding.list2.layoutManager = AutoLayoutManager()

        binding.list3.addItemDecoration(TagItemDecoration(dimen, dimen, dimen, dimen))
        binding.list3.adapter = musicAdapter
        binding.list3.layoutManager = AutoLayoutManager()

        binding.list4.addItemDecoration(TagItemDecoration(dimen, dimen, dimen, dimen))
        binding.list4.adapter = movieAdapter
        binding.list4.layoutManager = AutoLayoutManager()

        binding.list5.addItemDecoration(TagItemDecoration(dimen, dimen, dimen, dimen))
        binding.list5.adapter = travelAdapter
        binding.list5.layoutManager = AutoLayoutManager()

        binding.list6.addItemDecoration(TagItemDecoration(dimen, dimen, dimen, dimen))
        binding.list6.adapter = bookAdapter
        binding.list6.layoutManager = AutoLayoutManager()
    }

    /**
     * The listener objects are created as property initializers during construction, before
     * onCreate runs initViews and hands them to the adapters. They reach sportAdapter lazily, only
     * when a tap happens, and by then it is set.
     */
    private val sportClickListener: ProfileTagClickListener =
        object : ProfileTagClickListener {
            override fun onTagClick(position: Int, item: ProfileTagItem) {
                // The flag is changed directly on the tapped item object, and nothing is passed to
                // the view model here. notifyItemChanged then redraws only that position instead
                // of the whole list.
                item.select = item.select.not()
                sportAdapter.notifyItemChanged(position)
            }
        }

    private val foodClickListener: ProfileTagClickListener =
        object : ProfileTagClickListener {
            override fun onTagClick(position: Int, item: ProfileTagItem) {
                item.select = item.select.not()
                foodAdapter.notifyItemChanged(position)
            }
        }

    private val musicClickListener: ProfileTagClickListener =
        object : ProfileTagClickListener {
            override fun onTagClick(position: Int, item: ProfileTagItem) {
                item.select = item.select.not()
                musicAdapter.notifyItemChanged(position)
            }
        }

    private val movieClickListener: ProfileTagClickListener =
        object : ProfileTagClickListener {
            override fun onTagClick(position: Int, item: ProfileTagItem) {
                item.select = item.select.not()
                movieAdapter.notifyItemChanged(position)
            }
        }

    private val travelClickListener: ProfileTagClickListener =
        object : ProfileTagClickListener {
            override fun onTagClick(position: Int, item: ProfileTagItem) {
                item.select = item.select.not()
                travelAdapter.notifyItemChanged(position)
            }
        }

    private val bookClickListener: ProfileTagClickListener =
        object : ProfileTagClickListener {
            override fun onTagClick(position: Int, item: ProfileTagItem) {
                item.select = item.select.not()
                bookAdapter.notifyItemChanged(position)
            }
        }

    override fun getImmerseConfig(): ImmerseConfig = ImmerseConfig(true, true, -1)

    /**
     * Order matters here: the binding and view model are created before initViews uses them, and
     * initViews creates the adapters before bindObservers feeds them.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityHobbySelectBinding.inflate(layoutInflater)
        viewModel = ViewModelProviders.of(this).get(HobbySelectViewModel::class.java)
        setContentView(binding.root)
        initViews()
        bindObservers()
    }
}
