/*
 * Holds the custom JPush message permission name as a string constant, in the shape of a generated
 * manifest class.
 */
package com.valroto.jqm;

public final class Manifest {

    public static final class permission {
        public static final String JPUSH_MESSAGE = "com.valroto.jqm.permission.JPUSH_MESSAGE";
    }
}
