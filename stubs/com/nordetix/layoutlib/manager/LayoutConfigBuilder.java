// Stand-in for the maker's layout library: builds a LayoutConfig.
package com.nordetix.layoutlib.manager;

import android.content.Context;

public class LayoutConfigBuilder {

    private final LayoutConfig config = new LayoutConfig();

    public LayoutConfigBuilder(Context context) {
    }

    public LayoutConfigBuilder setCategoryClass(String className) {
        config.categoryClass = className;
        return this;
    }

    public LayoutConfigBuilder setEditClass(String className) {
        config.editClass = className;
        return this;
    }

    public LayoutConfigBuilder setSaveClass(String className) {
        config.saveClass = className;
        return this;
    }

    public LayoutConfigBuilder setTextClass(String className) {
        config.textClass = className;
        return this;
    }

    public LayoutConfigBuilder setName(String name) {
        config.name = name;
        return this;
    }

    public LayoutConfigBuilder setType(int type) {
        config.type = type;
        return this;
    }

    public LayoutConfig build() {
        return config;
    }
}
