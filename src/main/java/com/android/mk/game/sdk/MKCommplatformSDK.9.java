package com.android.mk.game.sdk;
import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import cn.jiguang.verifysdk.api.JVerifyUIClickCallback;
import cn.jiguang.verifysdk.api.JVerifyUIConfig;
import cn.jiguang.verifysdk.api.PrivacyBean;
import com.android.mk.game.sdk.util.MKResourceUtil;
import java.util.ArrayList;
import java.util.List;

/**
 * Builds the JVerify one-key dialog configs for login and for binding. Both builders create views
 * from the static context field, so it must hold a live Activity before either builder runs.
 */
public class MKCommplatformSDK {
    private String user_policy;
    /**
     * A value of 2 on both QQ and WeChat means the short dialog with no third-party row. Only a
     * value of exactly 1 draws that platform's icon.
     */
    private int qqOpenState = 2;
    private int weixinOpenState = 2;

    /**
     * WeChat counts as already bound when this is 2, but QQ only when bindQQ is 3. These two
     * sentinels differ, so don't unify them without checking whoever sets these fields.
     */
    private int bindWeixin = 0;
    private int bindQQ = 0;

    /**
     * Only the relative order of the entries "微信" and "qq" is read here. It decides which icon
     * sits on the left when both platforms are shown.
     */
    private ArrayList<String> loginTypeSetting = new ArrayList<String>();

    /**
     * Static, so every instance shares one Activity. Views built from it stay tied to that
     * Activity until the field is replaced.
     */
    private static Activity context;

