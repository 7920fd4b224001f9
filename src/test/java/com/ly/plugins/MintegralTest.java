/*
 * Tests the four Mintegral agents against HostTest's callback log: rewarded and interstitial,
 * interstitial video, native, and native video. Full-screen ads move forward on the main looper's
 * clock with idle. Native ads fetch their images on background threads, so those tests wait with
 * waitFor and waitUntil before showing, and then inspect the views added to the activity's
 * content. Other tests cover reload timing, id parsing, items of one id sharing a handler, a
 * single SDK init per app id, and the star rating view.
 */
package com.ly.plugins;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ly.child.ResourcesUtil;
import com.ly.child.ads.AdError;
import com.ly.child.ads.AdParam;
import com.ly.child.ads.AdSourceParam;
import com.ly.child.ads.BaseAdItem;
import com.ly.plugins.aa.MintegralAdsAgent;
import com.ly.plugins.aa.MintegralNativeAdsAgent;
import com.ly.plugins.aa.MintegralNativeVAdsAgent;
import com.ly.plugins.aa.MintegralVAdsAgent;
import com.ly.plugins.aa.mtg.StarLevelLayoutView;
import com.mintegral.msdk.MIntegralSDK;
import com.mintegral.msdk.nativex.view.MTGMediaView;

import org.junit.Test;

import java.util.Arrays;
import java.util.function.Supplier;

import standin.Playback;

public class MintegralTest extends HostTest {
    /**
     * 100 ms of looper time lets the full-screen SDKs answer, so the returned item has already
     * reported its load result.
     */
    private BaseAdItem loaded(BaseAdItem item) {
        item.load(activity);
        idle(100);
        return item;
    }

    private View lastWindowView() {
        ViewGroup content = activity.findViewById(android.R.id.content);
        // The shown ad is taken to be the newest child of the content view, so this must run right
        // after show, before anything else is added.
        return content.getChildAt(content.getChildCount() - 1);
    }

    @Test
    public void rewardedVideoGivesItsRewardOnACompleteView() {
        MintegralAdsAgent agent = MintegralAdsAgent.getInstance();
        agent.init(activity);
        agent.loadAdSource(activity, new AdSourceParam("mtg-app", "key"));
        BaseAdItem item = loaded(agent.createVideoAd(new AdParam("reward_1")));
        item.show(activity);
        idle(Playback.DURATION_MS + 100);
        assertEquals(Arrays.asList("onInitSuccess", "onAdSourceLoadSuccess"), eventsOf(agent));
        assertEquals(Arrays.asList("onLoadSuccess", "onShowSuccess", "onReward", "onClosed"), eventsOf(item));
    }

    /** Loads the native item, waits until its images are fetched, shows it and gives its window view. */
    private View shownNative(BaseAdItem item) throws InterruptedException {
        item.load(activity);
        // Native loads finish on background threads, so the looper is spun until onLoadSuccess is
        // recorded; showing any earlier would come before the load result.
        waitFor(item, "onLoadSuccess");
        item.show(activity);
        return lastWindowView();
    }

    /** The view lies wholly inside the shown ad view, and is shown. */
    private void assertInside(ViewGroup adView, View view) {
        Rect bounds = new Rect(0, 0, view.getWidth(), view.getHeight());
        // Maps the view's own rectangle, from 0,0 to its width and height, into adView's
        // coordinates so both rectangles can be compared in one frame.
        adView.offsetDescendantRectToMyCoords(view, bounds);
        assertTrue(view.isShown() && !bounds.isEmpty());
        // Fails with the mapped rectangle as its message when any edge spills past the ad view. A
        // view that was never laid out gives an empty rectangle and fails the check above instead.
        assertTrue(bounds.toShortString(), new Rect(0, 0, adView.getWidth(), adView.getHeight()).contains(bounds));
    }

