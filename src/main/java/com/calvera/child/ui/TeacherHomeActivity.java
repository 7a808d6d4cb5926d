/*
 * Shows a teacher's profile page as a list whose header holds a cover background, an avatar, a
 * name and a progress ring, plus six photo slots indexed through view tags. initViews builds the
 * header and uses the "uid" extra to decide whether the page can be edited; initListeners and
 * onClick then wire or withhold the edit controls according to the readOnly flag. Image changes
 * run as chains of activity results. A picked or captured image is resolved to a file path, sent
 * to the system crop action with a fresh output file held in photoFile, and the crop result is
 * passed to an upload task. Profile data comes from TeacherInfoLoader and comes back edited from
 * TeacherInfoEditActivity under request code 405.
 */
package com.calvera.child.ui;

import android.content.Intent;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.calvera.child.R;
import com.calvera.child.api.AppStorage;
import com.calvera.child.bean.TeacherInfo;
import com.calvera.child.common.AppContext;
import com.calvera.child.util.Logger;
import com.calvera.child.util.StringUtils;
import com.calvera.child.view.MessageListDialog;
import com.calvera.child.view.RoundProgressBar;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;

public class TeacherHomeActivity extends BaseActivity {
	private ListView listView;
	private String userId;
	ImageView backgroundView, avatarView;
	TextView nameView;
	TeacherInfo teacherInfo = new TeacherInfo();
	RoundProgressBar progressBar;
	HomeHeaderAdapter adapter;
	MessageListDialog dialog;
	/**
	 * Set to 1 when another user's uid was passed in. In that case the edit button, cover and
	 * avatar clicks are never wired, and tapping a photo opens a viewer instead of the edit menu.
	 */
	int readOnly = 0;
	boolean destroyed;

	/**
	 * Six preset cover names. Request 915 acts only on an index below this length.
	 */
	String[] backgroundNames = { "bkg_top1.jpg", "bkg_top2.jpg",
			"bkg_top3.jpg", "bkg_top4.jpg", "bkg_top5.jpg", "bkg_top6.jpg" };
	/**
	 * Path for each photo slot. An empty string or "0" marks an empty slot, and onClick and
	 * keptBefore both use that same test.
	 */
	String[] photoPaths = new String[6];
	/**
	 * itemWidth is a third of the screen width left after five widthLp gaps. backgroundIndex is
	 * passed to every PhotoUploadTask.
	 */
	int backgroundIndex, itemWidth;
	/**
	 * Target of the latest capture or crop. Each crop launch replaces it with a new timestamped
	 * file, so results 3, 5 and 8 read whatever was assigned last.
	 */
	File photoFile;

	ImageView[] photoViews = new ImageView[6];
	TextView[] infoViews = new TextView[5];
	public DisplayImageOptions displayOptions;

	@Override
	protected void onDestroy() {
		// Releases the image loader's in-memory bitmaps before the activity goes, then sets
		// destroyed.
		AppContext.imageLoader.clearMemoryCache();
		destroyed = true;
		super.onDestroy();
	}

	@Override
	protected final void initViews() {
		// Used for this page's image loads. The loading icon stands in for empty, pending and
		// failed loads. RGB_565 and IN_SAMPLE_INT keep decoded bitmaps small, and results are
		// cached in memory and on disk.
		displayOptions = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.drawable.icon_avatar_loading)
				.showImageOnLoading(R.drawable.icon_avatar_loading)
				.showImageOnFail(R.drawable.icon_avatar_loading)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.imageScaleType(ImageScaleType.IN_SAMPLE_INT)
				.displayer(new FadeInBitmapDisplayer(500)).cacheInMemory(true)
				.cacheOnDisc(true).build();

		setContentView(R.layout.activity_home);

		findViewById(R.id.btnRight).setVisibility(View.INVISIBLE);
		((TextView) findViewById(R.id.txtTitle)).setText("个人档案");

		listView = (ListView) findViewById(R.id.lvHome);

		// ===header view===
		View header = View.inflate(this, R.layout.item_home_header, null);
		backgroundView = (ImageView) header.findViewById(R.id.ivHomeBackground);

