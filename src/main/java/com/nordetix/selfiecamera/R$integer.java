/*
 * Maps four integer-resource names to int keys; each field's value is the key, not the configured
 * integer itself.
 */
package com.nordetix.selfiecamera;

public final class R$integer {
    public static final int abc_config_activityDefaultDur = 2131689473;
    public static final int abc_config_activityShortDur = 2131689474;
    public static final int cancel_button_image_alpha = 2131689477;
    public static final int status_bar_notification_info_maxnum = 2131689486;
}