    @Test
    public void rewardedVideoLoadsAgainFiveSecondsAfterACloseOrAFailedLoad() {
        MintegralAdsAgent agent = MintegralAdsAgent.getInstance();
        agent.loadAdSource(activity, new AdSourceParam("mtg-app", "key"));
        BaseAdItem shown = loaded(agent.createVideoAd(new AdParam("again_5")));
        BaseAdItem waiting = loaded(agent.createVideoAd(new AdParam("again_5")));
        shown.show(activity);
        idle(100);
        Playback.close();
        // Timeline after the close: at 4900 ms the waiting item has still loaded only once, and by
        // 5100 ms it has loaded again. So items of this id reload about 5000 ms after a close.
        idle(4900);
        assertEquals(Arrays.asList("onLoadSuccess"), eventsOf(waiting));
        idle(200);
        assertEquals(Arrays.asList("onLoadSuccess", "onLoadSuccess"), eventsOf(waiting));

        // This load fails. Counting the 100 ms inside loaded(), the item has failed once 4900 ms
        // after the load and twice by 5100 ms, so a failed load is also retried after about 5000
        // ms.
        BaseAdItem failing = loaded(agent.createVideoAd(new AdParam("again_")));
        idle(4800);
        assertEquals(Arrays.asList("onLoadFail 3001"), eventsOf(failing));
        idle(200);
        assertEquals(Arrays.asList("onLoadFail 3001", "onLoadFail 3001"), eventsOf(failing));
    }

    @Test
    public void interstitialLoadsShowsAndCloses() {
        MintegralAdsAgent agent = MintegralAdsAgent.getInstance();
        agent.loadAdSource(activity, new AdSourceParam("mtg-app", "key"));
        BaseAdItem item = loaded(agent.createInterstitialAd(new AdParam("inter_2")));
        item.show(activity);
        idle(Playback.DURATION_MS + 100);
        assertEquals(Arrays.asList("onLoadSuccess", "onShowSuccess", "onClosed"), eventsOf(item));
    }

    @Test
    public void nativeInterstitialDrawsTheCampaignInsideItsStrip() throws Exception {
        MintegralNativeAdsAgent agent = MintegralNativeAdsAgent.getInstance();
        agent.loadAdSource(activity, new AdSourceParam("mtg-app", "key"));
        BaseAdItem item = agent.createInterstitialAd(new AdParam("ni_5"));
        // The native window view wraps the ad view as its first child, and the lookups below
        // search inside that ad view.
        ViewGroup adView = (ViewGroup) ((ViewGroup) shownNative(item)).getChildAt(0);
        ImageView icon = adView.findViewById(ResourcesUtil.getIntegerId("_mtg_native_interstitial_icon"));
        ImageView poster = adView.findViewById(ResourcesUtil.getIntegerId("_mtg_native_interstitial_poster"));
        // The icon and poster drawables are filled in after the load result, so the test waits for
        // them on the looper while background threads run.
        waitUntil(() -> icon.getDrawable() != null && poster.getDrawable() != null);
        TextView title = adView.findViewById(ResourcesUtil.getIntegerId("_mtg_native_interstitial_title"));
        // The expected title App 5 matches the 5 that ends the id ni_5. The banner and video tests
        // pair banner_7 with App 7 and niv_3 with App 3 in the same way.
        assertEquals("App 5", title.getText().toString());
        assertNotNull(icon.getDrawable());
        assertNotNull(poster.getDrawable());
        StarLevelLayoutView star = adView.findViewById(ResourcesUtil.getIntegerId("_mtg_native_interstitial_star"));
        // The star view holds five star images; child 4 is the last one, so checking it covers the
        // far end of the row.
        assertEquals(5, star.getChildCount());
        assertInside(adView, poster);
        assertInside(adView, star.getChildAt(4));
        assertInside(adView, adView.findViewById(ResourcesUtil.getIntegerId("_mtg_native_interstitial_action")));
        assertEquals(Arrays.asList("onLoadSuccess", "onShowSuccess"), eventsOf(item));
    }

