// Stand-in for the maker's layout library: the pages and name of one configured module.
package com.nordetix.layoutlib.manager;

public class LayoutConfig {

    public String categoryClass;
    public String editClass;
    public String saveClass;
    public String textClass;
    public String name;
    public int type;

    @Override
    public String toString() {
        return "module: " + name + "\ntype: " + type + "\ncategory page: " + categoryClass
                + "\nedit page: " + editClass + "\nsave page: " + saveClass + "\ntext page: " + textClass;
    }
}
