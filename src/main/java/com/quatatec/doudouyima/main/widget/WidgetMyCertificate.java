/*
 * Fills a certificate card for one `CertificateBaseList.ListBean`. The base class inflates the
 * layout named by `getLayoutId` and then calls `initView`, which binds the fields.
 * `updateCertificateUI` chooses between the custom-certificate image and the standard layout, then
 * sets the avatar, greeting, number, name and a paragraph. That paragraph is built as HTML with
 * custom `myfont` tags and rendered through `HtmlTagHandler`. The simple setters do nothing while
 * their view is null.
 */
package com.quatatec.doudouyima.main.widget;

import android.content.Context;
import android.os.Build;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quatatec.commoncore.imageloader.ImageLoader;
import com.quatatec.commoncore.utils.DisplayUtils;
import com.quatatec.doudouyima.R;
import com.quatatec.doudouyima.main.bean.CertificateBaseList;
import com.quatatec.doudouyima.main.utils.HtmlTagHandler;
import com.quatatec.doudouyima.module.main.utils.TimeUtil;
import com.quatatec.doudouyima.module.mine.utils.UserManager;
import com.quatatec.doudouyima.module.mine.widget.BaseLinearLayoutView;

public class WidgetMyCertificate extends BaseLinearLayoutView {

    @BindView(R.id.iv_head)
    ImageView ivHead;
    /**
     * This id comes from another module's R class, so the inflated layout must contain a view with
     * that id.
     */
    @BindView(com.quatatec.unitionadproxy.R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.tv_certificate_num)
    TextView tvCertificateNum;
    @BindView(R.id.certificate_state)
    View certificate_state;
    @BindView(R.id.iv_no_certificate_bg1)
    View iv_no_certificate_bg1;
    @BindView(R.id.iv_no_certificate_bg2)
    View iv_no_certificate_bg2;
    @BindView(R.id.iv_no_certificate_lock)
    View iv_no_certificate_lock;
    @BindView(R.id.tv_certificate_name)
    TextView tv_certificate_name;
    @BindView(R.id.iv_custom_certification)
    ImageView iv_custom_certification;
    @BindView(R.id.iv_no_certification)
    ImageView iv_no_certification;
    @BindView(R.id.bg_no)
    View bg_no;

    public WidgetMyCertificate(Context context) {
        super(context);
    }

    public WidgetMyCertificate(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

    }

    @Override
    protected int getLayoutId() {
        return R.layout.widget_my_certificate;
    }

    @Override
    protected void initView() {
        // `mView` is the root the base class inflated; binding fills the `@BindView` fields
        // through `WidgetMyCertificate_ViewBinding`.
        ButterKnife.bind(mView);
    }

    public void setHead(String url) {
        // An empty url leaves the current image in place instead of loading the placeholder.
        if (ivHead != null && !TextUtils.isEmpty(url)) {
            ImageLoader.displayCircleImage(url, ivHead, R.mipmap.icon_chat_default_portrait);
        }
    }

    public void setTitle(String title) {
        if (tvTitle != null) {
            tvTitle.setText(title);
        }
    }

    public void setContent(CharSequence content) {
        if (tvContent != null) {
            tvContent.setText(content);
        }
    }

    public void setCertificateNum(String certificateNum) {
        if (tvCertificateNum != null) {
            tvCertificateNum.setText(certificateNum);
        }
    }

    public void updateCertificateUI(CertificateBaseList.ListBean dataBean) {
        // Only state 1 shows real details; any other state shows placeholder number and date text
        // and the lock overlay.
        boolean showDetail = dataBean.getCertificateState() == 1;
        if (dataBean.isCustomCertificate()) {
            //自定义订制证书
            iv_custom_certification.setVisibility(View.VISIBLE);
            certificate_state.setVisibility(View.GONE);
            bg_no.setVisibility(View.GONE);
        } else {
            iv_custom_certification.setVisibility(View.GONE);
            certificate_state.setVisibility(View.VISIBLE);
            bg_no.setVisibility(showDetail ? View.GONE : View.VISIBLE);
            // Both backgrounds are marked selected whatever the state.
            iv_no_certificate_bg1.setSelected(true);
            iv_no_certificate_bg2.setSelected(true);
            iv_no_certificate_lock.setVisibility(showDetail ? View.GONE : View.VISIBLE);
            // Loads the certificate image into the standard layout, with the default icon as
            // placeholder.
            ImageLoader.displayCircleImage(dataBean.getCertificateUrl(), iv_no_certification, R.mipmap.icon_certicate_item_sun);
        }

        tv_certificate_name.setText(dataBean.getCertificateName());
        setHead(UserManager.getInstance().getAvatar());
        setTitle(UserManager.getInstance().getNickName()+"，感谢你！");
        // Without details the real id is hidden behind fixed placeholder text.
        setCertificateNum(showDetail ? dataBean.getId() : "NO.XXXXXXXXXXXXXX");

        String receiveTime = showDetail ? TimeUtil.getFormatTime(dataBean.getCertificateTimeStamp(), TimeUtil.Y_M_D_CN) : "xxxx年xx月xx日";
        String starName = dataBean.getStarName();
        // Converts 14sp to pixels; at a scale of 3.0 this gives 42, which appears in the markup as
        // size='42px'.
        int starName_size = DisplayUtils.sp2px(14);
        // Only the exact string "1" selects 先生; any other value, including null, selects 女士.
        String gender = "1".equals(dataBean.getGender()) ? "先生" : "女士";

        String receive_txt = "截止";
        String time_txt = receiveTime;
        String join_txt = "，你以";
        String other_txt = "的名义在内蒙古鄂尔多斯杭锦旗累计种下";
        String tree_num = dataBean.getTreeNum();
        int tree_num_size = DisplayUtils.sp2px(14);
        String other_txt2 = "棵树，为中国西北部荒漠化治理、环境改善做出了贡献！";
        String thanks_txt = "再次由衷的感谢你和"+starName + gender + "，祝你们心想事成，星途闪耀。未来我们一起种更多树，为中国添一点绿。";
        // The star name and tree count are wrapped in bold `myfont` tags carrying a pixel size and
        // color, padded with spaces; `<br><br>` leaves a blank line before the thanks sentence.
        String temp = receive_txt + time_txt + join_txt +
                "<b><myfont size='"+starName_size+"px' color='#cc000000'> " + starName + " " + "</myfont></b>"
                + gender + other_txt +
                "<b><myfont size='"+tree_num_size+"px' color='#DE263C'> " + tree_num + " " + "</myfont></b>" +
                other_txt2 +
                "<br><br>" +
                thanks_txt;

        CharSequence sequence;
        // API 24 and up take the flags overload, while older versions use the two-argument form;
        // both pass no image getter and the same `myfont` tag handler.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            sequence = Html.fromHtml(temp, Html.FROM_HTML_MODE_LEGACY, null, new HtmlTagHandler("myfont"));
        } else {
            sequence = Html.fromHtml(temp, null, new HtmlTagHandler("myfont"));
        }
        setContent(sequence);
    }
}
