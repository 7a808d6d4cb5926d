/*
 * Shows video-monitoring nodes in a grid as a flattened tree and opens the player for a chosen
 * node. loadData shows the loading state, initialises the AuthFacade with a host list and a
 * ResultListener, then logs in with the current teacher's video credentials and the device id. The
 * static helpers take the activity as an argument, so outside handler, callback and listener
 * classes can drive it: buildRootNodes, handleNodeMessage and the show methods all update the
 * shared fields. nodes is the visible row list, childrenByParent holds each node's known children
 * by account, and a node's status acts as its depth.
 */
package com.sdk;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import app.auth.AuthFacade;
import app.auth.ResultListener;
import app.auth.SessionState;

import com.calvera.child.R;
import com.calvera.child.api.AppStorage;
import com.calvera.child.common.AppContext;
import com.calvera.child.ui.BaseActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;

public class ListActivity extends BaseActivity {

	AuthFacade connector;
	LinearLayout loadingLayout;
	TextView statusText;
	ProgressBar progressBar;
	GridView gridView;

	private final int successCode = 11;
	private final int failureCode = 12;
	private NodeAdapter adapter;

	/**
	 * Visible rows in display order; a node's descendants follow it directly, each with a larger
	 * status than the node.
	 */
	LinkedList<SessionState> nodes = new LinkedList<SessionState>();
	LinkedList cachedNodes;
	HashMap expandedNodes = new HashMap();
	LinkedList rootNodes = new LinkedList();
	/**
	 * Maps a parent account to the LinkedList of its children; insertChildNodes reads it to
	 * rebuild rows.
	 */
	Map childrenByParent = new HashMap();
	String rootId = "";
	String rootName = "";
	private String videoUser = "";
	private String videoPass = "";
	Handler handler = new ListHandler(this);

	private ResultListener connectionCallback = new ListCallback(this);

	@Override
	protected final void initViews() {
		setContentView(R.layout.ky_child_device_list);
		findViewById(R.id.baseTitleRightBtn).setVisibility(View.INVISIBLE);
		((TextView) findViewById(R.id.baseTitleInfo)).setText("视频监控");

		loadingLayout = (LinearLayout) findViewById(R.id.lsw_loading);
		progressBar = (ProgressBar) findViewById(R.id.lsw_progressBar);
		statusText = (TextView) findViewById(R.id.lsw_strInfo);
		gridView = (GridView) findViewById(R.id.lsw_gridView);
		adapter = new NodeAdapter(this);
		gridView.setAdapter(adapter);
	}

	@Override
	protected final void initListeners() {
		findViewById(R.id.baseTitleLeftBtn).setOnClickListener(
				new FinishClickListener(this));
		gridView.setOnItemClickListener(new ItemClickListener(this));
	}

	@Override
	protected final void loadData() {
		super.loadData();
		String[] arrayOfString;
		try {

			// Switch to the loading state with the spinner and message shown and the grid hidden,
			// until showDeviceList reverses it.
			loadingLayout.setGravity(17);
			progressBar.setVisibility(View.VISIBLE);
			statusText.setVisibility(View.VISIBLE);
			gridView.setVisibility(View.GONE);

		} catch (Exception exception1) {
			exception1.printStackTrace();
		}

		// 连接服务器
		connector = new AuthFacade();
		// 系统属性 video.login.hosts（逗号分隔）可把登录服务器指向本机
		arrayOfString = System.getProperty("video.login.hosts", "login.4006043110.cn,"
				+ "login.4006043110.com,login.53t01.com,220.181.120.243").split(",");
		this.connector.init(arrayOfString, this.connectionCallback);

		// 设备登录
		if (AppStorage.currentTeacher != null) {

			// Without a current teacher both credentials keep their initial values and login is
			// still attempted.
			videoUser = AppStorage.currentTeacher.getVideo_user();
			videoPass = AppStorage.currentTeacher.getVideo_pass();
		}

		String deviceId = ((TelephonyManager) this
				.getSystemService(TELEPHONY_SERVICE)).getDeviceId();
		// Without a device id the current time is sent instead
		connector.login(videoUser, videoPass, deviceId == null ? String
				.valueOf(System.currentTimeMillis()) : deviceId);
	}

