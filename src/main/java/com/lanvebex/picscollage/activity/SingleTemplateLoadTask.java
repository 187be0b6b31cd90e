/*
 * Rebuilds the single-image template in the background from the selected template's type, then
 * hands it to the jigsaw view. Old blocks are cleared first. Type 0 uses a point layout, and type
 * 2 uses a shape layout, either from an xml resource or, for ratio code 11, from
 * setupShapeTemplate. A false result makes the view fall back to its default template for the
 * resolution and ratio. The overlay is shown in onPreExecute and hidden by a runnable posted from
 * onTemplateReady.
 */
package com.lanvebex.picscollage.activity;

import android.os.AsyncTask;

import com.lanvebex.picscollage.utils.TemplateXmlUtils;
import com.nordetix.jigsaw.bean.AbsJigsawBlock;

class SingleTemplateLoadTask extends AsyncTask
{

    final SingleActivity activity;

    SingleTemplateLoadTask(SingleActivity singleactivity)
    {
        activity = singleactivity;
    }

    @Override
    protected Object doInBackground(Object params[])
    {
        return doInBackground((Void[])params);
    }

    protected Boolean doInBackground(Void... params)
    {
        // Clearing the old blocks before the new setup keeps earlier images from carrying over.
        if (activity.jigsawTemplate != null && activity.jigsawTemplate.getBlocks() != null)
        {
            AbsJigsawBlock blocks[] = activity.jigsawTemplate.getBlocks();
            for (AbsJigsawBlock block : blocks)
            {
                block.clearBlock();
            }
        }
        if (activity.selectedTemplate != null)
        {
            if (activity.selectedTemplate.getTemplate_type() == 0)
            {
                // Type 0 returns false after setup, so onTemplateReady also applies the default
                // template.
                activity.setupPointTemplate();
            } else if (activity.selectedTemplate.getTemplate_type() == 1 || activity.selectedTemplate.getTemplate_type() == 2)
            {
                // Type 1 needs no setup here, so for types 1 and 2 true is returned and the
                // default is skipped.
                if (activity.selectedTemplate.getTemplate_type() == 2)
                {
                    // Ratio code 11 uses setupShapeTemplate; other codes load the xml resource
                    // named name_resolution_ratioCode.
                    if (activity.ratioCode != 11)
                    {
                        // For example, template name heart, resolution 720 and ratio code 1 give
                        // the resource name heart_720_1.
                        int templateId = TemplateXmlUtils.getResourceId(activity.getPackageName(), "xml", activity.selectedTemplate.getTemplate_name() + "_" + activity.resolution + "_" + activity.ratioCode);
                        activity.setupShapeTemplateById(templateId, activity.ratioCode);
                    } else
                    {
                        activity.setupShapeTemplate();
                    }
                }
                return true;
            }
        }
        // False is also returned when no template is selected, and that leads to the default
        // template.
        return false;
    }

    @Override
    protected void onPostExecute(Object obj)
    {
        onTemplateReady((Boolean)obj);
    }

    @Override
    protected void onPreExecute()
    {
        super.onPreExecute();
        activity.showCanvasOverlay();
    }

    protected void onTemplateReady(Boolean loaded)
    {
        // The template is set before the fallback, so the view gets it in every case.
        activity.jigsawView.setJigsawTemplate(activity.jigsawTemplate);
        if (!loaded)
        {
            activity.jigsawView.setDefaultTemplate(activity.resolution, activity.ratioCode);
        }
        // The overlay is hidden through a posted runnable, so it goes away on a later turn of the
        // message loop, after these view changes.
        activity.handler.postDelayed(new TemplateLoadDoneRunnable(this), 1L);
    }
}
