/*
 * Shows an editor where the user writes a text greet and posts it, either as a new item or as a
 * change to the item passed in. start puts an optional GreetInfoBean into the intent, and
 * initViews reads it back, fills the editor and keeps the original text in origContent. submit
 * stops on unchanged or blank text, then requestGreetUpdate posts JSON. On code 200 it broadcasts
 * GreetRefreshData and closes the screen.
 */
package com.alvevo.wedding.setting

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import com.bralefen.env.AppEnv
import com.bralefen.manager.EventBusManager
import com.bralefen.utils.DisplayUtils
import com.bralefen.utils.ToastUtils
import com.alvevo.wedding.base.SnackBarActivity
import com.alvevo.wedding.constants.getFailureCodeMsg
import com.alvevo.wedding.databinding.ActivityModifyDazhaohuBinding
import com.alvevo.wedding.setting.model.GreetInfoBean
import com.alvevo.wedding.setting.model.GreetRefreshData
import com.alvevo.wedding.setting.model.GreetType
import com.alvevo.wedding.setting.request.GreetUpdateRequest
import com.alvevo.wedding.statistics.EventManager
import com.alvevo.wedding.watch.ui.TextureVideoViewOutlineProvider
import com.zenredex.lib.net.HttpEngineFactory
import com.zenredex.lib.net.RequestListener
import com.zenredex.lib.net.request.IRequest
import com.zenredex.lib.net.response.IResponse
import kotlin.jvm.JvmStatic

class DazhaohuNewActivity : SnackBarActivity() {
    /**
     * Holds the text loaded from the passed bean, and stays null for a new entry; submit compares
     * the current text against it to skip sending an unchanged edit.
     */
    private var origContent: String? = null

    /**
     * Set only when the screen is launched with a bean; its greet_id then marks the request as an
     * edit of that item.
     */
    private var greetInfo: GreetInfoBean? = null

    private lateinit var binding: ActivityModifyDazhaohuBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityModifyDazhaohuBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initViews()
    }

    private fun initViews() {
        binding.topBar.setTitle("新建内容")

        binding.nameTag.outlineProvider =
            TextureVideoViewOutlineProvider(DisplayUtils.dpToPx(8f))
        binding.nameTag.clipToOutline = true
        binding.content.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // The count uses the raw length, spaces included, so "  a " shows 4/30 and enables
                // the button.
                val len = s?.length ?: 0
                binding.name.text = "$len/30"
                binding.dazhaohu.isEnabled = len > 0
            }

            override fun afterTextChanged(s: Editable?) {}

        })

        binding.dazhaohu.setOnClickListener {
            submit()
        }

        // The extra is present only when start received a non-null bean.
        if (intent.hasExtra(KEY_GREET_INFO)) {
            greetInfo = intent.getParcelableExtra(KEY_GREET_INFO)
        }

        greetInfo?.let {
            binding.content.setText(it.content)
            binding.content.setSelection(it.content.length)
            origContent = it.content
        }

        // setText above has already run the watcher, so loaded text left the button enabled; this
        // disables it only when there was no text to load.
        if (TextUtils.isEmpty(origContent)) {
            binding.dazhaohu.isEnabled = false
        }
        DisplayUtils.showKeyboard(binding.content)
    }

    private fun submit() {
        // Reported on every tap, before any of the checks below.
        EventManager.reportEvent("dazhaohu_wenzi_add_success")
        val text = binding.content.text.toString()
        // Unchanged content: nothing to send
        if (TextUtils.equals(text, origContent)) {
            finish()
            return
        }

        // The trimmed text is what gets sent, so " hi " goes out as "hi".
        val content = text.trim()
        if (TextUtils.isEmpty(content)) {
            // Clearing the field runs the watcher, which disables the button again.
            binding.content.setText("")
            ToastUtils.showShortToast(AppEnv.getContext(), "内容不能为空")
            return
        }
        if (greetInfo != null) {
            requestGreetUpdate(greetInfo?.greet_id, content)
        } else {
            requestGreetUpdate(null, content)
        }
    }

    private fun requestGreetUpdate(greetId: String?, text: String) {
        // greet_id is added only for an edit, so a new entry's payload carries just content and
        // type.
        val params = HashMap<String, Any>()
        if (greetId != null) {
            params["greet_id"] = greetId
        }
        params["content"] = text
        // Sends the enum's ordinal, so reordering the GreetType constants changes the number
        // posted.
        params["type"] = GreetType.TEXT.ordinal

        val request = GreetUpdateRequest(params)
        val engine = HttpEngineFactory.create()
        engine.setRequest(request)
        engine.setRequestListener(object : RequestListener {
            override fun onResponse(iRequest: IRequest?, iResponse: IResponse) {
                val code = iResponse.code
                // Any code other than 200 shows the failure message and leaves the screen open for
                // another try.
                if (code == 200) {
                    ToastUtils.showShortToast(AppEnv.getContext(), "文案添加成功 等待审核中")
                    // Posted before finish so that event-bus subscribers can reload the greet
                    // list.
                    EventBusManager.getInstance().eventBus.post(GreetRefreshData())
                    finish()
                    return
                }
                val msg = getFailureCodeMsg(iResponse)
                ToastUtils.showShortToast(AppEnv.getContext(), msg.message)
            }
        })
        engine.postJson()
    }

    /**
     * The keyboard is hidden here, so both the unchanged-text exit and the success exit close it.
     */
    override fun finish() {
        super.finish()
        DisplayUtils.hideKeyboard(binding.content)
    }

    companion object {

        private const val KEY_GREET_INFO = "key_greet_info"

        @JvmStatic
        fun start(context: Context, bean: GreetInfoBean?) {
            val intent = Intent(context, DazhaohuNewActivity::class.java)
            bean?.let {
                intent.putExtra(KEY_GREET_INFO, it)
            }
            context.startActivity(intent)
        }

    }

}