    @Test
    public void interstitialVideoPlaysAndCloses() {
        MintegralVAdsAgent agent = MintegralVAdsAgent.getInstance();
        agent.loadAdSource(activity, new AdSourceParam("mtg-app", "key"));
        BaseAdItem item = loaded(agent.createInterstitialAd(new AdParam("iv_1")));
        item.show(activity);
        idle(100);
        // A click during playback reports onClicked, and playing on to the end still gives
        // onReward before onClosed for this interstitial video.
        Playback.click();
        idle(Playback.DURATION_MS + 100);
        assertEquals(Arrays.asList("onAdSourceLoadSuccess"), eventsOf(agent));
        assertEquals(Arrays.asList("onLoadSuccess", "onShowSuccess", "onClicked", "onReward", "onClosed"), eventsOf(item));
    }

    @Test
    public void nativeBannerIsDrawnFromTheCampaign() throws Exception {
        MintegralNativeAdsAgent agent = MintegralNativeAdsAgent.getInstance();
        agent.loadAdSource(activity, new AdSourceParam("mtg-app", "key"));
        BaseAdItem item = agent.createBannerAd(new AdParam("banner_7"));
        View banner = shownNative(item);
        TextView title = banner.findViewById(ResourcesUtil.getIntegerId("_mtg_native_banner_title"));
        assertEquals("App 7", title.getText().toString());
        // A click on the banner reports onClicked. Its close button then reports onClosed and
        // removes the banner from its parent.
        banner.performClick();
        banner.findViewById(ResourcesUtil.getIntegerId("_mtg_native_banner_close")).performClick();
        assertEquals(Arrays.asList("onLoadSuccess", "onShowSuccess", "onClicked", "onClosed"), eventsOf(item));
        assertEquals(null, banner.getParent());
    }

    @Test
    public void nativeInterstitialVideoPlaysTheCampaignInItsMediaView() throws Exception {
        MintegralNativeVAdsAgent agent = MintegralNativeVAdsAgent.getInstance();
        agent.loadAdSource(activity, new AdSourceParam("mtg-app", "key"));
        BaseAdItem item = agent.createInterstitialAd(new AdParam("niv_3"));
        View layer = shownNative(item);
        MTGMediaView media = layer.findViewById(ResourcesUtil.getIntegerId("_mtg_native_interstitialvideo_poster"));
        // The media view's first child is expected to carry the campaign title as its content
        // description.
        assertEquals("App 3", media.getChildAt(0).getContentDescription());
        idle(100);
        // The ad view is the layer's first child, as in the native interstitial test.
        assertInside((ViewGroup) ((ViewGroup) layer).getChildAt(0), media);
        // Clicking the close button ends the show with onClosed, and no reward event is expected
        // from this native video.
        layer.findViewById(ResourcesUtil.getIntegerId("_mtg_native_interstitialvideo_close")).performClick();
        assertEquals(Arrays.asList("onLoadSuccess", "onShowSuccess", "onClosed"), eventsOf(item));
    }

    @Test
    public void idsAndHandlerSharing() {
        MintegralAdsAgent agent = MintegralAdsAgent.getInstance();
        agent.loadAdSource(activity, new AdSourceParam("mtg-app", "key"));
        // An id that can't be split into placement and unit
        BaseAdItem noUnit = loaded(agent.createVideoAd(new AdParam("nounit")));
        // Such an id fails the load with code 1003 within the 100 ms of loaded().
        assertEquals(Arrays.asList("onLoadFail 1003"), eventsOf(noUnit));

        // Two items of one placement share one SDK handler: one load, one ready ad.
        BaseAdItem first = agent.createVideoAd(new AdParam("shared_2"));
        BaseAdItem second = agent.createVideoAd(new AdParam("shared_2"));
        first.load(activity);
        second.load(activity);
        idle(100);
        first.show(activity);
        idle(100);
        // The first show used up the one ready ad, so the second item, though loaded too, finds
        // none and fails with 3003 and the message not ready.
        second.show(activity);
        assertEquals("not ready", ((AdError) detailOf(second, "onShowFailed 3003")).getMessage());

        // Closed before the end: no reward
        idle(100);
        // Closing 100 ms into playback, before DURATION_MS, gives onClosed with no onReward.
        Playback.close();
        assertEquals(Arrays.asList("onLoadSuccess", "onShowSuccess", "onClosed"), eventsOf(first));
    }

