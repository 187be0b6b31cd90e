package com.lanvebex.picscollage.activity;

import android.view.View;

import it.sephiroth.android.library.widget.AdapterView;

class SelectTemplateItemClickListener
    implements AdapterView.OnItemClickListener
{

    final SelectTemplateActivity activity;

    SelectTemplateItemClickListener(SelectTemplateActivity selecttemplateactivity)
    {
        activity = selecttemplateactivity;
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id)
    {
        // Tab position is stored under key position + 2, e.g. tab 0 under key 2. A tab with no
        // entry does nothing.
        int typeId = position + 2;
        if (activity.positionMap.containsKey(typeId))
        {
            int firstPosition = activity.positionMap.get(typeId);
            activity.listView.setSelection(firstPosition);
            activity.selectTypeTab(position);
        }
    }
}
