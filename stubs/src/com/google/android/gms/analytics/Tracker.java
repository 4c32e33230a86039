// Stand-in for Google Analytics (not served by any registry here): a tracker that keeps the hits sent
// to it instead of sending them anywhere.
package com.google.android.gms.analytics;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class Tracker {
    private final List<Map<String, String>> mHits = Collections.synchronizedList(new ArrayList<Map<String, String>>());

    public void send(Map<String, String> hit) {
        mHits.add(hit);
    }

    public List<Map<String, String>> getSentHits() {
        return mHits;
    }
}