    @Test
    public void anItemLoadedWhenItsSharedHandlerHasAnAdReadyIsLoadedToo() {
        AdSourceParam param = new AdSourceParam("mtg-app", "key");
        MintegralAdsAgent.getInstance().loadAdSource(activity, param);
        MintegralVAdsAgent.getInstance().loadAdSource(activity, param);
        for (Supplier<BaseAdItem> kind : Arrays.<Supplier<BaseAdItem>>asList(
                () -> MintegralAdsAgent.getInstance().createVideoAd(new AdParam("ready_3")),
                () -> MintegralVAdsAgent.getInstance().createInterstitialAd(new AdParam("ready_3")))) {
            // The first item of the id leaves the shared handler with an ad ready. A second item
            // loaded after it must then report onLoadSuccess exactly once, with no failure. This
            // is checked for both the rewarded and the interstitial video agent.
            loaded(kind.get());
            assertEquals(Arrays.asList("onLoadSuccess"), eventsOf(loaded(kind.get())));
        }
    }

    @Test
    public void theFourAgentsShareOneSdkInitPerAppId() {
        // The init count is read first, because earlier tests in the run may already have raised
        // it.
        int inits = MIntegralSDK.getInitCount();
        AdSourceParam param = new AdSourceParam("mtg-shared-app", "key");
        MintegralAdsAgent.getInstance().loadAdSource(activity, param);
        MintegralVAdsAgent.getInstance().loadAdSource(activity, param);
        MintegralNativeAdsAgent.getInstance().loadAdSource(activity, param);
        MintegralNativeVAdsAgent.getInstance().loadAdSource(activity, param);
        // Four source loads with one app id raise the count by exactly one.
        assertEquals(inits + 1, MIntegralSDK.getInitCount());

        // A null app id after a successful load still fails this agent's source load with 1001;
        // the app id stored before is not used.
        MintegralNativeVAdsAgent.getInstance().loadAdSource(activity, new AdSourceParam(null, "key"));
        assertEquals(Arrays.asList("onAdSourceLoadSuccess", "onAdSourceLoadFail 1001"),
                eventsOf(MintegralNativeVAdsAgent.getInstance()));
    }

    @Test
    public void nativeLoadFailsWhenAnImageCanNotBeFetched() throws Exception {
        MintegralNativeAdsAgent agent = MintegralNativeAdsAgent.getInstance();
        agent.loadAdSource(activity, new AdSourceParam("mtg-app", "key"));
        // The image property is pointed at an address the fetch can't get images from, so the load
        // must fail. The finally block clears the property so later tests fetch normally.
        System.setProperty("standin.images", "http://127.0.0.1:9");
        try {
            BaseAdItem item = agent.createInterstitialAd(new AdParam("nimg_4"));
            item.load(activity);
            waitFor(item, "onLoadFail 3001");
            // An image fetch failure reaches the item as onLoadFail with code 3001 and the agent's
            // own message.
            assertEquals("资源加载失败", ((AdError) detailOf(item, "onLoadFail 3001")).getMessage());
        } finally {
            System.clearProperty("standin.images");
        }
    }

    @Test
    public void starViewLightsAsManyStarsAsTheRatingAndFiveForZero() {
        StarLevelLayoutView star = new StarLevelLayoutView(activity);
        int lit = ResourcesUtil.getDrawableId("_mtg_demo_star_sel");
        // Each pair is a rating and the number of lit stars it should give: 3 lights 3, and 0
        // lights all 5.
        for (int[] rating : new int[][]{{3, 3}, {0, 5}}) {
            star.setRating(rating[0]);
            int count = 0;
            for (int i = 0; i < star.getChildCount(); i++) {
                ImageView image = (ImageView) star.getChildAt(i);
                // A star counts as lit when its drawable was created from the selected star
                // resource.
                count += shadowOf(image.getDrawable()).getCreatedFromResId() == lit ? 1 : 0;
            }
            assertEquals(5, star.getChildCount());
            assertEquals(rating[1], count);
        }
    }
}
