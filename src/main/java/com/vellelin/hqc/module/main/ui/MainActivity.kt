/*
 * Runs the app's home screen: a feed list and, behind a sliding panel, a map with swipeable cards
 * of nearby items. initData wires the panel, list, pager and map, then starts a request chain in
 * which each bind callback asks for the next feed section: routes, community posts, products,
 * scenic spots, then the type list and an update check. mainListError skips ahead when a step
 * fails. Opening the panel loads a distance-ordered page through mainTypeList, and initCard turns
 * each page into map markers and pager cards whose indexes match. Pager swipes, marker taps and
 * map drags keep selectMarkerPos, curLatLng and the query center in step. Only mainTypeList resets
 * page, hasMore and cardSize, so any fresh list must go through it, while the pager's next-page
 * request reuses them to append.
 */
package com.vellelin.hqc.module.main.ui

import android.Manifest
import android.app.Dialog
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.support.v4.view.ViewPager
import android.support.v7.widget.LinearLayoutManager
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import butterknife.OnClick
import butterknife.Optional

import com.baidu.location.BDLocation
import com.baidu.location.BDLocationListener
import com.baidu.location.LocationClient
import com.baidu.location.LocationClientOption
import com.baidu.mapapi.map.BaiduMap
import com.baidu.mapapi.map.BitmapDescriptorFactory
import com.baidu.mapapi.map.MapStatus
import com.baidu.mapapi.map.MapStatusUpdateFactory
import com.baidu.mapapi.map.Marker
import com.baidu.mapapi.map.MarkerOptions
import com.baidu.mapapi.map.MyLocationConfiguration
import com.baidu.mapapi.map.MyLocationData
import com.baidu.mapapi.model.LatLng
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.chad.library.adapter.base.BaseQuickAdapter
import com.vellelin.hqc.R
import com.vellelin.hqc.base.BaseMVPActivity
import com.vellelin.hqc.entitys.BaseModel
import com.vellelin.hqc.entitys.event.SearchEvent
import com.vellelin.hqc.entitys.response.CommunityListVo
import com.vellelin.hqc.entitys.response.CustomMapListVo
import com.vellelin.hqc.entitys.response.CustomMapVo
import com.vellelin.hqc.entitys.response.LoginVo
import com.vellelin.hqc.entitys.response.MainItemVo
import com.vellelin.hqc.entitys.response.MainProductListVo
import com.vellelin.hqc.entitys.response.MainRouteListVo
import com.vellelin.hqc.entitys.response.MainScenicListVo
import com.vellelin.hqc.entitys.response.MainTypeItemVo
import com.vellelin.hqc.entitys.response.MainTypeVo
import com.vellelin.hqc.entitys.response.MainVo
import com.vellelin.hqc.entitys.response.UpdateVo
import com.vellelin.hqc.module.common.ui.WebActivity
import com.vellelin.hqc.module.community.ui.CommunityDetailActivity
import com.vellelin.hqc.module.community.ui.CommunityListActivity
import com.vellelin.hqc.module.main.adapter.CardAdapter
import com.vellelin.hqc.module.main.adapter.CardFragmentPagerAdapter
import com.vellelin.hqc.module.main.adapter.MainAdapter
import com.vellelin.hqc.module.main.adapter.ShadowTransformer
import com.vellelin.hqc.module.main.adapter.TypeAdapter
import com.vellelin.hqc.module.main.contract.MainContract
import com.vellelin.hqc.module.main.presenter.MainPresenter
import com.vellelin.hqc.module.personal.ui.PersonalActivity
import com.vellelin.hqc.module.place.ui.ScenicActivity
import com.vellelin.hqc.module.product.ui.ProductDetailActivity
import com.vellelin.hqc.module.product.ui.ProductListActivity
import com.vellelin.hqc.module.route.ui.RouteMainActivity
import com.vellelin.hqc.mvp.HttpDto
import com.vellelin.hqc.util.DistanceUtil
import com.vellelin.hqc.util.Util
import com.vellelin.hqc.view.ScrollLayout

import java.util.Date

import kotlinx.android.synthetic.main.activity_main.*

import org.greenrobot.eventbus.Subscribe

import talex.zsw.basecore.interfaces.OnSimpleListener
import talex.zsw.basecore.util.DataTool
import talex.zsw.basecore.util.DeviceTool
import talex.zsw.basecore.util.DimenTool
import talex.zsw.basecore.util.IntentTool
import talex.zsw.basecore.util.LogTool
import talex.zsw.basecore.util.MathTool
import talex.zsw.basecore.util.PermissionHelper
import talex.zsw.basecore.util.PermissionTool
import talex.zsw.basecore.util.RegTool
import talex.zsw.basecore.util.SpTool
import talex.zsw.basecore.util.TextTool
import talex.zsw.basecore.util.Tool
import talex.zsw.basecore.util.glide.GlideApp
import talex.zsw.basecore.util.glide.GlideTool
import talex.zsw.basecore.view.dialog.sweetalertdialog.SweetAlertDialog
import talex.zsw.basecore.view.other.RxToast
import talex.zsw.basecore.view.popupwindow.PopLayout
import talex.zsw.basecore.view.recyleview.DividerItemDecoration
import talex.zsw.basecore.view.recyleview.SampleHeader

class MainActivity : BaseMVPActivity<MainContract.Presenter>(), MainContract.View {

    /**
     * Number of cards placed so far across loaded pages. Appended pages offset their marker and
     * card positions by it, and onPageSelected asks for the next page when the last of them,
     * cardSize - 1, is selected.
     */
    private var cardSize = 0
    /**
     * Set by the first back press and cleared by mHandler 2500 ms later; a second press while it
     * is true leaves the app.
     */
    private var closeApp = false
    /**
     * Reference point for the map-drag check: when the map settles more than 200000 DistanceUtil
     * units from it, the list reloads around the new center. Except for the ROUTE type, it follows
     * the selected marker, so camera moves to a card don't count as drags.
     */
    private var curLatLng: LatLng? = null
    private var dialog: Dialog? = null
    /**
     * True after any feed step failed. onResume retries the whole feed only when this is set and
     * the list is still empty.
     */
    private var hasError = false
    /**
     * True while the server reports pages beyond page. initCard also reads it on entry to tell a
     * fresh first page (false) from an appended one (true).
     */
    private var hasMore = false
    /**
     * Keeps requestPermission from asking a second time in this instance once its callback has
     * run.
     */
    private var isPermissionRequested = false
    private var mBaiduMap: BaiduMap? = null
    private var mCurrentAccracy = 0f
    private var mCurrentDirection = 0
    /**
     * Center of the nearby query; 0.0 for both means not yet known, and mainTypeList then falls
     * back to the saved coordinates. The first location fix fills it only while mCurrentLat is
     * still 0.0, so later fixes don't move a center the user has dragged to.
     */
    private var mCurrentLat = 0.0
    private var mCurrentLon = 0.0
    private var mFragmentCardAdapter: CardFragmentPagerAdapter? = null
    private var mFragmentCardShadowTransformer: ShadowTransformer? = null
    private var mLocClient: LocationClient? = null

