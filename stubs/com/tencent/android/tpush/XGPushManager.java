/*
 * Stand-in for the XG push SDK (com.tencent.android.tpush), which no registry serves.
 * This build registers for no pushes, so unregistering has nothing to do.
 */
package com.tencent.android.tpush;

import android.content.Context;

public class XGPushManager {

	/**
	 * Empty here, while the XG SDK's unregisterPush unregisters the device from push.
	 */
	public static void unregisterPush(Context context) {
	}
}