    /**
     * Returns a fresh login dialog config on each call. The layout depends on the open states,
     * loginTypeSetting and user_policy as they are at call time.
     */
    private JVerifyUIConfig getDialogPortraitConfigLogin() {
        PrivacyBean privacyBean = new PrivacyBean("相关条款", user_policy, "、");
        List<PrivacyBean> privacyBeans = new ArrayList<>();
        privacyBeans.add(privacyBean);

        JVerifyUIConfig.Builder uiConfigBuilder;
        // 233 leaves room for the number, the one-key button (101 + 36 = 137) and the other-phone
        // button (145 + 38 = 183). The extra 70 in 303 holds the divider text at 195 and the icons
        // at 225 (225 + 32 = 257). The height is 303 unless both states are exactly 2. A state
        // such as 0 gives the tall dialog even though no row is drawn.
        if(qqOpenState == 2 && weixinOpenState == 2) {
            uiConfigBuilder = new JVerifyUIConfig.Builder()
                    .setDialogTheme(303, 233, 0, 0, false);
        } else {
            uiConfigBuilder = new JVerifyUIConfig.Builder()
                    .setDialogTheme(303, 303, 0, 0, false);
        }

        // Horizontal numbers are chosen against the 303 width. The button uses 24 + 255 + 24 =
        // 303, and the number field uses 88 + 128 + 88 = 304, which roughly centres it. Change
        // these together with the dialog width.
        uiConfigBuilder.setAuthBGImgPath("mk_background_shape")
                .setNumFieldOffsetY(63)
                .setNumberColor(0xFF707070)
                .setNumberSize(20)
                .setNumberFieldHeight(28)
                .setNumberFieldWidth(128)
                .setNumFieldOffsetX(88)
                .setSloganHidden(true)
                .setLogoHidden(true)
                .setLogBtnOffsetY(101)
                .setLogBtnOffsetX(24)
                .setLogBtnImgPath("mk_btn1_selector")
                .setLogBtnText("本机一键登录")
                .setLogBtnTextColor(0xFFFFFFFF)
                .setLogBtnHeight(36)
                .setLogBtnWidth(255)
                .setPrivacyState(true)
                .setPrivacyCheckboxHidden(true)
                .setAppPrivacyColor(0xFFA0A0A0, 0xFF000000)
                .setAppPrivacyOne("相关条款", user_policy)
                .setPrivacyText("我已同意", "并使用本机号码登录")
                .setPrivacyNameAndUrlBeanList(privacyBeans)
                .setPrivacyTextWidth(255)
                .setPrivacyWithBookTitleMark(false)
                .setPrivacyTextBold(true)
                .setNeedCloseAnim(false)
                .setNeedStartAnim(false)
                .setPrivacyTextSize(11)
                .setPrivacyOffsetX(24)
                .setPrivacyOffsetY(10)
                .setPrivacyUnderlineText(true)
                .setPrivacyNavColor(0xFFFFFFFF);

        // This is the return arrow on the privacy terms page that opens from the link, not on the
        // dialog itself.
        ImageView pNVBackBtn = new ImageView(context);
        RelativeLayout.LayoutParams named1 = new RelativeLayout.LayoutParams(48, 48);
        named1.setMargins(dp2Pix(context, 20), dp2Pix(context, 20), 0, 0);
        named1.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
        pNVBackBtn.setLayoutParams(named1);
        pNVBackBtn.setImageResource(MKResourceUtil.getDrawable(context,"mk_back_btn"));

        uiConfigBuilder.setPrivacyNavReturnBtn(pNVBackBtn)
                .setPrivacyNavColor(0xFFFFFFFF)
                .setPrivacyNavTitleTextColor(0xFF000000)
                .setPrivacyNavTitleTextSize(18)
                .setAppPrivacyNavTitle1("相关条款")
                .setPrivacyStatusBarHidden(true);

        ImageView wXBackBt = new ImageView(context);
        RelativeLayout.LayoutParams reaBack = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        reaBack.setMargins(0, dp2Pix(context, 14 ), dp2Pix(context, 14), 0);
        reaBack.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
        reaBack.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
        wXBackBt.setLayoutParams(reaBack);
        wXBackBt.setImageResource(MKResourceUtil.getDrawable("mk_close_btn"));

        // With the true flag the SDK closes the auth page when this view is tapped, so no callback
        // is passed.
        uiConfigBuilder.addCustomView(wXBackBt, true, null);

        TextView title = new TextView(context);
        RelativeLayout.LayoutParams titleLayout = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
        titleLayout.setMargins(0, dp2Pix(context,24), 0, 0);
        titleLayout.addRule(RelativeLayout.CENTER_HORIZONTAL);
        titleLayout.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        title.setLayoutParams(titleLayout);
        title.setText("账号登录");
        title.setTextColor(0xFF000000);
        title.setTextSize(18);

        uiConfigBuilder.addCustomView(title, false, null);

        // The divider and icons are added only when at least one platform is 1. The dialog height
        // above must stay in step with this condition.
        if(qqOpenState == 1 || weixinOpenState == 1) {
            TextView other = new TextView(context);
            RelativeLayout.LayoutParams otherLayout = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            otherLayout.setMargins(0, dp2Pix(context,195), 0, 0);
            otherLayout.addRule(RelativeLayout.CENTER_HORIZONTAL);
            other.setLayoutParams(otherLayout);
            other.setText("— 其他登录方式 —");
            other.setTextColor(0xFF707070);
            other.setTextSize(14);

            uiConfigBuilder.addCustomView(other, false, null);

            // indexOf gives -1 for a missing entry. If "微信" is absent, -1 is less than any QQ
            // index, so WeChat goes left. If only "qq" is absent, or both are absent, the test is
            // false and QQ goes left. An empty list therefore puts QQ on the left.
            if(qqOpenState == 1 && weixinOpenState == 1) {
                // the icon listed first in loginTypeSetting goes on the left
                if(loginTypeSetting.indexOf("微信") < loginTypeSetting.indexOf("qq")) {
                    ImageView lgBtWeiXin = new ImageView(context);
                    lgBtWeiXin.setImageResource(MKResourceUtil.getDrawable("mk_weixin"));
                    RelativeLayout.LayoutParams weiXinRela = new RelativeLayout.LayoutParams(dp2Pix(context, 32), dp2Pix(context, 32));
                    weiXinRela.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
                    weiXinRela.setMargins(dp2Pix(context, 100), dp2Pix(context, 225), 0, 0);
                    lgBtWeiXin.setLayoutParams(weiXinRela);

                    uiConfigBuilder.addCustomView(lgBtWeiXin, false, new JVerifyUIClickCallback() {
                        @Override
                        public void onClicked(Context context, View view) {
                            // The first argument is 1 for login and 2 for bind. The second is 1
                            // for WeChat and 2 for QQ, matching the icon each callback is attached
                            // to.
                            MKCommplatformSDK.this.goOneKeyLoginLoadingActivity(1, 1, "");
                        }
                    });

                    ImageView lgBtQQ = new ImageView(context);
                    lgBtQQ.setImageResource(MKResourceUtil.getDrawable("mk_qq"));
                    RelativeLayout.LayoutParams qqRela = new RelativeLayout.LayoutParams(dp2Pix(context, 32), dp2Pix(context, 32));
                    qqRela.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
                    qqRela.setMargins(0, dp2Pix(context, 225), dp2Pix(context, 100), 0);
                    lgBtQQ.setLayoutParams(qqRela);

                    uiConfigBuilder.addCustomView(lgBtQQ, false, new JVerifyUIClickCallback() {
                        @Override
                        public void onClicked(Context context, View view) {
                            MKCommplatformSDK.this.goOneKeyLoginLoadingActivity(1, 2, "");
                        }
                    });
                } else {
                    ImageView lgBtQQ = new ImageView(context);
                    lgBtQQ.setImageResource(MKResourceUtil.getDrawable("mk_qq"));
                    RelativeLayout.LayoutParams qqRela = new RelativeLayout.LayoutParams(dp2Pix(context, 32), dp2Pix(context, 32));
                    qqRela.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
                    qqRela.setMargins(dp2Pix(context, 100), dp2Pix(context, 225), 0, 0);
                    lgBtQQ.setLayoutParams(qqRela);

                    uiConfigBuilder.addCustomView(lgBtQQ, false, new JVerifyUIClickCallback() {
                        @Override
                        public void onClicked(Context context, View view) {
                            MKCommplatformSDK.this.goOneKeyLoginLoadingActivity(1, 2, "");
                        }
                    });

                    ImageView lgBtWeiXin = new ImageView(context);
                    lgBtWeiXin.setImageResource(MKResourceUtil.getDrawable("mk_weixin"));
                    RelativeLayout.LayoutParams weiXinRela = new RelativeLayout.LayoutParams(dp2Pix(context, 32), dp2Pix(context, 32));
                    weiXinRela.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
                    weiXinRela.setMargins(0, dp2Pix(context, 225), dp2Pix(context, 100), 0);
                    lgBtWeiXin.setLayoutParams(weiXinRela);

                    uiConfigBuilder.addCustomView(lgBtWeiXin, false, new JVerifyUIClickCallback() {
                        @Override
                        public void onClicked(Context context, View view) {
                            MKCommplatformSDK.this.goOneKeyLoginLoadingActivity(1, 1, "");
                        }
                    });
                }
            } else {
                // Only one platform is 1 here, so a single icon is centred. WeChat wins if its
                // state is 1, otherwise QQ is assumed.
                ImageView lgBt = new ImageView(context);
                if(weixinOpenState == 1) {
                    lgBt.setImageResource(MKResourceUtil.getDrawable("mk_weixin"));
                } else {
                    lgBt.setImageResource(MKResourceUtil.getDrawable("mk_qq"));
                }
                RelativeLayout.LayoutParams bTRele = new RelativeLayout.LayoutParams(dp2Pix(context, 32), dp2Pix(context, 32));
                bTRele.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
                bTRele.setMargins(0, dp2Pix(context, 225), 0, 0);
                lgBt.setLayoutParams(bTRele);

                uiConfigBuilder.addCustomView(lgBt, false, new JVerifyUIClickCallback() {
                    @Override
                    public void onClicked(Context context, View view) {
                        // This reads weixinOpenState when tapped, not when built. If the state
                        // changes after build, the tap can go to a different platform than the
                        // icon shows.
                        if(MKCommplatformSDK.this.weixinOpenState == 1) {
                            MKCommplatformSDK.this.goOneKeyLoginLoadingActivity(1, 1, "");
                        } else {
                            MKCommplatformSDK.this.goOneKeyLoginLoadingActivity(1, 2, "");
                        }
                    }
                });
            }
        }

        // This button is added in both the short and the tall layouts, at 145, which is above the
        // divider at 195. That is why it needs no change when the row is hidden.
        Button lgBtMobile = new Button(context);
        lgBtMobile.setText("其他手机登录");
        lgBtMobile.setTextSize(14);
        lgBtMobile.setTextColor(0xFFE55353);
        lgBtMobile.setBackgroundResource(MKResourceUtil.getDrawable("mk_btn2_selector"));
        // Its width of 255 plus the 24 margin on each side fills the 303 dialog width, matching
        // the one-key button.
        RelativeLayout.LayoutParams lgBMRele = new RelativeLayout.LayoutParams(dp2Pix(context, 255), dp2Pix(context, 38));
        lgBMRele.setMargins(dp2Pix(context, 24), dp2Pix(context, 145), dp2Pix(context, 24), 0);
        lgBtMobile.setLayoutParams(lgBMRele);

        uiConfigBuilder.addCustomView(lgBtMobile, false, new JVerifyUIClickCallback() {
            @Override
            public void onClicked(Context context, View view) {
                MKCommplatformSDK.this.goMobileInputLoginActivity();
            }
        });

        return uiConfigBuilder.build();
    }

