/*
 * Runs a search screen that shows a recommendation list, keeps up to ten recent keywords in SpTool
 * storage and sends searches on. initArgs sets type, keyword and fromMain, and initData then sets
 * up both lists, asks the presenter for recommendations and rebuilds the history tags. Each search
 * goes through addSearch, which rewrites the stored history and redraws the tags. When fromMain is
 * true, the search goes to RouteMainActivity for type "ROUTE" or is posted as a SearchEvent, and
 * the screen closes. Otherwise it requests nearby results, which come back through bindTypes.
 */
package com.vellelin.hqc.module.main.ui

import android.content.Intent
import android.support.v7.widget.LinearLayoutManager
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.LinearLayout
import android.widget.TextView

import butterknife.OnClick
import butterknife.Optional

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.vellelin.hqc.R
import com.vellelin.hqc.base.BaseMVPActivity
import com.vellelin.hqc.entitys.BaseModel
import com.vellelin.hqc.entitys.event.SearchEvent
import com.vellelin.hqc.entitys.response.HistoryVo
import com.vellelin.hqc.entitys.response.MainItemVo
import com.vellelin.hqc.entitys.response.MainRouteListVo
import com.vellelin.hqc.entitys.response.MainRouteVo
import com.vellelin.hqc.entitys.response.MainTypeItemVo
import com.vellelin.hqc.module.main.adapter.RecommendAdapter
import com.vellelin.hqc.module.main.adapter.SearchAdapter
import com.vellelin.hqc.module.main.contract.SearchContract
import com.vellelin.hqc.module.main.presenter.SearchPresenter
import com.vellelin.hqc.module.place.ui.ScenicActivity
import com.vellelin.hqc.module.route.ui.RouteMainActivity
import com.vellelin.hqc.mvp.HttpDto
import com.vellelin.hqc.view.ClearEditText2

import kotlinx.android.synthetic.main.activity_search.*

import org.greenrobot.eventbus.EventBus

import talex.zsw.basecore.util.RegTool
import talex.zsw.basecore.util.SpTool
import talex.zsw.basecore.view.dialog.sweetalertdialog.SweetAlertDialog
import talex.zsw.basecore.view.other.flowlayout.FlowLayout
import talex.zsw.basecore.view.other.flowlayout.TagAdapter
import talex.zsw.basecore.view.recyleview.DividerItemDecoration
import talex.zsw.basecore.view.recyleview.SampleHeader

class SearchActivity : BaseMVPActivity<SearchContract.Presenter>(), SearchContract.View {

	override fun initArgs(intent: Intent) {
		// A missing extra keeps the field's current value, and fromMain defaults to true.
		type = intent.getStringExtra("type") ?: type
		keyword = intent.getStringExtra("keyword") ?: keyword
		fromMain = intent.getBooleanExtra("fromMain", true)
	}

	/**
	 * In-memory copy of the saved history, loaded by initHistory and rewritten by addSearch and
	 * clearSearch.
	 */
	private var history: HistoryVo? = null
	private var type = ""
	var keyword = ""
	private var fromMain = true
	/**
	 * The SpTool key under which initHistory, addSearch and clearSearch all read and save the
	 * HistoryVo.
	 */
	private var historyKey = "OBJ_HISTORY"
	private val adapter = SearchAdapter()
	private val recommendAdapter = RecommendAdapter()

	override fun initView() {
		setContentView(R.layout.activity_search)
		mPresenter = SearchPresenter(this)
	}

	override fun initData() {
		initRecyclerView()
		recommendList()
		initHistory()
		if (!fromMain) {
			mEditText.hint = "搜索线路..."
		}
		mEditText.setText(keyword)
		// Only the IME search action is handled, and returning false leaves the event unconsumed.
		mEditText.setOnEditorActionListener { _, actionId, _ ->
			if (actionId == EditorInfo.IME_ACTION_SEARCH) {
				keyword = mEditText.text.toString().trim()
				// After trimming, a blank entry clears keyword and hides the results list instead
				// of searching.
				if (RegTool.isEmpty(keyword)) {
					keyword = ""
					mRvSearch.visibility = View.GONE
				} else {
					search()
				}
			}
			false
		}
		mEditText.setClearTextListener(object : ClearEditText2.ClearTextListener {
			override fun onClear() {
				keyword = ""
				mRvSearch.visibility = View.GONE
			}
		})
	}

