package com.ly.plugins.BuglyCrash;

public final class R {
	private R() {
	}
}
