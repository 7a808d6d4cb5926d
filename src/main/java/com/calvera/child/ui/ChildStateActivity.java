/*
 * Lets a user rate a child's day in six categories, pick one of three options for each, and submit
 * the result. The list selects a category row (selectedIndex), and the three tiles show that row's
 * options. A tile click stores the option in the shared BabyState and refreshes the list. Unsent
 * choices are saved on stop through BabyStateDao, keyed by the baby id and today's formatted date,
 * and restored on the next open. Submitting builds a parameter map plus a generated message and
 * hands it to DayCommentSubmitTask. Once the state reports isSend(), the tiles show only the
 * chosen option and finish() returns a refresh result.
 */
package com.calvera.child.ui;

import android.app.Activity;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calvera.child.R;
import com.calvera.child.bean.BabyBean;
import com.calvera.child.bean.BabyState;
import com.calvera.child.common.AppContext;
import com.calvera.child.common.BabyStateDao;
import com.calvera.child.util.DensityUtils;
import com.calvera.child.util.Logger;
import com.calvera.child.util.StringUtils;
import com.calvera.child.util.TimeUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;

import de.keyboardsurfer.android.widget.crouton.Crouton;

/**
 * 宝宝当天的状态
 */
public class ChildStateActivity extends BaseActivity implements
		AdapterView.OnItemClickListener {

	/**
	 * Category labels. Row i here, row i of stateOptions and stateIcons, and the submit keys
	 * dinner, water, sleep, shit, tw and mood (in that order) all describe the same category.
	 */
	protected final static String[] stateNames = { "饮食", "饮水", "睡眠", "大便",
			"体温", "情绪" };
	/**
	 * Option labels per category, in option order 0..2, which is the value stored through
	 * BabyState.setState.
	 */
	protected final static String[][] stateOptions = {
			{ "吃的很多", "吃的很好", "吃的很少" }, { "爱喝水", "正常量", "喝的少" },
			{ "睡得很好", "没有睡觉", "睡得较少" }, { "一次", "没有", "坏肚子" },
			{ "正常", "发烧", "偏低" }, { "开心", "低落", "烦躁" } };
	
	// icon drawables per state, one for each option
	protected final static int[][] stateIcons = {
		{ R.drawable.dinner_state3, R.drawable.dinner_state2, R.drawable.dinner_state1 }, 
		{ R.drawable.water_state3, R.drawable.water_state2, R.drawable.water_state1 }, 
		{ R.drawable.sleep_state3, R.drawable.sleep_state2, R.drawable.sleep_state1 }, 
		{ R.drawable.shit_state2, R.drawable.shit_state3, R.drawable.shit_state1 }, 
		{ R.drawable.tw_state2, R.drawable.tw_state1, R.drawable.tw_state3 },  
		{ R.drawable.mood_state2, R.drawable.mood_state1, R.drawable.mood_state3 } };

	
	private Button backButton;
	Button submitButton;
	private ImageView babyThumb;
	RelativeLayout firstStateLayout;
	private ImageView firstStateIcon;
	private RandomRotateTextView firstStateText;
	RelativeLayout secondStateLayout;
	private ImageView secondStateIcon;
	private RandomRotateTextView secondStateText;
	RelativeLayout thirdStateLayout;
	private ImageView thirdStateIcon;
	private RandomRotateTextView thirdStateText;
	private ChildStateAdapter stateAdapter;
	private ListView stateList;

	EditText teaInfoEdit;

	/**
	 * Kept as a Context reference for the DensityUtils dip-to-pixel conversions in
	 * layoutStateItem.
	 */
	Activity activity = this;
	BabyBean baby;
	BabyState babyState;

	View submitView;

	/**
	 * Category row whose options the three tiles currently show. Tile clicks write to this row of
	 * babyState.
	 */
	int selectedIndex = 0;

	private TextView babyName;
	/**
	 * Read from the isCommit extra in loadData. It selects between starting fresh with
	 * ChildStateLoadTask and restoring today's draft, and finish() skips setting a result when it
	 * is true.
	 */
	private boolean commitMode;

	Crouton loadingCrouton;
	@Override
	protected final void initViews() {
		setContentView(R.layout.activity_child_state);

		babyThumb = (ImageView) findViewById(R.id.child_comm_image_thumb);
		babyName = (TextView) findViewById(R.id.child_comm_txt_name);

		firstStateLayout = (RelativeLayout) findViewById(R.id.state_first);
		secondStateLayout = (RelativeLayout) findViewById(R.id.state_second);
		thirdStateLayout = (RelativeLayout) findViewById(R.id.state_third);
		firstStateIcon = (ImageView) findViewById(R.id.child_state_first_img);
		secondStateIcon = (ImageView) findViewById(R.id.child_state_second_img);
		thirdStateIcon = (ImageView) findViewById(R.id.child_state_third_img);
		firstStateText = (RandomRotateTextView) findViewById(R.id.child_state_first_text);
		secondStateText = (RandomRotateTextView) findViewById(R.id.child_state_second_text);
		thirdStateText = (RandomRotateTextView) findViewById(R.id.child_state_third_text);
		// randomize the rotate

		Random rand = new Random(System.currentTimeMillis());

		// nextInt() can be negative, so nextInt() % 11 lies in -10..10 and 5 minus it lies in
		// -5..15, which the next line clamps to -5..5. For example, a remainder of 7 gives -2, and
		// a remainder of -4 gives 9, clamped to 5.
		int rotate1 = 5 - rand.nextInt() % 11;
		rotate1 = rotate1 < -5 ? -5 : (rotate1 > 5 ? 5 : rotate1);
		this.firstStateText.setRotationAngle(rotate1);
		int rotate2 = 5 - rand.nextInt() % 11;
		rotate2 = rotate2 < -5 ? -5 : (rotate2 > 5 ? 5 : rotate2);
		this.secondStateText.setRotationAngle(rotate2);
		int rotate3 = 5 - rand.nextInt() % 11;
		rotate3 = rotate3 < -5 ? -5 : (rotate3 > 5 ? 5 : rotate3);
		this.thirdStateText.setRotationAngle(rotate3);

		stateList = (ListView) findViewById(R.id.child_state_listview);

		teaInfoEdit = (EditText) findViewById(R.id.child_state_teainfo);

		stateAdapter = new ChildStateAdapter(this);
		stateList.setAdapter(stateAdapter);

		backButton = (Button) findViewById(R.id.layout_top_back_btn);
		backButton.setVisibility(View.VISIBLE);

		submitView = findViewById(R.id.lsit_head_submit);
		View loadlayout = findViewById(R.id.listview_head_load);
		// The load row in the list header is hidden from the start, while the submit header view
		// stays clickable.
		loadlayout.setVisibility(View.INVISIBLE);

		submitButton = (Button) findViewById(R.id.child_state_btn_submit);

	}

	@Override
	protected final void initListeners() {
		backButton.setOnClickListener(this);
		submitButton.setOnClickListener(this);
		stateList.setOnItemClickListener(this);
		firstStateLayout.setOnClickListener(this);
		secondStateLayout.setOnClickListener(this);
		thirdStateLayout.setOnClickListener(this);
		submitView.setOnClickListener(this);
	}

	@Override
	protected final void loadData() {
		super.loadData();

		// get intent baby
		baby = (BabyBean) this.getIntent().getSerializableExtra("baby");
		// Everything below depends on the baby extra; without it no name, image or state is set
		// up.
		if (baby != null) {
			babyName.setText(baby.getName());
			if (!StringUtils.isEmpty(baby.getThumb())) {
				// The image URL gets an _upt query value computed from the thumb URL by
				// StringUtils.upt before it goes to the shared image loader.
				AppContext.imageLoader.displayImage(baby.getThumb() + "?_upt="
						+ StringUtils.upt(baby.getThumb()), babyThumb,
						AppContext.options_icon);
			} else {
				babyThumb.setImageResource(R.drawable.avatar_default_big);
			}
			((TextView) findViewById(R.id.top_title_txt)).setText(baby
					.getName() + "的状态");

			commitMode = this.getIntent().getBooleanExtra("isCommit", false);
			if (commitMode) {

				babyState = new BabyState();
				new ChildStateLoadTask(ChildStateActivity.this)
						.start(new Void[] {});

			} else {

				// Looks up the draft saved by onStop for this baby and today's date string. Only
				// the teacher note is copied to the field here; the category options are read from
				// babyState when tiles are drawn.
				babyState = BabyStateDao.getInstance().query(baby.getId(), "" + TimeUtils.formatDate(System.currentTimeMillis()));
				if (babyState != null) {
					Logger.log("<ChildStateActivity>", "mBabyStat----->" + babyState.toString());
					if (!StringUtils.isEmpty(babyState.getTea_info())) {
						teaInfoEdit.setText(babyState.getTea_info());
					}
				} else {
					babyState = new BabyState();
				}
				// Draws the tiles for the initial row 0 with whatever option the restored or new
				// state holds.
				showState(selectedIndex, babyState.getState(selectedIndex));

			}

		}

	}


	@Override
	protected void onStop() {
		super.onStop();
		// Persists only unsent state, so a submitted day is not overwritten by a draft. An empty
		// note field leaves any previously stored note in place.
		if (!babyState.isSend()) {
			babyState.setBabyID(baby.getId());
			if (!StringUtils.isEmpty(teaInfoEdit.getText().toString())) {
				babyState.setTea_info(teaInfoEdit.getText().toString());
			}
			BabyStateDao.getInstance().update(baby.getId(), babyState, ""+TimeUtils.formatDate(System.currentTimeMillis()));
		}
	}

	@Override
	public void finish() {
		if (!commitMode) {
			
			// The result (code 910 with bid and isRefresh) is set only when the state has been
			// sent, so the caller refreshes only after a submission.
			if (baby != null && babyState != null && babyState.isSend()) {
				
				Intent data = new Intent();
				data.putExtra("bid", baby.getId());
				data.putExtra("isRefresh", true);
				setResult(910, data);
				
			}
			super.finish();
			
		} else {
			super.finish();
		}
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.layout_top_back_btn:
			finish();
			break;
		case R.id.state_first:
			// Rows 0, 1 and 3 map tiles straight to options. Rows 2, 4 and 5 are drawn with the
			// first two tiles swapped in showState, so the first tile stands for option 1 there.
			if (selectedIndex == 0 || selectedIndex == 1 || selectedIndex == 3) {
				showState(selectedIndex, 0);
				babyState.setState(selectedIndex, 0);
			} else {
				showState(selectedIndex, 1);
				babyState.setState(selectedIndex, 1);
			}
			stateAdapter.notifyDataSetChanged();
			break;
		case R.id.state_second:
			if (selectedIndex == 0 || selectedIndex == 1 || selectedIndex == 3) {
				showState(selectedIndex, 1);
				babyState.setState(selectedIndex, 1);
			} else {
				showState(selectedIndex, 0);
				babyState.setState(selectedIndex, 0);
			}
			stateAdapter.notifyDataSetChanged();
			break;
		case R.id.state_third:
			// Row 4 has its third tile hidden by showState, so a click on it is ignored and that
			// row only ever holds 0 or 1.
			if(selectedIndex!=4){
				showState(selectedIndex, 2);
				babyState.setState(selectedIndex, 2);
				stateAdapter.notifyDataSetChanged();
			}
			break;
		case R.id.child_state_btn_submit: {

			String teaInfo = teaInfoEdit.getText().toString();
			// send

			HashMap<String, String> params = new HashMap<String, String>();
			// The key is always present; an empty note is sent as an empty string.
			if (!StringUtils.isEmpty(teaInfo)) {
				params.put("tea_info", teaInfo);
			} else {
				params.put("tea_info", "");
			}
			babyState.setTea_info(teaInfo);
			babyState.setBabyID(baby.getId());
			params.put("d_ids", AppContext.d_ids);
			params.put("token", AppContext.token);
			params.put("babyid", baby.getId());
			params.put("class_id", baby.getClassID());
			// Options are stored 0-based and sent 1-based. For example, dinner option 0 ("吃的很多")
			// is sent as "1", which buildMessageContent maps back to text.
			params.put("dinner", (babyState.getState(0) + 1) + "");
			params.put("water", (babyState.getState(1) + 1) + "");
			params.put("sleep", (babyState.getState(2) + 1) + "");
			params.put("shit", (babyState.getState(3) + 1) + "");
			params.put("tw", (babyState.getState(4) + 1) + "");
			params.put("mood", (babyState.getState(5) + 1) + "");

			String messageContent = buildMessageContent(teaInfo, params);
			// Added after the message is built, so the loop in buildMessageContent never sees a
			// content key.
			params.put("content", messageContent);

			DayCommentSubmitTask task = new DayCommentSubmitTask(this);
			task.execute(new Map[] { params });
		}

			break;
		}
	}

	private String buildMessageContent(String teaInfo,
			HashMap<String, String> params) {
		// Template whose English placeholder words are replaced in place. The teacher note is
		// appended after replacement, and each key's value is looked up in the params map.
		String modal = "babyname宝宝今天一天mood，吃饭dinner，water，sleep，体温tw，shit。";

		// Iterates every map entry, but only the six category keys change the text; the others
		// (token, babyid and so on) fall through every check.
		for(String key : params.keySet()){
			String value = params.get(key);

			if(key.equals("dinner")){
				// Values come from getState + 1, so they parse as integers. A value with no
				// matching case leaves the placeholder word in the text.
				switch(Integer.parseInt(value)){
				case 1:
					modal = modal.replace("dinner", "吃的很多");
					break;
				case 2:
					modal = modal.replace("dinner", "吃的很好");
					break;
				case 3:
					modal = modal.replace("dinner", "吃的较少");
					break;
				}
			}
			
			if(key.equals("water")){
				switch(Integer.parseInt(value)){
				case 1:
					modal = modal.replace("water", "爱喝水");
					break;
				case 2:
					modal = modal.replace("water", "饮水正常量");
					break;
				case 3:
					modal = modal.replace("water", "喝水较少");
					break;
				}
			}
			
			if(key.equals("sleep")){
				switch(Integer.parseInt(value)){
				case 1:
					modal = modal.replace("sleep", "睡的很好");
					break;
				case 2:
					modal = modal.replace("sleep", "没有睡觉");
					break;
				case 3:
					modal = modal.replace("sleep", "睡的较少");
					break;
				}
			}
			
			if(key.equals("shit")){
				switch(Integer.parseInt(value)){
				case 1:
					modal = modal.replace("shit", "大便正常");
					break;
				case 2:
					modal = modal.replace("shit", "没有大便");
					break;
				case 3:
					modal = modal.replace("shit", "拉肚子啦");
					break;
				}
			}
			
			if(key.equals("tw")){
				// Only 1 and 2 are handled, matching row 4's two reachable options.
				switch(Integer.parseInt(value)){
				case 1:
					modal = modal.replace("tw", "正常");
					break;
				case 2:
					modal = modal.replace("tw", "有一点高");
					break;
				}
			}
			
			if(key.equals("mood")){
				switch(Integer.parseInt(value)){
				case 1:
					modal = modal.replace("mood", "很开心");
					break;
				case 2:
					modal = modal.replace("mood", "有些低落");
					break;
				case 3:
					modal = modal.replace("mood", "有些烦躁");
					break;
				}
			}
		
		}
		// The name is substituted after the loop, so a name that happens to contain a placeholder
		// word such as mood is not rewritten. An empty name falls back to a generic word.
		if(!StringUtils.isEmpty(baby.getName())){
			modal = modal.replace("babyname", baby.getName());
		}else{
			modal = modal.replace("babyname", "宝宝");
		}
		if(!StringUtils.isEmpty(teaInfo)){
			modal += teaInfo;
		}
		return modal;
	}
	
	/**
	 * Used only for a sent state, where a single tile is shown. The tile, its icon and its text
	 * box take the whole parent area: the icon is centred at the top and the text is a fixed-size
	 * box at the bottom.
	 */
	private void layoutStateItem(RelativeLayout stateLayout,
			ImageView stateIcon, TextView stateText) {
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		stateLayout.setLayoutParams(lp);

		lp = new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT,
				LayoutParams.FILL_PARENT);
		lp.addRule(RelativeLayout.CENTER_HORIZONTAL);
		lp.addRule(RelativeLayout.ALIGN_PARENT_TOP);

		stateIcon.setLayoutParams(lp);

		// The tablet flag comes from a boolean resource. Tablets get a 220x90 dp text box at size
		// 20, other screens 120x60 dp at the default size.
		boolean isTablet = getResources().getBoolean(R.bool.is_tablet);
		if (isTablet) {

			lp = new RelativeLayout.LayoutParams(
					DensityUtils.dip2px(activity, 220), DensityUtils.dip2px(activity,
							90));
			lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
			lp.addRule(RelativeLayout.CENTER_HORIZONTAL);

			stateText.setLayoutParams(lp);
			stateText.setGravity(Gravity.CENTER);
			stateText.setTextSize(20);
		} else {
			lp = new RelativeLayout.LayoutParams(
					DensityUtils.dip2px(activity, 120), DensityUtils.dip2px(activity,
							60));

			lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
			lp.addRule(RelativeLayout.CENTER_HORIZONTAL);
			stateText.setLayoutParams(lp);
			stateText.setGravity(Gravity.CENTER);
		}
	}

	/**
	 * state is a category row 0..5 and option is the chosen option 0..2. Editable and sent states
	 * take separate branches.
	 */
	public final void showState(int state, int option) {

		// Out-of-range options leave the tiles unchanged, which prevents indexing past the three
		// icons and labels.
		if (option < 0 || option > 2)
			return;

		// Editable branch, taken while nothing has been sent (or no state exists). All tiles are
		// shown, with the chosen one at full alpha 0xFF and the others dimmed to 0x66.
		if (babyState == null
				|| (babyState != null && !babyState.isSend())) {

			// Rows 0, 1 and 3: tile n shows option n, and the third tile is made visible again in
			// case row 4 hid it.
			if (state == 0 || state == 1 || state == 3) {
				thirdStateIcon.setVisibility(View.VISIBLE);
				thirdStateText.setVisibility(View.VISIBLE);
				firstStateIcon.setImageResource(stateIcons[state][0]);
				secondStateIcon.setImageResource(stateIcons[state][1]);
				thirdStateIcon.setImageResource(stateIcons[state][2]);

				firstStateText.setText(stateOptions[state][0]);
				secondStateText.setText(stateOptions[state][1]);
				thirdStateText.setText(stateOptions[state][2]);

				if (option == 0) {
					firstStateIcon.setAlpha(0xFF);
					secondStateIcon.setAlpha(0x66);
					thirdStateIcon.setAlpha(0x66);

					firstStateText.setBackgroundStyle(true);
					secondStateText.setBackgroundStyle(false);
					thirdStateText.setBackgroundStyle(false);

				} else if (option == 1) {
					firstStateIcon.setAlpha(0x66);
					secondStateIcon.setAlpha(0xFF);
					thirdStateIcon.setAlpha(0x66);

					firstStateText.setBackgroundStyle(false);
					secondStateText.setBackgroundStyle(true);
					thirdStateText.setBackgroundStyle(false);

				} else if (option == 2) {
					firstStateIcon.setAlpha(0x66);
					secondStateIcon.setAlpha(0x66);
					thirdStateIcon.setAlpha(0xFF);

					firstStateText.setBackgroundStyle(false);
					secondStateText.setBackgroundStyle(false);
					thirdStateText.setBackgroundStyle(true);

				}
			} else {
				// Row 4 has only two options, so its third tile is hidden. The other rows here
				// re-show it.
				if (state == 4) {
					thirdStateIcon.setVisibility(View.INVISIBLE);
					thirdStateText.setVisibility(View.INVISIBLE);
				} else
					{
					thirdStateIcon.setVisibility(View.VISIBLE);
					thirdStateText.setVisibility(View.VISIBLE);
				}
				// Rows 2, 4 and 5 place option 0 on the second tile and option 1 on the first. The
				// click handling in onClick uses the same mapping.
				secondStateIcon.setImageResource(stateIcons[state][0]);
				firstStateIcon.setImageResource(stateIcons[state][1]);
				thirdStateIcon.setImageResource(stateIcons[state][2]);

				secondStateText.setText(stateOptions[state][0]);
				firstStateText.setText(stateOptions[state][1]);
				thirdStateText.setText(stateOptions[state][2]);

				// The highlight follows the option, not the tile position. For example, option 0
				// lights the second tile in this branch.
				if (option == 0) {
					secondStateIcon.setAlpha(0xFF);
					firstStateIcon.setAlpha(0x66);
					thirdStateIcon.setAlpha(0x66);

					secondStateText.setBackgroundStyle(true);
					firstStateText.setBackgroundStyle(false);
					thirdStateText.setBackgroundStyle(false);
				} else if (option == 1) {
					secondStateIcon.setAlpha(0x66);
					firstStateIcon.setAlpha(0xFF);
					thirdStateIcon.setAlpha(0x66);

					secondStateText.setBackgroundStyle(false);
					firstStateText.setBackgroundStyle(true);
					thirdStateText.setBackgroundStyle(false);
				} else if (option == 2) {
					secondStateIcon.setAlpha(0x66);
					firstStateIcon.setAlpha(0x66);
					thirdStateIcon.setAlpha(0xFF);

					secondStateText.setBackgroundStyle(false);
					firstStateText.setBackgroundStyle(false);
					thirdStateText.setBackgroundStyle(true);
				}
			}

		} else {

			// Sent branch: icons and labels are set in direct order, every tile is hidden, and
			// then only the chosen option's tile is re-laid out and shown.
			firstStateIcon.setImageResource(stateIcons[state][0]);
			secondStateIcon.setImageResource(stateIcons[state][1]);
			thirdStateIcon.setImageResource(stateIcons[state][2]);

			firstStateText.setText(stateOptions[state][0]);
			secondStateText.setText(stateOptions[state][1]);
			thirdStateText.setText(stateOptions[state][2]);

			firstStateIcon.setVisibility(View.GONE);
			secondStateIcon.setVisibility(View.GONE);
			thirdStateIcon.setVisibility(View.GONE);

			firstStateText.setVisibility(View.GONE);
			secondStateText.setVisibility(View.GONE);
			thirdStateText.setVisibility(View.GONE);

			if (option == 0) {
				firstStateIcon.setAlpha(0xFF);
				firstStateText.setBackgroundStyle(true);

				RelativeLayout stateLayout = firstStateLayout;
				ImageView stateIcon = firstStateIcon;
				RandomRotateTextView stateText = firstStateText;
				// layoutStateItem replaces the tile's layout params, so the single visible tile
				// fills the area.
				layoutStateItem(stateLayout, stateIcon, stateText);

				firstStateIcon.setVisibility(View.VISIBLE);
				firstStateText.setVisibility(View.VISIBLE);
			} else if (option == 1) {
				secondStateIcon.setAlpha(0xFF);
				secondStateText.setBackgroundStyle(true);

				RelativeLayout stateLayout = secondStateLayout;
				ImageView stateIcon = secondStateIcon;
				RandomRotateTextView stateText = secondStateText;
				layoutStateItem(stateLayout, stateIcon, stateText);

				secondStateIcon.setVisibility(View.VISIBLE);
				secondStateText.setVisibility(View.VISIBLE);
			} else if (option == 2) {
				thirdStateIcon.setAlpha(0xFF);
				thirdStateText.setBackgroundStyle(true);

				RelativeLayout stateLayout = thirdStateLayout;
				ImageView stateIcon = thirdStateIcon;
				RandomRotateTextView stateText = thirdStateText;
				layoutStateItem(stateLayout, stateIcon, stateText);

				thirdStateIcon.setVisibility(View.VISIBLE);
				thirdStateText.setVisibility(View.VISIBLE);
			}

		}
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// List position is used directly as the category row, so it has to stay within the six
		// rows the arrays define.
		selectedIndex = position;
		showState(selectedIndex, babyState.getState(selectedIndex));
		// The same rotation randomisation as initViews, giving the label tiles new angles in -5..5
		// each time a category is picked.
		Random rand = new Random(System.currentTimeMillis());

		int rotate1 = 5 - rand.nextInt() % 11;
		rotate1 = rotate1 < -5 ? -5 : (rotate1 > 5 ? 5 : rotate1);
		this.firstStateText.setRotationAngle(rotate1);
		int rotate2 = 5 - rand.nextInt() % 11;
		rotate2 = rotate2 < -5 ? -5 : (rotate2 > 5 ? 5 : rotate2);
		this.secondStateText.setRotationAngle(rotate2);
		int rotate3 = 5 - rand.nextInt() % 11;
		rotate3 = rotate3 < -5 ? -5 : (rotate3 > 5 ? 5 : rotate3);
		this.thirdStateText.setRotationAngle(rotate3);

		// Refreshes the list after the row change so it redraws with the new selection.
		stateAdapter.notifyDataSetChanged();
	}
}
