/*
 * Holds typed references to the required views of one inflated fragment layout, so callers reach
 * them through fields instead of repeated lookups. inflate builds the hierarchy from a layout
 * resource, optionally adds it to a parent, and hands its root to bind. bind fetches each required
 * view by id in a fixed order and throws at the first one that is missing. If all are found, bind
 * passes them to the private constructor, which only stores them. One sub-tree is wrapped in its
 * own nested binding object rather than kept as a plain view.
 */
package com.alvevo.wedding.databinding;

import com.alvevo.wedding.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.facebook.drawee.view.SimpleDraweeView;
import com.bralefen.baseui.gradual.GradualLayout;
import com.bralefen.video_render.views.RenderTextureView;
import com.alvevo.wedding.gift.GiftView;
import com.alvevo.wedding.gift.ui.RepeatGiftView;
import com.alvevo.wedding.mission.ui.LiveGiftMissionView;
import com.alvevo.wedding.proom.live.ui.ProomBottomView;
import com.alvevo.wedding.proom.live.ui.ProomInfoView;
import com.alvevo.wedding.proom.live.ui.ProomLinkView;
import com.alvevo.wedding.proom.live.ui.ProomMaixuView;
import com.alvevo.wedding.proom.live.ui.ProomSingleGroupView;
import com.alvevo.wedding.watch.PrivilegeEnterView;
import com.alvevo.wedding.watch.WatchFinishView;
import com.alvevo.wedding.watch.ui.UserEnterView;
import com.youth.banner.Banner;

/**
 * Implements ViewBinding, whose single method getRoot is answered from the private rootView field.
 * The constructor is private, so instances come only from bind or inflate, and every field is
 * final. A binding therefore always points at the views of the one hierarchy it was built from,
 * and a new hierarchy needs a new binding.
 */
public final class FragmentProomWatchBinding implements ViewBinding {
    /**
     * Takes the ImageView that bind finds under a literal integer id, right after the TextView
     * stored in titleText. It is one of three ImageView fields, so a swap among them in the
     * constructor call would still compile.
     */
    @NonNull
    public final ImageView closeImage;
    /**
     * Filled from R.id.crown_avatar_small, the second lookup in bind. The field name does not
     * follow the id name, so when editing the layout, trace the id rather than this name to find
     * which view it is.
     */
    @NonNull
    public final SimpleDraweeView coverImage;
    /**
     * Holds the LottieAnimationView from the fifth lookup in bind, found under a literal id. bind
     * fails before reaching it if any of the four earlier views is absent.
     */
    @NonNull
    public final LottieAnimationView lottieView;
    /**
     * The root passed to bind, cast to RelativeLayout. It is private and reached through getRoot,
     * and rootView1 holds the very same object, so a change made through either field is one
     * change.
     */
    @NonNull
    private final RelativeLayout rootView;
    /**
     * The ImageView looked up just after the root is cast. A failure here is reported only once
     * the root is already known to be a RelativeLayout.
     */
    @NonNull
    public final ImageView shareImage;
    /**
     * The TextView bind finds under a literal id before the root cast. nameText is the other
     * TextView field, and because the two types match, their constructor positions must not be
     * swapped.
     */
    @NonNull
    public final TextView titleText;
    /**
     * A RelativeLayout found inside the root by id, distinct from rootView and rootView1 even
     * though all three share that type. It is the tenth lookup and the last one made before the
     * root is cast.
     */
    @NonNull
    public final RelativeLayout topLayout;
    /**
     * Filled from R.id.crown_avatar_big, the very first lookup in bind. When the layout lacks that
     * view, the exception message names it, because id is set to it before anything else.
     */
    @NonNull
    public final SimpleDraweeView backgroundImage;
    /**
     * The LiveGiftMissionView found under a literal id as bind's third lookup. Its class is
     * checked by the cast, so a different view under that id throws ClassCastException rather than
     * the missing-view error.
     */
    @NonNull
    public final LiveGiftMissionView liveGiftMissionView;
    /**
     * Filled from R.id.gift_render and held as RenderTextureView, so the view at that id in the
     * layout must be that class or a subclass of it.
     */
    @NonNull
    public final RenderTextureView renderTextureView;
    /**
     * Not a view but the nested binding built by LayoutPortraitLivePlayItemBinding.bind on the
     * view found under a literal id. The views of that sub-tree are reached through this object,
     * and the plain view it wraps is not stored in any field of this class.
     */
    @NonNull
    public final LayoutPortraitLivePlayItemBinding playItemBinding;

