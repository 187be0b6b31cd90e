package com.lanvebex.picscollage.bean;

/**
 * A template name with the category (type id) it is listed under.
 */
public class TemplateInfo {

	private String templateName;
	private int typeId;

	public String getTemplateName() {
		return templateName;
	}

	public void setTemplateName(String templateName) {
		this.templateName = templateName;
	}

	public int getTypeId() {
		return typeId;
	}

	public void setTypeId(int typeId) {
		this.typeId = typeId;
	}
}