    private var myLocLatLng: LatLng? = null
    private var myLocationData: MyLocationData? = null
    /**
     * Created lazily by showPop and reused for every later show.
     */
    var popLayout: PopLayout? = null

    /**
     * Built during construction on the main thread, so messages run there. Its only job is ending
     * the double-back window that exit opens.
     */
    private val mHandler = object : Handler() {

        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            // Any message clears the flag. exit posts what=0 and removes it again when it does
            // close the app.
            closeApp = false
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {

        // When the launcher starts the app while it is already running, this duplicate instance
        // closes so the existing task comes to the front. It still calls super.onCreate, which
        // the framework requires; initData does nothing for a finishing instance.
        if (!isTaskRoot) {
            val intent = intent
            if (intent != null) {
                val action = intent.action
                if (intent.hasCategory(Intent.CATEGORY_LAUNCHER) && Intent.ACTION_MAIN == action) {
                    finish()
                    super.onCreate(savedInstanceState)
                    return
                }
            }
        }

        super.onCreate(savedInstanceState)
    }

    /**
     * Feed adapter fed by the request chain. mainRoute empties it and each bind step appends rows
     * in order, so rows run routes, community block, products, scenic spots, below the header
     * added in initRecyclerView.
     */
    private val adapter = MainAdapter(ArrayList())
    val layoutManager = LinearLayoutManager(this)

    /**
     *
     * 在此写初始化代码
     */
    override fun initView() {
        setContentView(R.layout.activity_main)

        // Every request in initData goes through mPresenter, which is set only here.
        mPresenter = MainPresenter(this)
    }

    override fun initData() {
        if (isFinishing) return
        // Order matters: the panel, list and pager listener are in place before any response can
        // touch them, and initMap sets mBaiduMap before markers or location fixes use it.
        initScrollLayout()
        initRecyclerView()
        initViewPageListener()
        initMap()

        // Starts the feed chain. mainCustomMap runs on its own, and checkPrivacy may put a
        // blocking dialog over the screen.
        mainRoute()
        mainCustomMap()
        checkPrivacy()
    }

    /**
     *
     * 在此写用户操作事件
     * @param view view
     */
    @OnClick(R.id.mTvLine, R.id.mTvProduct, R.id.mIvSearch, R.id.mTvCommunity, R.id.mTvDestination, R.id.mTvMain, R.id.mIvPersonal, R.id.mIvSearchClear,
            R.id.mIvSelect, R.id.mTvToTop, R.id.mIvMore)
    @Optional
    fun onViewClicked(view: View) {

        // Drops taps that isFastClick flags as too quick, so a double tap doesn't open the same
        // screen twice.
        if (isFastClick()) {
            return
        }

        when (view.id) {
            R.id.mIvMore -> showPop()
            R.id.mTvLine -> start(RouteMainActivity::class.java)
            R.id.mTvProduct -> start(ProductListActivity::class.java)
            R.id.mIvPersonal -> if (isLogin()) start(PersonalActivity::class.java)
            R.id.mTvToTop -> {
                mTvToTop.visibility = View.GONE
                mRecyclerView.scrollToPosition(0)
            }
            R.id.mIvSearch -> {

                // mIvMore is hidden while the panel is closed (see onScrollFinished), so a search
                // from the feed always searches routes. With the panel open, the search first
                // fetches the type row if it is missing; otherwise it searches the selected type.
                if (mIvMore.visibility == View.GONE) {
                    val intent = Intent(this, SearchActivity::class.java)
                    intent.putExtra("type", "ROUTE")
                    intent.putExtra("keyword", keyword)

                    start(intent)

                } else {
                    if (mRvType.visibility == View.GONE) {
                        mainType()

                    } else {
                        val intent = Intent(this, SearchActivity::class.java)

                        if (mIvMore.visibility == View.VISIBLE) {
                            intent.putExtra("type", selectType)
                        }

                        intent.putExtra("keyword", keyword)

                        start(intent)
                    }
                }
            }
            R.id.mTvDestination -> {
                mScrollLayout.setToOpen()
                mLLFoot.visibility = View.VISIBLE
                mLLTop.visibility = View.GONE
                mTvToTop.visibility = View.GONE
                mRecyclerView.scrollToPosition(0)
                // Loads only when no cards exist yet, so returning to the map keeps the current
                // cards and paging state.
                if (fragmentDatas.isEmpty()) {
                    mainTypeList()
                }
            }
            R.id.mIvSelect -> {
                // Resets the query center to the last saved device fix; cleanSearch then drops any
                // keyword and reloads around it.
                mCurrentLat = MathTool.round(SpTool.getString("STR_LATITUDE"), 4)
                mCurrentLon = MathTool.round(SpTool.getString("STR_LONGITUDE"), 4)

                curLatLng = LatLng(mCurrentLat, mCurrentLon)
                cleanSearch()
            }
            R.id.mTvCommunity -> start(CommunityListActivity::class.java)

            R.id.mIvSearchClear -> cleanSearch()
            R.id.mTvMain -> {
                // Closing the panel returns to the feed. The header click and the popup's first
                // item repeat these three steps, so all of them must change together.
                mScrollLayout.setToClosed()
                mLLFoot.visibility = View.GONE
                mLLTop.visibility = View.VISIBLE
            }
            else -> {
            }
        }
    }

    override fun onBackPressed() {
        exit()
    }

    /**
     * 退出程序
     */
    private fun exit() {
        // Example: a press at 0 ms sets closeApp and posts a message due at 2500 ms. A second
        // press at 1500 ms finds it true, cancels the message and exits. A press at 3000 ms finds
        // it cleared and starts the window over.
        if (closeApp) {
            mHandler.removeMessages(0)
            mApplication.exit()
            finish()

        } else {
            RxToast.normal("再次返回后关闭程序")
            closeApp = true

            mHandler.sendEmptyMessageDelayed(0, 2500)
        }
    }

    /**
     * The type code picks where the chain resumes, matching the success path: 0 continues with
     * community, 1 with products, 2 with scenic spots, and 3 runs the same tail as bindScenic. A
     * failed step adds no rows but never stops the later sections.
     */
    override fun mainListError(type: Int) {
        hasError = true

        if (type == 0) {
            //获取同行圈子列表
            mainCommunity()

        } else if (type == 1) {

            mainProduct()
        } else if (type == 2) {

            mainScenic()

        } else if (type == 3) {

            // Only an empty feed gets the retry prompt; with some rows loaded, the progress dialog
            // is just closed.
            if (adapter.data.isEmpty()) {
                // Retry restarts the full chain from routes, and mainRoute clears the list first.
                showDialog(SweetAlertDialog.ERROR_TYPE,
                        "首页数据获取失败",
                        "是否立即重试？",
                        "重试",
                        "取消",
                        MainSweetClickListener { dialog -> mainRoute() }, null)

            } else {
                disDialog()
            }

            //获取产品分类列表
            mainType()

            checkUpdate()
        }
    }

    override fun mainRoute() {

        // Clearing first keeps a retried chain from duplicating rows. hasError is reset so
        // onResume won't retry again unless this run fails too.
        adapter.replaceData(ArrayList())
        hasError = false

        val model = BaseModel(true)
        mPresenter.getData(HttpDto("https://api.travel-app.example/travel/app/index/routeInfoTop.do", model).setType(HttpDto.GET))
    }

    override fun bindRoute(data: MainRouteListVo) {
        if (data.list != null && data.list.isNotEmpty()) {

            // Caps routes at five rows: 8 entries give 5 rows, 3 entries give 3.
            val size = if (data.list.size < 5) data.list.size else 5
            for (i in 0 until size) {
                adapter.addData(MainVo(data.list[i]))
            }
        }

        // Called whether or not routes came back, so an empty reply still moves the chain on.
        mainCommunity()
    }

    override fun mainCommunity() {
        val model = BaseModel(true)
        mPresenter.getData(HttpDto("https://api.travel-app.example/travel/app/index/userPostingTop.do", model).setType(HttpDto.GET))
    }

    override fun bindCommunity(data: CommunityListVo) {
        if (data.list != null && data.list.isNotEmpty()) {
            // The whole community list becomes a single row; its child views i1LL0 to i1LL4 open
            // the posts at indexes 0 to 4 of this list.
            adapter.addData(MainVo(data))
        }

        mainProduct()
    }

    override fun mainProduct() {
        val model = BaseModel(true)
        mPresenter.getData(HttpDto("https://api.travel-app.example/travel/app/index/productTop.do", model).setType(HttpDto.GET))
    }

    override fun bindProduct(data: MainProductListVo) {
        if (data.list != null && data.list.isNotEmpty()) {

            // Products are not capped; every entry becomes its own row.
            for (vo in data.list) {
                adapter.addData(MainVo(vo))
            }
        }

        mainScenic()
    }

    override fun mainScenic() {
        val model = BaseModel(true)
        mPresenter.getData(HttpDto("https://api.travel-app.example/travel/app/index/scenicTop.do", model).setType(HttpDto.GET))
    }

    override fun bindScenic(data: MainScenicListVo) {
        // Scenic spots are the last feed section, so the progress dialog closes here before the
        // tail requests.
        disDialog()

        if (data.list != null && data.list.isNotEmpty()) {
            // Same cap of five as bindRoute.
            val size = if (data.list.size < 5) data.list.size else 5
            for (i in 0 until size) {
                adapter.addData(MainVo(data.list[i]))
            }
        }

        // The type list and update check follow the feed on both this path and the type-3 error
        // path.
        mainType()

        checkUpdate()
    }

    override fun mainType() {
        val model = BaseModel()
        mPresenter.getData(HttpDto("https://api.travel-app.example/travel/app/index/projectClasslist.do", model, true).setType(HttpDto.GET).setTryAgain(true).setErrorTitle("获取产品分类列表失败"))
    }

    override fun bindTypes(list: ArrayList<MainTypeVo>?) {
        if (list != null && !list.isEmpty()) {
            // ROUTE entries open the route screen instead of filtering. So when ROUTE comes first
            // and another type exists, the second is preselected. Example: [ROUTE, A] selects A at
            // index 1. A list holding only ROUTE falls to the else branch and selects ROUTE.
            if (list[0].type == "ROUTE" && list.size != 1) {
                if (list.size > 1) {
                    selectType = list[1].type
                    selectTypeName = list[1].name

                    list[1].setSelect(true)
                    typeAdapter.selectPos = 1
                }

            } else {
                selectType = list[0].type
                selectTypeName = list[0].name

                list[0].setSelect(true)
                typeAdapter.selectPos = 0
            }

            // The row is shown only when at least one type came back. An empty reply leaves
            // mRvType hidden, so later search taps and panel opens fetch types again.
            initRecyclerViewType(list)

        } else {
            // With no types, selectType stays empty and mainTypeList sends it that way.
            selectType = ""
            selectTypeName = ""
        }
    }

    private fun mainTypeList() {
        // 0.0 for both marks an unknown center. Without a saved fix the method stops and sends the
        // user to app settings, since no list can be requested without coordinates.
        if (mCurrentLat == 0.0 && mCurrentLon == 0.0) {
            if (RegTool.isEmpty(SpTool.getString("STR_LATITUDE"))) {
                RxToast.error("请授权地理位置权限,否则无法获取周边信息")
                PermissionHelper.showOpenAppSettingDialog()
                return
            }

            mCurrentLat = MathTool.round(SpTool.getString("STR_LATITUDE"), 4)
            mCurrentLon = MathTool.round(SpTool.getString("STR_LONGITUDE"), 4)
        }

        // These resets make the reply a fresh first page: initCard sees hasMore false and rebuilds
        // markers and cards from scratch.
        page = 1
        hasMore = false
        cardSize = 0

        // Aligning curLatLng with the query center keeps the map-drag check from firing again
        // right away.
        curLatLng = LatLng(mCurrentLat, mCurrentLon)

        val model = BaseModel()
        model.startLat = mCurrentLat.toString()
        model.startLong = mCurrentLon.toString()
        model.type = selectType
        model.keyWord = keyword
        // A keyword search sends the far larger distance value; a plain nearby list sends the
        // smaller one. onPageSelected repeats this choice for later pages.
        if (RegTool.isEmpty(keyword)) {
            model.distance = "200000"
        } else {
            model.distance = "2000000000"
        }
        model.page = page.toString()

        mPresenter.getData(HttpDto("https://api.travel-app.example/travel/app/index/pageProjectDistance.do", model).setType(HttpDto.GET))


    }

    private fun mainCustomMap() {
        // Errors are not shown for this request. bindCustomMap falls back to the saved list
        // whenever it receives null.
        mPresenter.getData(HttpDto("https://api.travel-app.example/travel/app/index/activityPics.do").setType(HttpDto.GET).setShowError(false))

    }

    /**
     * 初始化RecyclerView
     */
    private fun initRecyclerView() {

        // One listener serves every row type; the tapped child view's id picks the action.
        adapter.setOnItemChildClickListener { adapter, view, position ->

            if (isFastClick()) {
                return@setOnItemChildClickListener
            }

            // Each row is a MainVo, and which of its fields is filled depends on the section the
            // row came from, so each branch reads only the field its view belongs to.
            val vo = adapter.getItem(position) as MainVo

            when (view.id) {
                R.id.iTvGo -> start(CommunityListActivity::class.java)

                R.id.i1LL0 -> {
                    val intent = Intent(this, CommunityDetailActivity::class.java)
                    // Indexes 0 to 4 match i1LL0 to i1LL4 in the community row.
                    intent.putExtra("id", vo.community.list[0].id)

                    start(intent)
                }

                R.id.i1LL1 -> {
                    val intent = Intent(this, CommunityDetailActivity::class.java)
                    intent.putExtra("id", vo.community.list[1].id)
                    start(intent)
                }

                R.id.i1LL2 -> {
                    val intent = Intent(this, CommunityDetailActivity::class.java)
                    intent.putExtra("id", vo.community.list[2].id)
                    start(intent)
                }

                R.id.i1LL3 -> {
                    val intent = Intent(this, CommunityDetailActivity::class.java)
                    intent.putExtra("id", vo.community.list[3].id)
                    start(intent)
                }

                R.id.i1LL4 -> {
                    val intent = Intent(this, CommunityDetailActivity::class.java)
                    intent.putExtra("id", vo.community.list[4].id)
                    start(intent)
                }
                R.id.layout0 -> {
                    // Route and scenic rows share layout0. The item's own type, not its section,
                    // chooses between the route screen and the scenic screen.
                    if (vo.route != null) {
                        if (vo.route.type == "ROUTE") {
                            val intent = Intent(this, RouteMainActivity::class.java)
                            intent.putExtra("id", vo.route.id)
                            start(intent)

                        } else {
                            val intent = Intent(this, ScenicActivity::class.java)
                            intent.putExtra("id", vo.route.id)

                            startActivity(intent)
                        }

                    }

                    if (vo.scenic != null) {

                        if (vo.scenic.type == "ROUTE") {

                            val intent = Intent(this, RouteMainActivity::class.java)
                            intent.putExtra("id", vo.scenic.id)
                            start(intent)

                        } else {

                            val intent = Intent(this, ScenicActivity::class.java)
                            intent.putExtra("id", vo.scenic.id)

                            startActivity(intent)
                        }
                    }
                }

                R.id.layout2 -> {
                    val intent = Intent(this, ProductDetailActivity::class.java)
                    intent.putExtra("id", vo.product.id)

                    start(intent)
                }
            }
        }

        // The empty view is created now but disabled, so an empty feed shows only the header.
        adapter.setEmptyView(SampleHeader(this, mRecyclerView.width, mRecyclerView.height))
        adapter.isUseEmpty(false)

        mRecyclerView.addItemDecoration(DividerItemDecoration(LinearLayout.VERTICAL, R.color.white))
        mRecyclerView.layoutManager = layoutManager
        mRecyclerView.adapter = adapter
        mRecyclerView.isNestedScrollingEnabled = false

        // View.setOnScrollChangeListener exists only from API 23, so on older devices scrolling
        // never shows the to-top button.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            mRecyclerView.setOnScrollChangeListener { v, scrollX, scrollY, oldScrollX, oldScrollY ->

                if (layoutManager.findFirstVisibleItemPosition() > 0) {
                    // Position 0 is the header, so the button appears once the header has scrolled
                    // out of view.
                    mTvToTop.visibility = View.VISIBLE
                } else {
                    mTvToTop.visibility = View.GONE
                }

            }
        }

