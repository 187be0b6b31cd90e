/*
 * Builds the grid's templates by parsing R.xml.collage_templates and looking up each name in
 * DatabaseHelper at the resolution saved in the "resolution_info" preferences. While building,
 * positionMap records the grid index of the first template of each type id. The tab strip, the
 * grid and its scrolling are served by listener classes that receive this activity, and
 * selectTypeTab and openCollage are the steps they can call.
 */
package com.lanvebex.picscollage.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.AbsListView;
import android.widget.GridView;

import com.lanvebex.picscollage.R;
import com.lanvebex.picscollage.adapter.TemplateAdapter;
import com.lanvebex.picscollage.adapter.TemplateBackgroundAdapter;
import com.lanvebex.picscollage.bean.Template;
import com.lanvebex.picscollage.bean.TemplateIndexBackground;
import com.lanvebex.picscollage.bean.TemplateInfo;
import com.lanvebex.picscollage.db.DatabaseHelper;
import com.lanvebex.picscollage.utils.TemplateXmlUtils;

import it.sephiroth.android.library.widget.HListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Lists the collage templates by category: a tab strip of categories (type ids from 2 on) above a
 * grid of templates. Tapping a template opens CollageActivity with it.
 */
public class SelectTemplateActivity extends BaseActivity {

	/** Category tabs, in type id order: tab i shows type id i + 2. */
	private static final TemplateIndexBackground[] TYPE_TABS = {
			new TemplateIndexBackground(R.drawable.template_tab_grid_normal, R.drawable.template_tab_grid_selected),
			new TemplateIndexBackground(R.drawable.template_tab_slant_normal, R.drawable.template_tab_slant_selected) };

	/** Type id to the grid position of the first template of that type. */
	Map<Integer, Integer> positionMap = new HashMap<Integer, Integer>();
	AbsListView listView;
	List<Template> templates = new ArrayList<Template>();
	View selectedView;
	TemplateAdapter templateAdapter;
	private TemplateBackgroundAdapter typeAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_select_template);
		initActionBar();

		SharedPreferences preferences = getSharedPreferences("resolution_info", MODE_PRIVATE);
		// 1080 is used when no resolution has been saved, and the value picks which database rows
		// are returned.
		int resolution = preferences.getInt("resolution", 1080);
		// The list names each template with its category; the table gives its files at this
		// resolution.
		for (TemplateInfo info : TemplateXmlUtils.parseTemplateInfos(this, R.xml.collage_templates)) {
			Template template = DatabaseHelper.getInstance(this).getTemplateByName(resolution, info.getTemplateName());
			// Names with no row at this resolution are dropped, so the grid can be shorter than
			// the XML list.
			if (template != null) {
				template.setTypeId(info.getTypeId());
				// Only the first template of each type sets its entry: type ids 2, 2, 3 give {2:
				// 0, 3: 2}.
				if (!positionMap.containsKey(info.getTypeId())) {
					positionMap.put(info.getTypeId(), templates.size());
				}
				templates.add(template);
			}
		}

		List<TemplateIndexBackground> tabs = new ArrayList<TemplateIndexBackground>();
		for (TemplateIndexBackground tab : TYPE_TABS) {
			tabs.add(tab);
		}
		HListView typeList = (HListView) findViewById(R.id.type_list);
		typeAdapter = new TemplateBackgroundAdapter(this, tabs);
		typeList.setAdapter(typeAdapter);
		typeList.setOnItemClickListener(new SelectTemplateItemClickListener(this));

		GridView grid = (GridView) findViewById(R.id.template_grid);
		listView = grid;
		templateAdapter = new TemplateAdapter(this, templates);
		grid.setAdapter(templateAdapter);
		grid.setOnItemClickListener(new SelectTemplateItemSelectListener(this));
		grid.setOnScrollListener(new SelectTemplateScrollListener(this));
	}

	/** Highlights category tab index. */
	void selectTypeTab(int index) {
		// Indices outside the tab count are ignored and the current highlight stays.
		if (index >= 0 && index < typeAdapter.getCount()) {
			typeAdapter.setSelectedPosition(index);
			typeAdapter.notifyDataSetChanged();
		}
	}

	void openCollage(Template template) {
		Intent intent = new Intent(this, CollageActivity.class);
		intent.putExtra("template", template);
		// Passes on the caller's isFromCollage flag, or false when the extra is absent.
		intent.putExtra("isFromCollage", getIntent().getBooleanExtra("isFromCollage", false));
		startActivity(intent);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
			finish();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}
}
