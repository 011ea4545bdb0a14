/*
 * Lets the user pick a product variant, a travel date on a month calendar, and adult and child
 * ticket counts, then packs the choice into an UploadVo and opens ProductUploadActivity. initData
 * builds the variant tags, the calendar pager and the two ticket rows, then setDateInfo(0)
 * requests daily prices for the shown month through the presenter. bindPrice receives that list,
 * marks calendar days with the adult price and binds the row prices for selectDateStr; changing
 * the variant or month, or picking a day, runs through setDateInfo or bindItem again. The fields
 * offset and currentPos track the shown month across a request, while hasDayPriceVo, sumCount and
 * totalPrice decide what mTvSure and mTvCarts allow.
 */
package com.vellelin.hqc.module.product.ui

import android.annotation.SuppressLint
import android.content.Intent
import android.support.v4.view.ViewPager
import android.support.v7.widget.LinearLayoutManager
import android.view.View
import android.widget.TextView

import butterknife.OnClick
import butterknife.Optional

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.ldf.calendar.Utils
import com.ldf.calendar.component.CalendarAttr
import com.ldf.calendar.component.CalendarViewAdapter
import com.ldf.calendar.interf.OnSelectDateListener
import com.ldf.calendar.model.CalendarDate
import com.ldf.calendar.view.MonthPager
import com.vellelin.hqc.R
import com.vellelin.hqc.base.BaseMVPActivity
import com.vellelin.hqc.entitys.BaseModel
import com.vellelin.hqc.entitys.response.DayPriceVo
import com.vellelin.hqc.entitys.response.ProductDetailVo
import com.vellelin.hqc.entitys.response.ProductOrderVo
import com.vellelin.hqc.entitys.response.UploadVo
import com.vellelin.hqc.module.product.adapter.ProductOrderItemAdapter
import com.vellelin.hqc.module.product.adapter.ProductOrderSureAdapter
import com.vellelin.hqc.module.product.contract.ProductChooseContract
import com.vellelin.hqc.module.product.presenter.ProductChoosePresenter
import com.vellelin.hqc.mvp.HttpDto
import com.vellelin.hqc.util.Util
import com.vellelin.hqc.view.CustomDayView

import java.math.BigDecimal
import java.math.RoundingMode
import java.util.Calendar
import java.util.Date

import kotlinx.android.synthetic.main.activity_product_choose.*

import org.greenrobot.eventbus.Subscribe

import talex.zsw.basecore.util.DimenTool
import talex.zsw.basecore.util.RegTool
import talex.zsw.basecore.util.TimeTool
import talex.zsw.basecore.view.other.RxToast
import talex.zsw.basecore.view.other.flowlayout.FlowLayout
import talex.zsw.basecore.view.other.flowlayout.TagAdapter
import talex.zsw.basecore.view.other.flowlayout.TagFlowLayout
import talex.zsw.basecore.view.recyleview.DividerItemDecoration

/**
 * @description 选择类型/日期/人数
 **/
class ProductChooseActivity : BaseMVPActivity<ProductChooseContract.Presenter>(), ProductChooseContract.View {

    /**
     * Read from the "detail" extra; initFlowLayout, setDateInfo and the upload all dereference it
     * with !!, so the activity needs it to be present.
     */
    private var detail: ProductDetailVo? = null
    /**
     * Chosen variant; its id is sent as proId with every daily price request.
     */
    private var selectItem: ProductDetailVo.ProductProListEntity? = null
    /**
     * Tag labels, in the same order as productProList, so a tag position indexes that list
     * directly.
     */
    private var values: ArrayList<String> = ArrayList()
    /**
     * Index of the selected tag; onSelected compares against it so that choosing the same tag
     * again does not trigger a new request.
     */
    private var selectPos: Int = -1
    /**
     * Defaults to today and is matched against saleDate by prefix, so it must stay zero padded
     * yyyy-MM-dd.
     */
    var selectDateStr = TimeTool.getDateString(Date(), "yyyy-MM-dd")
    private var calendarAdapter: CalendarViewAdapter? = null
    /**
     * True only while a price entry for selectDateStr is bound; together with sumCount it decides
     * whether mTvSure opens the order panel.
     */
    private var hasDayPriceVo: Boolean = false
    private var sumCount: Int = 0
    /**
     * Last list handed to bindPrice, searched again whenever a day is tapped.
     */
    var priceList: ArrayList<DayPriceVo>? = null
    /**
     * Month step of the latest request, kept so bindPrice can move the pager by the same amount
     * once the reply arrives.
     */
    private var offset: Int = 0

