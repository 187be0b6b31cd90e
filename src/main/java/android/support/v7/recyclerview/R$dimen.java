/*
 * Resource identifiers for dimension values, looked up by name instead of being fixed sizes in
 * code.
 */
package android.support.v7.recyclerview;

public final class R$dimen
{
	public static final int item_touch_helper_max_drag_scroll_per_frame = 2131427565;
	public static final int item_touch_helper_swipe_escape_max_velocity = 2131427566;
	public static final int item_touch_helper_swipe_escape_velocity = 2131427567;
}
