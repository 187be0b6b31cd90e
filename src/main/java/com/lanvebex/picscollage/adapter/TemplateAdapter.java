/*
 * Shows each Template's image in a grid row, or the template_none drawable when the image id is
 * not positive. The row's selection frame is hidden on every bind. Both getItem and getTemplate
 * return the Template at a position. Views are cached in a TemplateViewHolder tag.
 */
package com.lanvebex.picscollage.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.lanvebex.picscollage.R;
import com.lanvebex.picscollage.bean.Template;

import java.util.ArrayList;
import java.util.List;

public class TemplateAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater inflater;
    /**
     * The constructor replaces this empty default, so the list passed in must be non-null for
     * getCount to work.
     */
    private List<Template> templates = new ArrayList<Template>();
    

    @Override
    public Object getItem(int position) {
    	// Returns the Template object, with the same bounds as List.get.
    	return getTemplate(position);
    }

    public TemplateAdapter(Context context, List<Template> templates) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.templates = templates;
    }

    @Override
    public int getCount() {
        return templates.size();
    }

	public Template getTemplate(int position) {
		return templates.get(position);
	}


    @Override
    public long getItemId(int position) {
        return position;
    }

    @SuppressLint("ResourceAsColor")
	@Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TemplateViewHolder holder;
        if (convertView == null) {
            // Inflates with a null parent, so the row root gets no layout params from the grid.
            convertView = inflater.inflate(R.layout.template_item, null);
            holder = new TemplateViewHolder(this);
            holder.imageView = (ImageView) convertView.findViewById(R.id.photoImageView);
            holder.selectionFrame = (FrameLayout) convertView.findViewById(R.id.selectionFrame);
            convertView.setTag(holder);
        } else {
            holder = (TemplateViewHolder) convertView.getTag();
        }
        
        // Hidden on every bind, so no row, new or recycled, shows the frame here.
        holder.selectionFrame.setVisibility(View.GONE);
        
        // An id of 0 or below means no template image, so the placeholder is shown.
        if(templates.get(position).getTemplate_img_id() > 0){
        	holder.imageView.setImageResource(templates.get(position).getTemplate_img_id());            
        }else{
        	holder.imageView.setImageResource(R.drawable.template_none);
        }

        return convertView;
    }

}
