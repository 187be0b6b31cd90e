// Stand-in for a page of the maker's font poster module: only its class name is used.
package com.nordetix.rcfont.page;

public class FontCategoryPage {
}
