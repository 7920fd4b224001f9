package com.ly.plugins.OnewayAds;

public final class R {
	private R() {
	}
}