    override fun initArgs(intent: Intent) {
        detail = intent.getSerializableExtra("detail") as ProductDetailVo?
    }

    override fun initView() {
        setContentView(R.layout.activity_product_choose)
        mPresenter = ProductChoosePresenter(this)
    }

    /**
     * The order matters: setDateInfo dereferences selectItem, which initFlowLayout sets, and
     * bindItem indexes orderList[0] and [1], which initRecyclerView fills.
     */
    override fun initData() {
        initFlowLayout()
        initMonth()
        initRecyclerView()
        setDateInfo(0)

        mTitleBar.setTitle("选择类型/日期/人数")
    }

    @OnClick(R.id.mTvPre, R.id.mTvNext, R.id.mTvSure, R.id.mTvCarts, R.id.mTvMask)
    @Optional
    fun onViewClicked(view: View) {
        if (isFastClick()){
            return
        }
        when (view.id) {
            R.id.mTvPre -> setDateInfo(-1)
            R.id.mTvNext -> setDateInfo(1)
            // Toggles the order panel; it opens only when the selected date has a price and at
            // least one ticket is counted.
            R.id.mTvSure -> {
                if (mLLOrder.visibility == View.GONE) {
                    if (hasDayPriceVo && sumCount > 0) {
                        mLLOrder.visibility = View.VISIBLE
                        showSureOrderList()
                    } else {
                        RxToast.error("请选择您要购买的票型")
                    }
                } else {
                    mLLOrder.visibility = View.GONE
                }
            }
            // First press opens the panel with the current rows; a press while it is open submits
            // the order.
            R.id.mTvCarts -> {
                if (mLLOrder.visibility == View.GONE) {//显示购物车
                    mLLOrder.visibility = View.VISIBLE
                    showSureOrderList()
                } else {
                    if (totalPrice.toDouble() <= 0) {
                        RxToast.error("总金额为0.00无法下单")
                    } else {
                        val vo = UploadVo()
                        vo.pdtId = detail!!.id
                        vo.pdtName = detail!!.pdtName
                        vo.proId = selectItem?.id
                        vo.proName = selectItem?.pdtName
                        vo.price = totalPrice.setScale(2, RoundingMode.HALF_UP).toPlainString()
                        vo.basePlace = detail!!.basePlace
                        vo.travelDate = selectDateStr
                        // Row 0 is adult and row 1 is child, in the order initRecyclerView adds
                        // them.
                        vo.adultNum = adapter.data[0].count
                        vo.childNum = adapter.data[1].count
                        // Takes the rows that showSureOrderList put into sureAdapter when the
                        // panel was opened.
                        vo.list = sureAdapter.data as ArrayList<ProductOrderVo>
                        val intent = Intent(this, ProductUploadActivity::class.java)
                        intent.putExtra("data", vo)
                        start(intent)
                    }
                }
            }
            R.id.mTvMask -> mLLOrder.visibility = View.GONE
        }
    }

    /**
     * Keeps only rows with a positive count and a non-empty price; with 2 adults and 0 children,
     * only the adult row is listed.
     */
    private fun showSureOrderList() {
        val list = ArrayList<ProductOrderVo>()
        adapter.data.forEach { vo ->
            if (vo.count > 0 && RegTool.isNotEmpty(vo.price)) {
                list.add(vo)
            }
        }
        sureAdapter.replaceData(list)
    }

