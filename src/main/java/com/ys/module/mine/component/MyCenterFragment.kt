/*
 * Shows the user's profile as a menu list under a toolbar with a back button. The list is built
 * from user info loaded through the view model and is rebuilt each time that data changes. Two
 * more streams can change the page. A member-state update can close it, and a WeChat binding
 * result can patch the avatar and binding rows in place. Taps on the WeChat row start a WeChat
 * login, which is what later produces that binding result.
 */
package com.ys.module.mine.component

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.Route
import com.bravavik.android.menu.MyCenterMenus
import com.umeng.analytics.MobclickAgent
import com.ys.module.mine.R
import com.ys.module.mine.adapter.MinelistAdapter
import com.ys.module.mine.model.MinelistEntity
import com.ys.module.mine.viewmodel.UserInfoViewModel
import com.zm.common.BaseFragment
import com.zm.common.adapter.OnItemClickListener
import com.zm.common.router.KueRouter
import data.UserInfoEntity
import livedata.WxBindStateLiveData
import service.IMineService

@Route(path = "/module_mine/index/mycenter")
class MyCenterFragment : BaseFragment(), OnItemClickListener<MinelistEntity> {
    private val viewModel: UserInfoViewModel by lazy {
        UserInfoViewModel()
    }
    /**
     * Replaced on each user-info update; the WeChat handler indexes into it, so it must hold at
     * least five entries before a binding result arrives.
     */
    var menuList = listOf<MinelistEntity>()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_my_center, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Closes any soft keyboard still open when the view is torn down.
        closeSoftInput()
    }

    override fun onFragmentFirstVisible() {
        super.onFragmentFirstVisible()

        requireView().findViewById<Toolbar?>(R.id.toolbar)?.setNavigationOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                router.back()
            }
        })

        viewModel.userInfoData().observe(this, object : Observer<UserInfoEntity?>  {
            override fun onChanged(user: UserInfoEntity?) {
                user?.also {
                    menuList = MyCenterMenus.createMenu(it)
                }.run {
                    menuList
                }.also {
                    // A new adapter and layout manager are created on every update rather than
                    // refreshing the existing adapter.
                    MinelistAdapter(it, router).apply {
                        setOnItemClickListener(this@MyCenterFragment)
                    }.also {
                        requireView().findViewById<RecyclerView>(R.id.recycler_mine).run {
                            adapter = it
                            layoutManager = LinearLayoutManager(this@MyCenterFragment.context)
                        }
                    }
                }

            }
        })

        // Loading starts only after the user-info observer is registered, so the first result is
        // not missed.
        viewModel.loadUserInfo()
        viewModel.memberStateData().observe(this, object : Observer<UserInfoEntity> {
            override fun onChanged(user: UserInfoEntity) {
                // Leaves the page when the user is not a member (member is 0) and no phone binding
                // is required.
                if (0 == user.member && !user.need_bind_phone) {
                    router.back()
                }
            }
        })

        // 微信绑定结果通知
        WxBindStateLiveData.observe(this, object : Observer<UserInfoEntity> {
            override fun onChanged(data: UserInfoEntity) {
                // Results that arrive while the page is not in the foreground are ignored
                // entirely, so they do not update the menu later either.
                if (lifecycle.currentState == Lifecycle.State.RESUMED) {
                    // A missing error code counts as a failure, just like a non-zero one.
                    if (data.errorCode == null || data.errorCode != 0) {
                        snackbar(rootView, data.errorMessage)

                    } else {
                        data.head_img?.also {
                            // Entry 0 is taken to be the avatar row and entry 4 the WeChat row;
                            // items are changed in place, which is why the whole adapter is
                            // notified.
                            menuList[0].rightImg = it
                        }
                        menuList[4].rightText = "已绑定"
                        requireView().findViewById<RecyclerView>(R.id.recycler_mine).adapter?.notifyDataSetChanged()
                        toast("绑定微信成功！")
                    }
                }

            }
        })
    }

    override fun onResume() {
        super.onResume()
        MobclickAgent.onPageStart(MyCenterFragment::class.java.simpleName)
    }

    override fun onPause() {
        super.onPause()
        MobclickAgent.onPageEnd(MyCenterFragment::class.java.simpleName)
    }

    override fun onItemClick(item: MinelistEntity?, view: View, position: Int) {
        // Rows are matched by their displayed title and label text, while the binding update above
        // finds them by position, so changes to the menu must keep both in line.
        if ("微信" == item?.title && "未绑定" == item?.rightText) {
            // 微信登录
            KueRouter.service<IMineService>("/mine/service").wechatLogin()
        } else if ("头像" == item?.title) {
            toast("暂不支持修改~")
        }
    }
}
