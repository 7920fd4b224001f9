package com.bytedance.sdk.openadsdk;

/**
 * Stand-in for the TouTiao ad SDK (an ad service, not part of this project): one image of an ad;
 * valid when it has an address and a size.
 */
public class TTImage {
    private final int width;
    private final int height;
    private final String imageUrl;

    TTImage(int width, int height, String imageUrl) {
        this.width = width;
        this.height = height;
        this.imageUrl = imageUrl;
    }

    public boolean isValid() {
        return imageUrl != null && !imageUrl.isEmpty() && width > 0 && height > 0;
    }

    public String getImageUrl() {
        return imageUrl;
    }
}