    /**
     * Builds a single-select tag list of variants and preselects the first, so productProList must
     * not be empty.
     */
    private fun initFlowLayout() {
        values = ArrayList()
        detail!!.productProList.forEach {
            values.add(it.pdtName)
        }
        val adapter = object : TagAdapter<String>(values) {
            override fun getView(parent: FlowLayout, position: Int, s: String): View {
                val tv = layoutInflater
                        .inflate(
                                R.layout.view_flow_text,
                                mFlowLayout,
                                false
                        ) as TextView
                tv.text = s
                return tv
            }
        }
        mFlowLayout.adapter = adapter
        mFlowLayout.setOnSelectListener(object : TagFlowLayout.OnSelectListener {
            // Every selection updates selectItem, but only a different position refetches prices
            // for the month currently shown.
            override fun onSelected(selectPosSet: Set<Int>) {
                for (pos in selectPosSet) {
                    selectItem = detail!!.productProList[pos]
                    if (selectPos != pos) {
                        selectPos = pos
                        setDateInfo(0)
                    }
                }
            }
        })
        mFlowLayout.setMaxSelectCount(1)
        adapter.setSelectedList(0)
        selectPos = 0
        selectItem = detail!!.productProList[0]
    }

    private fun initMonth() {
        // Paging by swipe is off, so month changes go through setDateInfo and its 1000 to 1006
        // bounds.
        mMonthPager.setViewHeight(DimenTool.dp2px(270F))
        mMonthPager.setScrollable(false)
        calendarAdapter = CalendarViewAdapter(
                this,
                onSelectDateListener,
                CalendarAttr.CalendarType.MONTH,
                CalendarAttr.WeekArrayType.Monday,
                CustomDayView(this, R.layout.custom_day)
        )
        mMonthPager.adapter = calendarAdapter
        mMonthPager.currentItem = MonthPager.CURRENT_DAY_INDEX
        // Fades neighbouring pages: at position 0.75 the alpha is sqrt(0.25) = 0.5.
        mMonthPager.setPageTransformer(false, ViewPager.PageTransformer { page, position ->
            page.alpha = Math.sqrt((1 - Math.abs(position)).toDouble()).toFloat()
        })
    }

    private val onSelectDateListener = object : OnSelectDateListener {
        override fun onSelectDate(date: CalendarDate) {
            // Converts the calendar's unpadded date text into zero padded form so that it matches
            // saleDate prefixes and the mark data keys.
            selectDateStr = TimeTool.changeFormat(date.toString(), "yyyy-M-d", "yyyy-MM-dd")
            val map = Utils.loadMarkData()
            if (map.containsKey(selectDateStr)) {
                // For each entry that matches the date, the inner loop binds the first matching
                // entry in the list.
                priceList?.forEachIndexed { index, vo ->
                    if (priceList!![index].saleDate.startsWith(selectDateStr)) {
                        for (i in priceList!!.indices) {
                            val vo2 = priceList!![i]
                            if (vo2.saleDate.startsWith(selectDateStr)) {
                                bindItem(priceList!![i])
                                break
                            }
                        }
                    }
                }
            } else {
                // Days absent from the calendar mark data count as unpriced and clear the totals.
                setSelectNull()
            }
        }

        // Tapping a day from another month moves one month in the sign's direction, but only if
        // the matching button is enabled.
        override fun onSelectOtherMonth(offset: Int) {
            if (offset < 0) {
                if (mTvPre.isEnabled) {
                    setDateInfo(-1)
                }
            } else if (offset > 0) {
                if (mTvNext.isEnabled) {
                    setDateInfo(1)
                }
            }
        }
    }

    /**
     * Pager index of the shown month; setDateInfo treats 1000 as the current month and 1006 as the
     * last one reachable, and bindPrice resyncs this value from the pager.
     */
    private var currentPos = 1000

