/*
 * Gives int keys to raw resources, among them a sound and several shader and filter config
 * entries. Callers read the raw data through these keys; the class holds no data itself.
 */
package com.nordetix.selfiecamera;

public final class R$raw {
    public static final int camera_click = 2131296256;
    public static final int com_nordetix_3d_filter_config = 2131296257;
    public static final int com_nordetix_filter_config_0 = 2131296258;
    public static final int com_nordetix_filter_fragment_shader_lookupfilter = 2131296286;
    public static final int com_nordetix_filter_fragment_shader_no_filter = 2131296287;
    public static final int com_nordetix_filter_vertext_shader_no_filter = 2131296288;
    public static final int com_nordetix_lookup_filter_config = 2131296289;
    public static final int count_down_attention = 2131296290;
    public static final int rb3d_fragment_shader = 2131296291;
}
