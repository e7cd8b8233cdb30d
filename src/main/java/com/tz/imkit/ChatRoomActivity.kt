/*
 * Runs a chat screen for one session, whose session id, session type, service status and display
 * name come from the launching Intent. onCreate builds the views, a reversed message list, the
 * input and voice and video-call actions, and then a ViewModel whose LiveData is observed forever;
 * onDestroy cancels and removes them. Message lists, attachment progress and user info arrive
 * through the @IMSubscribe callbacks, and custom messages of type 710 switch between the input box
 * and a status banner. The flags isFirstShow and isScrollNew are shared by the scroll listener,
 * the keyboard listener and onMessageNotify, and decide whether a refresh jumps to the newest
 * message.
 */
package com.tz.imkit

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.Button
import android.widget.FrameLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.annotation.Keep
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.blankj.utilcode.util.KeyboardUtils
import com.gyf.immersionbar.ImmersionBar
import com.previewlibrary.ZoomMediaLoader
import app.common.JsonUtils
import app.common.Logger
import app.common.AppPrefs
import app.common.ImageLoader
import com.taldador.commonlib.utils.NetworkUtils
import app.ui.toast.ToastUtil
import app.ui.loading.LoadingDialog
import com.tz.dazzle.DazzleAdapter
import com.tz.dazzle.dazzle
import com.tz.file_picker.SelectFileApi
import com.tz.image.GlideImageApi
import com.tz.image_picker.SelectImageApi
import com.tz.imkit.call.VideoCallImpl
import com.tz.imkit.entity.VideoCallBean
import com.tz.imkit.entity.VideoCallRequestBean
import com.tz.imkit.entity.coustommsg.BaseIMCustomMsg
import com.tz.imkit.entity.coustommsg.ImCustomTextInfo
import com.tz.imkit.item.CustomMessageItem
import com.tz.imkit.item.NotSupportMessageItem
import com.tz.imkit.item.ReceiveAudioItem
import com.tz.imkit.item.ReceiveFileMessageItem
import app.chat.item.ReceiveImageItem
import app.chat.item.ReceiveTextItem
import com.tz.imkit.item.ReceiveVideoMessageItem
import app.chat.item.RevokeItem
import app.chat.item.SendAudioItem
import com.tz.imkit.item.SendFileMessageItem
import com.tz.imkit.item.SendImageItem
import com.tz.imkit.item.SendVideoMessageItem
import app.chat.item.TextMsgItem
import app.chat.item.TimeTintItem
import com.tz.imkit.item.TipsMessageItem
import app.chat.item.VideoCallItem
import app.tutor.presenter.VideoCallPresenter
import g.app.config.constants.StatusCode
import com.tz.imkit.network.view.IVideoCallView
import com.tz.imkit.view.AudioAnimView
import com.tz.imkit.view.RecordAudioButton
import com.tz.imkit.widget.InputPanel
import com.tz.permission.api.TzPermissionsApi
import app.toast.Toaster
import com.selmetia.imlib.api.AudioPlayerApi
import com.selmetia.imlib.api.IMControllerApi
import com.selmetia.imlib.model.message.CustomMessage
import com.selmetia.imlib.model.message.ITzMessage
import com.selmetia.imlib.model.other.AttachmentProgress
import com.selmetia.imlib.model.other.IMSubscribeEnum
import com.selmetia.imlib.model.other.IMUserInfo
import com.selmetia.imlib.model.session.SessionType
import com.selmetia.imlib.reflection.IMSubscribe
import com.selmetia.imlib.viewmodel.ChatRoomViewModel
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import com.tz.imkit.onAttachmentProgress as updateAttachmentProgress
import com.tz.imkit.onMessageNotify as showMessages
import java.io.File

/**
 * 聊天室
 */
