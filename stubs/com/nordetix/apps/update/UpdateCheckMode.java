// Stand-in for the maker's update check library: how the check was started.
package com.nordetix.apps.update;

public enum UpdateCheckMode {
    AUTO, MANUAL
}
