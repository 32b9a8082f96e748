// Stand-in for the Unity Ads SDK
package com.unity3d.services.banners;

/**
 * Lacks the real errorCode field.
 */
public class BannerErrorInfo {
    public String errorMessage;
}