open class ChatRoomActivity : AppCompatActivity(),
    IMControllerApi, SelectImageApi,
    SelectFileApi,
    TzPermissionsApi,
    Toaster, AudioPlayerApi, GlideImageApi, IVideoCallView {
    

    /**
     * Returns the activity itself, created on first access.
     */
    override val ctx: Context? by lazy { this }

    private lateinit var inputPanel: InputPanel

    /** 消息适配器 */
    internal lateinit var adapter: DazzleAdapter<*>

    /** 消息列表 */
    internal var msgList: List<Any>? = null

    private var chatInput: View? = null
    private var relAsk: RelativeLayout? = null
    private var btnAsk: Button? = null
    private var inputText: AppCompatEditText? = null

    /**
     * These lazy values are read once from the Intent that created the activity. A missing session
     * id becomes an empty string. The sessionType extra must be a valid ordinal of SessionType,
     * and a missing one gives values()[0].
     */
    override val sessionId: String by lazy { intent.getStringExtra("sessionId").orEmpty() }
    override val sessionType: SessionType by lazy { SessionType.values()[intent.getIntExtra("sessionType", 0)] }
    /**
     * Defaults to 1, so without this extra the screen starts with the input hidden and the
     * "待老师开启服务" banner shown.
     */
    private val serviceStatus: Int by lazy { intent.getIntExtra("serviceStatus", 1) }
    private val userName: String by lazy { intent.getStringExtra("name").orEmpty() }

    /**
     * Held as fields so the same instances are the ones registered with the adapter in
     * initAdapter.
     */
    internal val receiveFileItem: ReceiveFileMessageItem by lazy { ReceiveFileMessageItem() }
    internal val sendFileItem: SendFileMessageItem by lazy { SendFileMessageItem(this) }

    internal lateinit var rvChat: RecyclerView

    private var mPresenter: VideoCallPresenter? = null
    private var loadingDialog: LoadingDialog? = null

    private var userInfo: IMUserInfo? = null
    private lateinit var viewModel: ChatRoomViewModel
    /**
     * Returned by registerMessageObserver and cancelled in msgNotificationRelease.
     */
    private var messageObserverJob: Job? = null
    
    /**
     * 更新服务状态
     */
    private fun updateServiceStatusView(status: Int) {
        Logger.logInfoTagged("IM","------1.4.5禁言status="+ status)
        // Statuses 1, 4 and 5 replace the input row with the banner button. For example, 4 shows
        // "服务已完成" and 5 shows "服务已取消", and 1 takes the else text. Any other value, such as 2,
        // shows the input row and hides the banner.
        if(status == 1||status==4||status==5){
            when(status) {
                4 -> btnAsk?.text = "服务已完成"
                5 -> btnAsk?.text = "服务已取消"
                else -> btnAsk?.text = "待老师开启服务"
            }
            // The keyboard is hidden before the input row goes away, so it does not stay open over
            // a hidden field.
            KeyboardUtils.hideSoftInput(this)
            chatInput?.visibility = View.GONE
            relAsk?.visibility = View.VISIBLE
        }else {
            chatInput?.visibility = View.VISIBLE
            relAsk?.visibility = View.GONE
        }
    }

    private fun initViewModel() {
        try {
            // The factory's create() makes a new ViewModel on each call. It is not taken from this
            // activity's ViewModelStore, so each onCreate gets its own instance.
            viewModel = ViewModelProvider.AndroidViewModelFactory.getInstance(application)
                .create(ChatRoomViewModel::class.java)
            messageObserverJob = viewModel.registerMessageObserver() //注册新消息通知
            // observeForever is not tied to the lifecycle, so the observer stays attached until
            // msgNotificationRelease removes it. If anything here throws, viewModel may stay
            // uninitialized, and the release code catches that.
            viewModel.newMessages.observeForever(observer) //监听消息变化
        } catch (e: Exception) {
            Logger.logDebugTagged("IMZ","注册新消息通知,异常")
        }
    }
    
    /**
     * Stays true until the first onMessageNotify refresh has scrolled to the newest message.
     */
    internal var isFirstShow: Boolean = true

    /**
     * When true, the next refresh scrolls to position 0. The scroll listener and the keyboard
     * listener set it.
     */
    internal var isScrollNew: Boolean = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The order matters. initView fills rvChat, inputPanel and the banner views, which
        // initAdapter and initActionListener then use. initActionListener's call to
        // updateServiceStatusView needs those views to exist already.
        setContentView(R.layout.activity_chat_room)
        loadingDialog = LoadingDialog(this)
        mPresenter = VideoCallPresenter(this)
        setStatusBar()
        initView()
        initAdapter()
        initActionListener()
        initAudioRecordButton()
        initAudioPlayer(this)
        initChattingAccount()

        KeyboardUtils.clickBlankArea2HideSoftInput()

        //初始化zoomMedia，
        ZoomMediaLoader.getInstance().init(ImageLoader())
        inputChangedListener()
        
        // The observer property is set in the constructor, so it already exists when this
        // registers it.
        initViewModel()
    }
    
    /**
     * 软键盘高度变化监听，弹出时滚动到最新消息
     */
    private fun inputChangedListener() {
        // A height above 200 counts as the keyboard opening. The list then jumps to position 0,
        // which is the bottom row because the layout is reversed.
        KeyboardUtils.registerSoftInputChangedListener(this) { height ->
            if (height > 200) {
                isScrollNew = true
                rvChat.scrollToPosition(0)
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        mPresenter?.detachView()
        mPresenter = null

        destoryAudioPlayer()
        resetChattingAccount()
        // Undoes the listener from inputChangedListener, and msgNotificationRelease then detaches
        // the ViewModel observer.
        KeyboardUtils.unregisterSoftInputChangedListener(window)
        msgNotificationRelease()
    }

    open fun setStatusBar() {
        ImmersionBar.with(this)
            .statusBarDarkFont(true, 0.2f)
            .fitsSystemWindows(true)
            .statusBarColor(android.R.color.white)
            .navigationBarColor(android.R.color.white)
            .navigationBarDarkIcon(true, 0.2f)
            .keyboardEnable(true)
            .init()
    }

    /**
     * 固定字体缩放比例，不跟随系统字体大小
     */
    override fun getResources(): Resources? {
        val resources = super.getResources()
        // Sets fontScale back to 1.0 on the shared configuration in place, so system font size
        // settings do not resize this screen. When the scale is already 1.0, the resources are
        // returned unchanged.
        if (resources != null && resources.configuration.fontScale != 1.0f) {
            val configuration = resources.configuration
            configuration.fontScale = 1.0f
            resources.updateConfiguration(configuration, resources.displayMetrics)
        }
        return resources
    }

    fun initView() {
        inputPanel = InputPanel(this)
        chatInput = findViewById<View>(R.id.chat_input)
        relAsk = findViewById<RelativeLayout>(R.id.rel_ask)
        btnAsk = findViewById<Button>(R.id.btn_ask)
        rvChat = findViewById<RecyclerView>(R.id.chat_room_rcy)
        // When the Intent has no name, the title is left for onIMUserInfo to fill.
        if (!TextUtils.isEmpty(userName)) {
            findViewById<AppCompatTextView>(R.id.chat_room_app_bar_nick).text = userName
            Logger.logDebugTagged("z", "----userName")
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    fun initAdapter() {
        rvChat.apply {
            (itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
            setOnTouchListener { _, _ ->
                //RecyclerView触摸时收起输入面板
                inputPanel.hide()
                // Returning false lets the RecyclerView still handle the touch, so scrolling works
                // after the panel hides.
                return@setOnTouchListener false
            }

            // Each entry handles one kind of message row. The two file items are the lazy fields,
            // so the code that reaches them through those fields reaches the registered instances.
            this@ChatRoomActivity.adapter = dazzle(
                listOf(
                    TextMsgItem(this@ChatRoomActivity),
                    SendAudioItem(this@ChatRoomActivity),
                    SendVideoMessageItem(this@ChatRoomActivity),
                    SendImageItem(this@ChatRoomActivity, this@ChatRoomActivity),
                    VideoCallItem(),
                    sendFileItem,
                    ReceiveTextItem(),
                    ReceiveAudioItem(),
                    ReceiveVideoMessageItem(this@ChatRoomActivity),
                    ReceiveImageItem(this@ChatRoomActivity),
                    receiveFileItem,
                    CustomMessageItem(),
                    TipsMessageItem(),
                    RevokeItem(),
                    NotSupportMessageItem(),
                    TimeTintItem()
                )
            )
            val linearLayoutManager = LinearLayoutManager(this@ChatRoomActivity)
            //底部坐标点
            linearLayoutManager.reverseLayout = true
            linearLayoutManager.stackFromEnd = true
            layoutManager = linearLayoutManager
            addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)
                    // A negative dy means the user scrolled up toward older messages, so
                    // auto-scroll stops. It starts again on a scroll down, or when a layout pass
                    // (dy 0) leaves the newest message at the bottom.
                    if (dy <= -1) {
                        isScrollNew = false
                    } else if (dy >= 1 || !recyclerView.canScrollVertically(1)) {
                        isScrollNew = true
                    }
                }
            })
        }
    }

    private fun initActionListener() {
        // 顶部返回按钮的事件
        findViewById<AppCompatImageView>(R.id.chat_room_app_bar_back)
            .setOnClickListener { finish() }

        // 其他功能按钮弹窗的点击事件
        inputPanel.setOnVideoCallListener(object : InputPanel.OnVideoCallListener {
            override fun onVideoCall(
                mode: Int
            ) {
                // A network type of 0 goes to the network-error toast and no request is sent.
                if (NetworkUtils.getNetworkType(this@ChatRoomActivity) != 0) {
                    // Stored because onSuccess reads callMode later to start the call in the same
                    // mode.
                    callMode = mode
                    mPresenter?.requestVideoCall(
                        VideoCallRequestBean(
                            sessionId,
                            AppPrefs.getInstance().accId,
                            callMode, 1
                        )
                    )
                } else {
                    ToastUtil.showToast(getString(R.string.str_network_error))
                }
            }
        })

        // 输入框的输入改变事件,以及触发点击发送事件
        val text = findViewById<AppCompatEditText?>(R.id.chat_room_input_et).apply {
            // Only the keyboard's Send action sends and is consumed. Other actions return false
            // and keep their default behaviour.
            setOnEditorActionListener { v, actionId, _ ->
                return@setOnEditorActionListener if (actionId == EditorInfo.IME_ACTION_SEND) {
                    // 发送消息
                    sendText(v, inputPanel)
                    // 消息已消费
                    true
                } else {
                    // 消息未消费
                    false
                }
            }
        }
        inputText = text
        // Applies the Intent's service status once the views and listeners exist. Later changes
        // come from the message observer.
        updateServiceStatusView(serviceStatus)
    }
    
    
    /**
     * 语音按钮录制回调
     */
    private fun initAudioRecordButton() {
        val layoutPlayAudio = findViewById<FrameLayout>(R.id.layoutPlayAudio)
        val audioAnimView = findViewById<AudioAnimView>(R.id.audio_anim)
        val recordAudioBtn: RecordAudioButton = findViewById(R.id.chat_room_input_audio)
        // The listener gets the playback overlay, the animation view and this activity to react to
        // the record button's status changes.
        recordAudioBtn.setRecordStatusCallback(
            RecordAudioListener(
                layoutPlayAudio, audioAnimView, this
            )
        )
    }

    /**
     * 主要用于内部消息发送
     */
    private fun sendText(view: TextView, input: InputPanel) {
        // When the formatted text is empty, nothing is sent and the field keeps its content. When
        // it is not, the unformatted field text is what gets sent.
        if (TextUtils.isEmpty(input.formatText(view.text.toString()))) {
            return
        }
        // lifecycleScope runs on Main.immediate, and this is called from the editor listener on
        // the main thread. The coroutine therefore starts at once and reads the text before the
        // field is cleared below.
        lifecycleScope.launch {
            sendTextMessage(view.text.toString())
        }
        view.text = ""
        input.collapse() // 收起操作面板
    }
    
    /**
     * Matching is case-sensitive: "PNG" or an unknown extension gives null.
     */
    internal fun getMimeTypeOf(ext: String?): String? {
        var filetype: String? = null
        // For example, "mp3" gives "audio", "docx" gives "word" and "mov" gives "video". A null
        // ext matches no branch and returns null.
        when (ext) {
            "png", "jpg", "jpeg", "gif", "bmp", "webp", "tiff" -> filetype = "photo"
            "mp4", "3gp", "wmv", "avi", "rmvb", "rm", "qt", "mkv",
            "flv", "divx", "mpg", "mov", "mpeg", "asf", "mpe", "vob" -> filetype = "video"
            "wma", "ra", "mid", "mpga", "mp3", "wav", "m4a",
            "ogg","ape","flac","aac","amr" -> filetype = "audio"
            "pdf" -> filetype = "pdf"
            "doc" -> filetype = "word"
            "docx" -> filetype = "word"
            "ppt" -> filetype = "ppt"
            "pptx" -> filetype = "ppt"
            "xls" -> filetype = "excel"
            "xlsx" -> filetype = "excel"
        }
        return filetype
    }

    // Attachment
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // When obtainSelectedFiles returns null, nothing is sent. Otherwise each selected entry is
        // sent as its own file message under its picked name.
        obtainSelectedFiles(requestCode, resultCode, data)?.let {
            for (bean in it){
                val file = File(bean.path)
                sendFileeMessage(file,bean.name)
            }
        }
    }

    @IMSubscribe(IMSubscribeEnum.ATTACH_PROGRESS)
    @Keep
    fun onAttachmentProgress(progress: AttachmentProgress) {
        // Launched in lifecycleScope so the progress update runs on the main thread and is dropped
        // once the activity is destroyed.
        lifecycleScope.launch {
            updateAttachmentProgress(progress)
        }
    }

    open fun msgNotificationRelease() {
        // The coroutine job is cancelled before the LiveData observer is removed. The try covers a
        // viewModel that initViewModel never set.
        messageObserverJob?.cancel()
        try {
            viewModel.newMessages.removeObserver(observer)
        } catch (e: Exception) {
            Logger.logDebugTagged("IMZ", "释放新消息通知，异常")
        }
    }

    /**
     * 新消息监听，自定义消息类型 710 携带服务状态
     */
    private var observer: Observer<List<ITzMessage>> = Observer { newMessages ->
        if (newMessages.isNotEmpty()) {
            for (message in newMessages) {
                Logger.logInfoTagged("IM", "-------新消息=" + message.sessionId + "--- " + sessionId + " " + message.direct)
                // Skips messages from other sessions and messages that are not CustomMessage. The
                // first cast only reads msgType, and only type 710 goes on to the second cast.
                if (message.sessionId == sessionId && message is CustomMessage) {
                    try {
                        val msg = message.castEntity(BaseIMCustomMsg::class.java)
                        Logger.logInfoTagged("IM", "-------自定义新消息类型=" + msg?.msgType)
                        if (msg?.msgType != 710) {
                            continue
                        }
                        val info = message.castEntity(ImCustomTextInfo::class.java)
                        if (info != null) {
                            // The status sits in the JSON string info.extend. For example, an
                            // extend with serviceStatus 4 switches the screen to the "服务已完成"
                            // banner. A status of 0 is ignored, so a missing field leaves the view
                            // as it is.
                            val bean = JsonUtils.fromJson(info.extend, ImCustomTextInfo.ExtendBean::class.java)
                            if (bean != null && bean.serviceStatus != 0) {
                                Logger.logInfoTagged("IM", "-------自定义新消息类型解析=" + bean.serviceStatus)
                                updateServiceStatusView(bean.serviceStatus)
                            }
                        }
                    } catch (e: Exception) {
                        // A parse failure only logs, and the loop moves on to the next message.
                        Logger.logDebugTagged("IM", "新消息解析,异常")
                    }
                }
            }
        }
    }


    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        Logger.logDebugTagged("z", "----onNewIntent")
        // userName is lazy, so this sets the title from the name in the Intent that first created
        // the activity.
        if (!TextUtils.isEmpty(userName)) {
            findViewById<AppCompatTextView>(R.id.chat_room_app_bar_nick).text = userName
        }
    }

    @IMSubscribe(IMSubscribeEnum.USER_INFO)
    @Keep
    fun onIMUserInfo(userInfo: IMUserInfo) {
        // Stored so onSuccess can pass this user's name and avatar to the video call. The Intent
        // name, when present, still wins for the title.
        this.userInfo = userInfo
        if (TextUtils.isEmpty(userName)) {
            findViewById<AppCompatTextView>(R.id.chat_room_app_bar_nick).text = userInfo.name
        } else {
            findViewById<AppCompatTextView>(R.id.chat_room_app_bar_nick).text = userName
        }
    }

    override fun onShowMessage(message: String?) {
        ToastUtil.showToast(message)
    }

    override fun onError(message: String?, code: String?) {
        // An expired login releases the video call and clears the stored user data without a
        // toast. Every other error shows its message.
        if (!TextUtils.isEmpty(code) && code == StatusCode.CODE_LOGIN_EXPIRED) {
            VideoCallImpl.release()
            AppPrefs.getInstance().clearUserData()
        } else {
            ToastUtil.showToast(message)
        }
    }

    override fun onShowLoading(message: String?) {
        try {
            // The dialog is recreated when it is missing, and it is not shown while the activity
            // is finishing. Any failure in showing it is only printed.
            if (loadingDialog == null) {
                loadingDialog = LoadingDialog(this)
            }
            if (!loadingDialog!!.isShowing && !isFinishing) {
                loadingDialog!!.showWithMessage(message)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onHideLoading() {
        try {
            if (loadingDialog != null) {
                loadingDialog!!.hideLoading()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 主要用于视频通话
     */
    private var callMode = 1
    override fun onSuccess(any: Any?) {
        Logger.logInfoTagged("zz","============发起方 昵称="+userInfo?.name+"---头像"+userInfo?.avatar)
        // The presenter's success result must be a VideoCallBean here, or the cast throws. If
        // USER_INFO has not arrived yet, the name and avatar passed on are null.
        val bean = any as VideoCallBean
        VideoCallImpl.startVideoCall(
            this, sessionId, bean.roomNo,bean.liveRoomToken, callMode,userInfo?.name,userInfo?.avatar, true
        )
    }

    @IMSubscribe(IMSubscribeEnum.MIX_MESSAGE)
    @SuppressLint("NotifyDataSetChanged")
    @Keep
    open fun onMessageNotify(list: List<Any>) {
        lifecycleScope.launch {
            // showMessages is the imported onMessageNotify helper under an alias, followed by a
            // full adapter refresh. The list jumps to the newest message on the first refresh, or
            // when the user has not scrolled up. For example, once the user has scrolled back
            // (isScrollNew false), later refreshes keep the current position.
            showMessages(list)
            adapter.notifyDataSetChanged()
            if (isFirstShow || isScrollNew) {
                isFirstShow = false
                rvChat.scrollToPosition(0)
            }
        }
    }
}
