/*
 * Answers false for every context and intent, so the sandbox check never examines the intent or
 * its context.
 */
package com.pelsarix.host;

import android.app.sdksandbox.sandboxactivity.SdkSandboxActivityAuthority;
import android.content.Context;
import android.content.Intent;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Host setting: no intent of this app is an SDK sandbox activity's, so a child activity started
 * through LocalActivityManager is not looked up with its null context.
 */
@Implements(SdkSandboxActivityAuthority.class)
public class ShadowSdkSandboxActivityAuthority {
	@Implementation
	protected static boolean isSdkSandboxActivityIntent(Context context, Intent intent) {
		return false;
	}
}
