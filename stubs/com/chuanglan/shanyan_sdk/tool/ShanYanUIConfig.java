/* 替身：代替未能获得的闪验一键登录 SDK（com.chuanglan.shanyan_sdk.tool.ShanYanUIConfig）。
 * 只保存授权页的样式设置；本构建拿不到一键登录，授权页不会被拉起。 */
package com.chuanglan.shanyan_sdk.tool;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.chuanglan.shanyan_sdk.listener.ShanYanCustomInterface;

import java.util.ArrayList;
import java.util.List;

/**
 * 一键登录授权页的样式配置，由 Builder 生成；尺寸单位均为 dp
 */
public class ShanYanUIConfig {

    String navText;
    Drawable navReturnImg;
    int navReturnBtnOffsetRightX;
    int navReturnBtnOffsetX;
    int navReturnBtnWidth;
    int navReturnBtnHeight;
    boolean numberBold;
    int numberSize;
    int numFieldOffsetY;
    Drawable logBtnImg;
    int logBtnTextColor;
    int logBtnTextSize;
    int logBtnHeight;
    int logBtnOffsetY;
    boolean logBtnTextBold;
    int sloganOffsetY;
    int sloganTextColor;
    int sloganTextSize;
    String privacyOneName;
    String privacyOneUrl;
    String privacyTwoName;
    String privacyTwoUrl;
    int privacyBaseColor;
    int privacyProtocolColor;
    String privacyTextOne;
    String privacyTextTwo;
    String privacyTextThree;
    String privacyTextFour;
    String privacyTextFive;
    int privacyTextSize;
    int privacyOffsetBottomY;
    boolean privacyState;
    boolean checkBoxHidden;
    Drawable authBgImg;
    float dialogDimAmount;
    boolean dialogTheme;
    int dialogWidth;
    int dialogHeight;
    int dialogX;
    int dialogY;
    boolean dialogBottom;

    /**
     * 加到授权页上的自定义控件
     */
    final List<CustomView> customViews = new ArrayList<>();

    private ShanYanUIConfig() {
    }

    /**
     * 一个自定义控件及其位置、点击回调
     */
    static class CustomView {
        final View view;
        final boolean finishOnClick;
        final int left;
        final int top;
        final int right;
        final int bottom;
        final ShanYanCustomInterface listener;

        CustomView(View view, boolean finishOnClick, int left, int top, int right, int bottom, ShanYanCustomInterface listener) {
            this.view = view;
            this.finishOnClick = finishOnClick;
            this.left = left;
            this.top = top;
            this.right = right;
            this.bottom = bottom;
            this.listener = listener;
        }
    }

    public static class Builder {

        private final ShanYanUIConfig mConfig = new ShanYanUIConfig();

        public Builder setNavText(String navText) {
            mConfig.navText = navText;
            return this;
        }

        public Builder setNavReturnImgPath(Drawable navReturnImg) {
            mConfig.navReturnImg = navReturnImg;
            return this;
        }

        public Builder setNavReturnBtnOffsetRightX(int navReturnBtnOffsetRightX) {
            mConfig.navReturnBtnOffsetRightX = navReturnBtnOffsetRightX;
            return this;
        }

        public Builder setNavReturnBtnOffsetX(int navReturnBtnOffsetX) {
            mConfig.navReturnBtnOffsetX = navReturnBtnOffsetX;
            return this;
        }

        public Builder setNavReturnBtnWidth(int navReturnBtnWidth) {
            mConfig.navReturnBtnWidth = navReturnBtnWidth;
            return this;
        }

        public Builder setNavReturnBtnHeight(int navReturnBtnHeight) {
            mConfig.navReturnBtnHeight = navReturnBtnHeight;
            return this;
        }

        public Builder setNumberBold(boolean numberBold) {
            mConfig.numberBold = numberBold;
            return this;
        }

        public Builder setNumberSize(int numberSize) {
            mConfig.numberSize = numberSize;
            return this;
        }

        public Builder setNumFieldOffsetY(int numFieldOffsetY) {
            mConfig.numFieldOffsetY = numFieldOffsetY;
            return this;
        }

        public Builder setLogBtnImgPath(Drawable logBtnImg) {
            mConfig.logBtnImg = logBtnImg;
            return this;
        }

