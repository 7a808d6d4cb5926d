/*
 * Teacher home screen: it shows the name, company and avatar, builds a ViewPager with a
 * MainMenuPagerAdapter (argument 2 when AppContext.classInfos is non-empty, 1 otherwise) and opens
 * the activity that matches each tile's tag. loadData checks for updates, first against
 * AppContext.versions and, when that is not newer, against per-company, per-model and per-user
 * remote config keys, then offers the highest candidate. onResume installs the news listener,
 * refreshes the badge, creates a single-thread executor and queues an unread refresh; onPause
 * shuts that executor down again. onActivityResult chains album pick or camera shot into a square
 * crop, then displays and uploads the avatar. onKeyDown exits only on a second back press within 3
 * seconds.
 */
package com.calvera.child.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.calvera.child.R;
import com.calvera.child.api.ApiUrls;
import com.calvera.child.api.AppStorage;
import com.calvera.child.bean.PollStatus;
import com.calvera.child.bean.UmengVersion;
import com.calvera.child.camera.CameraActivity;
import com.calvera.child.common.AppContext;
import com.calvera.child.common.SP;
import com.calvera.child.common.Send_BabyNewsDAO;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.sdk.ListActivity;
import com.umeng.analytics.MobclickAgent;
import com.calvera.child.view.viewpagerindicator.CirclePageIndicator;
import com.calvera.child.util.ActivityStack;
import com.calvera.child.util.Logger;
import com.calvera.child.util.StringUtils;
import com.calvera.child.util.ToastUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 主界面菜单
 */
public class MainMenuActivity extends BaseActivity {
	private ViewPager viewPager;
	private TextView nameView;
	private TextView companyView;
	ImageView avatarView;
    private View classPromptView;

	/**
	 * Output file of the current crop. Cases 1 and 2 of onActivityResult point it at a fresh
	 * timestamped file under AppStorage.imageDir before cropping, and case 3 reads it back; case 2
	 * also needs it to already name an existing captured image.
	 */
	private File photoFile;

    Activity      activity        = this;
    /** 点击返回次数 */
    int           backPressCount;
    /**
     * Built in loadData and used in onResume to load the avatar; the female avatar drawable stands
     * in when the URI is empty or loading fails.
     */
    DisplayImageOptions imageOptions;

    /** 后台任务线程池 */
    private ExecutorService executor;

    /** 消息数和动态数的显示 */
    TextView dynamicTipView;
    TextView messageTipView;
    /**
     * Both counters are zeroed in onResume before each unread refresh is queued, and tile 10
     * passes them on to NurseryManageActivity.
     */
    int      messageCount;
    int      dynamicCount;


	/**
	 * Twelve tiles; the labels match the zero-based cases in onClick, so the entry marked // 1
	 * matches case 0 and the entry marked // 12 matches case 11.
	 */
	static final MenuItem[] menuItems = new MenuItem[]{
            new MenuItem(R.drawable.ic_menu_book, "发布动态", R.drawable.ic_menu_submitnews),// 1
            new MenuItem(R.drawable.ic_menu_info, "发布信息", R.drawable.ic_menu_info_bg),// 2
            new MenuItem(R.drawable.ic_menu_message, "家长留言", R.drawable.ic_menu_message_bg),// 3
            new MenuItem(R.drawable.ic_menu_class, "宝贝点名", R.drawable.ic_menu_find_bg),// 4

            new MenuItem(R.drawable.ic_menu_teacher, "日评", R.drawable.ic_menu_day_bg),// 5
            new MenuItem(R.drawable.ic_menu_growth, "成长档案", R.drawable.ic_menu_files_bg),// 6
            new MenuItem(R.drawable.ic_menu_timetable, "一周课表", R.drawable.ic_menu_find_bg),// 7
            new MenuItem(R.drawable.ic_menu_school, "亲子作业", R.drawable.ic_menu_my_bg),// 8

            new MenuItem(R.drawable.ic_menu_adminer, "贝瓦学堂", R.drawable.ic_menu_course_bg),// 9
            new MenuItem(R.drawable.ic_menu_note, "通讯录", R.drawable.ic_menu_contact_bg),// 10
            new MenuItem(R.drawable.ic_menu_manage, "园务管理", R.drawable.ic_menu_manage_bg),// 11
            new MenuItem(R.drawable.ic_menu_monitor, "视频监控", R.drawable.ic_menu_monitor_bg),// 12
			};

