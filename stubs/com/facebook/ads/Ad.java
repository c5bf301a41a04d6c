// Stand-in for Facebook Audience Network: no ad network here; marks an ad object.
package com.facebook.ads;

public interface Ad {
}