	@Override
	protected void onDestroy() {

		// Ends the session opened in loadData, which is the only place connector is assigned.
		connector.logout();
		AppContext.imageLoader.clearMemoryCache();
		super.onDestroy();

	}

	@Override
	protected void onStart() {

		super.onStart();
		// Drops cached images and redraws the grid each time the activity becomes visible again,
		// such as on return from the player.
		AppContext.imageLoader.clearMemoryCache();
		adapter.notifyDataSetChanged();
	}

	/**
	 * Starts PlayActivity with the chosen node under the extra "nodeinfo" and flag 1, then applies
	 * a custom transition.
	 */
	static void openPlayer(ListActivity activity, SessionState node) {
		Intent intent = new Intent();
		intent.setClass(activity, PlayActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.putExtra("flag", 1);
		intent.putExtra("nodeinfo", node);
		activity.startActivity(intent);
		activity.overridePendingTransition(2130968610, 2130968609);
	}

	/**
	 * Seeds nodes with a synthetic root built from rootId and rootName, appends each rootNodes
	 * entry whose status is 1, and records those entries as the root's children. An entry flagged
	 * both pending and reconnect also gets its known children inserted right after it.
	 */
	static void buildRootNodes(ListActivity activity) {
		SessionState root = new SessionState(activity.rootId,
				activity.rootName, "0");
		activity.nodes.add(root);
		LinkedList children = new LinkedList();
		for (int i = 0; i < activity.rootNodes.size(); i++) {
			SessionState item = (SessionState) activity.rootNodes.get(i);
			// only first-level nodes hang directly under the root
			if (item.getStatus() == 1) {
				children.add(item);
				activity.nodes.add(item);
				if (item.isPending() && item.isReconnect()) {
					activity.insertChildNodes(activity.nodes.size() - 1,
							item.getAccount(), 1);
				}
			}
		}
		activity.childrenByParent.put(root.getAccount(), children);
	}

	/**
	 * The first received item's token names the parent account. If the list is empty or no visible
	 * row has that account, the message is ignored. With arg1 0, each child gets reconnect set and
	 * closed cleared. With arg1 1, attachChildNodes clears those flags instead. Both paths end by
	 * toggling the parent so its rows are rebuilt.
	 */
	static void handleNodeMessage(ListActivity activity, Message message) {
		if (message.arg1 == 0) {
			LinkedList received = (LinkedList) message.obj;
			if (received.size() > 0) {
				int index = activity.findNodeIndex(((SessionState) received
						.get(0)).getToken());
				if (index >= 0) {
					SessionState parent = (SessionState) activity.nodes
							.get(index);
					LinkedList children = new LinkedList();
					for (int i = 0; i < received.size(); i++) {
						SessionState item = (SessionState) received.get(i);
						item.setReconnect(true);
						item.enable();
						item.setClosed(false);
						// Example: a parent at status 1 gives children status 2, so toggleNode
						// later treats them as the parent's descendants.
						item.setStatus(parent.getStatus() + 1);
						children.add(item);
					}
					activity.childrenByParent.put(parent.getAccount(), children);
					activity.expandedNodes.put(parent.getAccount(), 1);
					activity.toggleNode(index);
					return;
				}
			}
		} else if (message.arg1 == 1) {
			LinkedList received = (LinkedList) message.obj;
			if (received.size() > 0) {
				int index = activity.findNodeIndex(((SessionState) received
						.get(0)).getToken());
				if (index >= 0) {
					activity.attachChildNodes(
							(SessionState) activity.nodes.get(index), received);
					activity.toggleNode(index);
				}
			}
		}
	}

	/**
	 * Stores the children as collapsed rows one level below parent and links each back by setting
	 * its token to the parent account. Clearing pending and reconnect stops insertChildNodes from
	 * recursing into them.
	 */
	final void attachChildNodes(SessionState parent, LinkedList children) {
		int i = 0;
		LinkedList insertedChildren = new LinkedList();
		while (i < children.size()) {
			SessionState item = (SessionState) children.get(i);
			item.setPending(false);
			item.setReconnect(false);
			item.enable();
			item.setStatus(parent.getStatus() + 1);
			item.setTimeout(0);
			item.setToken(parent.getAccount());
			insertedChildren.add(item);
			i += 1;
		}
		childrenByParent.put(parent.getAccount(), insertedChildren);
		expandedNodes.put(parent.getAccount(), 1);
	}

	/**
	 * Linear search of the visible rows by account; returns -1 when no row matches, and callers
	 * check for that before indexing.
	 */
	private int findNodeIndex(String nodeId) {
		int i = 0;
		int nodeIndex = -1;
		while (true) {

			if (i >= nodes.size()) {
				break;
			}
			if (nodeId.equals(((SessionState) nodes.get(i)).getAccount())) {
				nodeIndex = i;
				break;
			}
			i += 1;

		}
		return nodeIndex;
	}

	/**
	 * If the node is already flagged pending, the contiguous following rows with a larger status
	 * are removed first. Then the flag is set and the current child list is inserted from offset
	 * 1. Example: for a node at index 3 with status 1, rows 4 and 5 at status 2 and row 6 at
	 * status 1, only rows 4 and 5 are removed. Removing first keeps a repeated call from
	 * duplicating rows.
	 */
	private void toggleNode(int index) {
		if (((SessionState) nodes.get(index)).isPending()) {
			((SessionState) nodes.get(index)).setPending(false);
			SessionState item = (SessionState) nodes.get(index);
			ArrayList removeList = new ArrayList();
			// The scan stops at the first row that is not deeper than the node, so sibling
			// subtrees are untouched.
			for (int j = index + 1; (j < nodes.size())
					&& (item.getStatus() < ((SessionState) nodes.get(j))
							.getStatus()); j++) {
				removeList.add((SessionState) nodes.get(j));
			}
			nodes.removeAll(removeList);
		}
		((SessionState) nodes.get(index)).setPending(true);
		insertChildNodes(index, ((SessionState) nodes.get(index)).getAccount(),
				1);
		adapter.refreshList();
	}

	/**
	 * Inserts the children of parentId starting at insertPointIndex + insertIndex and returns the
	 * offset after the last inserted row. It recurses into children flagged pending and reconnect,
	 * so their subtrees follow them. Example: parent at index 2 with children A and B, where A is
	 * flagged and has one child: A goes to 3, its child to 4, B to 5, and 4 is returned. An
	 * unknown parentId inserts nothing and returns insertIndex.
	 */
	final int insertChildNodes(int insertPointIndex, String parentId,
			int insertIndex) {
		int i = 0;
		int newInsertIndex = insertIndex;
		LinkedList children = (LinkedList) childrenByParent.get(parentId);
		if (children != null) {

			while (i < children.size()) {
				SessionState item = (SessionState) children.get(i);
				nodes.add(insertPointIndex + newInsertIndex, item);
				newInsertIndex += 1;
				if (item.isPending() && item.isReconnect()) {
					newInsertIndex = insertChildNodes(insertPointIndex,
							item.getAccount(), newInsertIndex);
				}
				i += 1;
			}

		}
		return newInsertIndex;
	}

	/**
	 * Leaves the loading state by hiding the spinner and message and showing the grid; view
	 * exceptions are printed and ignored.
	 */
	static void showDeviceList(ListActivity activity) {
		try {
			activity.loadingLayout.setGravity(48);
			activity.progressBar.setVisibility(View.GONE);
			activity.statusText.setVisibility(View.GONE);
			activity.gridView.setVisibility(View.VISIBLE);
		} catch (Exception exception1) {
			exception1.printStackTrace();
		}
	}

	/**
	 * Shows an error dialog whose message is a string resource id. Nothing is shown once the
	 * activity is finishing, and a failing show is only printed.
	 */
	static void showErrorDialog(ListActivity activity, int messageId) {
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setMessage(messageId);
		builder.setTitle(2131427433);
		builder.setPositiveButton(2131427434, new FinishDialogListener(activity));
		if (!activity.isFinishing()) {
			try {
				builder.create().show();
			} catch (Exception exception1) {
				exception1.printStackTrace();
			}
		}
	}

	/**
	 * Same flow as showErrorDialog, but with a literal message and DismissFinishListener on the
	 * button.
	 */
	static void showErrorMessageDialog(ListActivity activity, String message) {
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setMessage(message);
		builder.setTitle(2131427433);
		builder.setPositiveButton(2131427434,
				new DismissFinishListener(activity));
		if (!activity.isFinishing()) {
			try {
				builder.create().show();
			} catch (Exception exception1) {
				exception1.printStackTrace();
			}
		}
	}
}