    /**
     * Clears price state and hides the count rows; the counts stored in orderList are left
     * unchanged.
     */
    private fun setSelectNull() {
        hasDayPriceVo = false
        mTvSure.isEnabled = false
        mTvPrice.text = "￥0.00"
        sumCount = 0
        totalPrice = BigDecimal(0)
        mLLCount.visibility = View.GONE
    }

    /**
     * The target index is currentPos plus offset: from 1000, offset 1 gives 1001, so the date
     * moves one month ahead and the request covers that month from its first to its last day.
     * currentPos itself changes only in bindPrice.
     */
    private fun setDateInfo(offset: Int) {
        this.offset = offset
        val pos = currentPos + offset
        mTvPre.isEnabled = true
        mTvNext.isEnabled = true
        if (pos == 1006) {
            mTvNext.isEnabled = false
        }
        var date = Date()
        if (pos == 1000) {
            mTvPre.isEnabled = false
            mTvMonth.text = TimeTool.getDateString(date, "yyyy-MM")
        } else {
            val cal = Calendar.getInstance()
            cal.time = date
            cal.add(Calendar.MONTH, pos - 1000)
            date = cal.time
        }
        mTvMonth.text = TimeTool.getDateString(date, "yyyy-MM")
        val model = BaseModel()
        model.id = detail!!.id
        model.proId = selectItem!!.id
        // For the current month the range starts today, so earlier days of the month are not
        // requested.
        if (pos == 1000) {
            model.beginDate = TimeTool.getDateString(Date(), TimeTool.STR_FOMATER_DATA)
            model.endDate = TimeTool.getDateString(TimeTool.getMonthEnd(date), TimeTool.STR_FOMATER_DATA)
        } else {
            model.beginDate = TimeTool.getDateString(TimeTool.getMonthStart(date), TimeTool.STR_FOMATER_DATA)
            model.endDate = TimeTool.getDateString(TimeTool.getMonthEnd(date), TimeTool.STR_FOMATER_DATA)
        }
        val dto = HttpDto("https://api.travel-app.example/travel/app/order/pdtDailyPrice.do", model)
                .setType(HttpDto.GET)
                .setErrorTitle("获取产品日价格失败")
        // The reply reaches bindPrice through the contract view.
        mPresenter.getData(dto)
    }

    /**
     * Moves the pager by the stored offset and then records the new position as currentPos, so the
     * month changes only after data arrives.
     */
    override fun bindPrice(list: ArrayList<DayPriceVo>?) {
        priceList = list
        mMonthPager.currentItem = mMonthPager.currentPosition + offset
        currentPos = mMonthPager.currentPosition
        // An empty or null reply clears the previous mark data and selection state.
        if (list != null && list.isNotEmpty()) {
            val map = HashMap<String, String>()
            var haveSelect = false
            list.forEach {
                if (it.saleDate.startsWith(selectDateStr)) {
                    bindItem(it)
                    haveSelect = true
                }
                // Mark keys come from Util.getTimeStr(saleDate), and the value is the adult price
                // shown on the day.
                map[Util.getTimeStr(it.saleDate)] = it.adultPrice
            }
            hasDayPriceVo = haveSelect
            // If no entry matches the selected date in this month, the previous selection state is
            // reset.
            if (!hasDayPriceVo) {
                setSelectNull()
            }
            if (null != calendarAdapter) {
                calendarAdapter!!.setMarkData(map)
            }
        } else {
            setSelectNull()
            calendarAdapter?.setMarkData(HashMap())
        }
        // Stepping one page forward and then back leaves the pager on the same index.
        mMonthPager.currentItem = mMonthPager.currentPosition + 1
        mMonthPager.currentItem = mMonthPager.currentPosition - 1
    }

