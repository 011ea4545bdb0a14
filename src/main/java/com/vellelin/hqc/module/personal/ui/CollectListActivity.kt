/*
 * Shows a collection screen with three tabs, each backed by a CollectFragment that is created on
 * first request and told its tab index through a "position" argument. The start tab comes from the
 * "pos" extra read in initArgs, and initTabLayout selects it after wiring the pager. For the extra
 * to take effect, initArgs has to run before initData.
 */
package com.vellelin.hqc.module.personal.ui

import android.content.Intent
import android.os.Bundle
import android.support.design.widget.TabLayout
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentPagerAdapter
import android.support.v4.app.FragmentTransaction

import com.vellelin.hqc.R
import com.vellelin.hqc.base.BaseMVPActivity
import com.vellelin.hqc.module.personal.contract.CollectListContract
import com.vellelin.hqc.module.personal.presenter.CollectListPresenter

import kotlinx.android.synthetic.main.activity_collect_list.*

class CollectListActivity : BaseMVPActivity<CollectListContract.Presenter>(), CollectListContract.View {

    private lateinit var mAdapter: TabFragmentAdapter
    // One slot per tab, pre-filled with null so getItem can index by position and build each
    // fragment only once.
    private val fragmentList = ArrayList<Fragment?>()
    private val titleList = ArrayList<String>()
    // These labels set how many tabs, fragments and pager pages exist.
    private val titles = arrayOf("地点", "线路", "玩家产品")

    override fun initView() {
        setContentView(R.layout.activity_collect_list)
        mPresenter = CollectListPresenter(this)
    }

    override fun initData() {
        mTitleBar.title = "收藏"
        initTabLayout()
    }

    // Defaults to 0, the first tab, when the intent carries no "pos" extra.
    var pos: Int = 0
    override fun initArgs(intent: Intent) {
        pos = intent.getIntExtra("pos", 0)
    }

    private fun initTabLayout() {
        for (title in titles) {
            titleList.add(title)
            fragmentList.add(null)
            mTabLayout.addTab(mTabLayout.newTab().setText(title))
        }
        mTabLayout.tabMode = TabLayout.MODE_FIXED
        mAdapter = TabFragmentAdapter(supportFragmentManager, mTabLayout.tabCount, titleList)
        mViewPager.adapter = mAdapter
        mTabLayout.setupWithViewPager(mViewPager)
        mTabLayout.setTabsFromPagerAdapter(mAdapter)
        // With three titles this is 2, so the two pages next to the current one stay alive and no
        // tab is torn down on swiping.
        mViewPager.offscreenPageLimit = titleList.size - 1
        // Set only after the adapter is attached, so the pager can jump to the tab taken from pos.
        mViewPager.currentItem = pos
    }

    private inner class TabFragmentAdapter(private val manager: FragmentManager, private val tabNum: Int, private val titles: java.util.ArrayList<String>) : FragmentPagerAdapter(manager) {

        /**
         * Returns the cached fragment for this position. On the first request it creates a
         * CollectFragment whose arguments hold the index under "position", and stores it in
         * fragmentList.
         */
        override fun getItem(position: Int): Fragment {
            hideFragments(manager.beginTransaction())
            if (fragmentList[position] == null) {
                val fragment = CollectFragment()
                //传递参数
                val bundle = Bundle()
                bundle.putInt("position", position)
                fragment.arguments = bundle
                fragmentList[position] = fragment
            }

            return fragmentList[position]!!
        }

        /**
         * tabNum was captured from the tab count when the adapter was built, so it matches the
         * number of titles.
         */
        override fun getCount() = tabNum

        override fun getPageTitle(position: Int): CharSequence = titles[position]
    }

    fun hideFragments(transaction: FragmentTransaction) {
        for (fragment in fragmentList.filterNotNull()) {
            transaction.hide(fragment)
        }
    }

    // Index of the page currently shown in the pager.
    fun getCurr() = mViewPager.currentItem
}
