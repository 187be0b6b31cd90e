/*
 * Editor for a text sticker's string and horizontal alignment. It reads text, gravity and id from
 * the starting intent. The user can change alignment through three buttons or a radio group. The
 * Done menu item returns the same three extras with RESULT_OK. Every exit finishes the activity
 * and plays a push-down exit animation, and back leaves without setting any result.
 */
package com.lanvebex.picscollage.sticker;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Selection;
import android.text.Spannable;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RadioGroup;

import com.lanvebex.picscollage.R;
import com.lanvebex.picscollage.manager.TextWatermarkWrapperInterface.Gravity;
import com.lanvebex.picscollage.utils.CommonUtil;

public class TextStickerActivity extends BaseActivity implements
		View.OnClickListener, RadioGroup.OnCheckedChangeListener {

	private EditText textInput;

	private RadioGroup alignGroup;

	/**
	 * Alignment kept in step with the text field; its integer form is what the result intent
	 * carries.
	 */
	private Gravity gravity = Gravity.LEFT;

	/**
	 * Returned unchanged in the result, and -1 when the starting intent has no id.
	 */
	private int stickerId;

	@Override
	public void onBackPressed() {
		finish();
		// No result is set here, so the caller receives the default cancelled result.
		closeTransition();
	}

	private void closeEditor() {

		hideKeyboard();
		finish();
		// overridePendingTransition has to follow finish for the animation to apply: no enter
		// animation and a push-down exit.
		closeTransition();
	}

	private void hideKeyboard() {
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		// Relies on textInput, so it only works after initFromIntent has run.
		imm.hideSoftInputFromWindow(textInput.getWindowToken(), 0);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setupActionBar();
		// ADJUST_RESIZE shrinks the window for the soft keyboard instead of panning it.
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		// The layout has to be set before initFromIntent looks up its views.
		setContentView(R.layout.activity_text_sticker);
		initFromIntent();
	}

	private void initFromIntent() {
		Intent intent = getIntent();
		String text = intent.getStringExtra("text");
		// The incoming value uses android.view.Gravity constants and defaults to LEFT when the
		// extra is absent.
		int gravity = intent.getIntExtra("gravity", android.view.Gravity.LEFT);
		stickerId = intent.getIntExtra("id", -1);
		textInput = (EditText) findViewById(R.id.textInput);
		textInput.setText(text);
		CharSequence inputText = textInput.getText();
		if (inputText instanceof Spannable) {
			Spannable spanText = (Spannable) inputText;
			// Places the cursor after the last character of the loaded text.
			Selection.setSelection(spanText, inputText.length());
		}

		ViewGroup layout = (ViewGroup) findViewById(R.id.layout);
		View lftBtn = layout.findViewById(R.id.btn_align_left);
		View cntrBtn = layout.findViewById(R.id.btn_center);
		View rghtBtn = layout.findViewById(R.id.btn_align_right);
		lftBtn.setOnClickListener(this);
		cntrBtn.setOnClickListener(this);
		rghtBtn.setOnClickListener(this);

		alignGroup = (RadioGroup) findViewById(R.id.align_group);
		// Map android.view.Gravity values to the wrapper's gravity codes
		switch (gravity) {
		// For example, RIGHT|CENTER_VERTICAL (5|16 = 21) becomes 4. A value with no matching case,
		// such as the default LEFT (3), passes to applyGravity unchanged.
		case android.view.Gravity.CENTER:
			gravity = 1;
			break;
		case android.view.Gravity.LEFT | android.view.Gravity.CENTER_VERTICAL:
			gravity = 2;
			break;
		case android.view.Gravity.RIGHT | android.view.Gravity.CENTER_VERTICAL:
			gravity = 4;
			break;
		default:
			break;
		}
		// textInput and alignGroup are both found before this call, and it uses both.
		applyGravity(gravity);

		// The listener is attached after applyGravity, so the initial radio check does not trigger
		// onCheckedChanged.
		alignGroup.setOnCheckedChangeListener(this);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuItem item = menu.add(getString(R.string.done));
		item.setIcon(R.drawable.img_changes_save);
		// Done is the only item added here, so onOptionsItemSelected treats every item other than
		// home as Done.
		item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// 用户在action bar 中点击完成按钮
		boolean result = true;
		if (item.getItemId() == android.R.id.home) {
			closeEditor();
			result = super.onOptionsItemSelected(item);
		} else {
			Intent intent = new Intent();
			// The result uses the same keys as the incoming intent: text, gravity as the wrapper's
			// integer, and the unchanged id.
			intent.putExtra("text", textInput.getText().toString());
			intent.putExtra("gravity", getGravityValue());
			intent.putExtra("id", stickerId);
			CommonUtil.setTestMode(true);
			// The result is set before closeEditor finishes the activity, so the caller receives
			// it.
			setResult(RESULT_OK, intent);
			closeEditor();
			return result;
		}

		return result;

	}

	private void closeTransition() {
		overridePendingTransition(0,
				R.anim.text_input_push_down);
	}

	private int getGravityValue() {
		return gravity.getGravityInt();
	}

	private void applyGravity(int gravity) {
		// The integer code is mapped to the enum. For any enum value other than LEFT, RIGHT or
		// CENTER, the field is updated but the views stay as they are.
		this.gravity = Gravity.getGravity(gravity);
		switch (this.gravity) {
		case LEFT:
			textInput.setGravity(android.view.Gravity.LEFT);
			alignGroup.check(R.id.align_left);
			break;
		case RIGHT:
			textInput.setGravity(android.view.Gravity.RIGHT);
			alignGroup.check(R.id.align_right);
			break;
		case CENTER:
			textInput.setGravity(android.view.Gravity.CENTER_HORIZONTAL);
			alignGroup.check(R.id.center);
			break;
		default:
			break;
		}
	}

	@Override
	public void onCreateContextMenu(ContextMenu menu, View v,
			ContextMenu.ContextMenuInfo menuInfo) {
		super.onCreateContextMenu(menu, v, menuInfo);

	}

	@Override
	public void onClick(View v) {
		// The buttons update the field and the text view directly without checking the radio
		// group. onCheckedChanged does the same for the radio ids.
		switch (v.getId()) {
		case R.id.btn_align_left:
			textInput.setGravity(android.view.Gravity.LEFT);
			gravity = Gravity.LEFT;
			break;
		case R.id.btn_center:
			textInput.setGravity(android.view.Gravity.CENTER_HORIZONTAL);
			gravity = Gravity.CENTER;
			break;
		case R.id.btn_align_right:
			textInput.setGravity(android.view.Gravity.RIGHT);
			gravity = Gravity.RIGHT;
			break;
		default:
			break;
		}

	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		switch (checkedId) {
		case R.id.align_left:
			textInput.setGravity(android.view.Gravity.LEFT);
			gravity = Gravity.LEFT;
			break;
		case R.id.center:
			textInput.setGravity(android.view.Gravity.CENTER_HORIZONTAL);
			gravity = Gravity.CENTER;
			break;
		case R.id.align_right:
			textInput.setGravity(android.view.Gravity.RIGHT);
			gravity = Gravity.RIGHT;
			break;
		default:
			break;
		}

	}

}
