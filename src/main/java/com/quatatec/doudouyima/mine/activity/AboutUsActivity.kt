/*
 * Renders the about screen: initViews sets the title and a version label, and the
 * ButterKnife-bound onClick handles five rows. The agreement and privacy rows open the
 * "/main/browser" route with an "h5_url" extra chosen by connectivity. The group and email rows
 * pass text to the presenter's copyContentToJoinCooperation. The screen itself is reached through
 * the "/mine/about_us" router path.
 */
package com.quatatec.doudouyima.mine.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView

import butterknife.OnClick

import com.alibaba.android.arouter.facade.annotation.Route
import com.quatatec.commoncore.utils.AppUtils
import com.quatatec.commonbase.utils.DoubleClickUtils
import com.quatatec.commoncore.utils.NetworkUtils
import com.quatatec.commonbase.base.BaseAppActivity
import com.quatatec.doudouyima.R
import com.quatatec.doudouyima.api.H5Api
import com.quatatec.doudouyima.mine.presenter.AboutUsPresenter

/**
 * 关于我们
 */
@Route(path = "/mine/about_us")
class AboutUsActivity : BaseAppActivity<AboutUsActivity, AboutUsPresenter>() {

    override fun getLayoutResId(): Int {
        return R.layout.activity_about_us
    }

    override fun initVariable(intent: Intent?) {
    }

    override fun initViews(savedInstanceState: Bundle?) {
        setCenterTitle(resources.getString(R.string.about_us))
        val tvVersion = findViewById<TextView>(R.id.version_info_tv)!!
        // The parts are joined without spaces, so an app name "X" with version name "1.2" shows as
        // "Xv1.2".
        val versionText: CharSequence = getString(R.string.app_name) + "v" + AppUtils.getVersionName()
        tvVersion.text = versionText
    }

    override fun isWhiteBackIcon(): Boolean {
        return false
    }

    override fun setListener() {
    }

    override fun loadData() {
    }

    @OnClick(R.id.add_qq_group_ll, R.id.add_wx_group_ll, R.id.add_ai_dou_group_ll, R.id.add_agreement_group_ll, R.id.add_policy_group_ll)
    fun onClick(view: View) {
        // Drops a tap that isFastClick reports as too quick, so a double tap does not open two
        // browser pages or copy twice.
        if (DoubleClickUtils.isFastClick()) {
            return
        }
        when (view.id) {

            R.id.add_agreement_group_ll -> {
                val bundle = Bundle()
                // Online, the browser gets the remote agreement address; offline it falls back to
                // the HTML copy bundled in the app's assets.
                if (NetworkUtils.isConnected()) {
                    bundle.putString("h5_url", H5Api.USER_AGREEMENT)
                } else {
                    bundle.putString("h5_url", "file:////android_asset/user_agreement.html")
                }
                (context as BaseAppActivity<*, *>).startActivity("/main/browser", bundle)
            }
            R.id.add_policy_group_ll -> {
                val bundle = Bundle()
                // Same online/offline choice as the agreement row, here for the privacy policy
                // page.
                if (NetworkUtils.isConnected()) {
                    bundle.putString("h5_url", H5Api.USER_PRIVATE_POLICY)
                } else {
                    bundle.putString("h5_url", "file:////android_asset/user_private_policy.html")
                }
                (context as BaseAppActivity<*, *>).startActivity("/main/browser", bundle)
            }
            R.id.add_qq_group_ll -> {
                // Copies whatever the group-number TextView currently shows, so the copied text
                // follows the layout rather than a constant.
                mPresenter.copyContentToJoinCooperation(findViewById<TextView>(R.id.qq_group_number_tv)!!.text.toString())
            }
            R.id.add_wx_group_ll -> {
                mPresenter.copyContentToJoinCooperation(findViewById<TextView>(R.id.wx_group_number_tv)!!.text.toString())
            }
            R.id.add_ai_dou_group_ll -> {
                // The email row copies a string resource instead of on-screen text.
                val email = resources.getString(R.string.str_official_email)
                mPresenter.copyContentToJoinCooperation(email)
            }
        }
    }
}