    /**
     * Only works_state is filled in (in initViews). Tile 2 opens ParentsMessageActivity when it is
     * non-zero and MessageHistoryActivity when it is 0, the default.
     */
    PollStatus pollStatus = new PollStatus();
    private TextView     badgeView;

	@Override
	protected final void initViews() {
        // Reads works_state from a private preference file, defaulting to 0 when the key was never
        // stored.
        SP preferences = new SP(this, "ChildCloudTeacher", Context.MODE_PRIVATE);
        pollStatus.setWorks_state(preferences.getInt("works_state", 0));

		setContentView(R.layout.app_mainmenu);
        badgeView         = (TextView) findViewById(R.id.user_new_message_count);
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        classPromptView = findViewById(R.id.class_promt_view);
        if (AppContext.classInfos != null && AppContext.classInfos.size() > 0) {
            viewPager.setAdapter(new MainMenuPagerAdapter(MainMenuActivity.this, 2));
        } else {
            // INVISIBLE hides the class prompt but keeps its space in the layout.
            classPromptView.setVisibility(View.INVISIBLE);
            viewPager.setAdapter(new MainMenuPagerAdapter(MainMenuActivity.this, 1));
        }

        CirclePageIndicator mIndicator = (CirclePageIndicator) findViewById(R.id.circlePageIndicator);
        mIndicator.setViewPager(viewPager);

		nameView = (TextView) findViewById(R.id.tv_name);
		companyView = (TextView) findViewById(R.id.tv_company);
		avatarView = (ImageView) findViewById(R.id.h_l_user_pic);
		nameView.setText(AppContext.username);
		companyView.setText(AppContext.companyname);

		// The remote config value is a comma-separated list, and each piece is appended to
		// AppContext.selectLocalVideoErrorList; for "7,9" the list gains "7" and "9", and for "7"
		// it gains just "7".
		String selectLocalVideoErrorVersion = MobclickAgent.getConfigParams(this, "selectLocalVideoErrorList");
		Logger.log("<MainMenuActivity>", "selectLocalVideoErrorList=====>" + selectLocalVideoErrorVersion);
		if (!StringUtils.isEmpty(selectLocalVideoErrorVersion)) {
			if (selectLocalVideoErrorVersion.indexOf(",") != -1) {
				String[] splitVersion = selectLocalVideoErrorVersion.split(",");
				if (splitVersion != null) {
					for (String version : splitVersion) {
						AppContext.selectLocalVideoErrorList.add(version);
					}
				}
			} else {
				AppContext.selectLocalVideoErrorList.add(selectLocalVideoErrorVersion);
			}
		}
	}

	@Override
	protected final void initListeners() {
		avatarView.setOnClickListener(this);
		findViewById(R.id.btn_settings).setOnClickListener(this);
	}