        val header = layoutInflater.inflate(R.layout.head_main, null)
        // Tapping the header closes the panel, the same as mTvMain.
        header.setOnClickListener {
            mScrollLayout.setToClosed()
            mLLFoot.visibility = View.GONE
            mLLTop.visibility = View.VISIBLE
        }
        adapter.addHeaderView(header)
    }

    /**
     * 初始化滚动view
     */
    private fun initScrollLayout() {
        mScrollLayout.setOnScrollChangedListener(object : ScrollLayout.OnScrollChangedListener {

            override fun onChildScroll(top: Int) {

            }

            // Progress runs from 0 to 1, and mid-drag both bars are made visible so their alpha
            // can fade. Example: at 0.25 the top bar and the list get alpha 0.75 and the foot bar
            // 0.25.
            override fun onScrollProgressChanged(currentProgress: Float) {

                if (currentProgress > 0 && currentProgress < 1) {
                    if (mLLTop.visibility == View.GONE) {
                        mLLTop.visibility = View.VISIBLE
                    }
                    if (mLLFoot.visibility == View.GONE) {
                        mLLFoot.visibility = View.VISIBLE
                    }
                }
                if (currentProgress >= 0 && currentProgress <= 1) {
                    mLLTop.alpha = 1 - currentProgress
                    mRecyclerView.alpha = 1 - currentProgress

                    mLLFoot.alpha = currentProgress
                }
            }

            // CLOSED hides the map controls. OPENED and EXIT show them and load what the map
            // needs: the type row first if it is missing, otherwise the list, but only when there
            // are no cards and no keyword, so an active search is not replaced.
            override fun onScrollFinished(currentStatus: ScrollLayout.Status) {

                when (currentStatus) {
                    ScrollLayout.Status.CLOSED -> {
                        LogTool.nd(" CLOSED ")
                        mLLFoot.visibility = View.GONE
                        mIvMore.visibility = View.GONE
                    }

                    ScrollLayout.Status.OPENED,
                    ScrollLayout.Status.EXIT -> {
                        LogTool.nd(" OPENED ")
                        mLLTop.visibility = View.GONE
                        mTvToTop.visibility = View.GONE
                        mIvMore.visibility = View.VISIBLE
                        if (mRvType.visibility == View.GONE) {
                            mainType()

                        } else if (fragmentDatas.isEmpty() && RegTool.isEmpty(keyword)) {
                            mainTypeList()
                        }

                    }
                    else -> {
                    }
                }
            }
        })

        // Waits 200 ms so the content view has a measured height. Both panel offsets become that
        // height less 105 dp: if dp2px gives 315 px, a height of 1920 px sets both to 1605. A
        // height at or below the margin leaves the offsets unchanged.
        Tool.delayToDo(200, object : OnSimpleListener {

            override fun doSomething() {
                try {
                    val top = DimenTool.dp2px(105f)
                    if (findViewById<View>(android.R.id.content).let { (it as ViewGroup).getChildAt(0)!!.height } - top > 0) {
                        mScrollLayout.trueMaxOffset = findViewById<View>(android.R.id.content).let { (it as ViewGroup).getChildAt(0)!!.height } - top
                        mScrollLayout.trueExitOffset = findViewById<View>(android.R.id.content).let { (it as ViewGroup).getChildAt(0)!!.height } - top
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }

            }
        })
    }

    /**
     * bindTypes sets selectPos before the row is shown. selectType and selectTypeName hold the
     * active filter, and the name also fills the no-data message in initCard.
     */
    private val typeAdapter = TypeAdapter()
    var selectType = ""
    var selectTypeName = ""
    /**
     * 初始化RecyclerViewType
     */
    private fun initRecyclerViewType(list: ArrayList<MainTypeVo>) {
        mRvType.visibility = View.VISIBLE

        typeAdapter.setOnItemClickListener { adapter, view, position ->

            if (isFastClick()) {
                return@setOnItemClickListener
            }

            val vo = adapter.getItem(position) as MainTypeVo
            // ROUTE is not a filter: tapping it opens the route screen with the current keyword
            // and leaves the selection as it is.
            if (vo.type == "ROUTE") {
                val intent = Intent(this, RouteMainActivity::class.java)
                intent.putExtra("keyword", keyword)
                start(intent)

            } else {
                // The list reloads only when changeSelect returns true.
                if (typeAdapter.changeSelect(position)) {
                    selectType = vo.type
                    selectTypeName = vo.name
                    mainTypeList()
                }
            }
        }

        typeAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN)
        mRvType.addItemDecoration(DividerItemDecoration(LinearLayout.HORIZONTAL, R.color.transparent))
        mRvType.layoutManager = LinearLayoutManager(this, LinearLayout.HORIZONTAL, false)
        mRvType.adapter = typeAdapter

        // Runs on every non-empty bindTypes, so the row's data is replaced each time the type list
        // arrives.
        typeAdapter.replaceData(list)
    }

    /**
     * init Map
     */
    private fun initMap() {
        // The permission request comes before the location client starts, but the client is
        // started without waiting for its result.
        mBaiduMap = mMapView.getMap()

        requestPermission()

        initLocation()

        initListener()
    }

    private fun requestPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!isPermissionRequested) {

                // When the helper runs this callback, isFirstLoc is set so the next fix recenters
                // the camera again.
                PermissionHelper.check(object : OnSimpleListener {

                    override fun doSomething() {
                        isFirstLoc = true
                        isPermissionRequested = true
                    }
                }, Manifest.permission_group.LOCATION, Manifest.permission_group.STORAGE)
            }
        }
    }


    /**
     * 初始化定位
     */
    private fun initLocation() {
        //开启定位图层
        if (mBaiduMap != null) {
            mBaiduMap!!.setMyLocationEnabled(true)
        }
        //LocationClient类必须在主线程中声明
        mLocClient = LocationClient(this)
        if (mLocClient != null) {
            mLocClient!!.registerLocationListener(myListener)//注册监听函数
        }

        //配置定位SDK各配置参数，比如定位模式、定位时间间隔、坐标系类型等
        val option = LocationClientOption()
        option.setOpenGps(true)
        option.setCoorType("bd09ll")
        //可选，设置发起定位请求的间隔，int类型，单位ms
        //如果设置为0，则代表单次定位，即仅定位一次，默认为0
        //如果设置非0，需设置1000ms以上才有效
        option.setScanSpan(60000)
        if (mLocClient != null) {
            mLocClient!!.setLocOption(option)
        }
        //开始定位
        if (mLocClient != null) {
            mLocClient!!.start()
        }
        //定位图标
        mBaiduMap?.setMyLocationConfiguration(MyLocationConfiguration(MyLocationConfiguration.LocationMode.NORMAL, true, null))
        //地图放大比例
        val builder = MapStatus.Builder()
        // Until the first fix, the camera only zooms to level 14 with no tilt; onReceiveLocation
        // later moves its target.
        builder.overlook(0f).zoom(14f)
        mBaiduMap?.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()))
    }

    override fun onResume() {
        super.onResume()
        // The map view needs the activity's resume and pause forwarded to it.
        mMapView.onResume()
        // Retries the feed when the user comes back after a failure left it empty.
        if (adapter.data.isEmpty() && hasError) {
            mainRoute()
        }

        // Loads the saved avatar on every resume, so a photo saved by refreshSuccess shows on the
        // next return.
        if (!RegTool.isEmpty(SpTool.getString("STR_USER_PHOTO"))) {
            GlideApp.with(mIvPersonal.context)
                    .load(SpTool.getString("STR_USER_PHOTO"))
                    .centerCrop()
                    .into(mIvPersonal)
        }

        // Runs on every resume, so an app left idle refreshes its token when the user comes back.
        checkToken()
    }

    override fun onPause() {
        super.onPause()
        mMapView.onPause()
    }

    override fun onDestroy() {
        // Fixes stop before the map view is destroyed. The marker descriptors are recycled last,
        // so no marker may use them after this point.
        super.onDestroy()
        //退出时销毁定位
        if (mLocClient != null) {
            mLocClient!!.stop()
        }
        //关闭定位图层
        if (mBaiduMap != null) {
            mBaiduMap!!.setMyLocationEnabled(false)
        }
        mMapView.onDestroy()

        markerIcon.recycle()
        markerIconBig.recycle()

        markerList.clear()
    }


    /**
     * 定位SDK监听函数
     */
    inner class MyLocationListener : BDLocationListener {

        override fun onReceiveLocation(location: BDLocation?) {
            //mapView 销毁后不在处理新接收的位置
            if (location == null || mMapView == null) {
                return
            }

            if (mCurrentLat == 0.0) {
                mCurrentLat = location.getLatitude()
                mCurrentLon = location.getLongitude()
            }

            // Every fix overwrites the saved coordinates, which mainTypeList and the mIvSelect
            // reset read.
            SpTool.saveString("STR_LATITUDE", location.latitude.toString())
            SpTool.saveString("STR_LONGITUDE", location.longitude.toString())

            mCurrentAccracy = location.getRadius()
            // mCurrentDirection is never assigned in this screen, so the direction sent is always
            // 0.
            myLocationData = MyLocationData.Builder()
                    .accuracy(location.getRadius())
                    // 此处设置开发者获取到的方向信息，顺时针0-360
                    .direction(mCurrentDirection.toFloat()).latitude(location.latitude)
                    .longitude(location.longitude).build()
            mBaiduMap?.setMyLocationData(myLocationData)

            myLocLatLng = LatLng(location.latitude, location.longitude)

            // Recenters once per first fix; requestPermission sets the flag again from its
            // callback.
            if (isFirstLoc) {
                isFirstLoc = false

                val ll = LatLng(location.getLatitude(), location.getLongitude())
                val builder = MapStatus.Builder()
                builder.target(ll).zoom(14f)
                mBaiduMap?.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()))
            }
        }
    }

    private var isFirstLoc = true // 是否首次定位

    private val myListener = MyLocationListener()

    /**
     * Both descriptors are built once with the activity and shared by every list marker; onDestroy
     * recycles them.
     */
    private val markerIconBig = BitmapDescriptorFactory.fromResource(R.drawable.i_point_yes)
    private val markerIcon = BitmapDescriptorFactory.fromResource(R.drawable.i_point)

    /**
     * Holds only list markers, never custom ones, so a marker's index equals its card's pager
     * position.
     */
    private var markerList = ArrayList<Marker>()

    /**
     * Index of the enlarged marker in markerList, or -1 when none is selected.
     */
    private var selectMarkerPos = -1

    /**
     * The bundle carries the item and its position back to the marker click listener and
     * onPageSelected.
     */
    private fun addMark(data: MainItemVo, pos: Int) {
        if (mBaiduMap != null) {
            val latLng = LatLng(data.latitude, data.longitude)

            val bundle = Bundle()
            bundle.putSerializable("data", data)
            bundle.putInt("pos", pos)

            val option = MarkerOptions().position(latLng)
                    .yOffset(15)
                    .extraInfo(bundle)

            // Position 0 is the first card shown, so its marker starts enlarged and becomes the
            // distance reference.
            if (pos == 0) {
                option.icon(markerIconBig)
                if (selectType != "ROUTE") {
                    curLatLng = LatLng(data.latitude, data.longitude)
                }

            } else {
                option.icon(markerIcon)
            }

            // Markers are added in call order, which keeps markerList indexes equal to pos as long
            // as positions arrive in ascending order, as both initCard branches pass them.
            markerList.add(mBaiduMap!!.addOverlay(option) as Marker)
        }
    }

    /**
     * 地图取景中心点移动
     *
     * @param data card data
     */
    private fun moveTo(data: MainItemVo?) {
        if (data != null) {
            LogTool.ni("移动镜头到 -> " + data.proName)

            val latLng = LatLng(data.latitude, data.longitude)
            if (mBaiduMap != null) {
                // setMapStatus moves without animation. Callers update curLatLng before calling
                // here, so this move doesn't count as a drag.
                mBaiduMap!!.setMapStatus(MapStatusUpdateFactory.newLatLng(latLng))
            }
        }
    }

    private fun initListener() {
        val onMapStatusChangeListener = object : BaiduMap.OnMapStatusChangeListener {

            override fun onMapStatusChangeStart(mapStatus: MapStatus, i: Int) {

            }

            override fun onMapStatusChangeStart(mapStatus: MapStatus?) {

            }

            override fun onMapStatusChange(mapStatus: MapStatus?) {

            }

            // Only the finished move is checked. Example: a drag that DistanceUtil puts 250000
            // from curLatLng moves the query center there and reloads; 150000 does nothing. ROUTE
            // lists never reload this way.
            override fun onMapStatusChangeFinish(mapStatus: MapStatus) {
                if (curLatLng != null) {
                    val distance = DistanceUtil.getDistance(mapStatus.target, curLatLng)

                    if (distance > 200000 && selectType != "ROUTE") {
                        curLatLng = mapStatus.target

                        mCurrentLat = mapStatus.target.latitude
                        mCurrentLon = mapStatus.target.longitude

                        mainTypeList()
                    }
                }
            }
        }
        mBaiduMap?.setOnMapStatusChangeListener(onMapStatusChangeListener)

        mBaiduMap?.setOnMarkerClickListener { marker ->

            val bundle = marker.extraInfo
            val isCustom = bundle.getBoolean("custom", false)
            // Custom markers, tagged in addCustomMark, open their product instead of taking part
            // in card selection.
            if (isCustom) {
                val cus = bundle.getSerializable("data") as CustomMapVo

                val intent = Intent(this, ProductDetailActivity::class.java)
                intent.putExtra("id", cus.pdtId)

                start(intent)

            } else {

                // The tapped marker is enlarged before the checks below, whatever selectMarkerPos
                // holds.
                marker.icon = markerIconBig
                if (selectType != "ROUTE") {
                    curLatLng = marker.position
                }

                val markerPos = bundle.getInt("pos")
                val vo = bundle.getSerializable("data") as MainItemVo
                LogTool.ni("点击 -> " + vo.proName)

                // With nothing selected or the same marker tapped, only the icon above changes.
                // Otherwise the old marker shrinks, the pager jumps to the tapped card and the
                // camera follows.
                if (selectMarkerPos < 0 || selectMarkerPos == markerPos) {

                } else {
                    try {
                        markerList[selectMarkerPos].setIcon(markerIcon)
                        selectMarkerPos = markerPos

                        // Changing the pager item also fires onPageSelected, which repeats the
                        // icon swap for the same position.
                        mViewPager.setCurrentItem(markerPos)
                        moveTo(vo)

                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }

            true
        }
    }

    var mapList = ArrayList<CustomMapVo>()
    override fun bindCustomMap(list: ArrayList<CustomMapVo>?) {

        // A new list replaces the saved copy. A null one reuses the saved list, or a new
        // CustomMapListVo's list when nothing is saved.
        val map = SpTool.getObject("OBJ_MAP", CustomMapListVo::class.java)
        val vo = if (map == null || map?.list == null) {
            CustomMapListVo()

        } else {
            map
        }

        if (list != null) {
            mapList = list
            vo.list = mapList
            SpTool.saveObject("OBJ_MAP", vo)

        } else {
            mapList = vo.list
        }

        // Only the bitmap loads start here; the markers themselves are drawn by addCustomMark when
        // initCard rebuilds the map.
        for (i in mapList.indices) {
            addCustom(mapList[i], i)
        }
    }

    private fun addCustomMark() {

        if (mBaiduMap != null) {
            for (data in mapList) {
                val latLng = LatLng(data.latitude, data.longitude)

                val bundle = Bundle()
                bundle.putSerializable("data", data)
                bundle.putBoolean("custom", true)

                // A marker needs an icon, so one whose image has not arrived yet shows the plain point.
                val option = MarkerOptions().position(latLng)
                        .extraInfo(bundle)
                        .yOffset(15)
                        .icon(data.bitmapDescriptor ?: markerIcon)
                mBaiduMap!!.addOverlay(option)
            }
        }
    }

    /**
     * The marker bitmap arrives asynchronously. Until Glide delivers, this entry has no
     * descriptor, and addCustomMark draws it with the plain point icon.
     */
    private fun addCustom(data: CustomMapVo, pos: Int) {

        GlideTool.loadImageSimpleTarget(this, data.icon, object : SimpleTarget<Bitmap>() {

            override fun onResourceReady(resource: Bitmap, glideAnimation: Transition<in Bitmap>?) {
                LogTool.a()

                // The marker image comes from a layout, so the view is measured at its natural
                // size, laid out and cached before fromView turns it into a descriptor.
                val view = LayoutInflater.from(this@MainActivity).inflate(R.layout.view_marker2, null)

                view.findViewById<ImageView>(R.id.vImageView).setImageBitmap(resource)

                view.isDrawingCacheEnabled = true
                view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                        View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED))
                view.layout(0, 0, view.measuredWidth, view.measuredHeight)
                view.buildDrawingCache()

                // Stored on the list entry, not on a marker, so markers already on the map keep
                // the plain icon until the next rebuild.
                mapList[pos].setBitmapDescriptor(BitmapDescriptorFactory.fromView(view))
            }
        })
    }

    /**
     * Item list behind the pager: the first page replaces it and later pages grow it. getCardData
     * reads it by card position.
     */
    private var fragmentDatas = ArrayList<MainItemVo>()

    /**
     * Next page to request once a reply is handled; mainTypeList resets it to 1.
     */
    private var page = 1
    /**
     * Search text from a SearchEvent. Empty means a plain nearby list, and cleanSearch empties it.
     */
    private var keyword = ""
    override fun initCard(data: MainTypeItemVo?, msg: String?) {
        disDialog()

        // hasMore false means this reply answers mainTypeList, so the map is cleared, custom
        // markers are redrawn and the old cards are dropped before the new ones go in.
        if (!hasMore) {
            markerList = ArrayList()
            mBaiduMap?.clear()
            addCustomMark()

            selectMarkerPos = -1

            if (mFragmentCardAdapter != null) {
                mFragmentCardAdapter!!.clean()
            }
            mViewPager.removeAllViews()
        }

        // With no items, a server message wins; otherwise the text names the keyword or the
        // selected type.
        if (data == null || data.list.isEmpty()) {
            hasMore = false
            mViewPager.visibility = View.GONE
            mTvError.visibility = View.VISIBLE

            if (RegTool.isEmpty(msg)) {
                if (RegTool.isNotEmpty(keyword)) {
                    mTvError.text = "未能搜索到 <" + keyword + "> 相关的 " + selectTypeName + " 产品数据"
                } else {
                    mTvError.text = "您附近没有 " + selectTypeName + " 产品数据"
                }
            } else {
                mTvError.text = msg
            }
        } else {
            // Paging example: pages 3 with page 1 sets hasMore and page 2. At the last card the
            // pager asks for page 2, whose reply makes page 3. The third reply finds pages equal
            // to page and stops.
            if (hasMore) {
                if (data.pages == page) {
                    hasMore = false
                } else {
                    hasMore = true
                    page++
                }

                // Appended cards continue numbering from cardSize, so their markers and fragments
                // take positions after the existing ones.
                for ((i, vo) in data.list.withIndex()) {

                    addMark(vo, cardSize + i)

                    val mCardFragment = CardFragment()
                    val bundle = Bundle()
                    bundle.putInt("pos", cardSize + i)
                    mCardFragment.arguments = bundle
                    //add Fragment
                    mFragmentCardAdapter?.addCardFragment(mCardFragment)
                }

                cardSize += data.list.size
                fragmentDatas.addAll(data.list)

                mFragmentCardAdapter?.notifyDataSetChanged()

            } else {
                if (data.pages == page) {
                    hasMore = false
                } else {
                    hasMore = true
                    page++
                }

                // cardSize is 0 here after mainTypeList, so it becomes this page's size.
                cardSize += data.list.size

                for ((i, vo) in data.list.withIndex()) {
                    addMark(vo, i)
                }

                mViewPager.visibility = View.VISIBLE
                mTvError.visibility = View.GONE
                mViewPager.currentItem = 0

                // fragmentDatas takes this page's list, and later pages are added to it.
                fragmentDatas = data.list

                mFragmentCardAdapter = CardFragmentPagerAdapter(supportFragmentManager, DimenTool.dp2px(2f), fragmentDatas)
                mFragmentCardShadowTransformer = ShadowTransformer(mViewPager, mFragmentCardAdapter as CardAdapter)

                mFragmentCardShadowTransformer?.enableScaling(true)

                mViewPager.adapter = mFragmentCardAdapter
                mViewPager.setPageTransformer(false, mFragmentCardShadowTransformer)
                // Keeps every card page of the first load alive, so swiping back needs no rebuild.
                mViewPager.offscreenPageLimit = mFragmentCardAdapter!!.count

                // Selection starts at card 0, whose marker addMark already enlarged.
                if (markerList.isNotEmpty()) {
                    selectMarkerPos = 0
                    moveTo(data.list[0])
                }
            }
        }
    }

    /**
     * 初始化 ViewPage 监听
     */
    private fun initViewPageListener() {

        // Clearing first leaves a single listener on the pager.
        mViewPager.clearOnPageChangeListeners()
        mViewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {

            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

            }

            override fun onPageSelected(position: Int) {
                try {
                    markerList[selectMarkerPos].icon = markerIcon
                    markerList[position].icon = markerIconBig

                    // curLatLng follows the selection before the camera moves, so the finished
                    // move stays within the drag threshold.
                    if (selectType != "ROUTE") {
                        curLatLng = markerList[position].position
                    }

                    selectMarkerPos = position

                    val bundle = markerList[position].extraInfo
                    val vo = bundle.getSerializable("data") as MainItemVo
                    LogTool.ni("选中 $position -> " + vo.proName)

                    moveTo(vo)

                    // Reaching the last loaded card asks for the next page with the same center,
                    // type, keyword and distance rule as mainTypeList. It leaves page, hasMore and
                    // cardSize alone, so initCard appends.
                    if (hasMore && position == cardSize - 1) {
                        val model = BaseModel()
                        model.startLat = mCurrentLat.toString()
                        model.startLong = mCurrentLon.toString()
                        model.type = selectType
                        model.keyWord = keyword
                        if (RegTool.isEmpty(keyword)) {
                            model.distance = "200000"
                        } else {
                            model.distance = "2000000000"
                        }
                        model.page = page.toString()

                        mPresenter.getData(HttpDto("https://api.travel-app.example/travel/app/index/pageProjectDistance.do", model).setType(HttpDto.GET))
                    }

                } catch (e: Exception) {
                    e.printStackTrace()
                }

            }
        })
    }

    /**
     * pos is a card position; it indexes fragmentDatas directly, matching the pos given to each
     * CardFragment.
     */
    fun getCardData(pos: Int): MainItemVo {
        return fragmentDatas[pos]
    }

    private fun showPop() {
        if (popLayout == null) {
            // Built once: the item listeners and the dismiss listener that restores the icon are
            // attached only on creation.
            popLayout = PopLayout(this, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT, R.layout.view_pop_main)
            popLayout?.contentView!!.findViewById<TextView>(R.id.vTvMain).setOnClickListener {
                mScrollLayout.setToClosed()
                mLLFoot.visibility = View.GONE
                mLLTop.visibility = View.VISIBLE

                popLayout?.dismiss()
            }

            popLayout?.contentView!!.findViewById<TextView>(R.id.vTvLine).setOnClickListener {
                start(RouteMainActivity::class.java)

                popLayout?.dismiss()
            }

            popLayout?.contentView!!.findViewById<TextView>(R.id.vTvProduct)
                    .setOnClickListener {
                        start(ProductListActivity::class.java)

                        popLayout?.dismiss()
                    }

            popLayout?.contentView!!.findViewById<TextView>(R.id.vTvCommunity)
                    .setOnClickListener {
                        start(CommunityListActivity::class.java)

                        popLayout?.dismiss()
                    }

            popLayout?.setOnDismissListener { mIvMore.setImageResource(R.drawable.i_more) }
        }

        // The highlighted icon stays until the popup is dismissed.
        popLayout?.show(mIvMore)
        mIvMore.setImageResource(R.drawable.i_more_yes)
    }

    private fun checkToken() {
        if (RegTool.isNotEmpty(SpTool.getString("STR_TOKEN"))) {
            // 12 * 60 * 60 * 1000 is 43,200,000 ms, twelve hours. A missing saved time defaults to
            // now, giving a difference of 0 and no refresh.
            if (Date().time - SpTool.getLong("LONG_TOKEN", Date().time) > 12 * 60 * 60 * 1000) {

                val model = BaseModel()
                model.oldToken = SpTool.getString("STR_TOKEN")
                mPresenter.getData(HttpDto("https://api.travel-app.example/travel/app/index/refreshUserToken.do", model, true).setShowError(false))
            }
        }
    }

    override fun refreshSuccess(data: LoginVo) {
        data.birthStringDay = Util.getTimeStr(data.birthDay)
        // Saving the time with the token restarts the twelve-hour window that checkToken measures.
        SpTool.saveString("STR_TOKEN", data.appToken)
        SpTool.saveLong("LONG_TOKEN", Date().time)
        SpTool.saveString("STR_MOBILE", data.mobile)
        SpTool.saveString("STR_USER_PHOTO", data.headImg)
        SpTool.saveString("STR_USER_NAME", DataTool.formatPhone(data.userName))
        SpTool.saveObject("OBJ_LOGIN", data)
    }

    /**
     * Shared by the clear icon and the mIvSelect reset. With keyword empty, mainTypeList sends the
     * smaller distance value.
     */
    private fun cleanSearch() {
        mIvSearchClear.visibility = View.GONE
        mTvSearch.text = ""
        keyword = ""

        mainTypeList()
    }

    /**
     * search listener
     */
    @Subscribe
    fun onEvent(event: SearchEvent) {
        // A search always switches to the map panel and reloads from page 1 with the new keyword.
        keyword = event.keyword

        mIvSearchClear.visibility = View.VISIBLE
        mTvSearch.text = keyword

        mScrollLayout.setToOpen()
        mLLFoot.visibility = View.VISIBLE
        mLLTop.visibility = View.GONE
        mTvToTop.visibility = View.GONE
        mRecyclerView.scrollToPosition(0)

        mainTypeList()
    }

    /**
     * 检查app更新
     */
    fun checkUpdate() {
        // Sends the installed version name; the overload below handles an UpdateVo.
        val model = BaseModel()
        model.type = "ANDROID"
        model.chanel = "MAIN"
        model.versionNo = DeviceTool.getAppVersionName(this)

        mPresenter.getData(HttpDto("https://api.travel-app.example/travel/app/index/appVersion.do", model, true).setType(HttpDto.GET).setShowError(false))
    }

    override fun checkUpdate(data: UpdateVo?) {
        // The dialog appears only when Util.compareVersion returns less than 0 for the installed
        // version against the offered one.
        if (data != null && Util.compareVersion(DeviceTool.getAppVersionName(this), data.versionNo) < 0) {

            showDialog(SweetAlertDialog.NORMAL_TYPE,
                    "检测到有最新版本",
                    data.remark,
                    "立即更新",
                    "取消更新",
                    MainSweetClickListener { dialog ->

                        val intent = IntentTool.getWebIntent(data.downUrl)
                        // The browser intent gets FLAG_ACTIVITY_NEW_TASK so the download page
                        // opens in its own task.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        start(intent)

                        disDialog()
                    }, null)
        }
    }

    private fun checkPrivacy() {
        // Once the terms are accepted, every later start skips the dialog and goes straight to the
        // phone permission request.
        if (SpTool.getBoolean("privacy", false)) {
            PermissionHelper.request(PrivacyPermissionCallback(), Manifest.permission_group.PHONE)
        } else {
            showPrivacyDialog()
        }
    }

    private fun showPrivacyDialog() {
        if (dialog == null) {
            // Built once and kept in dialog. Touching outside does not dismiss it, so only the two
            // buttons close it.
            dialog = Dialog(this, R.style.dialog)
            dialog?.setContentView(R.layout.dialog_privacy)
            dialog?.setCanceledOnTouchOutside(false)

            val wm = window.windowManager
            val display = wm.defaultDisplay //获取屏幕宽、高用

            val lp = dialog?.window!!.attributes //获取对话框当前的参数值

            // 75% of the screen width: 1080 px gives 810.
            lp.width = (display.width * 0.75f).toInt() //宽度为屏幕的0.75

            dialog?.window!!.attributes = lp

            dialog?.findViewById<TextView>(R.id.dTvSure)?.setOnClickListener {
                SpTool.saveBoolean("privacy", true)
                dialog?.dismiss()
                // With the flag now saved, calling checkPrivacy again moves on to the permission
                // request.
                checkPrivacy()
            }

            dialog?.findViewById<TextView>(R.id.dTvCancel)?.setOnClickListener {
                dialog?.dismiss()
                // Declining the terms closes the app entirely.
                mApplication.exit()
                finish()
            }
            // LinkMovementMethod lets the ClickableSpans in this text receive taps.
            dialog?.findViewById<TextView>(R.id.dTvInfo)?.movementMethod = LinkMovementMethod.getInstance()

            TextTool.getBuilder("我们非常重视您的个人信息和隐私保护，为了更好的保障您的个人权益，在您使用我们的产品前，请您认真阅读")
                    .append("《用户协议》")
                    .setClickSpan(object : ClickableSpan() {
                        override fun onClick(widget: View) {
                            val intent = Intent(this@MainActivity, WebActivity::class.java)
                            intent.putExtra("title", "用户协议")
                            intent.putExtra("data", "2")
                            start(intent)
                        }

                        override fun updateDrawState(ds: TextPaint) {
                            // Links draw in blue without an underline.
                            ds.color = Color.BLUE
                            ds.isUnderlineText = false
                        }
                    })
                    .append("和")
                    .append("《隐私政策》")
                    .setClickSpan(object : ClickableSpan() {
                        override fun onClick(widget: View) {
                            val intent = Intent(this@MainActivity, WebActivity::class.java)
                            intent.putExtra("title", "隐私政策")
                            intent.putExtra("data", "4")
                            start(intent)
                        }

                        override fun updateDrawState(ds: TextPaint) {
                            ds.color = Color.BLUE
                            ds.isUnderlineText = false
                        }
                    })
                    .append("的全部内容，同意并接受全部条款后开始使用我们的产品和服务。")
                    .into(dialog?.findViewById<TextView>(R.id.dTvInfo))

        }

        dialog?.show()
    }

    override fun initArgs(intent: Intent?) {

    }

}
