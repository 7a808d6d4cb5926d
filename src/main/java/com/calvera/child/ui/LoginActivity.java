/*
 * Drives the teacher login screen: it fills the form from saved preferences, checks both fields
 * when login is tapped, and sends name, password and an optional device identifier through an
 * HttpRequestTask whose callbacks arrive in onRequestStart and onResult. The loginTask field
 * allows one request at a time; onResult and onCancel set it back to null. On a non-empty array
 * response, onResult copies the first record into AppContext static fields and a TeacherBean,
 * writes login state to the ChildCloudTeacher preference file, sets push alias and tags, logs an
 * analytics event and opens the next screen.
 */
package com.calvera.child.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnCancelListener;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.Base64;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.calvera.child.R;
import com.calvera.child.bean.ClassBean;
import com.calvera.child.bean.TeacherBean;
import com.calvera.child.common.AppContext;
import com.calvera.child.common.SP;
import com.calvera.child.api.ApiUrls;
import com.calvera.child.api.AppStorage;
import com.calvera.child.util.HttpRequestTask;
import com.calvera.child.util.Logger;
import com.calvera.child.util.Md5Util;
import com.calvera.child.util.RequestListener;
import com.calvera.child.util.StringUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * 登录界面
 * 
 */
public class LoginActivity extends BaseActivity implements OnCancelListener,
		OnCheckedChangeListener, RequestListener {

	/** 姓名输入框 */
	private EditText usernameInput;
	/** 密码输入框 */
	private EditText passwordInput;
	/** 密码错误提示 */
	private View passwordError;
	/** 姓名错误提示 */
	private View usernameError;
	private CheckBox rememberPasswordBox;
	/**
	 * Non-null while a request is pending; onClick starts a new request only when this is null.
	 */
	private HttpRequestTask loginTask = null;
	/**
	 * Parameters of the last request; onResult reads name, password and device_token back from
	 * this map after the response, so it must stay the map that onClick sent.
	 */
	private HashMap loginParams;

	/**
	 * Required by OnCheckedChangeListener and empty; the remember box's state is read only in
	 * onResult.
	 */
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
	}

	@Override
	protected final void initViews() {
		setContentView(R.layout.activities_login);
		usernameInput = (EditText) findViewById(R.id.login_input_username);
		passwordInput = (EditText) findViewById(R.id.login_input_password);
		rememberPasswordBox = (CheckBox) findViewById(R.id.login_remember_password);
		usernameError = findViewById(R.id.login_username_error);
		passwordError = findViewById(R.id.login_password_error);
		TextView title = (TextView) findViewById(R.id.universal_title);
		title.setText(R.string.title_activity_login);
		// 隐藏返回图片
		findViewById(R.id.universal_back).setVisibility(View.GONE);
		// 隐藏图片
		findViewById(R.id.universal_finish).setVisibility(View.GONE);
		// Same preference file as every other read and write in this class; onResult writes
		// LoginUsername and LoginPassword after a successful login.
		SP sp = new SP(this, "ChildCloudTeacher", Context.MODE_PRIVATE);
		String username = sp.getString("LoginUsername", "");
		usernameInput.setText(username);
		// A null default plus the isEmpty check skips decoding when no password was saved, or when
		// onResult stored the empty string because remember-password was off.
		String password = sp.getString("LoginPassword", null);
		if (!StringUtils.isEmpty(password)) {
			byte[] passwordByte = Base64.decode(password.getBytes(),
					android.util.Base64.DEFAULT);
			password = new String(passwordByte);
			passwordInput.setText(password);
		}
	}

	@Override
	protected final void initListeners() {
		// Clicks from both views reach onClick, whose switch handles only login_login.
		findViewById(R.id.login_login).setOnClickListener(this);
		findViewById(R.id.universal_finish).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		int vId = v.getId();
		switch (vId) {
		case R.id.login_login:
			String username = usernameInput.getText().toString().trim();
			String password = passwordInput.getText().toString().trim();
			// Both fields are checked before deciding, so each empty one runs its own error
			// animation; for example, two blank fields animate both hints.
			boolean formatValid = true;
			if (username == null || username.trim().length() == 0) {
				formatValid = false;
				Animation animation = AnimationUtils.loadAnimation(this,
						R.anim.login_notice_error_anim);
				usernameError.startAnimation(animation);
			}
			if (password == null || password.trim().length() == 0) {
				formatValid = false;
				Animation animation = AnimationUtils.loadAnimation(this,
						R.anim.login_notice_error_anim);
				passwordError.startAnimation(animation);
			}
			// A non-null loginTask means a request is still pending, so repeated taps while
			// waiting are ignored.
			if (formatValid && loginTask == null) {
				loginTask = new HttpRequestTask(ApiUrls.logoUrl, this);
				loginParams = new HashMap();
				loginParams.put("name", username);
				loginParams.put("password", password);
				// 获取deviceToken
				SP sp = new SP(this, "ChildCloudTeacher", Context.MODE_PRIVATE);
				String deviceToken = sp.getString("device_token", null);
				// 设备号始终获取不到时不发送设备信息
				boolean deviceTokenValid = true;
				// Fallback order when no usable token is stored: Build.SERIAL on API levels above
				// FROYO, then the telephony device id, then the Wi-Fi MAC address; at each step a
				// null, empty or "unknown" value counts as missing.
				if (StringUtils.isEmpty(deviceToken)
						|| "unknown".equals(deviceToken)) {// 没获取到设备号
					if (Build.VERSION.SDK_INT > Build.VERSION_CODES.FROYO) { // android2.3以后，用序列号作为设备号
						deviceToken = Build.SERIAL;
						Logger.debug("<LoginActivity>", "序列号=====>" + deviceToken);
					}
					if (StringUtils.isEmpty(deviceToken)
							|| "unknown".equals(deviceToken)) {
						// 获取手机的imei号
						deviceToken = ((TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE))
								.getDeviceId();
						Logger.debug("<LoginActivity>", "设备id=====>" + deviceToken);
						if (StringUtils.isEmpty(deviceToken)
								|| "unknown".equals(deviceToken)) {
							// 用mac地址
							WifiManager wifiManager = (WifiManager) getSystemService(Context.WIFI_SERVICE);
							if (wifiManager != null) {
								WifiInfo wifiInfo = wifiManager
										.getConnectionInfo();
								if (wifiInfo != null) {
									deviceToken = wifiInfo.getMacAddress();
									Logger.debug("<LoginActivity>", " mac地址=====>"
											+ deviceToken);
								}
							}
						}
					}
					// A found identifier is cached under device_token so later logins skip the
					// lookup; if every source fails, all device fields are left out of the
					// request.
					if (!StringUtils.isEmpty(deviceToken)
							&& !"unknown".equals(deviceToken)) {
						sp.commit("device_token", deviceToken);
					} else {
						deviceTokenValid = false;
					}
				}
				if (deviceTokenValid) {
					// Whole seconds since the epoch, sent as device_time and mixed into the hash
					// below; for example, 1700000000123 ms gives "1700000000".
					String time = (System.currentTimeMillis() / 1000) + "";
					loginParams.put("device_time", time);
					loginParams.put("device_name", Build.MODEL);
					// Per-user flag that defaults to true: the first login for a name sends the
					// raw identifier, and later ones send md5 of identifier, time and
					// "childcloud", so the value changes with every request.
					if (sp.getBoolean("isFirstLogin" + username, true)) { // 第一次发送原始deviceToken
						Logger.debug("<LoginActivity>", "第一次发送设备码=====>"
								+ deviceToken);
						loginParams.put("device_token", deviceToken);
					} else { // 非第一次发送md5加密过的deviceToken
						Logger.debug("<LoginActivity>", "正常发送设备码=====>"
								+ deviceToken);
						deviceToken = Md5Util.md5(deviceToken + time + "childcloud");
						loginParams.put("device_token", deviceToken);
					}
				}
				// Runs whether or not device fields were added; the response arrives in onResult.
				loginTask.execute2(loginParams);
			}
			break;
		}
	}

	@Override
	public final void onRequestStart() {
		showLoading();
	}

	@Override
	public final void onResult(JSONObject result) {
		hideLoading();
		// A null result or any responseCode other than 1 is treated as a network failure and
		// switches the server before the next attempt.
		if (result != null && result.getIntValue("responseCode") == 1) {
			Object data = result.get("data");
			if (data instanceof JSONObject) {
				JSONObject jdata = (JSONObject) data;
				// Status 1002 carries a server message; when it mentions the device limit, this
				// user's first-login flag is set back to true and the cached token is cleared, so
				// the next attempt looks up the identifier again and sends it raw.
				if (jdata.getIntValue("responseStatus") == 1002) {
					String responseMsg = jdata.getString("responseMsg");
					if (!StringUtils.isEmpty(responseMsg) && responseMsg.contains("设备上限")) {
						SP sp = new SP(this, "ChildCloudTeacher", Context.MODE_PRIVATE);
						sp.commit("isFirstLogin" + loginParams.get("name"),
								true);
						sp.commit("device_token", null);
					}
					Toast.makeText(this, responseMsg, Toast.LENGTH_SHORT).show();
				} else {
					Toast.makeText(this, "未知错误", Toast.LENGTH_SHORT).show();
				}
			} else if (data instanceof JSONArray) {
				try {
					JSONArray jdata = (JSONArray) data;
					// This path returns early and skips the reset at the end of the method, so it
					// clears loginTask itself.
					if (jdata.size() == 0) {
						Toast.makeText(this, "未知错误", Toast.LENGTH_SHORT).show();
						loginTask = null;
						return;
					}
					if (jdata.size() != 0) {
						JSONObject jdata0 = jdata.getJSONObject(0);
						TeacherBean theTeacher = new TeacherBean();
						String userId = jdata0.getString("userid");
						if (userId != null && userId.length() > 0) {
							theTeacher.setUserid(userId);
							AppContext.company_id = userId;
						}
						String d_ids = jdata0.getString("d_ids");
						if (d_ids != null && d_ids.length() > 0) {
							AppContext.d_ids = d_ids;
						}
						String companyname = jdata0.getString("companyname");
						if (companyname != null && companyname.length() > 0) {
							theTeacher.setCompanyname(companyname);
							AppContext.companyname = companyname;
						}
						String token = jdata0.getString("token");
						if (token != null && token.length() > 0) {
							theTeacher.setToken(token);
							AppContext.token = token;
							// userid is the part of the token before the first "%"; for example,
							// "42%abc" gives "42", and a token without "%" gives the whole token.
							AppContext.userid = token.split("%")[0];
						}
						String name = jdata0.getString("name");
						if (name != null && name.length() > 0) {
							AppContext.username = name;
							theTeacher.setTeacherName(name);
						}
						String thumb = jdata0.getString("thumb");// 照片url
						if (thumb != null && thumb.length() > 0) {
							theTeacher.setTeacherHeadURL(thumb);
							AppContext.thumb_url = thumb;
						}
						String logo = jdata0.getString("logo");// 学校logo
						if (logo != null && logo.length() > 0) {
							theTeacher.setLogo(logo);
						}
						String nv = jdata0.getString("nv");
						if (nv != null && nv.length() > 0) {
							AppContext.nv = nv;
						}
						String video_user = jdata0.getString("video_user");// 视频账号
						if (video_user != null && video_user.length() > 0) {
							theTeacher.setVideo_user(video_user);
						}
						String video_pass = jdata0.getString("video_pass");// 视频密码
						if (video_pass != null && video_pass.length() > 0) {
							theTeacher.setVideo_pass(video_pass);
						}
						String is_boos = jdata0.getString("is_boos");// 是否是管理层的老师
						if (is_boos != null && is_boos.length() > 0) {
							theTeacher.setIs_boos(is_boos);
						}
						// 版本信息
						float versions = jdata0.getFloatValue("versions");
						AppContext.versions = (long) versions;
						// Unlike the fields above, these are assigned even when the key is missing
						// or empty.
						String versionslog = jdata0.getString("versionslog");// 版本更新内容
						AppContext.versionslog = versionslog;
						String updatePath = jdata0.getString("updatePath");// 版本更新地址
						AppContext.updatePath = updatePath;
						String tel = jdata0.getString("tel");
						AppContext.tel = tel;

						// Classes arrive as sibling keys "0" to counts-1 inside the same record;
						// for example, counts 2 reads keys "0" and "1". A missing key is skipped,
						// and each class that is kept adds a tag of "班级" plus its id.
						int classnum = jdata0.getIntValue("counts");
						List<ClassBean> classList = new ArrayList<ClassBean>();
						// LinkedHashSet keeps tags in insertion order and drops duplicates.
						Set<String> tagsSet = new LinkedHashSet<String>();
						if (classnum > 0) {
							for (int i = 0; i < classnum; i++) {
								JSONObject jclass = jdata0.getJSONObject(String
										.valueOf(i));
								if (jclass != null) {
									ClassBean tempClassBean = new ClassBean();
									tempClassBean.setId(jclass.getString("id"));
									tempClassBean
											.setTitle(jclass.getString("title"));
									classList.add(tempClassBean);
									theTeacher.setClassList(classList);
									AppContext.classInfos = classList;
									tagsSet.add("班级"
											+ tempClassBean.getId());
								}
							}
						} else {
							// 网络返回没有班级信息
							AppContext.classInfos = classList;
							theTeacher.setClassList(classList);
						}
						AppStorage.currentTeacher = theTeacher;
						// 设置推送别名
						try {
							String packageName = "com.calvera.child"; // 当前app包名
							PackageInfo info = getPackageManager()
									.getPackageInfo(packageName, 0);
							// Dots are removed from versionName before it becomes a tag; if the
							// package is not found, only this tag is skipped.
							String version = info.versionName.replace(".", "");
							tagsSet.add("版本号" + version);
						} catch (PackageManager.NameNotFoundException e2) {
							e2.printStackTrace();
						}
						tagsSet.add("android" + "sdk"
								+ Build.VERSION.SDK_INT);
						// The alias is AppContext.userid taken from the token; if the record had
						// no token, whatever value that field already held is used.
						JPushInterface.setAliasAndTags(LoginActivity.this,
								AppContext.userid, tagsSet);
					}
					// Reached for any non-empty array; an exception anywhere above jumps to the
					// catch and shows the generic error.
					SP sp = new SP(this, "ChildCloudTeacher", Context.MODE_PRIVATE);
					sp.commit("LoginUsername",
							loginParams.get("name"));
					sp.commit("tid", AppContext.userid);
					sp.commit("token", AppContext.token);
					if (AppStorage.currentTeacher != null) {
						sp.commit("logo", AppStorage
								.currentTeacher.getLogo());
					}
					// The password is kept only when the remember box is checked and the sent
					// password is non-empty; otherwise the empty string replaces any saved one,
					// and initViews then skips it.
					if (rememberPasswordBox.isChecked()
							&& !StringUtils
									.isEmpty((String) loginParams
											.get("password"))) {
						sp.commit("LoginPassword", Base64.encodeToString(
								((String) loginParams.get("password")).getBytes(),
								android.util.Base64.DEFAULT));
					} else {
						sp.commit("LoginPassword", "");
					}
					// 登录成功后把这次登录的用户是不是第一次登录设置为否
					if (!StringUtils.isEmpty((String) loginParams
							.get("device_token"))) {
						// The user is marked as past the first login only when a device_token was
						// actually sent, so later requests send the hashed form.
						sp.commit(
								"isFirstLogin"
										+ (String) loginParams
												.get("name"), false);
					}
					// 友盟统计事件
					HashMap<String, String> map = new HashMap<String, String>();
					// Both analytics values join the school name and company_id with "_";
					// String.valueOf turns a null name into "null".
					map.put("SCHOOL_NAME", new StringBuilder(
							String.valueOf(AppContext.companyname)).append("_")
							.append(AppContext.company_id).toString());
					try {
						String packageName = getApplication()
								.getPackageManager().getPackageInfo(
										"com.calvera.child", 0).versionName;
						map.put("SOFT_VERSION",
								new StringBuilder(
										String.valueOf(AppContext.companyname))
										.append("_")
										.append(AppContext.company_id)
										.append("_").append(packageName)
										.toString());
					} catch (Exception e2) {
						e2.printStackTrace();
					}
					MobclickAgent.onEvent(LoginActivity.this, "T_Android", map);
					Toast.makeText(this, getString(R.string.login_success),
							Toast.LENGTH_SHORT).show();
					boolean b = false;
					// Compares the password that was actually sent against three fixed values; a
					// match passes defaultPassword=true to the next screen.
					if ("88888".equals((String) loginParams.get("password"))
							|| "123456".equals((String) loginParams
									.get("password"))
							|| "654321".equals((String) loginParams
									.get("password"))) {
						// 默认密码的情况
						b = true;
					}
					// fistlogin is one flag for the whole install, separate from the per-user
					// isFirstLogin keys; only the first successful login goes to SplashActivity,
					// and the flag is cleared after that activity is started.
					if (sp.getBoolean("fistlogin", true)) {// 判断是不是第一次登陆
						Intent intent = new Intent(this, SplashActivity.class);
						intent.putExtra("defaultPassword", b);
						startActivity(intent);
						this.finish();
						sp.commit("fistlogin", false);
						overridePendingTransition(R.anim.a6, R.anim.a7);
					} else {
						Intent intent = new Intent(this, MainMenuActivity.class);
						intent.putExtra("defaultPassword", b);
						startActivity(intent);
						this.finish();
						overridePendingTransition(R.anim.a2, R.anim.a3);
					}
				} catch (Exception e) {
					// State already written to AppContext or preferences before the exception is
					// not rolled back.
					Toast.makeText(this, "未知错误", Toast.LENGTH_SHORT).show();
				}
			} else {
				Toast.makeText(this, "未知错误", Toast.LENGTH_SHORT).show();
			}
		} else {
			Toast.makeText(this, getString(R.string.error_network),
					Toast.LENGTH_SHORT).show();
			ApiUrls.switchServer();
		}
		// Clearing the task here lets the next tap start a fresh request.
		loginTask = null;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		// Cancels the pending request and clears the field, so the login button can start a new
		// one.
		if (loginTask != null) {
			loginTask.cancel(true);
			loginTask = null;
		}
	}
}
