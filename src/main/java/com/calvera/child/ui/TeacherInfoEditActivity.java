/*
 * Edit form for a teacher's email, graduate and content fields. loadData fills the three boxes
 * from the TeacherInfo extra sent by the caller, or from an empty TeacherInfo when none arrives.
 * The submit button checks the fields in order and passes the values to TeacherInfoSaveTask.
 * Checking stops at the first bad field, which is shaken and given focus.
 */
package com.calvera.child.ui;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.TextView;

import com.calvera.child.R;
import com.calvera.child.bean.TeacherInfo;
import com.calvera.child.util.StringUtils;

import java.io.Serializable;
import java.util.LinkedHashMap;
import java.util.Map;

public class TeacherInfoEditActivity extends BaseActivity {
	private EditText emailEdit, graduateEdit, contentEdit;
	TeacherInfo teacherInfo;

	@Override
	protected final void initViews() {
		setContentView(R.layout.activity_home_edit);
		findViewById(R.id.btnRight).setVisibility(View.INVISIBLE);
		((TextView) findViewById(R.id.txtTitle)).setText("编辑个人档案");

		emailEdit = (EditText) findViewById(R.id.etEmail);
		graduateEdit = (EditText) findViewById(R.id.etGraduate);
		contentEdit = (EditText) findViewById(R.id.etContent);
	}

	@Override
	protected final void initListeners() {
		findViewById(R.id.btnBack).setOnClickListener(this);
		findViewById(R.id.btnSubmit).setOnClickListener(this);
	}

	@Override
	protected final void loadData() {
		super.loadData();
		if (getIntent() != null) {
			Serializable s = getIntent().getSerializableExtra("teacherInfo");
			if (s != null && s instanceof TeacherInfo) {
				teacherInfo = (TeacherInfo) s;
			}
		}
		// Falling back to an empty object lets the setText calls below run without a null check on
		// teacherInfo.
		if (teacherInfo == null) {
			teacherInfo = new TeacherInfo();
		}
		emailEdit.setText(teacherInfo.getEmail());
		graduateEdit.setText(teacherInfo.getGraduate());
		contentEdit.setText(teacherInfo.getContent());
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.btnBack:
			finish();
			break;
		case R.id.btnSubmit:
			final Animation shake = AnimationUtils.loadAnimation(this,
					R.anim.shake_y);
			// The email must be non-empty and pass StringUtils.isEmail. The single | evaluates
			// both checks before the shake.
			if (StringUtils.isEmpty(this.emailEdit.getText().toString())
					| !StringUtils.isEmail(this.emailEdit.getText().toString())) {
				this.emailEdit.startAnimation(shake);
				this.emailEdit.requestFocus();
				return;
			}
			// Graduate and content only need to be non-empty, and are checked after the email so
			// that focus lands on the first bad field.
			if (StringUtils.isEmpty(this.graduateEdit.getText().toString())) {
				this.graduateEdit.startAnimation(shake);
				this.graduateEdit.requestFocus();
				return;
			}
			if (StringUtils.isEmpty(this.contentEdit.getText().toString())) {
				this.contentEdit.startAnimation(shake);
				this.contentEdit.requestFocus();
				return;
			}
			// LinkedHashMap keeps the keys in email, graduate, content order for the save task.
			Map<String, String> reqParams = new LinkedHashMap<String, String>();
			reqParams.put("email", this.emailEdit.getText().toString());
			reqParams.put("graduate", this.graduateEdit.getText().toString());
			reqParams.put("content", this.contentEdit.getText().toString());
			TeacherInfoSaveTask task = new TeacherInfoSaveTask(this);
			task.start(new Map[] { reqParams });
		default:
			break;
		}
	}
}
