// Stand-in for a page of the maker's double exposure module: only its class name is used.
package com.nordetix.doubleexposurelib.ui.page;

public class BlendProCategoryPage {
}
