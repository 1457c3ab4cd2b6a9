// Stand-in for the Unity Ads SDK's BannerPosition.
package com.unity3d.services.banners.view;

public enum BannerPosition {BOTTOM_CENTER}
