/*
 * Shows the user's orders as four tabs, each page an OrderFragment shown in a ViewPager. initArgs
 * reads the starting tab index from the "pos" extra. After initView has set the layout, initData
 * builds the tabs and selects that index. The titles, the fragment cache and the adapter all use
 * the same position index: fragmentList gets one null slot per title, and the adapter fills a slot
 * the first time the pager asks for that page.
 */
package com.vellelin.hqc.module.order.ui

import android.content.Intent
import android.os.Bundle
import android.support.design.widget.TabLayout
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentPagerAdapter
import android.support.v4.app.FragmentTransaction

import com.vellelin.hqc.R
import com.vellelin.hqc.base.BaseMVPActivity
import com.vellelin.hqc.module.order.contract.OrderListContract
import com.vellelin.hqc.module.order.presenter.OrderListPresenter

import kotlinx.android.synthetic.main.activity_order_list.*

import talex.zsw.basecore.util.DataTool

class OrderListActivity : BaseMVPActivity<OrderListContract.Presenter>(), OrderListContract.View {

    private var mAdapter: TabFragmentAdapter? = null//tab适配器
    /**
     * Tab to open first, taken from the "pos" extra; with no extra it is 0, the first tab.
     */
    var pos = 0

    override fun initArgs(intent: Intent) {
        pos = intent.getIntExtra("pos", 0)
    }

    override fun initView() {
        setContentView(R.layout.activity_order_list)
        mPresenter = OrderListPresenter(this)
    }

    override fun initData() {
        mTitleBar!!.title = "订单"
        initTabLayout()
    }


    //初始化tab数据
    private val fragmentList = ArrayList<Fragment?>()//fragment的List
    private val titleList = ArrayList<String>()
    /**
     * The order of this array fixes each tab's index, so a caller passing "pos" 2 gets the third
     * title.
     */
    private val titles = arrayOf(DataTool.getString(R.string.order_all), DataTool.getString(R.string.order_unpay), DataTool.getString(R.string.order_unplay), DataTool.getString(R.string.order_uncomment))

    private fun initTabLayout() {
        titles.forEach {
            titleList.add(it)//tab名的列表
            // The null placeholder makes fragmentList as long as titleList, so getItem can index
            // it by position without going out of range.
            fragmentList.add(null)
            mTabLayout!!.addTab(mTabLayout!!.newTab().setText(it))
        }
        mTabLayout!!.tabMode = TabLayout.MODE_FIXED// TabLayout.MODE_SCROLLABLE（滚动的） TabLayout.MODE_FIXED（固定的） 根据需求自己设定

        //新建适配器
        mAdapter = TabFragmentAdapter(supportFragmentManager, mTabLayout!!.tabCount, titleList)
        mViewPager!!.adapter = mAdapter
        mTabLayout!!.setupWithViewPager(mViewPager);//给Tabs设置适配器
        mTabLayout!!.setTabsFromPagerAdapter(mAdapter);
        // With four titles the limit is 3, so the pager keeps all pages alive instead of
        // destroying those swiped away.
        mViewPager.setOffscreenPageLimit(titleList.size - 1)

        // Set after the adapter is attached, so the pager already knows its page count when it
        // selects pos.
        mViewPager!!.currentItem = pos
    }

    //viewPager适配器
    private inner class TabFragmentAdapter(private val manager: FragmentManager, private val tabNum: Int, private val titles: ArrayList<String>) : FragmentPagerAdapter(manager) {
        /**
         * Returns the cached fragment for this position, creating and caching it on first request,
         * so each tab has at most one OrderFragment.
         */
        override fun getItem(position: Int): Fragment {
            val transaction = manager.beginTransaction()
            hideFragments(transaction)//隐藏其他的Fragment

            if (fragmentList[position] == null) {
                //新建fragment并将其加载到View中
                val mFragment = OrderFragment()
                val mBundle = Bundle()
                // The "position" argument tells the new fragment which tab it belongs to.
                mBundle.putInt("position", position)
                mFragment.arguments = mBundle
                fragmentList[position] = mFragment
            }
            return fragmentList[position]!!
        }

        override fun getCount(): Int {
            return tabNum
        }

        override fun getPageTitle(position: Int): CharSequence {
            return titles[position]
        }
    }

    /**
     * 隐藏Fragment
     */
    fun hideFragments(transaction: FragmentTransaction) {
        // Adds a hide for every fragment created so far to the given transaction; empty slots are
        // skipped.
        fragmentList.filterNotNull().forEach { transaction.hide(it) }
    }

    //获取当前tab
    fun getCurr(): Int {
        // The pager index equals the tab index, because setupWithViewPager links the two.
        return mViewPager.currentItem
    }

}