    /**
     * Filled from R.id.layout_content. It and seatLayout are the two ConstraintLayout fields, so
     * their places in the constructor call must not be exchanged.
     */
    @NonNull
    public final ConstraintLayout contentLayout;
    /**
     * The third SimpleDraweeView field, found under a literal id right after contentLayout. Its
     * type matches backgroundImage and coverImage, so a slip in argument order would bind the
     * wrong image view without any error.
     */
    @NonNull
    public final SimpleDraweeView avatarImage;
    /**
     * Filled from the TextView that bind fetches right after avatarImage, under a literal id.
     */
    @NonNull
    public final TextView nameText;
    /**
     * The Banner from the com.youth.banner library, found under a literal id. This class does no
     * setup on it beyond storing the reference.
     */
    @NonNull
    public final Banner bannerView;
    /**
     * Filled from R.id.view_angel_time_left. The ordinal names First to Fifth follow bind's lookup
     * order: view_angel_time_left, view_angel_rules, view_angel_bang, view_info, then view_bang.
     */
    @NonNull
    public final ProomInfoView infoViewFirst;
    /**
     * Filled from R.id.view_angel_rules, the second ProomInfoView lookup.
     */
    @NonNull
    public final ProomInfoView infoViewSecond;
    /**
     * Filled from R.id.view_angel_rules_indicator and typed as plain View. bind casts nothing
     * here, so any class of view at that id is accepted, but the view must still exist.
     */
    @NonNull
    public final View dividerView;
    /**
     * Filled from R.id.view_angel_bang. bind looks it up after dividerView, so a missing divider
     * is reported before a missing view here.
     */
    @NonNull
    public final ProomInfoView infoViewThird;
    /**
     * The GradualLayout found under a literal id, looked up between infoViewThird and
     * infoViewFourth.
     */
    @NonNull
    public final GradualLayout gradualLayout;
    /**
     * Filled from R.id.view_info, the fourth ProomInfoView lookup.
     */
    @NonNull
    public final ProomInfoView infoViewFourth;
    /**
     * Filled from R.id.view_bang, the last of the five ProomInfoView lookups.
     */
    @NonNull
    public final ProomInfoView infoViewFifth;
    /**
     * Filled from R.id.view_single_group. Its class must be ProomSingleGroupView, or the cast in
     * bind throws.
     */
    @NonNull
    public final ProomSingleGroupView singleGroupView;
    /**
     * Filled from R.id.proom_link_layout. The field name differs from the id name, so search the
     * layout by the id.
     */
    @NonNull
    public final ConstraintLayout seatLayout;
    /**
     * The ProomMaixuView found under a literal id, in the lookup directly after seatLayout and
     * before the link views.
     */
    @NonNull
    public final ProomMaixuView maixuView;

    /**
     * Filled from R.id.link_view_0. The ordinal names start at First while the id suffixes start
     * at 0, so link_view_N lands in the field whose ordinal is N plus one.
     */
    @NonNull
    public final ProomLinkView linkViewFirst;
    /**
     * Filled from R.id.link_view_1, following the plus-one rule.
     */
    @NonNull
    public final ProomLinkView linkViewSecond;
    /**
     * Filled from R.id.link_view_2.
     */
    @NonNull
    public final ProomLinkView linkViewThird;
    /**
     * Filled from R.id.link_view_3: a suffix of 3 gives 3 + 1 = 4, hence linkViewFourth.
     */
    @NonNull
    public final ProomLinkView linkViewFourth;
    /**
     * Filled from R.id.link_view_4.
     */
    @NonNull
    public final ProomLinkView linkViewFifth;
    /**
     * Filled from R.id.link_view_5.
     */
    @NonNull
    public final ProomLinkView linkViewSixth;
    /**
     * Filled from R.id.link_view_6, the last of the link ids. A link_view_7 in the layout would
     * not be bound by this class.
     */
    @NonNull
    public final ProomLinkView linkViewSeventh;
    /**
     * The FrameLayout found under a literal id right after the link views. It is one of three
     * FrameLayout fields, along with frameContainer and footerLayout.
     */
    @NonNull
    public final FrameLayout extraLayout;

