/*
 * Hides the canvas overlay once the template-load task has set the template on the view.
 */
package com.lanvebex.picscollage.activity;

class TemplateLoadDoneRunnable
    implements Runnable
{

    final SingleTemplateLoadTask task;

    TemplateLoadDoneRunnable(SingleTemplateLoadTask singletemplateloadtask)
    {
        task = singletemplateloadtask;
    }

    @Override
    public void run()
    {
        task.activity.hideCanvasOverlay();
    }
}
