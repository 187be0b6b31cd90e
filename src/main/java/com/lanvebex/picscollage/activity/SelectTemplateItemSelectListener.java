/*
 * Handles a tap on a template in the grid. It moves the selected background from the previously
 * tapped cell to this one, marks the template as selected and opens the collage editor with it.
 */
package com.lanvebex.picscollage.activity;

import android.view.View;
import android.widget.AdapterView;

import com.lanvebex.picscollage.R;
import com.lanvebex.picscollage.bean.Template;

class SelectTemplateItemSelectListener
    implements android.widget.AdapterView.OnItemClickListener
{

    final SelectTemplateActivity activity;

    SelectTemplateItemSelectListener(SelectTemplateActivity selecttemplateactivity)
    {
        activity = selecttemplateactivity;
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id)
    {
        if (activity.selectedView != null)
        {
            // Only the last tapped view is remembered, so resetting that one view is enough to
            // clear the old highlight.
            activity.selectedView.setBackgroundResource(R.drawable.template_bg_normal);
        }
        Template template = activity.templates.get(position);
        template.setSelected(true);
        activity.selectedView = view;
        view.setBackgroundResource(R.drawable.template_bg_selected);
        activity.openCollage(template);
    }
}
