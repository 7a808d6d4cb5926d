package com.calvera.child.util;

import com.calvera.child.api.AppStorage;
import com.calvera.child.common.AppContext;

/**
 * Ends the login session before the login screen is opened again: the server's session cookie
 * and token are dropped, and the cached items and decoded images of the old session are cleared.
 */
final class SessionManager {

	private SessionManager() {
	}

	static void clearSession() {
		if (HttpHelper.cookieStore != null) {
			HttpHelper.cookieStore.clear();
		}
		AppContext.token = null;
	}

	static void clearCache() {
		AppStorage.cachedItems.clear();
		if (AppContext.imageLoader != null && AppContext.imageLoader.isInited()) {
			AppContext.imageLoader.clearMemoryCache();
		}
	}
}