	@OnClick(R.id.mTvCancel, R.id.mTvDelete)
	@Optional
	fun onViewClicked(view: View) {
		if (isFastClick()) return
		when (view.id) {
			R.id.mTvCancel -> {
				finish()
			}
			R.id.mTvDelete -> {
				showDialog(SweetAlertDialog.NORMAL_TYPE, "是否清空搜索历史？", "", "确定", "取消",
					SearchSweetClickListener {
						clearSearch()
					}, null
				)
			}
		}
	}

	internal fun search() {
		// The keyword is added to history before any request or hand-off, whether it was typed or
		// tapped from a history tag.
		addSearch(keyword)
		if (!fromMain) {
			val model = BaseModel()
			// The start point is the latitude and longitude strings saved in SpTool.
			model.startLat = SpTool.getString("STR_LATITUDE")
			model.startLong = SpTool.getString("STR_LONGITUDE")
			model.type = type
			model.keyWord = keyword
			// An empty keyword sends distance "200000", and a non-empty one sends "2000000000".
			if (RegTool.isEmpty(keyword)) {
				model.distance = "200000"
			} else {
				model.distance = "2000000000"
			}
			mPresenter.getData(
				HttpDto("https://api.travel-app.example/travel/app/index/pageProjectDistance.do", model)
					.setType(HttpDto.GET)
			)
		} else {
			if (("ROUTE" == type)) {
				val intent = Intent(this, RouteMainActivity::class.java)
				intent.putExtra("keyword", keyword)
				start(intent)
			} else {
				EventBus.getDefault().post(SearchEvent(keyword))
			}
			// The screen closes after the hand-off, so going back skips it.
			finish()
		}
	}

	//搜索出来的值
	override fun bindTypes(data: MainTypeItemVo) {
		// In the non-main flow, a null or empty result stays here and shows the empty view. A
		// non-empty result is posted whole on EventBus and the screen closes. In the main flow,
		// results are always shown here.
		if (!fromMain) {
			if (data.list == null || data.list.isEmpty()) {
				adapter.isUseEmpty(true)
				// A null list is swapped for an empty ArrayList before replaceData.
				adapter.replaceData(data.list ?: ArrayList())
				mRvSearch.visibility = View.VISIBLE
				mLLRecommend.visibility = View.GONE
			} else {
				EventBus.getDefault().post(data)
				finish()
			}
		} else {
			adapter.isUseEmpty(true)
			adapter.replaceData(data.list)
			mRvSearch.visibility = View.VISIBLE
			mLLRecommend.visibility = View.GONE
		}
	}

