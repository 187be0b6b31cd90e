// Small working replacement of the maker's mirror engine: resource id by name, the same lookup as TemplateXmlUtils.getResourceId.
package com.nordetix.mirrorgrid.util.xml;

import com.lanvebex.picscollage.utils.TemplateXmlUtils;

public class ResourceIdLookup {

    /** Reads packageName.R$type.name by reflection; 0 when absent. */
    public static int getResourceId(String packageName, String type, String name) {
        return TemplateXmlUtils.getResourceId(packageName, type, name);
    }
}