        public Builder setLogBtnTextColor(int logBtnTextColor) {
            mConfig.logBtnTextColor = logBtnTextColor;
            return this;
        }

        public Builder setLogBtnTextSize(int logBtnTextSize) {
            mConfig.logBtnTextSize = logBtnTextSize;
            return this;
        }

        public Builder setLogBtnHeight(int logBtnHeight) {
            mConfig.logBtnHeight = logBtnHeight;
            return this;
        }

        public Builder setLogBtnOffsetY(int logBtnOffsetY) {
            mConfig.logBtnOffsetY = logBtnOffsetY;
            return this;
        }

        public Builder setLogBtnTextBold(boolean logBtnTextBold) {
            mConfig.logBtnTextBold = logBtnTextBold;
            return this;
        }

        public Builder setSloganOffsetY(int sloganOffsetY) {
            mConfig.sloganOffsetY = sloganOffsetY;
            return this;
        }

        public Builder setSloganTextColor(int sloganTextColor) {
            mConfig.sloganTextColor = sloganTextColor;
            return this;
        }

        public Builder setSloganTextSize(int sloganTextSize) {
            mConfig.sloganTextSize = sloganTextSize;
            return this;
        }

        public Builder setAppPrivacyOne(String privacyOneName, String privacyOneUrl) {
            mConfig.privacyOneName = privacyOneName;
            mConfig.privacyOneUrl = privacyOneUrl;
            return this;
        }

        public Builder setAppPrivacyTwo(String privacyTwoName, String privacyTwoUrl) {
            mConfig.privacyTwoName = privacyTwoName;
            mConfig.privacyTwoUrl = privacyTwoUrl;
            return this;
        }

        public Builder setAppPrivacyColor(int privacyBaseColor, int privacyProtocolColor) {
            mConfig.privacyBaseColor = privacyBaseColor;
            mConfig.privacyProtocolColor = privacyProtocolColor;
            return this;
        }

        public Builder setPrivacyText(String privacyTextOne, String privacyTextTwo, String privacyTextThree, String privacyTextFour, String privacyTextFive) {
            mConfig.privacyTextOne = privacyTextOne;
            mConfig.privacyTextTwo = privacyTextTwo;
            mConfig.privacyTextThree = privacyTextThree;
            mConfig.privacyTextFour = privacyTextFour;
            mConfig.privacyTextFive = privacyTextFive;
            return this;
        }

        public Builder setPrivacyTextSize(int privacyTextSize) {
            mConfig.privacyTextSize = privacyTextSize;
            return this;
        }

        public Builder setPrivacyOffsetBottomY(int privacyOffsetBottomY) {
            mConfig.privacyOffsetBottomY = privacyOffsetBottomY;
            return this;
        }

        public Builder setPrivacyState(boolean privacyState) {
            mConfig.privacyState = privacyState;
            return this;
        }

        public Builder setCheckBoxHidden(boolean checkBoxHidden) {
            mConfig.checkBoxHidden = checkBoxHidden;
            return this;
        }

        public Builder setAuthBGImgPath(Drawable authBgImg) {
            mConfig.authBgImg = authBgImg;
            return this;
        }

        public Builder setDialogDimAmount(float dialogDimAmount) {
            mConfig.dialogDimAmount = dialogDimAmount;
            return this;
        }

        public Builder setDialogTheme(boolean dialogTheme, int dialogWidth, int dialogHeight, int dialogX, int dialogY, boolean dialogBottom) {
            mConfig.dialogTheme = dialogTheme;
            mConfig.dialogWidth = dialogWidth;
            mConfig.dialogHeight = dialogHeight;
            mConfig.dialogX = dialogX;
            mConfig.dialogY = dialogY;
            mConfig.dialogBottom = dialogBottom;
            return this;
        }

        /**
         * 在授权页上加一个自定义控件，位置为相对授权页四边的偏移
         */
        public Builder setRelativeCustomView(View view, boolean finishOnClick, int left, int top, int right, int bottom,
                                             ShanYanCustomInterface listener) {
            mConfig.customViews.add(new CustomView(view, finishOnClick, left, top, right, bottom, listener));
            return this;
        }

        /**
         * Each call returns the builder's one shared instance, so setters called after build()
         * still change a config that was already handed out, unlike the SDK's builder.
         */
        public ShanYanUIConfig build() {
            return mConfig;
        }
    }
}
