// Stand-in for Facebook Audience Network, which is not served: an ad's error.
package com.facebook.ads;

public class AdError {
}