    /**
     * Sets the row prices from one day; an empty price becomes "", which drops that row from the
     * totals and the order list.
     */
    private fun bindItem(data: DayPriceVo) {
        hasDayPriceVo = true
        mLLCount.visibility = View.VISIBLE
        if (RegTool.isNotEmpty(data.adultPrice)) {
            orderList[0].price = data.adultPrice
            // Defaults to one adult ticket only when both counts are zero and an adult price
            // exists.
            if (orderList[0].count == 0) {//都为0
                if (orderList[1].count == 0) {
                    orderList[0].count = 1
                    showPrice()
                }
            }
        } else {
            orderList[0].price = ""
        }
        if (RegTool.isNotEmpty(data.childPrice)) {
            orderList[1].price = data.childPrice
        } else {
            orderList[1].price = ""
        }
        adapter.notifyDataSetChanged()
        showPrice()
    }

    /*-----------------------列表---------------------*/

    private val orderList = ArrayList<ProductOrderVo>()
    private val adapter: ProductOrderItemAdapter = ProductOrderItemAdapter()
    private val sureAdapter: ProductOrderSureAdapter = ProductOrderSureAdapter()
    private fun initRecyclerView() {
        adapter.setOnItemChildClickListener(object : BaseQuickAdapter.OnItemChildClickListener {
            // vo and orderVo are the same row at position i; each tap recomputes the totals.
            override fun onItemChildClick(adapter: BaseQuickAdapter<Any, BaseViewHolder>, view: View, i: Int) {
                val vo = this@ProductChooseActivity.adapter.getItem(i)!!
                when (view.id) {
                    R.id.iIvAdd -> {
                        val orderVo = this@ProductChooseActivity.adapter.data[i]
                        orderVo.count = vo.count + 1
                        this@ProductChooseActivity.adapter.notifyDataSetChanged()
                        showPrice()

                    }
                    R.id.iIvReduce -> {
                        val orderVo = this@ProductChooseActivity.adapter.data[i]
                        orderVo.count = vo.count - 1
                        this@ProductChooseActivity.adapter.notifyDataSetChanged()
                        showPrice()
                    }
                }
            }
        })
        mRecyclerView.addItemDecoration(DividerItemDecoration(LinearLayoutManager.VERTICAL, R.color.transparent))
        mRecyclerView.layoutManager = LinearLayoutManager(this)
        mRecyclerView.adapter = adapter
        // The row order is fixed (index 0 adult, index 1 child); bindItem and the upload depend on
        // it.
        orderList.add(ProductOrderVo("成人", ""))//成人
        orderList.add(ProductOrderVo("儿童", ""))//儿童
        adapter.replaceData(orderList)

        mRvOrder.addItemDecoration(DividerItemDecoration(LinearLayoutManager.VERTICAL, R.color.transparent))
        mRvOrder.layoutManager = LinearLayoutManager(this)
        mRvOrder.adapter = sureAdapter
    }

    /**
     * Unrounded sum recomputed by showPrice and zeroed by setSelectNull.
     */
    private var totalPrice = BigDecimal(0)

    @SuppressLint("SetTextI18n")
    private fun showPrice() {
        totalPrice = BigDecimal(0)
        sumCount = 0
        for (vo in adapter.data) {
            if (RegTool.isNotEmpty(vo.price) && vo.count > 0) {
                val unitPrice = BigDecimal(vo.price)
                sumCount += vo.count
                totalPrice = totalPrice.add(unitPrice.multiply(BigDecimal(vo.count)))
            }
        }
        // Rounding half up to two decimals affects only the display and the upload price, not
        // totalPrice itself.
        mTvPrice.text = "￥" + totalPrice.setScale(2, RoundingMode.HALF_UP).toPlainString()
        // mTvSure is enabled only while at least one priced ticket is counted.
        mTvSure.isEnabled = sumCount > 0
    }


    /**
     * @description 接收事件通知
     **/
    @Subscribe
    fun onEvent(event: String) {
        //上传成功
        if ("EVENT_UPLOAD_SUCCESS" == event) {
            finish()
        } else if ("EVENT_PAY_SUCCESS" == event) {
            finish()
        }
    }
}
