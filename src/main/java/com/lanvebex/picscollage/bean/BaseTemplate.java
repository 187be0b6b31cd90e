package com.lanvebex.picscollage.bean;

import java.io.Serializable;

/**
 * One row of the template table: a layout's name, its block count, its thumbnail and point file
 * resources, its place in the list and its kind (0 = point template, 1 and 2 = shape templates).
 */
public class BaseTemplate implements Serializable {

	private String template_name;
	private int blocks;
	private int template_img_id;
	private int template_point_id;
	private int order;
	private int template_type;

	public String getTemplate_name() {
		return template_name;
	}

	public void setTemplate_name(String template_name) {
		this.template_name = template_name;
	}

	public int getBlocks() {
		return blocks;
	}

	public void setBlocks(int blocks) {
		this.blocks = blocks;
	}

	public int getTemplate_img_id() {
		return template_img_id;
	}

	public void setTemplate_img_id(int template_img_id) {
		this.template_img_id = template_img_id;
	}

	public int getTemplate_point_id() {
		return template_point_id;
	}

	public void setTemplate_point_id(int template_point_id) {
		this.template_point_id = template_point_id;
	}

	public int getOrder() {
		return order;
	}

	public void setOrder(int order) {
		this.order = order;
	}

	public int getTemplate_type() {
		return template_type;
	}

	public void setTemplate_type(int template_type) {
		this.template_type = template_type;
	}
}
