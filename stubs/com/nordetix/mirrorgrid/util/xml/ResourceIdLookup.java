// Small working replacement of the maker's mirror engine: resource id by name, as TemplateXmlUtils.getResourceId.
package com.nordetix.mirrorgrid.util.xml;

public class ResourceIdLookup {

    /** Reads packageName.R$type.name by reflection; 0 when absent. */
    public static int getResourceId(String packageName, String type, String name) {
        int id = 0;
        try {
            Class<?> cls = Class.forName(packageName + ".R$" + type);
            id = cls.getField(name).getInt(cls);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return id;
    }
}
