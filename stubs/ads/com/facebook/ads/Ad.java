/* Stand-in for the ad SDK (com.facebook.ads): only the members the app calls; no ad ever loads. */
package com.facebook.ads;

public interface Ad {
}
