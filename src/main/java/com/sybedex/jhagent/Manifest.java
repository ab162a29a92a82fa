/*
 * Exposes the app's custom permission name as a string constant for code that needs it.
 */
package com.sybedex.jhagent;

public final class Manifest {
  public static final class permission {
    public static final String JPUSH_MESSAGE = "com.sybedex.jhagent.permission.JPUSH_MESSAGE";
  }
}