	@Override
	protected final void loadData() {
        super.loadData();

        imageOptions = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(R.drawable.avatar_female) // 设置图片Uri为空或是错误的时候显示的图片
                .showImageOnFail(R.drawable.avatar_female)// 设置图片加载或解码过程中发生错误显示的图片
                .bitmapConfig(Bitmap.Config.RGB_565)// 设置图片的解码类型
                .cacheInMemory(true) // 设置下载的图片是否缓存到内存
                .cacheOnDisc(true) // 设置下载的图片是否缓存到sd卡中
                .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
                .build();

        // 自动检测是否有版本升级
        PackageManager packageManager = getPackageManager();
        String um_mobile_version = "";

        try {
            PackageInfo packInfo = packageManager.getPackageInfo(getPackageName(), 0);
            int local_code = packInfo.versionCode;

            // A server version newer than the installed versionCode takes priority. An unmarked or
            // empty log gets the optional dialog here, while a log marked 重要更新 is left to the
            // forced dialog in onResume. The remote config keys are read only when the server
            // version is not newer.
            if (AppContext.versions > local_code) {
                if (StringUtils.isEmpty(AppContext.versionslog) || !AppContext.versionslog.contains("重要更新")) {
                    showOptionalUpdateDialog(AppContext.versionslog, AppContext.updatePath);
                }
            } else {
                List<UmengVersion> umengVersionList = new ArrayList<UmengVersion>();

                // 是否是公司更新版本
                um_mobile_version = "version_code_c" + AppContext.company_id;
                String version_code_company_id = MobclickAgent.getConfigParams(this, um_mobile_version);
                Logger.log("<MainMenuActivity>", "version_code_company_id:" + version_code_company_id);
                // A non-numeric config value makes Integer.parseInt throw NumberFormatException.
                // The outer catch swallows it, so the later checks and any dialog are skipped.
                if (!StringUtils.isEmpty(version_code_company_id) && Integer.parseInt(version_code_company_id) > local_code) {
                    collectVersion("version_log_c" + AppContext.company_id, "version_url_c" + AppContext.company_id, version_code_company_id, umengVersionList);
                }

                // 是否是该机型的升级版本
                um_mobile_version = "version_code_" + Build.MODEL;
                String version_code_model = MobclickAgent.getConfigParams(this, um_mobile_version);
                Logger.log("<MainMenuActivity>", "version_code_model:" + version_code_model);
                if (!StringUtils.isEmpty(version_code_model) && Integer.parseInt(version_code_model) > local_code) {
                    collectVersion("version_log_" + Build.MODEL, "version_url_" + Build.MODEL, version_code_model, umengVersionList);
                }

                // 是否是老师单独的升级版本
                um_mobile_version = "version_code_u" + AppContext.userid;
                String version_code_userid = MobclickAgent.getConfigParams(this, um_mobile_version);
                Logger.log("<MainMenuActivity>", "version_code_userid:" + version_code_userid);
                if (!StringUtils.isEmpty(version_code_userid) && Integer.parseInt(version_code_userid) > local_code) {
                    collectVersion("version_log_u" + AppContext.userid, "version_url_u" + AppContext.userid, version_code_userid, umengVersionList);
                }
                if (umengVersionList.size() > 0) {
                    // The comparator fixes the ordering. Collections.max returns the greatest
                    // candidate under it, and that candidate's log decides between the forced and
                    // the optional dialog.
                    UmengVersionComparator lengthComparator = new UmengVersionComparator(this);
                    Collections.sort(umengVersionList, lengthComparator);
                    //取得最大值
                    UmengVersion maxUmengVersion = Collections.max(umengVersionList, lengthComparator);
                    if (maxUmengVersion != null) {
                        Logger.log("<MainMenuActivity>", "maxUmengVersion=====>" + maxUmengVersion.toString());
                        // A log containing 重要更新 (important update) selects the dialog whose only
                        // button is the update button.
                        if (maxUmengVersion.getVersion_log().contains("重要更新")) {
                            showForceUpdateDialog(maxUmengVersion.getVersion_log(), maxUmengVersion.getVersion_url());
                        } else {
                            showOptionalUpdateDialog(maxUmengVersion.getVersion_log(), maxUmengVersion.getVersion_url());
                        }
                    }
                }
            }
        } catch (Exception e) {
            // Any failure here, such as a missing package or an unparsable version number, ends
            // the update check with only a stack trace.
            e.printStackTrace();
        }

        if (null != this.getIntent()) {
            boolean defaultPassword = this.getIntent().getBooleanExtra("defaultPassword", false);
            // This runs after the update check, so a single loadData can both show an update
            // dialog and open the password screen.
            if (defaultPassword) {
                Intent intent = new Intent(MainMenuActivity.this, PasswordActivity.class);
                intent.putExtra("defaultPassword", defaultPassword);
                startActivity(intent);
                overridePendingTransition(R.anim.page_right_enter, R.anim.page_left_exit);
                ToastUtil.showToastMessage(this, "您的密码是默认密码，建议您立即修改");
            }
        }
	}

