// Stand-in for the AppBrain SDK (not served by any registry here): ad placement ids.
package com.appbrain;

public enum AdId {
    DEFAULT, EXIT
}
