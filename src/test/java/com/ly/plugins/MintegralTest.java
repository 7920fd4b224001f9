package com.ly.plugins;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ly.child.ResourcesUtil;
import com.ly.child.ads.AdParam;
import com.ly.child.ads.AdSourceParam;
import com.ly.child.ads.BaseAdItem;
import com.ly.plugins.aa.MintegralAdsAgent;
import com.ly.plugins.aa.MintegralNativeAdsAgent;

import org.junit.Test;

import java.util.Arrays;

import standin.Playback;

public class MintegralTest extends HostTest {
    @Test
    public void rewardedVideoGivesItsRewardOnACompleteView() {
        MintegralAdsAgent agent = MintegralAdsAgent.getInstance();
        agent.init(activity);
        agent.loadAdSource(activity, new AdSourceParam("mtgapp", "key"));
        BaseAdItem item = agent.createVideoAd(new AdParam("reward_1"));
        item.load(activity);
        idle(100);
        item.show(activity);
        idle(Playback.DURATION_MS + 100);
        assertEquals(Arrays.asList("onInitSuccess", "onAdSourceLoadSuccess", "onLoadSuccess", "onShowSuccess",
                "onReward", "onClosed"), events);
    }

    @Test
    public void nativeBannerIsDrawnFromTheCampaign() throws Exception {
        MintegralNativeAdsAgent agent = MintegralNativeAdsAgent.getInstance();
        agent.loadAdSource(activity, new AdSourceParam("mtgapp", "key"));
        BaseAdItem item = agent.createBannerAd(new AdParam("banner_7"));
        item.load(activity);
        waitFor("onLoadSuccess");
        item.show(activity);
        ViewGroup content = activity.findViewById(android.R.id.content);
        View banner = content.getChildAt(content.getChildCount() - 1);
        TextView title = banner.findViewById(ResourcesUtil.getIntegerId("_mtg_native_banner_title"));
        assertEquals("App 7", title.getText().toString());
        banner.performClick();
        assertEquals(Arrays.asList("onAdSourceLoadSuccess", "onLoadSuccess", "onShowSuccess", "onClicked"), events);
    }
}