    /**
     * Mirrors the login builder with bind texts and bind codes (first argument 2). Layout changes
     * in one builder must be made in the other too, or the two dialogs drift apart.
     */
    private JVerifyUIConfig getDialogPortraitConfigBind() {
        PrivacyBean privacyBean = new PrivacyBean("相关条款", user_policy, "、");
        List<PrivacyBean> privacyBeans = new ArrayList<>();
        privacyBeans.add(privacyBean);

        JVerifyUIConfig.Builder uiConfigBuilder;
        // Same height rule as login. The bound state does not hide icons; it only swaps the image
        // and blocks the action, so the row height is still needed.
        if(qqOpenState == 2 && weixinOpenState == 2) {
            uiConfigBuilder = new JVerifyUIConfig.Builder()
                    .setDialogTheme(303, 233, 0, 0, false);
        } else {
            uiConfigBuilder = new JVerifyUIConfig.Builder()
                    .setDialogTheme(303, 303, 0, 0, false);
        }

        uiConfigBuilder.setAuthBGImgPath("mk_background_shape")
                .setNumFieldOffsetY(63)
                .setNumberColor(0xFF707070)
                .setNumberSize(20)
                .setNumberFieldHeight(28)
                .setNumberFieldWidth(128)
                .setNumFieldOffsetX(88)
                .setSloganHidden(true)
                .setLogoHidden(true)
                .setLogBtnOffsetY(101)
                .setLogBtnOffsetX(24)
                .setLogBtnImgPath("mk_btn1_selector")
                .setLogBtnText("本机一键绑定")
                .setLogBtnTextColor(0xFFFFFFFF)
                .setLogBtnHeight(36)
                .setLogBtnWidth(255)
                .setPrivacyState(true)
                .setPrivacyCheckboxHidden(true)
                .setAppPrivacyColor(0xFFA0A0A0, 0xFF000000)
                .setAppPrivacyOne("相关条款", user_policy)
                .setPrivacyText("我已同意", "并使用本机号码登录")
                .setPrivacyNameAndUrlBeanList(privacyBeans)
                .setPrivacyTextWidth(255)
                .setPrivacyWithBookTitleMark(false)
                .setPrivacyTextBold(true)
                .setNeedCloseAnim(false)
                .setNeedStartAnim(false)
                .setPrivacyTextSize(11)
                .setPrivacyOffsetX(24)
                .setPrivacyOffsetY(10)
                .setPrivacyUnderlineText(true)
                .setPrivacyNavColor(0xFFFFFFFF);

        ImageView pNVBackBtn = new ImageView(context);
        RelativeLayout.LayoutParams named1 = new RelativeLayout.LayoutParams(48, 48);
        named1.setMargins(dp2Pix(context, 20), dp2Pix(context, 20), 0, 0);
        named1.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
        pNVBackBtn.setLayoutParams(named1);
        pNVBackBtn.setImageResource(MKResourceUtil.getDrawable(context,"mk_back_btn"));

        uiConfigBuilder.setPrivacyNavReturnBtn(pNVBackBtn)
                .setPrivacyNavColor(0xFFFFFFFF)
                .setPrivacyNavTitleTextColor(0xFF000000)
                .setPrivacyNavTitleTextSize(18)
                .setAppPrivacyNavTitle1("相关条款")
                .setPrivacyStatusBarHidden(true);

        ImageView wXBackBt = new ImageView(context);
        RelativeLayout.LayoutParams reaBack = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        reaBack.setMargins(0, dp2Pix(context, 14 ), dp2Pix(context, 14), 0);
        reaBack.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
        reaBack.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
        wXBackBt.setLayoutParams(reaBack);
        wXBackBt.setImageResource(MKResourceUtil.getDrawable("mk_close_btn"));

        uiConfigBuilder.addCustomView(wXBackBt, true, null);

        TextView title = new TextView(context);
        RelativeLayout.LayoutParams titleLayout = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
        titleLayout.setMargins(0, dp2Pix(context,24), 0, 0);
        titleLayout.addRule(RelativeLayout.CENTER_HORIZONTAL);
        titleLayout.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        title.setLayoutParams(titleLayout);
        title.setText("账号绑定");
        title.setTextColor(0xFF000000);
        title.setTextSize(18);

        uiConfigBuilder.addCustomView(title, false, null);

        if(qqOpenState == 1 || weixinOpenState == 1) {
            TextView other = new TextView(context);
            RelativeLayout.LayoutParams otherLayout = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            otherLayout.setMargins(0, dp2Pix(context,195), 0, 0);
            otherLayout.addRule(RelativeLayout.CENTER_HORIZONTAL);
            other.setLayoutParams(otherLayout);
            other.setText("— 其他绑定方式 —");
            other.setTextColor(0xFF707070);
            other.setTextSize(14);


            uiConfigBuilder.addCustomView(other, false, null);

            if(qqOpenState == 1 && weixinOpenState == 1) {
                // the icon listed first in loginTypeSetting goes on the left
                if(loginTypeSetting.indexOf("微信") < loginTypeSetting.indexOf("qq")) {
                    ImageView lgBtWeiXin = new ImageView(context);
                    // The bound image is chosen once at build time. Changing bindWeixin later does
                    // not update the icon, only the click handling.
                    if(bindWeixin == 2) {
                        lgBtWeiXin.setImageResource(MKResourceUtil.getDrawable("mk_weixin_binded"));
                    } else {
                        lgBtWeiXin.setImageResource(MKResourceUtil.getDrawable("mk_weixin"));
                    }
                    RelativeLayout.LayoutParams weiXinRela = new RelativeLayout.LayoutParams(dp2Pix(context, 32), dp2Pix(context, 32));
                    weiXinRela.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
                    weiXinRela.setMargins(dp2Pix(context, 100), dp2Pix(context, 225), 0, 0);
                    lgBtWeiXin.setLayoutParams(weiXinRela);

                    uiConfigBuilder.addCustomView(lgBtWeiXin, false, new JVerifyUIClickCallback() {
                        @Override
                        public void onClicked(Context context, View view) {
                            // For an already bound account the first tap does nothing and turns
                            // further taps off. No bind flow is started.
                            if(bindWeixin == 2) {
                                view.setClickable(false);
                            } else {
                                MKCommplatformSDK.this.goOneKeyLoginLoadingActivity(2, 1, "");
                            }
                        }
                    });

                    ImageView lgBtQQ = new ImageView(context);
                    // QQ uses 3 as its bound value here, not 2 as WeChat does.
                    if(bindQQ == 3) {
                        lgBtQQ.setImageResource(MKResourceUtil.getDrawable("mk_qq_binded"));
                    } else {
                        lgBtQQ.setImageResource(MKResourceUtil.getDrawable("mk_qq"));
                    }
                    RelativeLayout.LayoutParams qqRela = new RelativeLayout.LayoutParams(dp2Pix(context, 32), dp2Pix(context, 32));
                    qqRela.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
                    qqRela.setMargins(0, dp2Pix(context, 225), dp2Pix(context, 100), 0);
                    lgBtQQ.setLayoutParams(qqRela);

                    uiConfigBuilder.addCustomView(lgBtQQ, false, new JVerifyUIClickCallback() {
                        @Override
                        public void onClicked(Context context, View view) {
                            if(bindQQ == 3) {
                                view.setClickable(false);
                            } else {
                                MKCommplatformSDK.this.goOneKeyLoginLoadingActivity(2, 2, "");
                            }
                        }
                    });
                } else {
                    ImageView lgBtQQ = new ImageView(context);
                    if(bindQQ == 3) {
                        lgBtQQ.setImageResource(MKResourceUtil.getDrawable("mk_qq_binded"));
                    } else {
                        lgBtQQ.setImageResource(MKResourceUtil.getDrawable("mk_qq"));
                    }
                    RelativeLayout.LayoutParams qqRela = new RelativeLayout.LayoutParams(dp2Pix(context, 32), dp2Pix(context, 32));
                    qqRela.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
                    qqRela.setMargins(dp2Pix(context, 100), dp2Pix(context, 225), 0, 0);
                    lgBtQQ.setLayoutParams(qqRela);

                    uiConfigBuilder.addCustomView(lgBtQQ, false, new JVerifyUIClickCallback() {
                        @Override
                        public void onClicked(Context context, View view) {
                            if(bindQQ == 3) {
                                view.setClickable(false);
                            } else {
                                MKCommplatformSDK.this.goOneKeyLoginLoadingActivity(2, 2, "");
                            }
                        }
                    });

                    ImageView lgBtWeiXin = new ImageView(context);
                    if(bindWeixin == 2) {
                        lgBtWeiXin.setImageResource(MKResourceUtil.getDrawable("mk_weixin_binded"));
                    } else {
                        lgBtWeiXin.setImageResource(MKResourceUtil.getDrawable("mk_weixin"));
                    }
                    RelativeLayout.LayoutParams weiXinRela = new RelativeLayout.LayoutParams(dp2Pix(context, 32), dp2Pix(context, 32));
                    weiXinRela.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
                    weiXinRela.setMargins(0, dp2Pix(context, 225), dp2Pix(context, 100), 0);
                    lgBtWeiXin.setLayoutParams(weiXinRela);

                    uiConfigBuilder.addCustomView(lgBtWeiXin, false, new JVerifyUIClickCallback() {
                        @Override
                        public void onClicked(Context context, View view) {
                            if(bindWeixin == 2) {
                                view.setClickable(false);
                            } else {
                                MKCommplatformSDK.this.goOneKeyLoginLoadingActivity(2, 1, "");
                            }
                        }
                    });
                }
            } else {
                // Single-icon case for binding. The platform comes from the open state, and the
                // bound image from that platform's own sentinel.
                ImageView lgBt = new ImageView(context);
                if(weixinOpenState == 1) {
                    if(bindWeixin == 2) {
                        lgBt.setImageResource(MKResourceUtil.getDrawable("mk_weixin_binded"));
                    } else {
                        lgBt.setImageResource(MKResourceUtil.getDrawable("mk_weixin"));
                    }
                } else {
                    if(bindQQ == 3) {
                        lgBt.setImageResource(MKResourceUtil.getDrawable("mk_qq_binded"));
                    } else {
                        lgBt.setImageResource(MKResourceUtil.getDrawable("mk_qq"));
                    }
                }
                RelativeLayout.LayoutParams bTRele = new RelativeLayout.LayoutParams(dp2Pix(context, 32), dp2Pix(context, 32));
                bTRele.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
                bTRele.setMargins(0, dp2Pix(context, 225), 0, 0);
                lgBt.setLayoutParams(bTRele);

                uiConfigBuilder.addCustomView(lgBt, false, new JVerifyUIClickCallback() {
                    @Override
                    public void onClicked(Context context, View view) {
                        // The platform and bound checks are re-read at tap time, so they follow
                        // the fields' current values rather than the image that was drawn.
                        if(MKCommplatformSDK.this.weixinOpenState == 1) {
                            if(bindWeixin == 2) {
                                view.setClickable(false);
                            } else {
                                MKCommplatformSDK.this.goOneKeyLoginLoadingActivity(2, 1, "");
                            }
                        } else {
                            if(bindQQ == 3) {
                                view.setClickable(false);
                            } else {
                                MKCommplatformSDK.this.goOneKeyLoginLoadingActivity(2, 2, "");
                            }
                        }
                    }
                });
            }
        }

        Button lgBtMobile = new Button(context);
        lgBtMobile.setText("其他手机绑定");
        lgBtMobile.setTextSize(14);
        lgBtMobile.setTextColor(0xFFE55353);
        lgBtMobile.setBackgroundResource(MKResourceUtil.getDrawable("mk_btn2_selector"));
        RelativeLayout.LayoutParams lgBMRele = new RelativeLayout.LayoutParams(dp2Pix(context, 255), dp2Pix(context, 38));
        lgBMRele.setMargins(dp2Pix(context, 24), dp2Pix(context, 145), dp2Pix(context, 24), 0);
        lgBtMobile.setLayoutParams(lgBMRele);

        uiConfigBuilder.addCustomView(lgBtMobile, false, new JVerifyUIClickCallback() {
            @Override
            public void onClicked(Context context, View view) {
                MKCommplatformSDK.this.goMobileInputBindActivity();
            }
        });

        return uiConfigBuilder.build();
    }

}
