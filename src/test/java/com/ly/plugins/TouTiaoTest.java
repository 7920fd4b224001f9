package com.ly.plugins;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ly.child.ResourcesUtil;
import com.ly.child.ads.AdError;
import com.ly.child.ads.AdParam;
import com.ly.child.ads.AdSourceParam;
import com.ly.child.ads.BaseAdItem;
import com.ly.plugins.aa.TouTiaoAdsAgent;

import org.junit.Test;

import java.util.Arrays;

public class TouTiaoTest extends HostTest {
    /**
     * Loads the source and the item without running the looper; callers wait as each case needs.
     */
    private BaseAdItem splash(String codeId) {
        TouTiaoAdsAgent agent = TouTiaoAdsAgent.getInstance();
        agent.loadAdSource(activity, new AdSourceParam("tt-app", "key"));
        BaseAdItem item = agent.createSplashAd(new AdParam(codeId));
        item.load(activity);
        return item;
    }

    private View find(String name) {
        return activity.findViewById(ResourcesUtil.getIntegerId(name));
    }

    @Test
    public void splashShowsTheAdWithACountdownThatCanBeSkipped() throws Exception {
        BaseAdItem item = splash("887001");
        // Success comes only after the images are fetched, so the looper runs in real time until
        // then.
        waitFor(item, "onLoadSuccess");
        item.show(activity);
        idle(100);
        assertEquals("Ad 887001", ((TextView) find("_tt_native_splash_tv_title")).getText().toString());
        assertNotNull(((ImageView) find("_tt_native_splash_img_poster")).getDrawable());
        TextView skip = (TextView) find("_tt_native_splash_skip_view");
        // The countdown text starts at 5 and drops by one each second.
        assertEquals("跳过5s", skip.getText().toString());
        idle(1000);
        assertEquals("跳过4s", skip.getText().toString());
        skip.performClick();
        // Skipping closes the splash at once. The further 5000 ms pass the countdown's end and
        // must bring no second onClosed; this splash never reports onShowSuccess.
        idle(5000);
        assertEquals(Arrays.asList("onLoadSuccess", "onClosed"), eventsOf(item));
        assertNull(find("_tt_native_splash_skip_view"));
    }

    @Test
    public void splashClosesOnceWhenItsCountdownEnds() throws Exception {
        BaseAdItem item = splash("887003");
        waitFor(item, "onLoadSuccess");
        item.show(activity);
        // At 4900 ms the splash is still up. At 10100 ms it is well past its end and has closed
        // only once.
        idle(4900);
        assertNotNull(find("_tt_native_splash_skip_view"));
        idle(5200);
        assertEquals(Arrays.asList("onLoadSuccess", "onClosed"), eventsOf(item));
        assertNull(find("_tt_native_splash_skip_view"));
    }

    @Test
    public void loadFailures() throws Exception {
        System.setProperty("standin.images", "http://127.0.0.1:9");
        try {
            BaseAdItem noImages = splash("887002");
            waitFor(noImages, "onLoadFail 3001");
            assertEquals("资源加载失败", ((AdError) detailOf(noImages, "onLoadFail 3001")).getMessage());
        } finally {
            System.clearProperty("standin.images");
        }

        BaseAdItem noCode = splash("");
        // 10 ms of looper time is enough for this failure, which carries the SDK's code 40006.
        idle(10);
        AdError error = (AdError) detailOf(noCode, "onLoadFail 3001");
        assertEquals("40006", error.getSdkCode());
        assertEquals("code id is empty", error.getSdkMsg());
    }
}
