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
    public void onItemClick(AdapterView adapterview, View view, int i, long l)
    {
        // Tab i is stored under key i + 2, e.g. tab 0 under key 2. A tab with no entry does
        // nothing.
        int j = i + 2;
        if (activity.positionMap.containsKey(j))
        {
            int k = activity.positionMap.get(j);
            activity.listView.setSelection(k);
            activity.selectTypeTab(i);
        }
    }
}