	/**
	 * 搜索结果与推荐列表
	 */
	private fun initRecyclerView() {
		// Tapping a result opens RouteMainActivity for type "ROUTE", after posting
		// "closeRouteMain", or ScenicActivity otherwise. Either way it passes the item id and
		// closes this screen.
		adapter.onItemClickListener = object : BaseQuickAdapter.OnItemClickListener {
			override fun onItemClick(
				adapter: BaseQuickAdapter<Any, BaseViewHolder>,
				view: View,
				i: Int
			) {
				if (isFastClick()) return
				val vo = adapter.getItem(i) as MainItemVo
				if (vo.type == "ROUTE") {
					EventBus.getDefault().post("closeRouteMain")
					val intent = Intent(this@SearchActivity, RouteMainActivity::class.java)
					intent.putExtra("id", vo.id)
					startActivity(intent)
					finish()
				} else {
					val intent = Intent(this@SearchActivity, ScenicActivity::class.java)
					intent.putExtra("id", vo.id)
					startActivity(intent)
					finish()
				}
			}

		}
		// The empty view takes the RecyclerView's current size. isUseEmpty(false) keeps it hidden
		// until bindTypes turns it on, so it cannot show before a search.
		adapter.setEmptyView(SampleHeader(this, mRvSearch.width, mRvSearch.height))
		adapter.isUseEmpty(false)
		adapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN)
		mRvSearch.addItemDecoration(DividerItemDecoration(LinearLayout.VERTICAL, R.color.transparent))
		mRvSearch.layoutManager = LinearLayoutManager(this)
		mRvSearch.adapter = adapter
		//推荐列表
		recommendAdapter.onItemClickListener = object : BaseQuickAdapter.OnItemClickListener {
			override fun onItemClick(
				adapter: BaseQuickAdapter<Any, BaseViewHolder>,
				view: View,
				i: Int
			) {
				if (isFastClick()) return
				// Recommendation items are cast to MainRouteVo, while search results are cast to
				// MainItemVo.
				val vo = adapter.getItem(i) as MainRouteVo
				if (vo.type == "ROUTE") {
					EventBus.getDefault().post("closeRouteMain")
					val intent = Intent(this@SearchActivity, RouteMainActivity::class.java)
					intent.putExtra("id", vo.id)
					startActivity(intent)
					finish()
				} else {
					val intent = Intent(this@SearchActivity, ScenicActivity::class.java)
					intent.putExtra("id", vo.id)
					startActivity(intent)
					finish()
				}
			}

		}
		recommendAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN)
		mRecyclerView.addItemDecoration(DividerItemDecoration(LinearLayout.VERTICAL, R.color.transparent))
		mRecyclerView.layoutManager = LinearLayoutManager(this)
		mRecyclerView.adapter = recommendAdapter
	}

	/**
	 * 搜索记录
	 */
	private fun initHistory() {
		// A null read, meaning nothing has been saved yet, becomes a fresh HistoryVo.
		history = SpTool.getObject(historyKey,  HistoryVo::class.java)
		if (history == null) {
			history = HistoryVo()
		}
		val search = history!!.search
		// With no entries the history panel is hidden and no tag adapter is set.
		if (search.isEmpty()) {
			mLLHistory.visibility = View.GONE
			return
		}
		mLLHistory.visibility = View.VISIBLE
		val tagAdapter = object : TagAdapter<String>(search) {
			override fun getView(parent: FlowLayout, position: Int, s: String): View {
				val tv = layoutInflater.inflate(
					R.layout.view_tag,
					mFlowLayout,
					false
				) as TextView
				// Keywords of up to 9 characters show in full. A 12-character keyword shows its
				// first 9 characters followed by "…".
				if (s.length < 10) {
					tv.text = s
				} else {
					val substring = s.substring(0, 9)
					tv.text = "$substring…"
				}
				// A tap fills the box with the full, untruncated keyword and searches again.
				tv.setOnClickListener {
					mEditText.setText(s)
					keyword = s
					search()
				}
				return tv
			}
		}
		mFlowLayout.adapter = tagAdapter
		mFlowLayout.setMaxSelectCount(1)
		// The first tag, the newest keyword, is marked selected, and at most one tag can be
		// selected.
		tagAdapter.setSelectedList(0)
	}

	private fun addSearch(newSearch: String) {
		if (history == null) {
			history = HistoryVo()
		}
		mLLHistory.visibility = View.VISIBLE
		// The new keyword goes to index 0, then the first match at index 1 or later is removed, so
		// a repeat moves to the front. Example: ["b","a"] plus "a" gives ["a","b","a"], then
		// ["a","b"].
		history!!.search.add(0, newSearch)
		if (history!!.search.size > 1)
			for (i in 1 until history!!.search.size) {
				if (history!!.search[i] == newSearch) {
					history!!.search.removeAt(i)
					break
				}
			}
		// One entry is added per call, so removing index 10 when there are 11 keeps the history at
		// ten or fewer.
		if (history!!.search.size > 10) {
			history!!.search.removeAt(10)
		}
		SpTool.saveObject(historyKey, history)
		// Rebuilds the tags from storage so the FlowLayout matches the saved list.
		initHistory()
	}

	private fun clearSearch() {
		// An already loaded history is replaced by an empty HistoryVo before saving, and
		// initHistory then hides the panel.
		if (history != null) {
			history = HistoryVo()
		}
		SpTool.saveObject(historyKey, history)
		initHistory()
		disDialog()
	}

	/**
	 * 推荐列表
	 */
	fun recommendList() {
		// fromMain picks the scenic top list or the route top list, and errors for either request
		// are not shown.
		if (fromMain) {
			val model = BaseModel(true)
			mPresenter.getData(
				HttpDto("https://api.travel-app.example/travel/app/index/scenicTop.do", model, true)
					.setType(HttpDto.GET).setShowError(false)
			)
		} else {
			val model = BaseModel(true)
			mPresenter.getData(
				HttpDto("https://api.travel-app.example/travel/app/index/routeInfoTop.do", model, true)
					.setType(HttpDto.GET).setShowError(false)
			)
		}
	}

	override fun bindList(data: MainRouteListVo) {
		// A null or empty list leaves the recommendation panel as it was, and only a non-empty
		// list replaces the data and shows the panel.
		if (data.list != null && data.list.isNotEmpty()) {
			recommendAdapter.replaceData(data.list)
			mLLRecommend.visibility = View.VISIBLE
		}
	}


}
