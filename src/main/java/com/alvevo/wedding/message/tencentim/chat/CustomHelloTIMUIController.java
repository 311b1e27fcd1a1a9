/*
 * Static builders that inflate one chat bubble layout per custom message kind, add it through
 * ICustomMessageViewGroup.addView and then fill it from the message bean. The bubble kinds are
 * image, system text, plain text, gift, call, centered text, link, action, tool tip and user card.
 * Several builders read the root's FrameLayout.LayoutParams right after addView and size the
 * bubble from the screen, so callers must add the view to a container that gives it FrameLayout
 * params. Clickable bubbles either open an in-app H5 page from the bean's action, start a call
 * through linkApply, or hand the tap to a ChatMessageListListener or the profile screen.
 */
package com.alvevo.wedding.message.tencentim.chat;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.bralefen.env.AppEnv;
import com.bralefen.imageloader.FrescoImageLoader;
import com.bralefen.kotlin.Either;
import com.bralefen.kotlin.Failure;
import com.bralefen.utils.DisplayUtils;
import com.bralefen.utils.JumpUtils;
import com.bralefen.utils.ScreenUtil;
import com.bralefen.utils.StringUtils;
import com.bralefen.utils.UserUtils;
import com.alvevo.wedding.R;
import com.alvevo.wedding.WDImageURLKt;
import com.alvevo.wedding.cp.CPActivity;
import com.alvevo.wedding.cp.CPCallHelperKt;
import com.alvevo.wedding.cp.model.CPCallBean;
import com.alvevo.wedding.cp.model.CPLinkTicketBean;
import com.alvevo.wedding.message.CustomLinkMovementMethod;
import com.alvevo.wedding.message.MsgUtil;
import com.alvevo.wedding.message.db.User;
import com.alvevo.wedding.message.msgbean.MsgIMGiftBean;
import com.alvevo.wedding.message.msgbean.MsgIMImageBean;
import com.alvevo.wedding.message.msgbean.MsgIMSystemBean;
import com.alvevo.wedding.message.msgbean.MsgIMTextBean;
import com.alvevo.wedding.message.msgbean.UserOperatorBean;
import com.alvevo.wedding.message.tencentim.face.FaceManager;
import com.alvevo.wedding.message.ui.ChatMessageListListener;
import com.alvevo.wedding.notice.TextElementBean;
import com.alvevo.wedding.statistics.EventManager;
import com.alvevo.wedding.user.UserManager;
import com.alvevo.wedding.user.UserProfileActivity;
import com.alvevo.wedding.user.ui.SexAgeTextView;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public class CustomHelloTIMUIController {

    /**
     * Age, when present, comes first; location, profession, positive height and hometown follow, each
     * joined by " | ".
     */
    public static String buildUserInfo(UserOperatorBean
                                               userOperatorBean) {
        // Example: age 28, empty location, profession "teacher", height 165, hometown "X" gives
        // "28岁 | teacher | 165cm | X"; with age null and location "Y" the builder holds " | Y",
        // which the final line trims to "Y".
        StringBuilder sb = new StringBuilder();
        if (userOperatorBean.getAge() != null) {
            sb.append(userOperatorBean.getAge() + "岁");
        }

        boolean hasLocation = false;
        if (!TextUtils.isEmpty(userOperatorBean.getLocation())) {
            hasLocation = true;
            sb.append(" | ").append(userOperatorBean.getLocation());
        }
        if (!TextUtils.isEmpty(userOperatorBean.getProfession())) {
            sb.append(" | ").append(userOperatorBean.getProfession());
        }
        Integer height = userOperatorBean.getHeight();
        if (height != null && height > 0) {
            sb.append(" | ").append(height + "cm");
        }
        // Hometown is shown only as a substitute when location is empty, so the two never appear
        // together.
        if (!hasLocation && !TextUtils.isEmpty(userOperatorBean.getHometown())) {
            sb.append(" | ").append(userOperatorBean.getHometown());
        }
        String info = sb.toString();
        return info.startsWith(" | ") ? info.substring(3) : info;
    }
    /**
     * 图片
     */
    public static View addImageMessage(ICustomMessageViewGroup parent,
                                       MsgIMImageBean bean) {
        // Inflating with a null root leaves the view without layout params; the container's
        // addView supplies them, and this bubble keeps whatever size that gives it.
        View rootView = LayoutInflater.from(AppEnv.getContext()).inflate(R.layout.item_chat_image_layout, null, false);
        parent.addView(rootView);
        SimpleDraweeView image = rootView.findViewById(R.id.ivPic);
        FrescoImageLoader.getInstance().loadImage(image, WDImageURLKt.toSmallImageUrl(bean.getImage()), "IM_Image");
        return rootView;
    }

    /**
     * 系统消息
     */
    public static void addSystemMessage(ICustomMessageViewGroup parent,
                                        MsgIMSystemBean bean) {
        View rootView = LayoutInflater.from(AppEnv.getContext()).inflate(R.layout.item_chat_text_system_layout, null, false);
        parent.addView(rootView);
        // The cast depends on addView having placed the root in a FrameLayout-style parent; the
        // params are read only after addView because the null-root inflate left none to read.
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) rootView.getLayoutParams();
        // Keeps 68dp free on each side of the shorter screen edge; for a 1080px edge at density 3,
        // 1080 - 2 * 204 = 672px.
        params.width = DisplayUtils.getMinScreenSide() - 2 * DisplayUtils.dpToPx(68f);
        TextView textView = rootView.findViewById(R.id.tv_tip);

        // Caps the text at screen width minus 138dp so long tips wrap instead of widening the
        // bubble.
        textView.setMaxWidth(ScreenUtil.getScreenWidth(AppEnv.getContext()) - DisplayUtils.dpToPx(138f));


        // Structured text elements take priority and get a link movement method so their spans can
        // be tapped; plain text with emoji faces is the fallback, and with neither the layout's
        // default text stays.
        final List<TextElementBean> content = bean.getContent();
        if (content != null && content.size() > 0) {
            CharSequence span = MsgUtil.INSTANCE.buildTextElementsSpannable(bean.getContent());
            textView.setText(span);
            textView.setMovementMethod(CustomLinkMovementMethod.INSTANCE);
        } else if (bean.getText() != null) {
            FaceManager.setFaceText(textView, bean.getText(), false);
        }


        // Only a non-empty action makes the bubble open the in-app H5 page, stamped with a random
        // value and the current uid; otherwise the root gets no click listener.
        if (!TextUtils.isEmpty(bean.getAction())) {
            //添加点击事件
            rootView.setOnClickListener(v ->
                    JumpUtils.createH5Inner(bean.getAction())
                            .stampRandom(true)
                            .setUserId(UserUtils.getUid())
                            .dispatch(AppEnv.getContext()));
        } else {
            rootView.setOnClickListener(null);

        }
    }

    /**
     * 纯文本
     */
    public static void addTextMessage(ICustomMessageViewGroup parent,
                                      MsgIMTextBean bean) {
        // Unlike the system bubble, this one keeps its inflated width and has no click handling;
        // only the text width is capped.
        View rootView = LayoutInflater.from(AppEnv.getContext()).inflate(R.layout.item_chat_text_system_layout, null, false);
        parent.addView(rootView);
        TextView textView = rootView.findViewById(R.id.tv_tip);
        textView.setMaxWidth(ScreenUtil.getScreenWidth(AppEnv.getContext()) - DisplayUtils.dpToPx(138f));
        if (bean.getText() != null) {
            FaceManager.setFaceText(textView, bean.getText(), false);
        }

    }
    /**
     * 礼物打赏消息
     */
    public static void addGiftMessage(ICustomMessageViewGroup parent,
                                      MsgIMGiftBean bean, boolean isSelf) {
        // Gift bubble sized like the system bubble; when the bean has no gift, the icon, title and
        // count keep their layout defaults.
        View rootView = LayoutInflater.from(AppEnv.getContext()).inflate(R.layout.item_chat_tip_layout, null, false);
        parent.addView(rootView);
        final FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) rootView.getLayoutParams();
        params.width = DisplayUtils.getMinScreenSide() - 2 * DisplayUtils.dpToPx(68f);
        SimpleDraweeView icon = rootView.findViewById(R.id.tip_icon);
        TextView title = (TextView) rootView.findViewById(R.id.tip_title);
        TextView number = rootView.findViewById(R.id.tip_number);
        if (bean.getGift() != null) {
            String giftIcon = bean.getGift().getIcon();
            FrescoImageLoader.getInstance().loadImage(icon, giftIcon, "im_gift");
            // isSelf picks the wording for a gift the user sent versus one they received; both
            // format the gift name into a string resource.
            if (isSelf) {
                title.setText(StringUtils.getString(R.string.gift_tip_content_0, bean.getGift().getGiftname()));
            } else {
                title.setText(StringUtils.getString(R.string.gift_tip_content_1, bean.getGift().getGiftname()));
            }
            number.setText(StringUtils.getString(R.string.gift_number, bean.getGift().getAmount()));
        }
    }

    /**
     * 通话
     */
    public static void addCallMessage(Activity activity, ICustomMessageViewGroup parent, boolean isSelf,
                                      boolean isVideo, String text, User targetUser) {
        // Inflates with the given activity, which the tap handler later passes to linkApply.
        View rootView = LayoutInflater.from(activity).inflate(R.layout.item_call_text_system_layout, null, false);
        parent.addView(rootView);
        TextView textView = rootView.findViewById(R.id.tv_call_tip);
        textView.setMaxWidth(ScreenUtil.getScreenWidth(AppEnv.getContext()) - DisplayUtils.dpToPx(138f));
        textView.setText(text);
        // The call icon goes on the left edge for the user's own calls and on the right edge for
        // the other side's, with a video or voice selector picked by isVideo.
        if (isSelf) {
            if (isVideo) {
                textView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.message_video_live_selector, 0, 0, 0);
            } else {
                textView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.message_voice_live_selector, 0, 0, 0);
            }
        } else {
            if (isVideo) {
                textView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.message_video_live_left_selector, 0);
            } else {
                textView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.message_voice_live_left_selector, 0);
            }
        }
        rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // A tap with no target user does nothing; otherwise it requests a call link of the
                // same type for that user.
                if (targetUser != null) {
                    CPCallHelperKt.linkApply(activity, targetUser.getUid(), isVideo, new Function1<Either<Failure.FailureCodeMsg, CPLinkTicketBean>, Unit>() {
                        @Override
                        public Unit invoke(Either<Failure.FailureCodeMsg, CPLinkTicketBean> failureCodeMsgCPLinkTicketBeanEither) {
                            // On failure the result is dropped silently; only a successful ticket
                            // leads to the call screen.
                            failureCodeMsgCPLinkTicketBeanEither.either(new Function1<Failure.FailureCodeMsg, Object>() {
                                @Override
                                public CPLinkTicketBean invoke(Failure.FailureCodeMsg failureCodeMsg) {
                                    return null;
                                }
                            }, new Function1<CPLinkTicketBean, Object>() {
                                @Override
                                public Object invoke(CPLinkTicketBean cpLinkTicketBean) {
                                    // The call screen gets the target's uid, nickname, avatar,
                                    // gender, the fresh ticket and the call type, started from the
                                    // tapped view's context.
                                    CPActivity.start(v.getContext(), false, new CPCallBean(targetUser.getUid(),
                                            targetUser.getNickname(), targetUser.getAvatar(), targetUser.isMale(), cpLinkTicketBean, isVideo, true, null));
                                    return null;
                                }
                            });
                            return null;
                        }
                    });
                }
            }
        });
    }


    public static void addCenterTextMessage(ICustomMessageViewGroup parent, String text) {
        View rootView = LayoutInflater.from(AppEnv.getContext()).inflate(R.layout.item_chat_text_center_layout, null, false);
        parent.addView(rootView);
        // Stretches the root to the full screen width and centers it, so the text is centered no
        // matter which side messages align to.
        FrameLayout.LayoutParams param = (FrameLayout.LayoutParams) rootView.getLayoutParams();
        param.width = ScreenUtil.getScreenWidth(AppEnv.getContext());
        param.gravity = Gravity.CENTER_HORIZONTAL;
        TextView textView = rootView.findViewById(R.id.tv_tip);
        textView.setText(text);

    }

    /**
     * 链接
     */
    public static void addLinkMessage(Context context, ICustomMessageViewGroup parent,
                                      MsgIMSystemBean bean) {
        View rootView = LayoutInflater.from(AppEnv.getContext()).inflate(R.layout.item_chat_link_system_layout, null, false);
        parent.addView(rootView);
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) rootView.getLayoutParams();
        // Link cards keep a narrower 24dp margin per side than the 68dp tip bubbles.
        int margin = DisplayUtils.dpToPx(24f);
        params.width = DisplayUtils.getMinScreenSide() - 2 * margin;
        SimpleDraweeView icon = rootView.findViewById(R.id.ivPic);
        ViewGroup.LayoutParams lp = icon.getLayoutParams();

        if (lp != null) {
            // The picture height follows the card width at a 343:146 ratio; a 686px-wide card
            // gives 686 * 146 / 343 = 292px.
            int iconHeight = (int) (params.width * 146f / 343f);
            lp.height = iconHeight;
        }

        TextView title = (TextView) rootView.findViewById(R.id.tip_title);
        TextView textView = rootView.findViewById(R.id.tv_desc);
        if(TextUtils.isEmpty(bean.getTitle())){
            title.setVisibility(View.GONE);
        }else {
            title.setVisibility(View.VISIBLE);
            title.setText(bean.getTitle());
        }
        FrescoImageLoader.getInstance().loadImage(icon, bean.getPic(), "system_pic");
        if(TextUtils.isEmpty(bean.getTitle())){
            title.setVisibility(View.GONE);
        }else {
            title.setVisibility(View.VISIBLE);
            title.setText(bean.getTitle());
        }
        // The description is cut to two lines, and its text elements stay tappable through the
        // link movement method.
        textView.setMaxLines(2);
        CharSequence span = MsgUtil.INSTANCE.buildTextElementsSpannable(bean.getContent());
        textView.setText(span);
        textView.setMovementMethod(CustomLinkMovementMethod.INSTANCE);
        // Same rule as the system bubble: a non-empty action opens the H5 page on tap, otherwise
        // no listener is set.
        if (!TextUtils.isEmpty(bean.getAction())) {
            //添加点击事件
            rootView.setOnClickListener(v ->
                    JumpUtils.createH5Inner(bean.getAction())
                            .stampRandom(true)
                            .setUserId(UserUtils.getUid())
                            .dispatch(AppEnv.getContext()));
        } else {
            rootView.setOnClickListener(null);

        }
    }

    /**
     * 链接
     */
    public static void addActionMessage(Context context, ICustomMessageViewGroup parent,
                                        MsgIMSystemBean bean) {
        // Action cards share the link card's fields, but use the 68dp tip width and leave the
        // picture at its layout size.
        View rootView = LayoutInflater.from(AppEnv.getContext()).inflate(R.layout.item_chat_action_layout, null, false);
        parent.addView(rootView);
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) rootView.getLayoutParams();
        params.width = DisplayUtils.getMinScreenSide() - 2 * DisplayUtils.dpToPx(68f);
        SimpleDraweeView icon = rootView.findViewById(R.id.ivPic);
        TextView title = (TextView) rootView.findViewById(R.id.tip_title);
        TextView textView = rootView.findViewById(R.id.tv_desc);
        FrescoImageLoader.getInstance().loadImage(icon, bean.getPic(), "system_pic");
        if(TextUtils.isEmpty(bean.getTitle())){
            title.setVisibility(View.GONE);
        }else {
            title.setVisibility(View.VISIBLE);
            title.setText(bean.getTitle());
        }
        textView.setMaxLines(2);
        CharSequence span = MsgUtil.INSTANCE.buildTextElementsSpannable(bean.getContent());
        textView.setText(span);
        textView.setMovementMethod(CustomLinkMovementMethod.INSTANCE);
        if (!TextUtils.isEmpty(bean.getAction())) {
            //添加点击事件
            rootView.setOnClickListener(v ->
                    JumpUtils.createH5Inner(bean.getAction())
                            .stampRandom(true)
                            .setUserId(UserUtils.getUid())
                            .dispatch(AppEnv.getContext()));
        } else {
            rootView.setOnClickListener(null);

        }
    }

    /**
     * 功能提示消息
     */
    public static void addTipMessage(ICustomMessageViewGroup parent) {
        // Reuses the system text layout with a fixed string resource and no click handling.
        View rootView = LayoutInflater.from(AppEnv.getContext()).inflate(R.layout.item_chat_text_system_layout, null, false);
        parent.addView(rootView);
        TextView textView = rootView.findViewById(R.id.tv_tip);
        textView.setMaxWidth(ScreenUtil.getScreenWidth(AppEnv.getContext()) - DisplayUtils.dpToPx(138f));
        textView.setText(StringUtils.getString(R.string.tip_tool_bar));
    }

    /**
     * 用户信息
     */
    public static void addOperatorMessage(Context context, ICustomMessageViewGroup parent,
                                          MsgIMTextBean bean, final String actionId,
                                          final int position, final ChatMessageListListener listener) {
        // User card: 48dp side margins, with the width derived from 60.6dp per side of the shorter
        // screen edge.
        View rootView = LayoutInflater.from(AppEnv.getContext()).inflate(R.layout.item_last_message_layout, null, false);
        parent.addView(rootView);
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) rootView.getLayoutParams();
        params.leftMargin = DisplayUtils.dpToPx(48f);
        params.rightMargin = DisplayUtils.dpToPx(48f);
        params.width = DisplayUtils.getMinScreenSide() - 2 * DisplayUtils.dpToPx(60.6f);
        SimpleDraweeView avatar = rootView.findViewById(R.id.image);
        TextView name = rootView.findViewById(R.id.name_tv);
        SexAgeTextView ageTv = rootView.findViewById(R.id.age_tv);
        TextView role = rootView.findViewById(R.id.occupation_tv);
        SimpleDraweeView badgeImage = rootView.findViewById(R.id.badge_image);
        TextView badgeText = rootView.findViewById(R.id.final_notice_badge_text);

        // Without an operator the card stays empty and gets no click listener.
        if (bean.getOperate_by() != null) {
            String userAvatar = WDImageURLKt.toMiddleImageUrl(bean.getOperate_by().getAvatar());
            FrescoImageLoader.getInstance().loadImage(avatar, userAvatar,
                    UserManager.INSTANCE.getDefaultAvatar(bean.getOperate_by().isMale()), "");
            name.setText(bean.getOperate_by().getNickname());
            Integer age = bean.getOperate_by().getAge();
            // A null age is passed on as a null string, so SexAgeTextView gets the gender alone.
            String userAge = age != null ? age.toString() : null;
            ageTv.showSexAndAge(bean.getOperate_by().getGender(), userAge);
            // The secondary line is the " | "-joined summary from buildUserInfo.
            role.setText(buildUserInfo(bean.getOperate_by()));
            // A non-empty actionId (the room id; position carries the room type) shows the badge
            // and routes taps to the listener's room action.
            if (!TextUtils.isEmpty(actionId)) {
                badgeText.setVisibility(View.VISIBLE);
                badgeImage.setVisibility(View.VISIBLE);
                FrescoImageLoader.getInstance().loadResource(badgeImage, R.drawable.message_good_badge_icon);
            } else {
                badgeText.setVisibility(View.GONE);
                badgeImage.setVisibility(View.GONE);
            }


            rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener is used only when both actionId and listener are present;
                    // otherwise the tap opens the operator's profile and reports the visit, but
                    // only if context is an Activity.
                    if (!TextUtils.isEmpty(actionId) && listener != null) {
                        listener.onItemAction(actionId, position);
                    } else {
                        if (context instanceof Activity) {
                            UserProfileActivity.startProfile(context, bean.getOperate_by().getUid());
                            EventManager.reportEventValue("enter_personal", "personal_dating_data");

                        }
                    }
                }
            });
        }

    }

}