    /**
     * The first of two RepeatGiftView fields, fetched under consecutive literal ids. The two share
     * a type, so their order in the constructor call decides which is which.
     */
    @NonNull
    public final RepeatGiftView repeatGiftViewFirst;
    /**
     * The second RepeatGiftView, looked up right after repeatGiftViewFirst.
     */
    @NonNull
    public final RepeatGiftView repeatGiftViewSecond;
    /**
     * The UserEnterView fetched under a literal id, the second-to-last lookup in bind.
     */
    @NonNull
    public final UserEnterView userEnterView;
    /**
     * Public alias of the private rootView. bind passes the same cast root into both constructor
     * slots, so no second lookup happens and the two fields always hold one object.
     */
    @NonNull
    public final RelativeLayout rootView1;
    /**
     * The first FrameLayout field, taken from bind's sixth lookup under a literal id and passed to
     * the constructor slot named frameContainer.
     */
    @NonNull
    public final FrameLayout frameContainer;
    /**
     * The GiftView from bind's seventh lookup, under a literal id.
     */
    @NonNull
    public final GiftView giftView;
    /**
     * The WatchFinishView found under a literal id right after shareImage.
     */
    @NonNull
    public final WatchFinishView watchFinishView;
    /**
     * The PrivilegeEnterView looked up right after the nested play-item binding is built, so it is
     * checked only after that nested bind has returned.
     */
    @NonNull
    public final PrivilegeEnterView privilegeEnterView;
    /**
     * Typed as plain View, so any view class under its literal id is accepted. It is looked up
     * right after micImage.
     */
    @NonNull
    public final View overlayView;
    /**
     * The FrameLayout from bind's last lookup. If every other view exists but this one does not,
     * the exception names this view's id.
     */
    @NonNull
    public final FrameLayout footerLayout;

    /**
     * Held as ProomBottomView despite the name. bind casts to ProomBottomView, so the view under
     * its literal id must be that class or a subclass.
     */
    @NonNull
    public final ProomBottomView friendInfoText;
    /**
     * The ImageView looked up between friendInfoText and overlayView.
     */
    @NonNull
    public final ImageView micImage;