		// 根据屏幕宽度计算尺寸
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);

		Resources resources = this.getResources();
		// Example: a 1080 px screen with widthLp of 10 px gives (1080 - 50) / 3 = 343 px per item,
		// with integer division dropping the remainder.
		itemWidth = (dm.widthPixels - resources
				.getDimensionPixelSize(R.dimen.widthLp) * 5) / 3;
		// The cover height is 0.618 of the screen width, truncated, so a 1080 px width gives 667
		// px.
		int backgroundHeight = (int) (dm.widthPixels * 0.618);
		// 给header的背景图片设置width height
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.MATCH_PARENT, backgroundHeight);
		backgroundView.setLayoutParams(params);

		avatarView = (ImageView) header.findViewById(R.id.portrait_header);
		progressBar = (RoundProgressBar) header.findViewById(R.id.roundbar);
		nameView = (TextView) header.findViewById(R.id.txtTeacherName);
		// The header is added before setAdapter, which older ListView versions require.
		listView.addHeaderView(header);
		// Defaults to the signed-in user. A non-empty uid extra that differs from it switches to
		// that user in read-only mode, while the user's own uid leaves editing on.
		userId = AppContext.userid;

		if (getIntent() != null) {
			String uid = getIntent().getStringExtra("uid");
			if (!StringUtils.isEmpty(uid) && !uid.equals(userId)) {
				userId = uid;
				readOnly = 1;
			}
		}
		adapter = new HomeHeaderAdapter(this);
		listView.setAdapter(adapter);
	}

	@Override
	protected final void loadData() {
		super.loadData();
		// Fetches the profile for userId, which initViews has already settled.
		new TeacherInfoLoader(this).start(new String[] { userId });
	}

	@Override
	protected final void initListeners() {
		findViewById(R.id.btnBack).setOnClickListener(this);
		Button btnRight = (Button) findViewById(R.id.btnRight);
		// readOnly must be final before this runs, because it decides which click listeners exist
		// at all.
		if (readOnly == 0) {
			btnRight.setVisibility(View.VISIBLE);
			btnRight.setText("编辑");
			btnRight.setBackgroundResource(R.drawable.btn_back_selector);
			btnRight.setOnClickListener(this);
			backgroundView.setOnClickListener(this);
			avatarView.setOnClickListener(this);
		} else {
			btnRight.setVisibility(View.INVISIBLE);
		}
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.btnBack:
			finish();
			break;
		// Sends the current teacherInfo to the edit screen, whose reply comes back as request 405.
		case R.id.btnRight: {
			Intent intent = new Intent(this, TeacherInfoEditActivity.class);
			intent.putExtra("teacherInfo", teacherInfo);
			startActivityForResult(intent, 405);
			this.overridePendingTransition(R.anim.activity_open_enter,
					R.anim.activity_open_exit);
			break;
		}
		case R.id.ivHomeBackground:
			// Four-item cover menu. CoverPhotoPickListener acts on the item chosen.
			String[] operations = { "精选", "打开相机拍照", "选择本地照片", "取消" };
			CoverPhotoPickListener dialogListener = new CoverPhotoPickListener(
					this);
			dialog = new MessageListDialog(this, false, "修改背景", "", operations,
					dialogListener);
			// A dialog is not shown while the activity is finishing, since its window is going
			// away.
			if (!isFinishing()) {
				dialog.show();
			}
			break;
		case R.id.portrait_header:
			String[] operations2 = { "打开相机拍照", "选择本地照片", "取消" };
			PhotoPickListener dialogListener2 = new PhotoPickListener(
					this);
			dialog = new MessageListDialog(this, false, "修改头像", "", operations2,
					dialogListener2);
			if (!isFinishing()) {
				dialog.show();
			}
			break;
		case R.id.teacher_child_photo6:
		case R.id.teacher_child_photo5:
		case R.id.teacher_child_photo4:
		case R.id.teacher_child_photo3:
		case R.id.teacher_child_photo2:
		case R.id.teacher_child_photo1:
			// Each photo view carries its slot index as an Integer tag. Without a tag, the case
			// falls through to default and does nothing.
			Object tag = v.getTag();
			if (tag != null && tag instanceof Integer) {
				final int i = (Integer) tag;
				if (readOnly == 0) {
					String[] items = null;
					// An empty slot offers only capture and pick. A filled slot adds 查看 first, so
					// item positions shift by one between the two menus.
					if (StringUtils.isEmpty(photoPaths[i]) || "0".equals(photoPaths[i]))
						items = new String[] { "打开相机拍照", "选择本地照片", "取消" };
					else
						items = new String[] { "查看", "打开相机拍照", "选择本地照片", "取消" };
					PhotoMenuListener listener = new PhotoMenuListener(
							this, items, i);
					dialog = new MessageListDialog(this, false, "教师风采", "",
							items, listener);
					if (!isFinishing()) {
						dialog.show();
					}
				} else {
					// A read-only viewer sees only the filled slots. The selection extra maps the
					// tapped slot onto that shortened list through keptBefore.
					Intent intent = new Intent(this, ViewPhotosActivity.class);
					ArrayList<String> photos = new ArrayList<String>();
					for (String photo : photoPaths) {
						if (!StringUtils.isEmpty(photo) && !"0".equals(photo)) {
							photos.add(photo);
						}
					}
					// Nothing opens when every slot is empty.
					if (photos.size() > 0) {
						intent.putStringArrayListExtra("photos", photos);
						intent.putExtra("allowEdit", false);
						intent.putExtra("selection", keptBefore(photoPaths, i));
						startActivity(intent);
						this.overridePendingTransition(R.anim.activity_open_enter,
								R.anim.activity_open_exit);
					}
				}
				break;
			}
		default:
			break;
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Shared by the cases that resolve a picked image to a file path.
		String path = null;
		switch (requestCode) {
		// Result from the edit screen. The returned TeacherInfo replaces the current one and
		// refreshes the email, graduate and content texts held in infoViews slots 2 to 4.
		case 405:
			if (data != null) {
				Serializable s = data.getSerializableExtra("teacherInfo");
				if (s != null && s instanceof TeacherInfo) {
					Logger.log("<TeacherHomeActivity>", "修改资料成功=====>");
					teacherInfo = (TeacherInfo) s;
					infoViews[2].setText(teacherInfo.getEmail());
					infoViews[3].setText(teacherInfo.getGraduate());
					infoViews[4].setText(teacherInfo.getContent());
				}
			}
			break;
		// A picked image is resolved to a file path, then cropped to a 400 x 400 square under
		// request 3.
		case 1:
			if (resultCode == RESULT_OK) {
				Uri uri = data.getData();
				if (uri != null) {

					String[] proj = { MediaStore.Images.Media.DATA };
					Cursor actualimagecursor = getContentResolver().query(uri,
							proj, null, null, null);
					if (actualimagecursor != null) {
						if (actualimagecursor.moveToFirst()) {
							int actual_image_column_index = actualimagecursor
									.getColumnIndex(proj[0]);
							path = actualimagecursor
									.getString(actual_image_column_index);
						}
						actualimagecursor.close();
					} else {
						String url = uri.toString();
						int start = url.indexOf("file://");
						if (start != -1 && start + 7 < url.length())
							path = url.substring(start + 7, url.length());
					}
					// With no path, break leaves the switch and no crop starts.
					if (StringUtils.isEmpty(path))
						break;
					Intent intent = new Intent("com.android.camera.action.CROP");
					intent.setDataAndType(Uri.fromFile(new File(path)),
							"image/*");
					intent.putExtra("crop", "true");
					// aspectX aspectY 是宽高的比例
					intent.putExtra("aspectX", 1);
					intent.putExtra("aspectY", 1);
					// outputX,outputY 是剪裁图片的宽高
					intent.putExtra("outputX", 400);
					intent.putExtra("outputY", 400);
					// A new timestamped file under AppStorage.imageDir receives the crop, and
					// photoFile now points there for request 3.
					photoFile = new File(AppStorage.imageDir + "/"
							+ System.currentTimeMillis() + ".jpg");
					intent.putExtra(MediaStore.EXTRA_OUTPUT,
							Uri.fromFile(photoFile));
					startActivityForResult(intent, 3);
				}
			}
			break;
		// Camera result. photoFile must already name the captured file. Any exception shows a
		// 获取图片失败 alert in the teacher_home_fl_prompt frame instead of ending the activity.
		case 2:
			try {
				if (resultCode == RESULT_OK && photoFile.exists()) {
					// 启动裁剪程序
					Intent intent = new Intent("com.android.camera.action.CROP");
					intent.setDataAndType(Uri.fromFile(photoFile), "image/*");
					intent.putExtra("crop", "true");
					// aspectX aspectY 是宽高的比例
					intent.putExtra("aspectX", 1);
					intent.putExtra("aspectY", 1);
					// outputX,outputY 是剪裁图片的宽高
					intent.putExtra("outputX", 400);
					intent.putExtra("outputY", 400);
					// photoFile is replaced only after the crop's source URI was built from it, so
					// the crop reads the capture and writes to a different file.
					photoFile = new File(AppStorage.imageDir + "/"
							+ System.currentTimeMillis() + ".jpg");
					intent.putExtra(MediaStore.EXTRA_OUTPUT,
							Uri.fromFile(photoFile));
					startActivityForResult(intent, 3);
				}
			} catch (Exception e) {
				e.printStackTrace();
				de.keyboardsurfer.android.widget.crouton.Crouton.cancelAllCroutons();
				de.keyboardsurfer.android.widget.crouton.Crouton.showText(this, "获取图片失败",
						de.keyboardsurfer.android.widget.crouton.Style.ALERT, R.id.teacher_home_fl_prompt);
			}
			break;
		// Crop result: the cropped file goes to UploadThumbTask.
		case 3:
			if (resultCode == RESULT_OK && photoFile.exists()) {
				UploadThumbTask task = new UploadThumbTask(this);
				task.start(new String[] { photoFile.getAbsolutePath() });
			}
			break;
		// Local image for a photo upload. After the same path resolution as request 1, an existing
		// file is uploaded uncropped, along with backgroundIndex and this request code.
		case 4:
			if (resultCode == RESULT_OK) {
				Uri uri = data.getData();
				if (uri != null) {

					String[] proj = { MediaStore.Images.Media.DATA };
					Cursor actualimagecursor = getContentResolver().query(uri,
							proj, null, null, null);
					if (actualimagecursor != null) {
						if (actualimagecursor.moveToFirst()) {
							int actual_image_column_index = actualimagecursor
									.getColumnIndex(proj[0]);
							path = actualimagecursor
									.getString(actual_image_column_index);
						}
						actualimagecursor.close();
					} else {
						String url = uri.toString();
						int start = url.indexOf("file://");
						if (start != -1 && start + 7 < url.length())
							path = url.substring(start + 7, url.length());
					}
					if (!StringUtils.isEmpty(path) && new File(path).exists()) {
						PhotoUploadTask photoUpload = new PhotoUploadTask(this,
								path, backgroundIndex, requestCode);
						photoUpload.start();
					}
				}
			}
			break;
		// A captured image is uploaded straight from photoFile without cropping, tagged with code
		// 5.
		case 5:
			if (resultCode == RESULT_OK && photoFile.exists()) {
				PhotoUploadTask photoUpload = new PhotoUploadTask(this,
						photoFile.getAbsolutePath(), backgroundIndex, requestCode);
				photoUpload.start();
			}
			break;
		case 6: // 背景图片从本地选择
			String photoPath = null;
			if (resultCode == RESULT_OK) {
				Logger.log("<TeacherHomeActivity>", "顶部背景，从本地选择=====>");
				Uri uri = data.getData();
				if (uri != null) {

					// The width column is also requested so the square crop can match the image,
					// capped at 720.
					String[] proj = { MediaStore.Images.Media.DATA,
							MediaStore.Images.Media.WIDTH }; // 获取图片真实路径
					Cursor actualimagecursor = getContentResolver().query(uri,
							proj, null, null, null);
					// Stays 0 when the provider returns no row, so the width is then read from the
					// file header below.
					int outputX = 0;
					if (actualimagecursor != null) {
						if (actualimagecursor.moveToFirst()) {
							int actual_image_column_index = actualimagecursor
									.getColumnIndex(proj[0]);
							photoPath = actualimagecursor
									.getString(actual_image_column_index);
							outputX = actualimagecursor
									.getInt(actualimagecursor
											.getColumnIndex(proj[1]));
							Logger.log("<TeacherHomeActivity>", "图片width=====>"
									+ outputX);
							// Example: a 1080 px wide image crops to 720 x 720, and a 500 px one
							// to 500 x 500.
							if (outputX > 720) {
								outputX = 720;
							}
						}
						actualimagecursor.close();
					} else {
						String url = uri.toString();
						int start = url.indexOf("file://");
						if (start != -1 && start + 7 < url.length())
							photoPath = url.substring(start + 7, url.length());
					}
					if (!StringUtils.isEmpty(photoPath) && new File(photoPath).exists()) {
						if (outputX == 0) {
							// inJustDecodeBounds reads only the dimensions, without allocating
							// pixels.
							BitmapFactory.Options options = new BitmapFactory.Options();
							options.inJustDecodeBounds = true;
							BitmapFactory.decodeFile(photoPath, options);
							outputX = options.outWidth;
							Logger.log("<TeacherHomeActivity>", "原图width=====>" + outputX);
							if (outputX > 720) {
								outputX = 720;
							}
						}
						// A width still at 0 means no crop is started.
						if (outputX != 0) {
							Intent intent = new Intent(
									"com.android.camera.action.CROP");
							intent.setDataAndType(
									Uri.fromFile(new File(photoPath)),
									"image/*");
							intent.putExtra("crop", "true");
							// aspectX aspectY 是宽高的比例
							intent.putExtra("aspectX", 1);
							intent.putExtra("aspectY", 1);
							// outputX,outputY 是剪裁图片的宽高
							intent.putExtra("outputX", outputX);
							intent.putExtra("outputY", outputX);
							photoFile = new File(AppStorage.imageDir + "/"
									+ System.currentTimeMillis() + ".jpg");
							intent.putExtra(MediaStore.EXTRA_OUTPUT,
									Uri.fromFile(photoFile));
							startActivityForResult(intent, 8);
						}
					}
				}
			}
			break;
		// Captured cover. The width is read from the file header and capped at 720, then a square
		// crop runs under request 8, again replacing photoFile after the source URI is built.
		case 7:
			if (resultCode == RESULT_OK) {
				Logger.log("<TeacherHomeActivity>", "顶部背景，从相机拍照=====>");
				try {
					if (photoFile.exists()) {
						BitmapFactory.Options options = new BitmapFactory.Options();
						options.inJustDecodeBounds = true;
						BitmapFactory.decodeFile(photoFile.getAbsolutePath(),
								options);
						int outputX = options.outWidth;
						Logger.log("<TeacherHomeActivity>", "原图outputX=====>"
								+ outputX);
						if (outputX > 720) {
							outputX = 720;
						}
						// 启动裁剪程序
						Intent intent = new Intent(
								"com.android.camera.action.CROP");
						intent.setDataAndType(Uri.fromFile(photoFile),
								"image/*");
						intent.putExtra("crop", "true");
						// aspectX aspectY 是宽高的比例
						intent.putExtra("aspectX", 1);
						intent.putExtra("aspectY", 1);
						// outputX,outputY 是剪裁图片的宽高
						intent.putExtra("outputX", outputX);
						intent.putExtra("outputY", outputX);
						photoFile = new File(AppStorage.imageDir + "/"
								+ System.currentTimeMillis() + ".jpg");
						intent.putExtra(MediaStore.EXTRA_OUTPUT,
								Uri.fromFile(photoFile));
						startActivityForResult(intent, 8);
					}
				} catch (Exception e) {
					e.printStackTrace();
					de.keyboardsurfer.android.widget.crouton.Crouton.cancelAllCroutons();
					de.keyboardsurfer.android.widget.crouton.Crouton.showText(this, "获取图片失败",
							de.keyboardsurfer.android.widget.crouton.Style.ALERT, R.id.teacher_home_fl_prompt);
				}
			}
			break;
		// The cropped cover is uploaded with code 8 and backgroundIndex.
		case 8:
			if (resultCode == RESULT_OK && photoFile.exists()) {
				PhotoUploadTask photoUpload = new PhotoUploadTask(this,
						photoFile.getAbsolutePath(), backgroundIndex, requestCode);
				photoUpload.start();
			}
			break;
		// A chosen preset cover. A missing extra (-1) or an index at or past
		// backgroundNames.length is ignored.
		case 915:
			if (data != null) {
				int index = data.getIntExtra("index", -1);
				if (index != -1 && index < backgroundNames.length) {
					new BackgroundChangeTask(this).start(new Integer[] { index });
				}
			}
			break;
		default:
			break;
		}
	}

	/**
	 * The viewer's index of the photo in the given slot: the kept photos (not empty, not "0") in
	 * the slots before it.
	 */
	static int keptBefore(String[] paths, int slot) {
		int kept = 0;
		// Example: for {"a", "0", "", "b"} and slot 3, only "a" counts, so it returns 1, the
		// position of "b" in the viewer's list ["a", "b"]. A slot past the array counts every kept
		// path.
		for (int i = 0; i < slot && i < paths.length; i++) {
			if (!StringUtils.isEmpty(paths[i]) && !"0".equals(paths[i])) {
				kept++;
			}
		}
		return kept;
	}
}
