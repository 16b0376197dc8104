// Stand-in for the outside Umeng social share SDK (com.umeng.socialize, not served by any package
// registry). In the real SDK QueuedWork runs share tasks in the background; the flag chooses a thread
// pool. Nothing here runs work, the flag is only kept.
package com.umeng.socialize.common;

public class QueuedWork {

    public static boolean isUseThreadPool = true;
}