    /**
     * Looks up each required view under rootView in a fixed order, with each lookup nested inside
     * the previous null check, so the constructor runs only when every lookup returns a view.
     * Before each lookup its id is written to id. A null result falls out of every enclosing if to
     * the throw at the end, with id still naming the first missing view. A view of the wrong class
     * under a correct id is not caught: its cast throws ClassCastException instead.
     */
    @NonNull
    public static com.alvevo.wedding.databinding.FragmentProomWatchBinding bind(@NonNull View rootView) {
        // Set before the first lookup so that a missing crown_avatar_big is reported. Each later
        // assignment overwrites it just before its own lookup, which is why id always matches the
        // lookup that failed.
        int id = R.id.crown_avatar_big;
        // findViewById checks rootView itself and then its descendants. An id that appears more
        // than once in the layout binds whichever match that search meets first.
        SimpleDraweeView simpleDraweeView = (SimpleDraweeView) rootView.findViewById(R.id.crown_avatar_big);
        if (simpleDraweeView != null) {
            id = R.id.crown_avatar_small;
            SimpleDraweeView simpleDraweeView2 = (SimpleDraweeView) rootView.findViewById(R.id.crown_avatar_small);
            if (simpleDraweeView2 != null) {
                // From here many ids are integer literals instead of R.id names. They are compared
                // with view ids exactly as written and, unlike R.id references, do not follow
                // changes to the generated resource table.
                id = 2131296906;
                LiveGiftMissionView liveGiftMissionView = (LiveGiftMissionView) rootView.findViewById(2131296906);
                if (liveGiftMissionView != null) {
                    id = R.id.gift_render;
                    RenderTextureView renderTextureView = (RenderTextureView) rootView.findViewById(R.id.gift_render);
                    if (renderTextureView != null) {
                        id = 2131297163;
                        LottieAnimationView lottieAnimationView = (LottieAnimationView) rootView.findViewById(2131297163);
                        if (lottieAnimationView != null) {
                            id = 2131297135;
                            FrameLayout frameLayout = (FrameLayout) rootView.findViewById(2131297135);
                            if (frameLayout != null) {
                                id = 2131297226;
                                GiftView giftView = (GiftView) rootView.findViewById(2131297226);
                                if (giftView != null) {
                                    id = 2131297260;
                                    TextView textView = (TextView) rootView.findViewById(2131297260);
                                    if (textView != null) {
                                        id = 2131297261;
                                        ImageView imageView = (ImageView) rootView.findViewById(2131297261);
                                        if (imageView != null) {
                                            id = 2131297262;
                                            RelativeLayout relativeLayout = (RelativeLayout) rootView.findViewById(2131297262);
                                            if (relativeLayout != null) {
                                                // The cast happens only after the first ten lookups
                                                // succeed. A root of another class throws
                                                // ClassCastException here, while a layout that also
                                                // lacks one of those ten views reports the missing
                                                // view instead and never reaches this cast.
                                                RelativeLayout root = (RelativeLayout) rootView;
                                                id = 2131297584;
                                                ImageView imageView2 = (ImageView) rootView.findViewById(2131297584);
                                                if (imageView2 != null) {
                                                    id = 2131297734;
                                                    WatchFinishView watchFinishView = (WatchFinishView) rootView.findViewById(2131297734);
                                                    if (watchFinishView != null) {
                                                        id = 2131297737;
                                                        // Left as a plain View because it is not stored; it
                                                        // is only handed to the nested binding on the next
                                                        // line.
                                                        View findViewById = rootView.findViewById(2131297737);
                                                        if (findViewById != null) {
                                                            // The nested bind runs before the lookups below it.
                                                            // Anything it throws for its own sub-tree propagates
                                                            // from here unchanged, and the outer id is then
                                                            // never reported.
                                                            LayoutPortraitLivePlayItemBinding bindingItem = LayoutPortraitLivePlayItemBinding.bind(findViewById);
                                                            id = 2131297793;
                                                            PrivilegeEnterView privilegeEnterView = (PrivilegeEnterView) rootView.findViewById(2131297793);
                                                            if (privilegeEnterView != null) {
                                                                id = R.id.view_angel_time_left;
                                                                ProomInfoView proomInfoView = (ProomInfoView) rootView.findViewById(R.id.view_angel_time_left);
                                                                if (proomInfoView != null) {
                                                                    id = R.id.view_angel_rules;
                                                                    ProomInfoView proomInfoView2 = (ProomInfoView) rootView.findViewById(R.id.view_angel_rules);
                                                                    if (proomInfoView2 != null) {
                                                                        id = R.id.view_angel_rules_indicator;
                                                                        // One of three lookups without a cast, along with
                                                                        // the play-item view and overlayView. A null here
                                                                        // still ends bind with the missing-view error.
                                                                        View findViewById2 = rootView.findViewById(R.id.view_angel_rules_indicator);
                                                                        if (findViewById2 != null) {
                                                                            id = R.id.view_angel_bang;
                                                                            ProomInfoView proomInfoView3 = (ProomInfoView) rootView.findViewById(R.id.view_angel_bang);
                                                                            if (proomInfoView3 != null) {
                                                                                id = 2131297837;
                                                                                GradualLayout gradualLayout = (GradualLayout) rootView.findViewById(2131297837);
                                                                                if (gradualLayout != null) {
                                                                                    id = R.id.view_info;
                                                                                    ProomInfoView proomInfoView4 = (ProomInfoView) rootView.findViewById(R.id.view_info);
                                                                                    if (proomInfoView4 != null) {
                                                                                        id = R.id.view_bang;
                                                                                        ProomInfoView proomInfoView5 = (ProomInfoView) rootView.findViewById(R.id.view_bang);
                                                                                        if (proomInfoView5 != null) {
                                                                                            id = R.id.view_single_group;
                                                                                            ProomSingleGroupView proomSingleGroupView = (ProomSingleGroupView) rootView.findViewById(R.id.view_single_group);
                                                                                            if (proomSingleGroupView != null) {
                                                                                                id = R.id.layout_content;
                                                                                                ConstraintLayout contentLayout = (ConstraintLayout) rootView.findViewById(R.id.layout_content);
                                                                                                if (contentLayout != null) {
                                                                                                    id = 2131297844;
                                                                                                    SimpleDraweeView avatarImage = (SimpleDraweeView) rootView.findViewById(2131297844);
                                                                                                    if (avatarImage != null) {
                                                                                                        id = 2131297845;
                                                                                                        TextView nameText = (TextView) rootView.findViewById(2131297845);
                                                                                                        if (nameText != null) {
                                                                                                            id = 2131297846;
                                                                                                            Banner bannerView = (Banner) rootView.findViewById(2131297846);
                                                                                                            if (bannerView != null) {
                                                                                                                id = 2131297848;
                                                                                                                // The cast is to ProomBottomView although the
                                                                                                                // variable is named friendInfoText. Any view under
                                                                                                                // this id that is not a ProomBottomView throws
                                                                                                                // ClassCastException.
                                                                                                                ProomBottomView friendInfoText = (ProomBottomView) rootView.findViewById(2131297848);
                                                                                                                if (friendInfoText != null) {
                                                                                                                    id = 2131297849;
                                                                                                                    ImageView micImage = (ImageView) rootView.findViewById(2131297849);
                                                                                                                    if (micImage != null) {
                                                                                                                        id = 2131297850;
                                                                                                                        View overlayView = rootView.findViewById(2131297850);
                                                                                                                        if (overlayView != null) {
                                                                                                                            id = R.id.proom_link_layout;
                                                                                                                            // The link views below are searched from rootView,
                                                                                                                            // not from this container, so they are found
                                                                                                                            // wherever they sit in the hierarchy.
                                                                                                                            ConstraintLayout seatLayout = (ConstraintLayout) rootView.findViewById(R.id.proom_link_layout);
                                                                                                                            if (seatLayout != null) {
                                                                                                                                id = 2131297856;
                                                                                                                                ProomMaixuView maixuView = (ProomMaixuView) rootView.findViewById(2131297856);
                                                                                                                                if (maixuView != null) {
                                                                                                                                    // The link ids are fetched in suffix order, 0 to 6.
                                                                                                                                    // For example, if link_view_0 to link_view_3 exist
                                                                                                                                    // but link_view_4 does not, bind stops there and the
                                                                                                                                    // message names link_view_4.
                                                                                                                                    id = R.id.link_view_0;
                                                                                                                                    ProomLinkView linkViewFirst = (ProomLinkView) rootView.findViewById(R.id.link_view_0);
                                                                                                                                    if (linkViewFirst != null) {
                                                                                                                                        id = R.id.link_view_1;
                                                                                                                                        ProomLinkView linkViewSecond = (ProomLinkView) rootView.findViewById(R.id.link_view_1);
                                                                                                                                        if (linkViewSecond != null) {
                                                                                                                                            id = R.id.link_view_2;
                                                                                                                                            ProomLinkView linkViewThird = (ProomLinkView) rootView.findViewById(R.id.link_view_2);
                                                                                                                                            if (linkViewThird != null) {
                                                                                                                                                id = R.id.link_view_3;
                                                                                                                                                ProomLinkView linkViewFourth = (ProomLinkView) rootView.findViewById(R.id.link_view_3);
                                                                                                                                                if (linkViewFourth != null) {
                                                                                                                                                    id = R.id.link_view_4;
                                                                                                                                                    ProomLinkView linkViewFifth = (ProomLinkView) rootView.findViewById(R.id.link_view_4);
                                                                                                                                                    if (linkViewFifth != null) {
                                                                                                                                                        id = R.id.link_view_5;
                                                                                                                                                        ProomLinkView linkViewSixth = (ProomLinkView) rootView.findViewById(R.id.link_view_5);
                                                                                                                                                        if (linkViewSixth != null) {
                                                                                                                                                            id = R.id.link_view_6;
                                                                                                                                                            ProomLinkView linkViewSeventh = (ProomLinkView) rootView.findViewById(R.id.link_view_6);
                                                                                                                                                            if (linkViewSeventh != null) {
                                                                                                                                                                // The remaining five lookups all use literal ids.
                                                                                                                                                                // Their failures are still reported by resource
                                                                                                                                                                // name, since getResourceName works from the
                                                                                                                                                                // integer.
                                                                                                                                                                id = 2131297864;
                                                                                                                                                                FrameLayout extraLayout = (FrameLayout) rootView.findViewById(2131297864);
                                                                                                                                                                if (extraLayout != null) {
                                                                                                                                                                    id = 2131297969;
                                                                                                                                                                    RepeatGiftView repeatGiftViewFirst = (RepeatGiftView) rootView.findViewById(2131297969);
                                                                                                                                                                    if (repeatGiftViewFirst != null) {
                                                                                                                                                                        id = 2131297970;
                                                                                                                                                                        RepeatGiftView repeatGiftViewSecond = (RepeatGiftView) rootView.findViewById(2131297970);
                                                                                                                                                                        if (repeatGiftViewSecond != null) {
                                                                                                                                                                            id = 2131298449;
                                                                                                                                                                            UserEnterView userEnterView = (UserEnterView) rootView.findViewById(2131298449);
                                                                                                                                                                            if (userEnterView != null) {
                                                                                                                                                                                id = 2131298685;
                                                                                                                                                                                FrameLayout footerLayout = (FrameLayout) rootView.findViewById(2131298685);
                                                                                                                                                                                // When this check passes, nothing else in bind can
                                                                                                                                                                                // fail: the nested bind and every cast have already
                                                                                                                                                                                // run, and the constructor below only assigns
                                                                                                                                                                                // fields.
                                                                                                                                                                                if (footerLayout != null) {
                                                                                                                                                                                    // Arguments are positional, and many share a type:
                                                                                                                                                                                    // five ProomInfoView, seven ProomLinkView, three
                                                                                                                                                                                    // SimpleDraweeView, three ImageView, two
                                                                                                                                                                                    // ConstraintLayout, three FrameLayout, two
                                                                                                                                                                                    // RepeatGiftView. Swapping two lines still compiles
                                                                                                                                                                                    // and silently binds the wrong views. The order must
                                                                                                                                                                                    // match the constructor's parameter list. For
                                                                                                                                                                                    // example, textView becomes titleText, imageView
                                                                                                                                                                                    // becomes closeImage, relativeLayout becomes
                                                                                                                                                                                    // topLayout, imageView2 becomes shareImage, and
                                                                                                                                                                                    // findViewById2 becomes dividerView. root appears
                                                                                                                                                                                    // twice, as rootView and as rootView1.
                                                                                                                                                                                    return new com.alvevo.wedding.databinding.FragmentProomWatchBinding(root,
                                                                                                                                                                                            simpleDraweeView,
                                                                                                                                                                                            simpleDraweeView2,
                                                                                                                                                                                            liveGiftMissionView,
                                                                                                                                                                                            renderTextureView,
                                                                                                                                                                                            lottieAnimationView,
                                                                                                                                                                                            frameLayout,
                                                                                                                                                                                            giftView,
                                                                                                                                                                                            textView,
                                                                                                                                                                                            imageView,
                                                                                                                                                                                            relativeLayout,
                                                                                                                                                                                            root,
                                                                                                                                                                                            imageView2,
                                                                                                                                                                                            watchFinishView,
                                                                                                                                                                                            bindingItem,
                                                                                                                                                                                            privilegeEnterView,
                                                                                                                                                                                            proomInfoView,
                                                                                                                                                                                            proomInfoView2,
                                                                                                                                                                                            findViewById2,
                                                                                                                                                                                            proomInfoView3,
                                                                                                                                                                                            gradualLayout,
                                                                                                                                                                                            proomInfoView4,
                                                                                                                                                                                            proomInfoView5,
                                                                                                                                                                                            proomSingleGroupView,
                                                                                                                                                                                            contentLayout,
                                                                                                                                                                                            avatarImage,
                                                                                                                                                                                            nameText,
                                                                                                                                                                                            bannerView,
                                                                                                                                                                                            friendInfoText,
                                                                                                                                                                                            micImage,
                                                                                                                                                                                            overlayView,
                                                                                                                                                                                            seatLayout,
                                                                                                                                                                                            maixuView,
                                                                                                                                                                                            linkViewFirst,
                                                                                                                                                                                            linkViewSecond,
                                                                                                                                                                                            linkViewThird,
                                                                                                                                                                                            linkViewFourth,
                                                                                                                                                                                            linkViewFifth,
                                                                                                                                                                                            linkViewSixth,
                                                                                                                                                                                            linkViewSeventh,
                                                                                                                                                                                            extraLayout,
                                                                                                                                                                                            repeatGiftViewFirst,
                                                                                                                                                                                            repeatGiftViewSecond,
                                                                                                                                                                                            userEnterView,
                                                                                                                                                                                            footerLayout);
                                                                                                                                                                                }
                                                                                                                                                                            }
                                                                                                                                                                        }
                                                                                                                                                                    }
                                                                                                                                                                }
                                                                                                                                                            }
                                                                                                                                                        }
                                                                                                                                                    }
                                                                                                                                                }
                                                                                                                                            }
                                                                                                                                        }
                                                                                                                                    }
                                                                                                                                }
                                                                                                                            }
                                                                                                                        }
                                                                                                                    }
                                                                                                                }
                                                                                                            }
                                                                                                        }
                                                                                                    }
                                                                                                }
                                                                                            }
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when some lookup returned null. getResourceName turns id into a
        // package:type/entry string, so a missing link_view_4 yields a message ending in
        // id/link_view_4.
        String missingId = rootView.getResources().getResourceName(id);
        // The exception is unchecked, so callers of bind and inflate are not made to catch it. A
        // broken layout fails at bind time instead of later, when a field is first used.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * Inflates the layout with attachToRoot false, so a given parent only supplies layout params
     * and the returned view is the inflated root, not the parent; that root is what bind needs.
     * With attachToParent true, parent must not be null, because addView is then called on it
     * directly.
     */
    @NonNull
    public static com.alvevo.wedding.databinding.FragmentProomWatchBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The layout resource is named by an integer literal. The inflated hierarchy must contain
        // every id bind looks for, or inflate ends in the missing-view exception.
        View root = inflater.inflate(2131493136, parent, false);
        if (attachToParent) {
            // Added after inflation and before bind. bind searches only downward from root, so the
            // parent's other children are never matched either way.
            parent.addView(root);
        }
        // Returns the binding of the new root; the parent itself is never part of the binding.
        return bind(root);
    }

    private FragmentProomWatchBinding(@NonNull RelativeLayout rootView, @NonNull SimpleDraweeView backgroundImage,
                                      @NonNull SimpleDraweeView coverImage, @NonNull LiveGiftMissionView liveGiftMissionView,
                                      @NonNull RenderTextureView renderTextureView, @NonNull LottieAnimationView lottieView,
                                      @NonNull FrameLayout frameContainer, @NonNull GiftView giftView, @NonNull TextView titleText, @NonNull ImageView closeImage,
                                      @NonNull RelativeLayout topLayout,
                                      @NonNull RelativeLayout rootView1, @NonNull ImageView shareImage,
                                      @NonNull WatchFinishView watchFinishView, @NonNull LayoutPortraitLivePlayItemBinding playItemBinding,
                                      @NonNull PrivilegeEnterView privilegeEnterView, @NonNull ProomInfoView infoViewFirst,
                                      @NonNull ProomInfoView infoViewSecond, @NonNull View dividerView, @NonNull ProomInfoView infoViewThird,
                                      @NonNull GradualLayout gradualLayout, @NonNull ProomInfoView infoViewFourth,
                                      @NonNull ProomInfoView infoViewFifth, @NonNull ProomSingleGroupView singleGroupView,
                                      @NonNull ConstraintLayout contentLayout, @NonNull SimpleDraweeView avatarImage,
                                      @NonNull TextView nameText, @NonNull Banner bannerView, @NonNull ProomBottomView friendInfoText,
                                      @NonNull ImageView micImage, @NonNull View overlayView, @NonNull ConstraintLayout seatLayout,
                                      @NonNull ProomMaixuView maixuView, @NonNull ProomLinkView linkViewFirst,
                                      @NonNull ProomLinkView linkViewSecond, @NonNull ProomLinkView linkViewThird,
                                      @NonNull ProomLinkView linkViewFourth, @NonNull ProomLinkView linkViewFifth,
                                      @NonNull ProomLinkView linkViewSixth, @NonNull ProomLinkView linkViewSeventh,
                                      @NonNull FrameLayout extraLayout,
                                      @NonNull RepeatGiftView repeatGiftViewFirst, @NonNull RepeatGiftView repeatGiftViewSecond,
                                      @NonNull UserEnterView userEnterView, @NonNull FrameLayout footerLayout) {
        // rootView and rootView1 receive the same object from bind, as the first and twelfth
        // arguments.
        this.rootView = rootView;
        this.backgroundImage = backgroundImage;
        this.coverImage = coverImage;
        this.liveGiftMissionView = liveGiftMissionView;
        this.renderTextureView = renderTextureView;
        this.lottieView = lottieView;
        this.frameContainer = frameContainer;
        this.giftView = giftView;
        this.titleText = titleText;
        this.closeImage = closeImage;
        this.topLayout = topLayout;
        this.rootView1 = rootView1;
        this.shareImage = shareImage;
        this.watchFinishView = watchFinishView;
        this.playItemBinding = playItemBinding;
        this.privilegeEnterView = privilegeEnterView;
        this.infoViewFirst = infoViewFirst;
        this.infoViewSecond = infoViewSecond;
        this.dividerView = dividerView;
        this.infoViewThird = infoViewThird;
        this.gradualLayout = gradualLayout;
        this.infoViewFourth = infoViewFourth;
        this.infoViewFifth = infoViewFifth;
        this.singleGroupView = singleGroupView;
        this.contentLayout = contentLayout;
        this.avatarImage = avatarImage;
        this.nameText = nameText;
        this.bannerView = bannerView;
        this.friendInfoText = friendInfoText;
        this.micImage = micImage;
        this.overlayView = overlayView;
        this.seatLayout = seatLayout;
        this.maixuView = maixuView;
        this.linkViewFirst = linkViewFirst;
        this.linkViewSecond = linkViewSecond;
        this.linkViewThird = linkViewThird;
        this.linkViewFourth = linkViewFourth;
        this.linkViewFifth = linkViewFifth;
        this.linkViewSixth = linkViewSixth;
        this.linkViewSeventh = linkViewSeventh;
        this.extraLayout = extraLayout;
        this.repeatGiftViewFirst = repeatGiftViewFirst;
        this.repeatGiftViewSecond = repeatGiftViewSecond;
        this.userEnterView = userEnterView;
        this.footerLayout = footerLayout;
    }

    /**
     * Satisfies ViewBinding with a narrowed return type, so callers get a RelativeLayout without a
     * cast. It returns the same object as rootView1.
     */
    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }
}
