/*
 * Custom permission names declared under the application package, kept as string constants in the
 * nested permission class so code can refer to them without repeating the literals.
 */
package com.quatatec.doudouyima;

public final class Manifest {
  public static final class permission {
    public static final String JPUSH_MESSAGE = "com.quatatec.doudouyima.permission.JPUSH_MESSAGE";
    public static final String KW_SDK_BROADCAST = "com.quatatec.doudouyima.permission.KW_SDK_BROADCAST";
    /**
     * Unlike most entries here, this name and bridge carry no ".permission." segment.
     */
    public static final String LIBCOREDAEMON_BROADCAST_PERMISSIONS = "com.quatatec.doudouyima.LIBCOREDAEMON_BROADCAST_PERMISSIONS";
    public static final String MIPUSH_RECEIVE = "com.quatatec.doudouyima.permission.MIPUSH_RECEIVE";
    public static final String PROCESS_PUSH_MSG = "com.quatatec.doudouyima.permission.PROCESS_PUSH_MSG";
    public static final String PUSH_PROVIDER = "com.quatatec.doudouyima.permission.PUSH_PROVIDER";
    public static final String PUSH_WRITE_PROVIDER = "com.quatatec.doudouyima.permission.PUSH_WRITE_PROVIDER";
    public static final String bridge = "com.quatatec.doudouyima.andpermission.bridge";
  }
}
