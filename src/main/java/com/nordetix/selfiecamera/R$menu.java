/*
 * Gives int keys to four menu resources; the names here must be used exactly as spelled.
 */
package com.nordetix.selfiecamera;

public final class R$menu {
    public static final int main = 2131886085;
    public static final int menu_image_post_production = 2131886089;
    public static final int menu_instagram_send = 2131886090;
    public static final int menu_path_select = 2131886091;
}
