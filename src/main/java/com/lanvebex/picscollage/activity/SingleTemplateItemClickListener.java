/*
 * Applies the template tapped in the list: open popups are dismissed, the template is stored as
 * selected and highlighted in the adapter, templates load asynchronously and an analytics event is
 * logged.
 */
package com.lanvebex.picscollage.activity;

import android.view.View;

import com.lanvebex.picscollage.utils.SingleAnalytics;

import it.sephiroth.android.library.widget.AdapterView;

/**
 * @Description:选择模板布局监听器
 */
class SingleTemplateItemClickListener implements AdapterView.OnItemClickListener {
    final SingleActivity activity;

    SingleTemplateItemClickListener(SingleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View itemView, int position, long id) {
        activity.dismissTextPopup();
        activity.dismissImagePopup();
        activity.selectedTemplate = activity.templates.get(position);
        activity.templateAdapter.setSelectedPosition(position);
        activity.templateAdapter.notifyDataSetChanged();
        activity.loadTemplatesAsync();
        // Position 0 logs single_edit_mask_none; other positions append the index formatted by
        // decimalFormat.
        String logEventName = position == 0 ? "single_edit_mask_none" : "single_edit_mask_" + activity.decimalFormat.format(position);
        SingleAnalytics.logEvent(activity, logEventName);
    }
}
