// Stand-in for the JVerification one-key login SDK (not served): the auth page look (setters accept and ignore; custom views kept).
package cn.jiguang.verifysdk.api;

import android.view.View;
import android.widget.ImageView;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class JVerifyUIConfig {
    /** The page's custom views and what a tap on each does. */
    final Map<View, JVerifyUIClickCallback> custom = new LinkedHashMap<>();

    public static class Builder {
        private final JVerifyUIConfig config = new JVerifyUIConfig();

        public Builder setDialogTheme(int width, int height, int offsetX, int offsetY, boolean isBottom) { return this; }
        public Builder setAuthBGImgPath(String name) { return this; }
        public Builder setNumFieldOffsetY(int v) { return this; }
        public Builder setNumFieldOffsetX(int v) { return this; }
        public Builder setNumberColor(int v) { return this; }
        public Builder setNumberSize(int v) { return this; }
        public Builder setNumberFieldHeight(int v) { return this; }
        public Builder setNumberFieldWidth(int v) { return this; }
        public Builder setSloganHidden(boolean v) { return this; }
        public Builder setLogoHidden(boolean v) { return this; }
        public Builder setLogBtnOffsetY(int v) { return this; }
        public Builder setLogBtnOffsetX(int v) { return this; }
        public Builder setLogBtnImgPath(String name) { return this; }
        public Builder setLogBtnText(String text) { return this; }
        public Builder setLogBtnTextColor(int v) { return this; }
        public Builder setLogBtnHeight(int v) { return this; }
        public Builder setLogBtnWidth(int v) { return this; }
        public Builder setPrivacyState(boolean v) { return this; }
        public Builder setPrivacyCheckboxHidden(boolean v) { return this; }
        public Builder setAppPrivacyColor(int base, int link) { return this; }
        public Builder setAppPrivacyOne(String name, String url) { return this; }
        public Builder setPrivacyText(String before, String after) { return this; }
        public Builder setPrivacyNameAndUrlBeanList(List<PrivacyBean> beans) { return this; }
        public Builder setPrivacyTextWidth(int v) { return this; }
        public Builder setPrivacyWithBookTitleMark(boolean v) { return this; }
        public Builder setPrivacyTextBold(boolean v) { return this; }
        public Builder setNeedCloseAnim(boolean v) { return this; }
        public Builder setNeedStartAnim(boolean v) { return this; }
        public Builder setPrivacyTextSize(int v) { return this; }
        public Builder setPrivacyOffsetX(int v) { return this; }
        public Builder setPrivacyOffsetY(int v) { return this; }
        public Builder setPrivacyUnderlineText(boolean v) { return this; }
        public Builder setPrivacyNavColor(int v) { return this; }
        public Builder setPrivacyNavReturnBtn(ImageView v) { return this; }
        public Builder setPrivacyNavTitleTextColor(int v) { return this; }
        public Builder setPrivacyNavTitleTextSize(int v) { return this; }
        public Builder setAppPrivacyNavTitle1(String title) { return this; }
        public Builder setPrivacyStatusBarHidden(boolean v) { return this; }
        /**
         * finishOnClick is ignored; in the real SDK true closes the auth page after the tap.
         */
        public Builder addCustomView(View view, boolean finishOnClick, JVerifyUIClickCallback callback) {
            config.custom.put(view, callback);
            return this;
        }
        public JVerifyUIConfig build() { return config; }
    }
}