    /**
     * 3 秒内没有第二次按返回键时重置计数（RefreshTimerTask 调用）
     */
    static void refreshStatus(MainMenuActivity activity) {
        // Resetting to 0 means the next back press shows the toast again instead of exiting.
        activity.backPressCount = 0;
    }

    /**
     * 刷新消息数显示框
     */
    final void refreshBadge() {
        // Counts pending entries in Send_BabyNewsDAO for the current user. Zero or less hides the
        // badge, 1 to 99 shows the number, and anything larger shows 99+, so 150 displays as 99+.
        int counts = Send_BabyNewsDAO.getInstance().countsData(AppContext.userid);
        Logger.log("<MainMenuActivity>", "counts----->" + counts);

        if (counts > 0) {
            // 如果消息数大于99
            if (counts > 99) {
                badgeView.setText("99+");
            } else {
                badgeView.setText(String.valueOf(counts));
            }

            badgeView.setVisibility(View.VISIBLE);
        } else {
            badgeView.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The listener is replaced on every resume with a new one bound to this activity.
        AppStorage.babyNewsListener = new MainMenuNewsListener(MainMenuActivity.this);
        refreshBadge();
        // onPause shuts the executor down and sets it to null, so each resume needs a new one.
        // With a single thread, queued UnreadRefreshThread tasks run one at a time.
        if (executor == null || executor.isShutdown()) {
            executor = Executors.newSingleThreadExecutor();
        }

        // The tips and counters are cleared before the refresh is queued. When there are no
        // classes, nothing is queued and the previous counts stay as they are.
        if (AppContext.classInfos != null && AppContext.classInfos.size() > 0) {
            // The tip views can be null at this point, hence the checks.
            if (dynamicTipView != null) {
                dynamicTipView.setText("");
                dynamicTipView.setVisibility(View.GONE);
            }
            if (messageTipView != null) {
                messageTipView.setText("");
                messageTipView.setVisibility(View.GONE);
            }

            messageCount = 0;
            dynamicCount = 0;

            executor.submit(new UnreadRefreshThread(MainMenuActivity.this));
        }

        // 设置老师头像
        if (!StringUtils.isEmpty(AppContext.thumb_url)) {
            // 缩略图
            AppContext.imageLoader.displayImage(AppContext.thumb_url + "!t150?_upt=" + StringUtils.upt(AppContext.thumb_url, "!t150"), avatarView, imageOptions);
        } else {
            avatarView.setImageResource(R.drawable.avatar_female);
        }

        // 有重要更新时强制提示更新
        try {
            // Looks up the package by a fixed name, unlike loadData, which uses getPackageName().
            // A marked update shows the forced dialog on every resume for as long as the installed
            // versionCode is lower.
            int local_code = getPackageManager().getPackageInfo("com.calvera.child", 0).versionCode;
            if (AppContext.versions > local_code && !StringUtils.isEmpty(AppContext.versionslog)
                    && AppContext.versionslog.contains("重要更新")) {
                showForceUpdateDialog(AppContext.versionslog, AppContext.updatePath);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (executor != null && !executor.isShutdown()) {
            // shutdownNow tries to interrupt a running UnreadRefreshThread and drops any queued
            // ones.
            executor.shutdownNow();
            executor = null;
        }
    }

	@Override
	public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.h_l_user_pic:
                startActivity(new Intent(activity, TeacherHomeActivity.class));
                overridePendingTransition(R.anim.page_right_enter, R.anim.page_left_exit);
                break;
            case R.id.btn_settings:
                startActivity(new Intent(activity, SettingActivity.class));
                overridePendingTransition(R.anim.page_right_enter, R.anim.page_left_exit);
                break;
            case R.id.mainmenu_item1:
            case R.id.mainmenu_item2:
            case R.id.mainmenu_item3:
            case R.id.mainmenu_item4:
            case R.id.mainmenu_item5:
            case R.id.mainmenu_item6:
                // Tile views carry an Integer tag holding the menu index 0..11; a tile without a
                // tag throws NullPointerException when the tag is unboxed.
                int type = (Integer) v.getTag();
                switch (type) {
					case 0:// 发布动态
						Intent intentSubmitDynamic = new Intent(MainMenuActivity.this, CameraActivity.class);
						startActivity(intentSubmitDynamic);
						overridePendingTransition(R.anim.page_right_enter, R.anim.page_left_exit);
						break;
					case 1:// 发布信息
						Intent intentSubmitInfo = new Intent(MainMenuActivity.this, InformationCenterActivity.class);
						startActivity(intentSubmitInfo);
						overridePendingTransition(R.anim.page_right_enter, R.anim.page_left_exit);
						break;
					case 2:// 家长留言
                            if (pollStatus.getWorks_state() != 0) {
                                Intent intentParentsMessage = new Intent(MainMenuActivity.this, ParentsMessageActivity.class);
                                startActivity(intentParentsMessage);
                            } else {
                                Intent intentParentsMessage = new Intent(MainMenuActivity.this, MessageHistoryActivity.class);
                                startActivity(intentParentsMessage);
                            }
						overridePendingTransition(R.anim.page_right_enter, R.anim.page_left_exit);
						break;
					case 3:// 宝贝点名
						Intent intentBabySignIn = new Intent(MainMenuActivity.this, BabySignInActivity.class);
						startActivity(intentBabySignIn);
						overridePendingTransition(R.anim.page_right_enter, R.anim.page_left_exit);
						break;
					case 4:// 日评
						Intent intentDayComment = new Intent(MainMenuActivity.this, DayCommentFirstActivity.class);
						startActivity(intentDayComment);
						overridePendingTransition(R.anim.page_right_enter, R.anim.page_left_exit);
						break;
					case 5:// 成长档案
						Intent intentGrowthFiles = new Intent(MainMenuActivity.this, ClassActivityT.class);
						startActivity(intentGrowthFiles);
						overridePendingTransition(R.anim.page_right_enter, R.anim.page_left_exit);
						break;
					case 6:// 一周课表
						Intent intentWeekKb = new Intent(MainMenuActivity.this, ActivityKeBiao.class);
						startActivity(intentWeekKb);
						overridePendingTransition(R.anim.page_right_enter, R.anim.page_left_exit);
						break;
					case 7:// 亲子作业
						Intent intentParentsHomework = new Intent(MainMenuActivity.this, HomeWorkActivity.class);
						startActivity(intentParentsHomework);
						overridePendingTransition(R.anim.page_right_enter, R.anim.page_left_exit);
						break;
					case 8:// 贝瓦学堂
						Intent intentBeWaSchool = new Intent(MainMenuActivity.this, BaseWebActivity.class);
						intentBeWaSchool.putExtra("url", ApiUrls.jumpUrl);
						intentBeWaSchool.putExtra("table", "贝瓦学堂");
						startActivity(intentBeWaSchool);
						overridePendingTransition(R.anim.page_right_enter, R.anim.page_left_exit);
						break;
					case 9:// 通讯录
						startActivity(new Intent(this, TeacherContactsActivity.class));
						overridePendingTransition(R.anim.page_right_enter, R.anim.page_left_exit);
						break;
					case 10:// 园务管理
						// Only a current teacher whose getIs_boos() is the string "1" reaches the
						// manage screen, together with the unread counts. Everyone else, including
						// the case of a null currentTeacher, gets NurseryNotificationActivity.
						if (AppStorage.currentTeacher != null && "1".equals(AppStorage.currentTeacher.getIs_boos())) {
							Intent intentManage = new Intent(MainMenuActivity.this, NurseryManageActivity.class);
                                intentManage.putExtra("messagecount", messageCount);
                                intentManage.putExtra("dynamiccount", dynamicCount);
							startActivity(intentManage);
							overridePendingTransition(R.anim.page_right_enter, R.anim.page_left_exit);
						} else {
							startActivity(new Intent(this, NurseryNotificationActivity.class));
							overridePendingTransition(R.anim.page_right_enter, R.anim.page_left_exit);
						}
						break;
					case 11: {// 视频监控
						Intent intentVideoMonitor = new Intent(MainMenuActivity.this, ListActivity.class);
						startActivity(intentVideoMonitor);
						overridePendingTransition(R.anim.page_right_enter, R.anim.page_left_exit);
					}
					break;
                    default:
                        break;
                }
                break;
            default:
                break;
        }
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The outer catch turns any failure in the chain, such as a null data intent, into a short
        // toast.
        try {
		super.onActivityResult(requestCode, resultCode, data);
			switch (requestCode) {
				/**
				 * 从相册中选取
				 */
				case 1:
					if (resultCode == RESULT_OK) {
						Uri uri = data.getData();
						if (uri != null) {
							String path = null;
							String[] pojo = { MediaStore.Images.Media.DATA };
							// Resolves the picked URI to a file path through the MediaStore DATA
							// column; when the resolver returns no cursor, the path is cut from
							// the URI string instead.
							Cursor cursor = getContentResolver().query(uri, pojo, null, null, null);
							if (cursor != null) {
								try {
									int columnIndex = cursor.getColumnIndex(pojo[0]);
									if (cursor.moveToFirst()) {
										path = cursor.getString(columnIndex);
									}
								} finally {
									cursor.close();
								}
							} else {
								String uriString = uri.toString();
								int b = uriString.indexOf("file://");
								if (b != -1) {
									if (b + 7 < uriString.length()) {
										path = uriString.substring(b + 7, uriString.length());
									}
								}
							}
							// Requests a 1:1 crop scaled to 400 x 400, written to photoFile, whose
							// result comes back under request code 3.
							Intent intent = new Intent("com.android.camera.action.CROP");
							// A null path makes new File(path) throw NullPointerException, which
							// ends in the outer catch.
							intent.setDataAndType(Uri.fromFile(new File(path)), "image/*");
							intent.putExtra("crop", "true");
							intent.putExtra("aspectX", 1);
							intent.putExtra("aspectY", 1);
							intent.putExtra("outputX", 400);
							intent.putExtra("outputY", 400);
							// photoFile is switched to the crop output so that case 3 finds the
							// cropped image.
							photoFile = new File(AppStorage.imageDir + "/" + System.currentTimeMillis() + ".jpg");
							intent.putExtra("output", Uri.fromFile(photoFile));
							startActivityForResult(intent, 3);
						}
					}
					break;
				/**
				 * 拍照
				 */
				case 2:
					try {
						// The crop reads the captured image from photoFile, which is then switched
						// to a new output file; the captured file itself is left where it is.
						if (resultCode == RESULT_OK && photoFile.exists()) {
							Intent intent = new Intent("com.android.camera.action.CROP");
							intent.setDataAndType(Uri.fromFile(photoFile), "image/*");
							intent.putExtra("crop", "true");
							intent.putExtra("aspectX", 1);
							intent.putExtra("aspectY", 1);
							intent.putExtra("outputX", 400);
							intent.putExtra("outputY", 400);
							photoFile = new File(AppStorage.imageDir + "/" + System.currentTimeMillis() + ".jpg");
							intent.putExtra("output", Uri.fromFile(photoFile));
							startActivityForResult(intent, 3);
						}
					} catch (Exception e) {
						// A null photoFile or a failed crop launch lands here and shows the
						// exception text in a toast.
						e.printStackTrace();
						ToastUtil.showShortToast(this, "获取图片失败" + e.toString());
					}
					break;
				case 3:
					if (resultCode == RESULT_OK && photoFile.exists()) {
						// Shows the cropped file as the avatar straight away, then uploads it with
						// AvatarUploadTask.
						AppContext.imageLoader.displayImage("file://" + photoFile.getAbsolutePath(), avatarView, AppContext.options_thumbnails);
						new AvatarUploadTask(this).start(new String[] { photoFile.getAbsolutePath() });
					}
					break;
			}
        } catch (Exception e) {
            ToastUtil.showShortToast(this, "选取图片过程中出现异常");
        }
	}
    /**
     * 收集版本信息</br>
     *
     * @param version_log_company_id
     * @param version_url_company_id
     * @param version_code_model
     * @param umengVersionList
     */
    private void collectVersion(String version_log_company_id, String version_url_company_id, String version_code_model, List<UmengVersion> umengVersionList) {
        // Adds a candidate only when both the log and the URL config values are non-empty;
        // otherwise that version code is dropped. The caller has already parsed the code string,
        // so parseInt here gets the same value.
        String error_log_company_id = version_log_company_id;
        String version_log_content = MobclickAgent.getConfigParams(this, error_log_company_id);
        String error_url_company_id = version_url_company_id;
        String version_url_content = MobclickAgent.getConfigParams(this, error_url_company_id);
        if (StringUtils.isEmpty(version_log_content) || StringUtils.isEmpty(version_url_content)) {
            return;
        }
        UmengVersion umengVersion = new UmengVersion(Integer.parseInt(version_code_model), version_log_content, version_url_content);
        umengVersionList.add(umengVersion);
    }

    /**
     * 重要更新,强制更新对话框
     *
     * @param message
     * @param url
     */
    private void showForceUpdateDialog(String message, String url) {
        // Back and outside touches cannot cancel it; its one button, handled by
        // DownloadNoCancelListener with the url, is the only way out.
        new AlertDialog.Builder(activity)
                .setTitle("更新提醒")
                .setCancelable(false)
                .setMessage(message)
                .setNegativeButton("立即更新", new DownloadNoCancelListener(MainMenuActivity.this, url))
                .create()
                .show();
    }

    /**
     * 可选更新对话框
     *
     * @param message
     * @param url
     */
    private void showOptionalUpdateDialog(String message, String url) {
        // Also not cancelable. The positive button, labelled cancel, goes to DismissClickListener,
        // and the update button goes to DownloadCancelListener with the url.
        new AlertDialog.Builder(activity)
                .setTitle("更新提醒")
                .setCancelable(false)
                .setMessage(message)
                .setPositiveButton("取消", new DismissClickListener(MainMenuActivity.this))
                .setNegativeButton("更新", new DownloadCancelListener(MainMenuActivity.this, url))
                .create()
                .show();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Post-increment: the first press sees 0, shows the toast and posts RefreshTimerTask
            // to reset the counter after 3000 ms; a second press within that time sees 1 and exits
            // or asks first. A third press before the reset sees 2, matches no case, and the key
            // is still consumed.
            switch (backPressCount++) {
                case 0:
                    ToastUtil.showShortToast(activity, "再按一次退出！");
                    getWindow().getDecorView().postDelayed(new RefreshTimerTask(MainMenuActivity.this), 3*1000);
                    break;

                case 1:
                    //如果有后台正在发送的动态
                    if (AppStorage.initialized) {
                        // When AppStorage.initialized is set, the exit is left to the dialog's two
                        // listeners; otherwise every activity is finished and the app exits at
                        // once.
                        new AlertDialog.Builder(activity)
                                .setTitle("温馨提示")
                                .setMessage("您当前有动态在发送，退出后可能导致动态发送失败。\n您确定要退出吗？")
                                .setPositiveButton("立即退出", new ClearCacheClickListener(MainMenuActivity.this))
                                .setNegativeButton("后台发送", new BackgroundSendListener(MainMenuActivity.this))
                                .create()
                                .show();
                    } else {
                        ActivityStack.finishAllActivities();
                        ActivityStack.exitApp();
                    }
                    // Runs in both branches, including when the dialog lets the user stay.
                    AppContext.imageLoader.clearMemoryCache();
                    break;
            }
            // Returning true consumes the back key, so the default handling that would finish the
            // activity never runs.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
