/*
 * Shows products in a tab strip bound to a pager. initData asks the presenter for product
 * categories, and bindTypes builds one fixed first tab plus one tab per category in the list.
 * titleList, fragmentList and typeList stay index-aligned with the tabs, and the null slots in
 * fragmentList are filled the first time the pager adapter requests each page. Page 0 is always a
 * Product0Fragment, and every later page is a ProductFragment for typeList[position - 1]. initView
 * must run before initData, because the presenter it creates is used for the request.
 */
package com.vellelin.hqc.module.product.ui

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.support.design.widget.TabLayout
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentPagerAdapter
import android.support.v4.app.FragmentTransaction

import com.vellelin.hqc.R
import com.vellelin.hqc.base.BaseMVPActivity
import com.vellelin.hqc.entitys.BaseModel
import com.vellelin.hqc.entitys.response.ProductTypeVo
import com.vellelin.hqc.module.product.contract.ProductListContract
import com.vellelin.hqc.module.product.presenter.ProductListPresenter
import com.vellelin.hqc.mvp.HttpDto

import kotlinx.android.synthetic.main.activity_product_list.*

/**
 * 文件描述：商品列表
 */
class ProductListActivity : BaseMVPActivity<ProductListContract.Presenter>(), ProductListContract.View {
    // One slot per tab, null until getItem creates that page's fragment; the stored instance is
    // returned on every later request.
    private val fragmentList = ArrayList<Fragment?>()
    private val titleList = ArrayList<String>()
    private lateinit var mAdapter: TabFragmentAdapter
    // Categories behind tabs 1..n; tab i maps to typeList[i - 1] because tab 0 is the fixed first
    // tab.
    private var typeList = ArrayList<ProductTypeVo>()

    override fun initArgs(intent: Intent?) {}
    override fun initView() {
        setContentView(R.layout.activity_product_list)
        mPresenter = ProductListPresenter(this)
    }

    override fun initData() {
        mTitleBar.setTitle("玩家产品")

        getTypes()
    }

    private fun getTypes() {
        mPresenter.getData(HttpDto("https://api.travel-app.example/travel/app/order/pdtClassPage.do", BaseModel(), true)
                .setType(HttpDto.GET).setShowError(false))
    }

    // A null list still yields the single fixed first tab.
    override fun bindTypes(list: ArrayList<ProductTypeVo>?) {
        initTabLayout(list)
    }

    private fun initTabLayout(list: ArrayList<ProductTypeVo>?) {
        titleList.add("推荐")
        fragmentList.add(null)
        mTabLayout.addTab(mTabLayout.newTab().setText("推荐"))

        // For example, three categories give four titles, four null fragment slots and four tabs,
        // so getItem can index every list by the same position.
        if (list != null) {
            typeList = list
            for (v in list) {
                titleList.add(v.className)
                fragmentList.add(null)
                mTabLayout.addTab(mTabLayout.newTab().setText(v.className))
            }
        }

        //设置TabLayout模式
        mTabLayout.tabMode = TabLayout.MODE_SCROLLABLE

        val tabNum = mTabLayout.tabCount
        // The tab count is captured here, so getCount stays fixed at the tabs built in this call.
        mAdapter = TabFragmentAdapter(supportFragmentManager, tabNum, titleList)
        mViewPager.adapter = mAdapter
        //完成Tablayout 与TalVIewPager的绑定
        mTabLayout.setupWithViewPager(mViewPager)
        //将PagerAdapter介绍的动态的title与之绑定起来
        mTabLayout.setTabsFromPagerAdapter(mAdapter)

        // Keeps every page alive besides the current one, e.g. 4 tabs give a limit of 3; with a
        // null list this is 0, which ViewPager raises to its minimum of 1.
        mViewPager.offscreenPageLimit = titleList.size - 1
    }

    /**
     * 填充适配器的内容
     */
    private inner class TabFragmentAdapter
    /**
     * @param manager FragmentManager 管理器
     * @param tabNum  TitleList 的大小，即有多少个TabLayout Tab
     * @param titles  TitleList 中的内容
     */
    (private val manager: FragmentManager, private val tabNum: Int, private val titles: ArrayList<String>) : FragmentPagerAdapter(manager) {

        @SuppressLint("CommitTransaction")
        override fun getItem(position: Int): Fragment {
            val ft = manager.beginTransaction()
            hideFragments(ft)

            // A fragment is built only once per position; its arguments carry the position, and
            // category pages also carry their category's classCode.
            if (fragmentList[position] == null) {//是否已经创建
                //没有则创建Fragment
                val fragment: Fragment
                val bundle = Bundle()
                bundle.putInt("position", position)
                if (position == 0){
                    fragment = Product0Fragment()
                    fragment.setArguments(bundle)
                    fragmentList[position] = fragment
                }else{
                    // Offset by one because position 0 is the fixed tab with no category.
                    val bean = typeList[position - 1]
                    bundle.putString("code", bean.classCode)
                    fragment = ProductFragment()
                    fragment.setArguments(bundle)
                    fragmentList[position] = fragment
                }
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
     * 隐藏所有的Fragment
     */
    fun hideFragments(transaction: FragmentTransaction) {
        for (fragment in fragmentList) {
            if (fragment != null) {
                //依次得到之前所有的Fragment ，然后 hide
                transaction.hide(fragment)
            }
        }
    }

    // Index of the page now shown, where 0 is the fixed first tab.
    fun getCurr(): Int{
        return mViewPager.currentItem
    }
}
