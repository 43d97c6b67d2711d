/* Stand-in for the com.jwuc channel SDK's channel numbers: this stand-in's own. */
package com.jwuc;

public class Extend {
    private static final Extend instance = new Extend();

    public static Extend getInstance() {
        return instance;
    }

    public int getChannelType() {
        return 1;
    }
}
